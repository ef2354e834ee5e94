/*
 * Restricts an EditText to money amounts: digits with at most one decimal point, no leading point
 * or zero, at most two decimal places and at most thirteen characters in all. Input is refused by
 * returning empty text or the text being replaced, so the edit has no effect.
 */
package com.fenlalia.jyw.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edit金额输入的过滤器，对不合法输入无输出；
 */
public class DecimalInputFilter implements InputFilter {
    private static final int MAX_INT_VALUE = 2147483647;
    private static final String DOT = ".";
    private static final String ZERO = "0";
    /** 只含数字和小数点 */
    Pattern NUMBER_PATTERN = Pattern.compile("([0-9]|\\.)*");
    private static final int DECIMAL_PLACES = 2; //设置保留的小数位

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Empty source is a deletion; returning empty lets it go through.
            return "";
        }

        //验证非数字或者小数点的情况
        Matcher matcher = NUMBER_PATTERN.matcher(source);
        if (destText.contains(DOT)) {
            //已经输入小数点的情况下，只能输入数字
            if (!matcher.matches()) {
                return "";
            } else {
                if (DOT.equals(sourceText)) { //只能输入一个小数点
                    return "";
                }
                //验证小数点精度，保证小数点后只能输入2位
                int index = destText.indexOf(DOT);
                // Counts the decimal places the edit would leave when it falls after the existing
                // point. For dest 12.34 with the cursor at the end that is 3, which is above the two
                // allowed places, so the key is refused.
                int length = dstart > index
                        ? destText.length() - index - 1 - (dend - dstart) + sourceText.length() : 0;
                if (length > DECIMAL_PLACES) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //没有输入小数点的情况下，只能输入数字和小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if ((DOT.equals(sourceText) || ZERO.equals(sourceText)) && TextUtils.isEmpty(destText)) {//第一位不能输入小数点或0
                    return "";
                }
            }
        }

        //验证输入金额的长度
        Double next;
        try {
            next = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        // Caps the combined text at 13 characters: twelve digits plus one more is accepted, but a
        // fourteenth character is refused.
        if ((destText + sourceText).length() > 13) {
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }
}
