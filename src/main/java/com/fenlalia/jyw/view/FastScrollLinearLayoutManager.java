/*
 * Linear layout manager whose smooth scroll to a position runs at a fixed high speed. The time the
 * scroller computes for any distance is capped at 300 ms, so scrolling back over a long list stays
 * short.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 平滑滚动更快的 LinearLayoutManager（“回到顶部”时不必慢慢滚过很长的列表）。
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from this layout manager, so vertical, horizontal and reversed
                // lists all scroll the right way.
                return FastScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, so one inch takes 5 ms. At 320 dpi, 6400 px takes 100
                // ms.
                return 5f / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Caps the computed duration at 300 ms, however large dx is.
                return Math.min(super.calculateTimeForScrolling(dx), 300);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
