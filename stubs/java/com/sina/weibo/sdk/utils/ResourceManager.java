// Stand-in for the Weibo SDK's ResourceManager (the Weibo SDK 3.x/4.x is not served).
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class ResourceManager {
    /** dp to whole pixels at the screen's density, rounded. */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
