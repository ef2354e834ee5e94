/*
 * Text helpers for prices, phone numbers, names and dates. Most price setters pass the input
 * through formatDecimal2, split the two-decimal string at its point into an integer part and a .xx
 * part, and append each part as a styled span from SpanUtils so the two parts can differ in size
 * or color. findFirstPhone, findPhoneNumbers and linkifyPhones form a chain: the first finds one
 * number, the second repeats it over the remaining text, and the third turns each hit into a
 * clickable dial link.
 */
package com.fenlalia.jyw.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {

    public static String withYenSymbol(String value) {
        // Example: 3 gives ¥3.00, and empty text or the string null gives ¥0.00.
        return "¥" + formatDecimal2(value);
    }

    /**
     * 价格格式化为¥####.##，大于1万时不显示小数
     *
     * @param price 价格
     * @return 格式化后的价格，为空时返回"0"
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price) || price.equals("null")) {
            return "0";
        }
        // Non-numeric text other than the string null throws NumberFormatException.
        BigDecimal temp = new BigDecimal(price);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        // compareTo == 1 means strictly above 10000, so 10000 itself keeps two decimals.
        // NumberFormat rounds half-even and drops trailing zeros: 12345.67 gives ¥12346, and 12.50
        // gives ¥12.5.
        if (temp.compareTo(new BigDecimal(10000)) == 1) { //大于1万
            nf.setMaximumFractionDigits(0);
        } else {
            nf.setMaximumFractionDigits(2);
        }
        return "¥" + nf.format(new BigDecimal(price));
    }

    /*
     * 大的红色，小的红色
     */
    public static void setPriceText(TextView tv, String content, Context context) {
        if (TextUtils.isEmpty(content)) {
            tv.setText("");
        } else {
            String value = formatDecimal2(content);
            // formatDecimal2 always returns plain notation with two decimals, so the point is
            // always present: 1234.5 splits into 1234 and .50.
            String i = value.substring(0, value.indexOf("."));
            String d = value.substring(value.indexOf("."), value.length());
            tv.setText("¥");
            tv.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(i, ScreenUtils.sp2px(context, 20), Color.RED)));
            tv.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(d, 0, Color.RED)));
        }
    }

    /*
     * 大的红色，小的红色
     */
    public static void setPriceSpans(TextView tv, String content, Context context) {
        // Produces the same output as setPriceText.
        if (TextUtils.isEmpty(content)) {
            tv.setText("");
        } else {
            String value = formatDecimal2(content);
            String i = value.substring(0, value.indexOf("."));
            String d = value.substring(value.indexOf("."), value.length());
            tv.setText("¥");
            tv.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(i, ScreenUtils.sp2px(context, 20), Color.RED)));
            tv.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(d, 0, Color.RED)));
        }
    }

    /*
     * 大小两部分使用指定颜色
     */
    public static void setPriceTextColor(TextView tv, String content, Context context, int color) {
        if (TextUtils.isEmpty(content)) {
            tv.setText("");
        } else {
            String value = formatDecimal2(content);
            String i = value.substring(0, value.indexOf("."));
            String d = value.substring(value.indexOf("."), value.length());
            tv.setText("¥");
            tv.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(i, ScreenUtils.sp2px(context, 20), color)));
            tv.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(d, 0, color)));
        }
    }

    /**
     * 小的有尺寸价格设置
     */
    public static void setSmallPriceText(TextView tv, String content, Context context) {
        // Unlike the other setters, this one also blanks the literal string null. The symbol and
        // decimals use 12 sp and the integer uses 15 sp.
        if (TextUtils.isEmpty(content) || content.equals("null")) {
            tv.setText("");
        } else {
            String value = formatDecimal2(content);
            String i = value.substring(0, value.indexOf("."));
            String d = value.substring(value.indexOf("."), value.length());
            tv.setText("");
            tv.append(SpanUtils.buildStyledText(new SpanUtils.StyledText("¥", ScreenUtils.sp2px(context, 12), Color.RED)));
            tv.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(i, ScreenUtils.sp2px(context, 15), Color.RED)));
            tv.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(d, ScreenUtils.sp2px(context, 12), Color.RED)));
        }
    }

    //手机号码掩码处理(140****1234)
    public static String maskPhone(String phone) {
        // Keeps the first three and last four characters of any string of at least 11 characters;
        // shorter, empty or null input gives an empty string. Example: 14012345678 becomes
        // 140****5678.
        return !TextUtils.isEmpty(phone) && phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()) : "";
    }

    /**
     * 如果名字的长度超过5位数，省略中间的部分
     */
    public static void setAbbreviatedText(TextView v, String c) {
        // Example: abcdefg becomes ab..fg, while five characters or fewer are shown whole. A null
        // c throws.
        if (c.length() > 5) {
            v.setText(c.substring(0, 2) + ".." + c.substring(c.length() - 2, c.length()));
        } else {
            v.setText(c);
        }
    }


    public static void setPriceTextSized(Context context, TextView v, String content, float tsize, float ssize) {
        if (TextUtils.isEmpty(content)) {
            v.setText("");
        } else {
            String value = formatDecimal2(content);
            String i = value.substring(0, value.indexOf("."));
            String d = value.substring(value.indexOf("."), value.length());
            // tsize applies to the integer part and ssize to the symbol and decimals. setText here
            // replaces any earlier content before the appends.
            v.setText(SpanUtils.buildStyledText(new SpanUtils.StyledText("¥", ScreenUtils.sp2px(context, ssize), Color.RED)));
            v.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(i, ScreenUtils.sp2px(context, tsize), Color.RED)));
            v.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(d, ScreenUtils.sp2px(context, ssize), Color.RED)));
        }
    }

    public static void setPriceTextBlack(Context context, TextView v, String content, float tsize, float ssize) {
        if (TextUtils.isEmpty(content)) {
            v.setText("");
        } else {
            String value = formatDecimal2(content);

            String i = value.substring(0, value.indexOf("."));
            String d = value.substring(value.indexOf("."), value.length());

            v.setText(SpanUtils.buildStyledText(new SpanUtils.StyledText("¥", ScreenUtils.sp2px(context, ssize), Color.BLACK)));
            v.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(i, ScreenUtils.sp2px(context, tsize), Color.BLACK)));
            v.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(d, ScreenUtils.sp2px(context, ssize), Color.BLACK)));
        }
    }

    public static void setPriceTextNoSymbol(Context context, TextView v, String content, float tsize, float ssize) {
        if (TextUtils.isEmpty(content)) {
            v.setText("");
        } else {
            String value = formatDecimal2(content);
            String i = value.substring(0, value.indexOf("."));
            String d = value.substring(value.indexOf("."), value.length());

            v.setText("");
            v.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(i, ScreenUtils.sp2px(context, tsize), Color.BLACK)));
            v.append(SpanUtils.buildStyledText(new SpanUtils.StyledText(d, ScreenUtils.sp2px(context, ssize), Color.BLACK)));
        }
    }

    public static String formatDecimal2(String nl) {
        if (TextUtils.isEmpty(nl) || nl.equals("null")) {
            return "0.00";
        }
        BigDecimal nib = new BigDecimal(nl);
        return nib.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static boolean isValidName(String name) {
        // Length is checked before the pattern, and a null name throws. The pattern is anchored,
        // so find must match the whole string.
        if (name.length() < 4 || name.length() > 20) {
            return false;
        }
        String regex = "^[\\u4e00-\\u9fa5-a-zA-Z0-9_]+$";
        Pattern patter = Pattern.compile(regex);
        return patter.matcher(name).find();
    }

    public static boolean isAlphanumeric(String str) {
        // Accepts only 6 to 20 ASCII letters and digits.
        if (str.length() < 6 || str.length() > 20) {
            return false;
        }
        String regex = "^[a-zA-Z0-9]+$";
        Pattern patter = Pattern.compile(regex);
        return patter.matcher(str).find();
    }

    public static String payMethodName(String type) {
        String typeName = "";
        // Switching on a null type throws NullPointerException, and any code other than the three
        // listed gives an empty string.
        switch (type) {
            case "KDFH":
                typeName = "在线支付";
                break;
            case "HDFK":
                typeName = "货到付款";
                break;
            case "OTHER":
                typeName = "其它支付方式";
                break;
        }
        return typeName;
    }

    public static String trimToDate(String time) {
        // Only input containing a space is changed: yyyy-MM-dd HH:mm becomes yyyy/MM/dd. Without a
        // space the text is returned unchanged, dashes included.
        if (time.indexOf(" ") >= 0) {
            time = time.replaceAll("-", "/");
            time = time.substring(0, time.indexOf(" "));
        }
        return time;
    }

    //将电话号码转换为可点击拨号的文本
    public static SpannableStringBuilder linkifyPhones(final Context context, String content,
                                                       SpannableStringBuilder builder) {
        // A supplied builder must hold content at the same offsets, because span positions are
        // computed in content.
        if (builder == null) {
            builder = new SpannableStringBuilder(content);
        }
        List<String> phones = findPhoneNumbers(content);
        int from = 0;
        for (int i = 0; i < phones.size(); i++) {
            final String phone = phones.get(i);
            // Tapping opens the dialer with the number filled in; ACTION_DIAL does not place the
            // call. Clicks only register if the TextView uses a link movement method.
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel://" + phone));
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(false);
                }

            };

            // Searching from the end of the previous hit gives a repeated number its own span at
            // each occurrence, in the order findPhoneNumbers returned them.
            int p1 = content.indexOf(phone, from);
            int p2 = p1;
            from = p1 + phone.length();
            builder.setSpan(clickSpan, p1, p2 + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;

    }

    /**
     * 查找消息中的电话号码
     *
     * @param content 消息内容
     * @return 找到的电话号码
     */
    public static List<String> findPhoneNumbers(String content) {
        List<String> phones = new ArrayList<String>();
        while (true) {
            // Each pass takes the first match in what remains and then cuts the text just after
            // it, so results keep their order. The loop ends when findFirstPhone returns an empty
            // string. Example: a 010-12345678 b 1234567 yields [010-12345678, 1234567].
            String phone = findFirstPhone(content);
            if (TextUtils.isEmpty(phone)) {
                return phones;
            } else {
                content = content.substring(content.indexOf(phone, 0) + phone.length(), content.length());
                phones.add(phone);
            }
        }

    }

    public static String findFirstPhone(String content) {
        // Alternatives are tried in order at each position: a 3- or 4-digit group, a hyphen and 7
        // or 8 digits, or else any run of 7 or more digits. A hyphenated form stops at its digit
        // count, so 123-123456789 yields 123-12345678.
        final String CHINA_MOBILE_NUMBER_REG = "\\d{3}-\\d{8}|\\d{3}-\\d{7}|\\d{4}-\\d{8}|\\d{4}-\\d{7}|(\\d{7,})";
        Pattern pat = Pattern.compile(CHINA_MOBILE_NUMBER_REG);
        Matcher mat = pat.matcher(content);
        if (mat.find()) {
            String phone = mat.group();
            return phone;
        }
        return "";
    }

}
