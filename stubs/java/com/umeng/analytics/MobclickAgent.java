// Stand-in for Umeng analytics 6.x MobclickAgent (the 6.x SDK is not served; later ones lack its API).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Counts pages and events. No analytics service is here: each call is logged and kept in
 * {@link #recorded()}, so what the app reported can be read back.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent-standin";
    private static final List<String> RECORDED = new ArrayList<String>();

    private static void record(String what) {
        synchronized (RECORDED) {
            RECORDED.add(what);
        }
        Log.d(TAG, what);
    }

    /** A multi-level event: the labels from top level down, a value and the event's label. */
    public static void onEvent(Context context, List<String> labels, int value, String label) {
        record("event " + labels + " value=" + value + " label=" + label);
    }

    public static void onPageStart(String page) {
        record("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    /** Everything reported so far, oldest first. */
    public static List<String> recorded() {
        synchronized (RECORDED) {
            return Collections.unmodifiableList(new ArrayList<String>(RECORDED));
        }
    }
}
