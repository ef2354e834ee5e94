// Stand-in for VerticalBannerView (com.taobao.library; the library is not served).
package com.taobao.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Shows its adapter's items one at a time, moving to the next every few seconds once start() is
 * called, until stop(). Two item views take turns: the next item is filled into the hidden one,
 * which then replaces the shown one.
 */
public class VerticalBannerView extends LinearLayout {
    private static final int GAP_MS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter adapter;
    private View first;
    private View second;
    private int position;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running || adapter == null || adapter.getCount() < 2) {
                return;
            }
            position = (position + 1) % adapter.getCount();
            show(position);
            handler.postDelayed(this, GAP_MS);
        }
    };

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        first = adapter.getView(this);
        second = adapter.getView(this);
        addView(first, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(second, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dataChanged();
    }

    /** Starts moving to the next item every few seconds. */
    public void start() {
        running = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, GAP_MS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(next);
    }

    @SuppressWarnings("unchecked")
    private void show(int index) {
        View shown = first.getVisibility() == VISIBLE ? first : second;
        View hidden = shown == first ? second : first;
        adapter.setItem(hidden, adapter.getItem(index));
        // The next item replaces the shown one at once by swapping visibility, with no movement;
        // the library's banner slides the next item up into place with an animation.
        hidden.setVisibility(VISIBLE);
        shown.setVisibility(GONE);
    }

    @SuppressWarnings("unchecked")
    void dataChanged() {
        position = 0;
        if (first == null) {
            return;
        }
        if (adapter.getCount() > 0) {
            adapter.setItem(first, adapter.getItem(0));
            first.setVisibility(VISIBLE);
        } else {
            first.setVisibility(GONE);
        }
        second.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, GAP_MS);
        }
    }
}
