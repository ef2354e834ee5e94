/*
 * Builds styled Android text: colour and size spans over a whole StyledText value, images placed
 * over padding spaces with ImageSpan, and a coloured, non-underlined clickable range. Each method
 * creates and returns a new SpannableString or SpannableStringBuilder, so nothing is shared
 * between calls. Image slots are made by adding spaces to the text and covering one space per
 * image.
 */
package com.fenlalia.jyw.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;

public class SpanUtils {

    /**
     * The builder starts empty, so tempString is "" and both spans run from 0 to the text length,
     * covering all of it. Colour is always applied; textSize counts as raw pixels and is skipped
     * when 0 or negative.
     */
    public static SpannableStringBuilder buildStyledText(StyledText textSpan) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

            String tempString = builder.toString();
            builder.append(textSpan.text);
            builder.setSpan(new ForegroundColorSpan(textSpan.color),
                    tempString.length(),
                    tempString.length() + textSpan.text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (textSpan.textSize > 0)
                builder.setSpan(new AbsoluteSizeSpan(textSpan.textSize),
                        tempString.length(),
                        tempString.length() + textSpan.text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }



    /**
     * Same as the one-argument version except that textSize goes through ScreenUtils.sp2px with
     * context before the size span is set.
     */
    public static SpannableStringBuilder buildStyledText(StyledText textSpan,Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
            String tempString = builder.toString();
            builder.append(textSpan.text);
            builder.setSpan(new ForegroundColorSpan(textSpan.color),
                    tempString.length(),
                    tempString.length() + textSpan.text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (textSpan.textSize > 0)
                builder.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(context,textSpan.textSize)),
                        tempString.length(),
                        tempString.length() + textSpan.text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return builder;
    }







    /**
     * Value holder whose package-private fields buildStyledText reads directly; toString returns
     * just the text.
     */
    public static class StyledText {
        String text;
        int textSize;
        int color;

        public StyledText(String text, int textSize, int color) {
            this.text = text;
            this.textSize = textSize;
            this.color = color;
        }


        @Override
        public String toString() {
            return text;
        }
    }


    /**
     * 文字前插入图片
     * @param resImgRid --ImageSpan 前面图片资源id
     */
    public static SpannableString createLeadingImageText(Context res, String productPrice, int resImgRid) {
        // With a nonzero id one leading space is added and the image covers it, so "99" becomes "
        // 99" with the image on index 0; an id of 0 leaves the text unchanged.
        SpannableString spanString = new SpannableString(resImgRid != 0 ? " " + productPrice : productPrice);

        if (resImgRid != 0) {
            //加载图片
            ImageSpan span = new ImageSpan(res, resImgRid);
            //起始位置
            spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }

    public static SpannableString createTextWithTrailingIcon(Context context, String firtStr, int firtImgId, int trailingImgId,
                                                             int resWidth) {
        // Layout: an optional leading space for the first image, the text, then five spaces. For
        // "AB" with a first image the string is " AB     ", length 8, and the trailing icon covers
        // indexes 6 to 8, leaving three plain spaces as a gap.
        SpannableString imgSpanner = new SpannableString((firtImgId != 0 ? " " : "") + firtStr + "     ");
        Drawable drawable = context.getResources().getDrawable(trailingImgId);// 对应的图片
        // The trailing icon is drawn at resWidth dp by 19 dp whatever its own size.
        drawable.setBounds(0, 0, dipToPx(context, resWidth), dipToPx(context, 19));
        ImageSpan span = new ImageSpan(drawable);

        if (firtImgId != 0) {
            ImageSpan firtSpan = new ImageSpan(context, firtImgId);
            //起始位置
            imgSpanner.setSpan(firtSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        imgSpanner.setSpan(span, imgSpanner.length() - 2, imgSpanner.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return imgSpanner;
    }

    public static SpannableString createTextWithImages(Context res, String productPrice, int resImgRid1, int resImgRid2,
                                                       int resImgRid3) {
        // The three leading spaces exist only when resImgRid1 is nonzero; the images then sit on
        // indexes 0, 1 and 2 in the order rid1, rid2, rid3. The ranges do not overlap, so the
        // order of the setSpan calls has no effect.
        SpannableString spanString = new SpannableString(resImgRid1 != 0 ? "   " + productPrice : productPrice);

        if (resImgRid1 != 0) {
            //加载图片
            ImageSpan span1 = new ImageSpan(res, resImgRid1);
            ImageSpan span2 = new ImageSpan(res, resImgRid2);
            ImageSpan span3 = new ImageSpan(res, resImgRid3);
            //起始位置
            spanString.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(span3, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(span2, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spanString;
    }


    /**
     * The cast truncates, so 1.5 dp at density 3 gives 4 px, not 4.5.
     */
    private static int dipToPx(Context context, float dipValue) {
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
        return value;
    }

    //可点击文本
    public static SpannableStringBuilder createClickableText(final Context context, String text, int start, int end, final int colorRes) {
        SpannableStringBuilder clickString = new SpannableStringBuilder(text);
        // start and end index into text and must lie within it, or setSpan throws
        // IndexOutOfBoundsException. The span's visible effect is the colorRes colour with the
        // underline removed.
        clickString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
            @Override
            public void updateDrawState(TextPaint ds){
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(context, colorRes));
            };
        },start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return clickString;
    }
}
