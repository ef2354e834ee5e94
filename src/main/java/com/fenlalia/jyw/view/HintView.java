/*
 * Supplies the drawables for the focused and unfocused indicator dots and the gap between them.
 * The two colors come from the constructor, and every size is a dp value converted to pixels
 * through the library's Util.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.Util;

public class HintView extends ColorHintView {
    //设置点(Point)的半径
    private final int RADIUS=6;
    //点的大小
    private final int SIZE=7;
    //点的间距
    private final int MARGIN= 4;
    //选中时的颜色
    private int focusColor;
    //未选中时的颜色
    private int normalColor;

    public HintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(focusColor);
        // A 6dp corner radius on a 7dp square rounds the corners into a dot.
        dot.setCornerRadius(Util.dip2px(getContext(),RADIUS));
        dot.setSize(Util.dip2px(getContext(),SIZE),Util.dip2px(getContext(),SIZE));
        return dot;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(normalColor);
        // The shape is identical to the focused dot; only the color differs.
        dot.setCornerRadius(Util.dip2px(getContext(),RADIUS));
        dot.setSize(Util.dip2px(getContext(),SIZE),Util.dip2px(getContext(),SIZE));
        return dot;
    }

    @Override
    public int getMargin() {
        // A 4dp gap between neighbouring dots, returned in pixels.
        return Util.dip2px(getContext(),MARGIN);
    }
}
