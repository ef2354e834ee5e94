/*
 * Lays children left to right and starts a new line when the next child would pass the content
 * width, then aligns the lines by gravity. onMeasure and onLayout apply the same wrapping rule to
 * visible children, margins included. onMeasure sums the line heights and keeps the widest line.
 * onLayout rebuilds the lines, shifts the whole block by its free height and each line by its free
 * width. The layout-params overrides give every child MarginLayoutParams, which both passes cast
 * to.
 */
package com.obvevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子控件从左到右排成一行，排不下时换行；setGravity决定各行的对齐
 */
public class FlowLayout extends ViewGroup {

    /**
     * The default is start-top. Only vertical center or bottom and horizontal center or right
     * change placement; other values keep the top and left position.
     */
    private int mGravity = Gravity.START | Gravity.TOP;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A new layout is requested only when the value actually changes.
     */
    public void setGravity(int gravity) {
        if (mGravity != gravity) {
            mGravity = gravity;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width left for children once padding is removed; the line-break test compares against
        // it.
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width sets no limit, so all children stay on one line during measuring.
        boolean wrap = widthMode != MeasureSpec.UNSPECIFIED;

        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured with no used space passed in, so a child may be as wide as the
            // whole content area.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 lets a child wider than the available width sit alone on its line
            // instead of opening an empty line first. Example: available 300 and children 120, 120
            // and 100 wide; 240 + 100 > 300, so the third child starts line two and maxWidth is
            // 240.
            if (wrap && lineWidth > 0 && lineWidth + childWidth > available) {
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last line, which the loop never closes itself; with no visible children both
        // totals stay 0.
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize keeps an EXACTLY size as given and caps the content size at an AT_MOST size.
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width. Unlike onMeasure, this pass always wraps, even if the view was
        // measured with an UNSPECIFIED width.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();

        List<List<View>> lines = new ArrayList<List<View>>();
        List<Integer> lineWidths = new ArrayList<Integer>();
        List<Integer> lineHeights = new ArrayList<Integer>();
        List<View> line = new ArrayList<View>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same break rule as in onMeasure: a non-empty line is closed when the next child
            // would overflow it.
            if (!line.isEmpty() && lineWidth + childWidth > available) {
                lines.add(line);
                lineWidths.add(lineWidth);
                lineHeights.add(lineHeight);
                line = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Adds the last pending line; lines stays empty when every child is GONE.
        if (!line.isEmpty()) {
            lines.add(line);
            lineWidths.add(lineWidth);
            lineHeights.add(lineHeight);
        }

        int contentHeight = 0;
        for (int h : lineHeights) {
            contentHeight += h;
        }
        int top = getPaddingTop();
        // Vertical free space is the height inside padding minus all line heights. Zero or
        // negative free space keeps the top alignment, so overflowing content runs past the
        // bottom.
        int freeHeight = getHeight() - getPaddingTop() - getPaddingBottom() - contentHeight;
        // Example: content height 200 and lines of 60 and 40 give freeHeight 100, so
        // CENTER_VERTICAL starts at paddingTop + 50 and BOTTOM at paddingTop + 100.
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (freeHeight > 0 && vertical == Gravity.CENTER_VERTICAL) {
            top += freeHeight / 2;
        } else if (freeHeight > 0 && vertical == Gravity.BOTTOM) {
            top += freeHeight;
        }

        // getAbsoluteGravity turns START and END into LEFT and RIGHT for the layout direction, so
        // in a right-to-left layout the default START aligns lines to the right.
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < lines.size(); i++) {
            int left = getPaddingLeft();
            // The free width is negative for a single over-wide child; centring or right alignment
            // then moves it left past the padding.
            int free = available - lineWidths.get(i);
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left += free / 2;
            } else if (horizontal == Gravity.RIGHT) {
                left += free;
            }
            for (View child : lines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child is offset by its own left and top margins, and the next child starts
                // after this child's right margin.
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each line advances by its tallest child including margins; shorter children stay at
            // the line's top.
            top += lineHeights.get(i);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the layout_margin attributes from XML, so both passes can cast to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied when the params are already margin params; plain LayoutParams get
        // zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting params without margins makes ViewGroup convert them through
        // generateLayoutParams when a child is added.
        return p instanceof MarginLayoutParams;
    }
}
