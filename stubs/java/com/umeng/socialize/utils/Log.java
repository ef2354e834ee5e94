// Stand-in for Umeng share 6.x utils.Log (the Umeng share SDK is not served).
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
