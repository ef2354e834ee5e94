/*
 * ViewPager whose touch hooks both return false, so it never tracks a drag and pages only change
 * from code.
 */
package com.obvevia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手势滑动翻页的ViewPager，只由setCurrentItem翻页；页内的控件照常接收触摸
 */
public class ForbidSlideViewPager extends ViewPager {

    public ForbidSlideViewPager(Context context) {
        super(context);
    }

    public ForbidSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touch events to the child views of the current page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines touches that reach the pager itself, so no drag starts and the
        // event goes back up to the parent.
        return false;
    }
}
