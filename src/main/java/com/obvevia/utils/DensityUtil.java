/*
 * Converts dp to pixels using the display density and reports the screen width. One shared
 * instance keeps a context for the instance method, while the static methods take a context on
 * each call.
 */
package com.obvevia.utils;

import android.content.Context;

/**
 * dp 与 px 换算、屏幕宽度
 */
public class DensityUtil {

    /**
     * Created by the first getInstance call; later calls return this instance and ignore their
     * context argument.
     */
    private static DensityUtil instance;
    private final Context context;

    private DensityUtil(Context context) {
        // Keeping the application context means the shared instance does not hold on to the
        // activity that was passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DensityUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DensityUtil(context);
        }
        return instance;
    }

    /**
     * dp 转 px
     */
    public int dip2px(float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5 = 5.0, which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
