/*
 * Expandable list that measures itself tall enough to show every row when its direct parent is a
 * ScrollView; under any other parent it measures normally.
 */
package com.obvevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.ScrollView;

/**
 * 可展开列表；放在ScrollView里时按内容撑开全部行，由外层滚动
 */
public class CustormExListView extends ExpandableListView {

    public CustormExListView(Context context) {
        super(context);
    }

    public CustormExListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustormExListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getParent() instanceof ScrollView) {
            // Integer.MAX_VALUE >> 2 is a huge size that still fits the size bits of a
            // MeasureSpec. With AT_MOST, the list reports the full height of its content instead
            // of a viewport's height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
