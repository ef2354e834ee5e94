/*
 * Static helpers that turn raw values into display form: a bank name into an icon on an ImageView,
 * a phone number into a masked string, epoch milliseconds into a minute-precision timestamp, and a
 * count into a figure in units of 万. Each method stands alone and keeps no state, so they can be
 * called in any order.
 */
package com.fenlalia.jyw.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.fenlalia.jyw.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayUtils {

    /**
     * 设置银行卡图标
     *
     * @param imageView 显示图标的控件
     * @param bankname  银行名称
     */
    public static void setBankIcon(ImageView imageView, String bankname) {
        int resId = -1;
        // Each test asks whether the given name is contained in the literal, so a short form such
        // as 招商 matches, while a longer string with extra text does not. Tests run top to bottom
        // and the first hit wins, so an empty name lands on the first branch. A null name throws
        // NullPointerException.
        if ("中国银行".contains(bankname)) {
            resId = R.drawable.icon_bank_zhonghang;
        } else if ("北京银行".contains(bankname)) {
            resId = R.drawable.icon_bank_beijing;
        } else if ("中国工商银行".contains(bankname)) {
            resId = R.drawable.icon_bank_gongshang;
        } else if ("广发银行".contains(bankname)) {
            resId = R.drawable.icon_bank_guangfa;
        } else if ("华夏银行".contains(bankname)) {
            resId = R.drawable.icon_bank_huaxia;
        } else if ("中国建设银行".contains(bankname)) {
            resId = R.drawable.icon_bank_jianshe;
        } else if ("交通银行".contains(bankname)) {
            resId = R.drawable.icon_bank_jiaotong;
        } else if ("中国民生银行".contains(bankname)) {
            resId = R.drawable.icon_bank_mingsheng;
        } else if ("中国农业银行".contains(bankname)) {
            resId = R.drawable.icon_bank_nongye;
        } else if ("平安银行".contains(bankname)) {
            resId = R.drawable.icon_bank_pingan;
        } else if ("厦门银行".contains(bankname)) {
            resId = R.drawable.icon_bank_xiamen;
        } else if ("上海浦东发展银行".contains(bankname) || "上海浦发银行".contains(bankname)) {
            resId = R.drawable.icon_bank_pufa;
        } else if ("广东发展银行".contains(bankname) || "深圳发展银行".contains(bankname)) {
            resId = R.drawable.icon_bank_fazhan;
        } else if ("兴业银行".contains(bankname)) {
            resId = R.drawable.icon_bank_xingye;
        } else if ("招商银行".contains(bankname)) {
            resId = R.drawable.icon_bank_zhaoshang;
        } else if ("中国光大银行".contains(bankname)) {
            resId = R.drawable.icon_bank_guangda;
        } else if ("中国邮政储蓄银行".contains(bankname) || "中国邮储银行".contains(bankname)) {
            resId = R.drawable.icon_bank_youzheng;
        } else if ("中信银行".contains(bankname)) {
            resId = R.drawable.icon_bank_zhongxin;
        }
        // When nothing matches, the view is left untouched and keeps whatever image it showed
        // before.
        if (resId != -1) {
            imageView.setImageResource(resId);
        }

    }

    /**
     * 手机号码掩码处理
     *
     * @param phone 手机号码(如：13900000001)
     * @return 139****0001
     */
    public static String maskPhone(String phone) {
        // Only strings of exactly 11 characters are masked, with characters 3 to 6 replaced by
        // four asterisks; any other length comes back unchanged. A null phone throws.
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        } else {
            return phone;
        }
    }

    public static String formatDateTime(long createTime) {
        // Uses the device's default time zone and locale. A new formatter per call means no
        // formatter is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(createTime));
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 字符串比较，正常的String.equals(String)只容许（1.非空情况下）的比较，
     * 此方法能够规避一方为null情况下的空指针异常。
     *
     * @return true　相同或者同时为null 　false 不同
     */
    public static boolean equalsNullSafe(String a, String b) {
        if (a == null && b == null)
            return true;
        else if (a == null || b == null)
            return false;
        else
            return a.equals(b);
    }

    /**
     * 格式化数量，达到1万时以“万”为单位
     *
     * @param string
     *            对应的 需要处理的数量
     *
     * @return 转换后的数量
     */
    public static String formatTenThousand(String string) {
        if (TextUtils.isEmpty(string)) {
            return "0";
        }

        // The string must parse as an int, so decimals or values beyond the int range throw
        // NumberFormatException here.
        if (Integer.valueOf(string) < 10000) {
            return string;
        }

        BigDecimal aims = new BigDecimal(string);
        // Dividing by 10000 always gives a terminating decimal, so the exact divide cannot throw.
        // Example: 123456 gives 12.3456, which the one-digit format below rounds to 12.3万; 10000
        // gives 1万.
        BigDecimal divide = aims.divide(new BigDecimal(10000));
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(1);
        return nf.format(divide) + "万";
    }
}
