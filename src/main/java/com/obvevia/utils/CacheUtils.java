/*
 * Reads and writes cached strings through FileUtils, storing each key's value in a file named
 * after the key plus ".txt".
 */
package com.obvevia.utils;

import android.content.Context;

/**
 * 缓存工具类
 * 
 */
public class CacheUtils {
	public static String getCacheString(String key, Context context) {

		return FileUtils.read(context, key + ".txt");

	}

	public static void saveCacheString(String key, String value, Context context) {

		FileUtils.write(context, (key + ".txt"), value);

	}
}
