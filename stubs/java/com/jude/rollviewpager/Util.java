// Stand-in for RollViewPager's Util (the library is not served).
package com.jude.rollviewpager;

import android.content.Context;

public class Util {
    /** dp to whole pixels at the screen's density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
