// Stand-in for RollViewPager's RollPagerView (the library is not served).
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * A banner: a RelativeLayout holding a ViewPager and, at the bottom, a hint view that marks the
 * current item. While it has two or more items it moves to the next page every few seconds
 * (paused while a finger is down, and after pause()); a tap reports the item to the
 * OnItemClickListener.
 */
public class RollPagerView extends RelativeLayout {
    private static final int PLAY_DELAY_MS = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector tapDetector;
    private PagerAdapter adapter;
    private HintView hintView;
    private OnItemClickListener onItemClickListener;
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || adapter == null || getRealCount() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount() && adapter instanceof LoopPagerAdapter) {
                viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition(), false);
            } else {
                viewPager.setCurrentItem(next % adapter.getCount(), true);
            }
            handler.postDelayed(this, PLAY_DELAY_MS);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        // The attributes go to the layout only. None of the library's own XML attributes are read,
        // such as play delay, hint gravity or hint colours.
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCurrent();
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int real = getRealCount();
                if (onItemClickListener != null && real > 0) {
                    onItemClickListener.onItemClick(viewPager.getCurrentItem() % real);
                }
                return false;
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        dataSetChanged();
    }

    public void setHintView(HintView hintView) {
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = Util.dip2px(getContext(), 8);
            addView((View) hintView, lp);
        }
        initHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Starts (or restarts) moving to the next page every few seconds. */
    public void resume() {
        playing = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, PLAY_DELAY_MS);
    }

    /** Stops the automatic paging. */
    public void pause() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The adapter's items changed: back to the first item, hint rebuilt, paging restarted. */
    public void dataSetChanged() {
        if (adapter instanceof LoopPagerAdapter) {
            viewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition(), false);
        }
        initHint();
        if (getRealCount() > 1) {
            resume();
        } else {
            pause();
        }
    }

    private int getRealCount() {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * No hint appears until setHintView is called, unlike the library, which shows its own dot
     * hint by default.
     */
    private void initHint() {
        if (hintView != null) {
            hintView.initView(getRealCount(), Gravity.CENTER);
            showCurrent();
        }
    }

    private void showCurrent() {
        int real = getRealCount();
        if (hintView != null && real > 0) {
            hintView.setCurrent(viewPager.getCurrentItem() % real);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(nextPage);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && playing) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, PLAY_DELAY_MS);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, PLAY_DELAY_MS);
        }
    }
}
