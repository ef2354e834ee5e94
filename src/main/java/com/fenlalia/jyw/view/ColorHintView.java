/*
 * A row of dot views used as a page indicator. initView rebuilds one dot per page and selects the
 * first. setCurrent moves the highlight by giving the old dot a normal drawable and the new one a
 * focus drawable. The dot array and the current index are its only state, and every drawable is
 * made fresh for each call, so no two dots share one.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

/**
 * 轮播图的指示点：每页一个点，当前页用 makeFocusDrawable()，其余用 makeNormalDrawable()。
 * 子类改写这两个方法和 getMargin() 来定制点的样子与间距。
 */
public class ColorHintView extends LinearLayout implements HintView {

    private ImageView[] dots = new ImageView[0];
    private int current = -1;

    public ColorHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        // Reset to -1 so the first setCurrent has no previous dot to restore.
        current = -1;
        // 0, 1 and 2 pick left, centre and right; any other value is passed on as a Gravity
        // constant.
        switch (gravity) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            default:
                setGravity(gravity);
                break;
        }
        dots = new ImageView[Math.max(length, 0)];
        int margin = getMargin();
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            dot.setImageDrawable(makeNormalDrawable());
            addView(dot);
            dots[i] = dot;
        }
        if (dots.length > 0) {
            setCurrent(0);
        }
    }

    @Override
    public void setCurrent(int current) {
        // Indexes outside the current dots are ignored, so a call made before initView or with a
        // stale page count changes nothing.
        if (current < 0 || current >= dots.length) {
            return;
        }
        if (this.current >= 0 && this.current < dots.length) {
            dots[this.current].setImageDrawable(makeNormalDrawable());
        }
        dots[current].setImageDrawable(makeFocusDrawable());
        this.current = current;
    }

    public Drawable makeFocusDrawable() {
        return makeDot(Color.WHITE);
    }

    public Drawable makeNormalDrawable() {
        return makeDot(0x88FFFFFF);
    }

    public int getMargin() {
        return dp(4);
    }

    private Drawable makeDot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        // Each dot is a 6 dp circle; the unfocused one is white at about half opacity.
        dot.setSize(dp(6), dp(6));
        return dot;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
