/*
 * Stores strings and Gson-encoded objects in one private SharedPreferences file and reads them
 * back. Every write goes through commit, which saves synchronously on the calling thread.
 */
package com.obvevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 存取工具
 */
public class SPUtil {

    private static final String FILE_NAME = "zcyy_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 取字符串，没有时为 ""
     */
    public static String get(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * 存字符串
     */
    public static void set(Context context, String key, String value) {
        // commit writes before returning and blocks the calling thread until it does.
        getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * 存对象（以JSON保存）
     */
    public static void putPreferenceObject(Context context, String key, Object object) {
        // The object is stored as its JSON text, so only what Gson serializes survives the round
        // trip.
        getPreferences(context).edit().putString(key, new Gson().toJson(object)).commit();
    }

    /**
     * 取对象：JSON数组取回为List，没有时为null
     */
    public static Object getPreferenceObject(Context context, String key) {
        // The null default marks a key that was never stored.
        String json = getPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        // Parsing to Object.class gives Gson's generic forms: a JSON array becomes a List, an
        // object becomes a Map and every number a Double. Callers must cast and convert the result
        // themselves.
        return new Gson().fromJson(json, Object.class);
    }
}
