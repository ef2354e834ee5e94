/*
 * onScrollChanged compares the scroll offset plus the visible height with the height of the first
 * child. The listener fires only on the change from not at bottom to at bottom.
 */
package com.obvevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知监听者的ScrollView（每次到底通知一次）
 */
public class MyScrollView extends ScrollView {

    public interface OnGetBottomListener {
        void onBottom();
    }

    private OnGetBottomListener mListener;
    private boolean mAtBottom = false;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBottomListener(OnGetBottomListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        // Example: with height 800, no padding and a child 2000 tall, the view is at the bottom
        // once t >= 1200.
        boolean atBottom = t + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getMeasuredHeight();
        // t != oldt skips calls with no vertical movement, and a null listener is simply not
        // called.
        if (atBottom && !mAtBottom && t != oldt && mListener != null) {
            mListener.onBottom();
        }
        // The state is updated even without a listener, so setting one while already at the bottom
        // fires only after the view leaves the bottom and comes back.
        mAtBottom = atBottom;
    }
}
