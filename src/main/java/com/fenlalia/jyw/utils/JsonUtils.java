/*
 * JSON to and from objects with Gson: server answers and cached values are parsed into beans, and
 * beans are written back as JSON for the cache and for request parameters.
 */
package com.fenlalia.jyw.utils;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
