/*
 * Typed read, write and remove helpers over one private SharedPreferences file, so every key
 * written here shares one namespace. A null context turns writes and removals into no-ops and
 * makes reads return the caller's default.
 */
package com.fenlalia.jyw.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPrefsUtils {
    /**
     * Every method opens this same file, so keys must be unique across all callers.
     */
    private static final String PREFS_NAME = "jiuyao";

    public static void putBoolean2(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);// Context.MODE_PRIVATE为该sharePreference的私有模式。即只有该应用自己可见。
            Editor localEditor = preferences.edit();// SharedPreferences以键值对的方式来存储数据。先是通过SharedPreference的Editor对象来存储要保存的键值对。
            localEditor.putBoolean(key, value);
            // commit writes synchronously on the calling thread and returns whether it succeeded;
            // that result is ignored here.
            localEditor.commit(); // 提交键值对。
        }
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        boolean value = defValue;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);// 可以看出，对于SharedPreferences表单是通过一个key-value这种的方式存放数据的，我们可以通过对应的key值读取相应的value热之。
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException rather than returning the default.
            value = preferences.getBoolean(key, defValue);
        }
        return value;
    }

    public static void putString2(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor localEditor = preferences.edit();
            localEditor.putString(key, value);
            localEditor.commit();
        }
    }

    public static String getString2(Context context, String key, String defValue) {
        String value = defValue;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // A missing key returns defValue, which may itself be null.
            value = preferences.getString(key, defValue);
        }
        return value;
    }

    public static void putInt2(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);// Context.MODE_PRIVATE为该sharePreference的私有模式。即只有该应用自己可见。
            Editor localEditor = preferences.edit();// SharedPreferences以键值对的方式来存储数据。
            localEditor.putInt(key, value);
            localEditor.commit(); // 提交键值对。
        }
    }

    public static int getInt2(Context context, String key, int defValue) {
        int value = defValue;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);// 可以看出，对于SharedPreferences表单是通过一个key-value这种的方式存放数据的，我们可以通过对应的key值读取相应的value热之。
            value = preferences.getInt(key, defValue);
        }
        return value;
    }

    // 移除一个键值对
    public static void removeValue(Context context, String key) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);// 可以看出，对于SharedPreferences表单是通过一个key-value这种的方式存放数据的，我们可以通过对应的key值读取相应的value热之。
            // 注意！！！！：SharedPreferences以键值对的方式来存储数据。先是通过SharedPreference的Editor对象来存储要保存的键值对。
            Editor localEditor = preferences.edit();
            // Removing a key that is not present changes nothing, but commit still runs.
            localEditor.remove(key);
            localEditor.commit(); // 提交键值对。
        }
    }


}
