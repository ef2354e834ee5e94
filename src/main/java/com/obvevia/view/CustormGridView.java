/*
 * Grid whose height is always measured from all of its rows, so an enclosing scroll view does all
 * the scrolling.
 */
package com.obvevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不自己滚动、按内容撑开全部行的GridView（放在列表项或滚动视图里用）
 */
public class CustormGridView extends GridView {

    public CustormGridView(Context context) {
        super(context);
    }

    public CustormGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustormGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces any incoming height spec with AT_MOST of a huge size that fits MeasureSpec's
        // size bits, so every row is measured whatever limit the parent set.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
