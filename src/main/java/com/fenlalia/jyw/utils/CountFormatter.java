/*
 * Formats counts for compact display: badge text is capped at 99+ or 9+, and counts above ten
 * thousand are shown in units of 万.
 */
package com.fenlalia.jyw.utils;

import android.widget.TextView;

public class CountFormatter {

    /**
     * 设置角标数量（超过99则表示为99+）
     * @param tvCartCountView TextView
     * @param count 数量
     */
    public static void setBadgeCount(TextView tvCartCountView, int count) {
        String countText;
        if (count <= 99) {
            countText = count + "";
        } else {
            countText = "99+";
        }
        tvCartCountView.setText(countText);

    }

    /**
     * 设置角标（超过9则表示为9+）
     * @param count 角标数量
     * @return String
     */
    public static String formatBadge(int count) {
        String countText = "";
        if (count <= 9) {
            countText = count + "";
        } else {
            countText = "9+";
        }
        return countText;
    }

    /**
     * 格式化数量（超过一万的数量统一改为例如：1.0万的格式）
     * @param count 数量
     * @return String
     */
    public static String formatCountWan(int count) {
        String countText = "";
        if (count > 10000) {
            int mCount = count;
            // Pads the remainder to four digits and keeps the first one, the thousands digit, so
            // the value is truncated rather than rounded. 12345 gives remainder 2345 and 1.2万, and
            // 10500 gives 0500 and 1.0万. Exactly 10000 is not above the threshold and stays 10000.
            String pointCount = String.format("%04d", mCount % 10000);
            pointCount = pointCount.substring(0, 1);
            countText = mCount / 10000 + "." + pointCount + "万";
        } else {
            countText = String.format("%s", count);
        }
        return countText;
    }
}
