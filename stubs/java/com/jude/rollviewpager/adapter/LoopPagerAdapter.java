// Stand-in for RollViewPager's LoopPagerAdapter (the library is not served).
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * A pager adapter that loops: with two or more items the pager sees LOOPS times as many pages,
 * starting in the middle, and page p shows item p % getRealCount(), so paging goes round and round.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    /** Virtual pages per item; kept moderate so the pager's scroll offsets stay within an int. */
    private static final int LOOPS = 2000;

    private final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.rollPagerView = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOPS;
    }

    /** The page to start on: about the middle of the virtual range, showing item 0. */
    public int getStartPosition() {
        int real = getRealCount();
        if (real <= 1) {
            return 0;
        }
        return real * (LOOPS / 2);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (rollPagerView != null) {
            rollPagerView.dataSetChanged();
        }
    }
}
