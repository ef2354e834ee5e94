/*
 * Draws a vertical column of adapter views around a centered row and turns drags, flings, taps and
 * programmatic selection into changes of currentItem. All movement goes through doScroll, which
 * adds pixels to scrollingOffset and converts each full row of offset into a step of currentItem,
 * clamped to the first and last item. Touch moves call doScroll directly; flings, snaps and
 * animated selection run a Scroller whose per-frame distance computeScroll feeds into doScroll.
 * When a fling ends, justify snaps the leftover offset to the nearest row. The adapter is told the
 * selected index and, through a DataSetObserver, asks the wheel to clamp and redraw.
 */
package com.fenlalia.jyw.view.kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.fenlalia.jyw.view.kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列适配器给出的条目，中间一行是当前项。手指拖动或甩动后停在最近的一项上，
 * 当前项改变时通知 OnWheelChangedListener；点到非当前项时滚过去。
 */
public class WheelView extends View {

    /**
     * Row count used for the wrap-content height until setVisibleItems changes it.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Snap animation length in milliseconds, used by justify.
     */
    private static final int JUSTIFY_DURATION = 200;
    /**
     * Length in milliseconds of the animated scroll started by setCurrentItem(index, true).
     */
    private static final int ITEM_SCROLL_DURATION = 250;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Cached row height; 0 means not yet measured, and getItemHeight then recomputes it.
     * setViewAdapter and onInvalidated reset it.
     */
    private int itemHeight = 0;
    /** 条目相对静止位置向下偏移的像素，范围在 (-itemHeight, itemHeight) 内。 */
    private int scrollingOffset = 0;

    /**
     * Called after currentItem has changed; changeCurrentItem iterates over a copy so a listener
     * may add listeners during the callback.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Scroller scroller;
    /**
     * Scroller Y seen on the previous frame; every animation starts at 0, so computeScroll passes
     * only the difference to doScroll.
     */
    private int lastScrollerY;
    /**
     * True while the scroller runs a snap or an animated setCurrentItem rather than a fling: such
     * a run is not stopped when doScroll hits an end, and when it finishes only a remaining offset
     * triggers another justify.
     */
    private boolean justifying;

    private VelocityTracker velocityTracker;
    /**
     * downY is where the press started and decides when movement passes touchSlop; lastTouchY is
     * the Y already applied to the wheel.
     */
    private float downY;
    private float lastTouchY;
    private boolean dragging;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * Views drawn in the previous frame, indexed by slot and handed back to the adapter as convert
     * views; setViewAdapter clears it so views from another adapter are not reused.
     */
    private View[] slotViews = new View[0];
    private final Paint linePaint = new Paint();
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    /**
     * onChanged only re-clamps and redraws and keeps the cached row height; onInvalidated also
     * drops that height and requests a layout so it is measured again.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clampCurrentItem();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            clampCurrentItem();
            itemHeight = 0;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The decelerating interpolator slows animated scrolls toward their end; slop and fling
        // limits come from the platform's scaled touch values.
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // Divider lines are about 1dp wide but never thinner than 1 pixel.
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        int[] shadowColors = new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF};
        // The two gradients run from the outer edges toward the center row, so the same colors go
        // top-to-bottom above it and bottom-to-top below it.
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    // ---------------------------------------------------------------- 数据与状态

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Move the observer from the old adapter to the new one so only the current adapter's
        // changes reach this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Drop any running animation and offset, which were measured in rows of the previous
        // adapter.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        int count = getItemsCount();
        // Keep the current index inside the new item range; an empty adapter yields 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        if (viewAdapter != null) {
            // Tell the new adapter which row is selected so it can style it.
            viewAdapter.updateSelectItem(currentItem);
        }
        // Forget recycled views and the cached height; the next measure and draw take them from
        // the new adapter.
        slotViews = new View[0];
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void clampCurrentItem() {
        int count = getItemsCount();
        // Only lowers an index past the end, e.g. 10 items shrinking to 4 with currentItem 7 gives
        // 3, and an empty adapter gives 0. No change listener is notified here.
        if (currentItem > 0 && currentItem >= count) {
            currentItem = Math.max(0, count - 1);
            if (viewAdapter != null) {
                viewAdapter.updateSelectItem(currentItem);
            }
        }
    }

    public void setVisibleItems(int count) {
        // At least one row; the value only affects the height chosen when the height spec is not
        // EXACTLY.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设置当前项；animated 为 true 时滚动过去。下标越界时不做任何事。
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            return;
        }
        // Already on that item and at rest: nothing to do. A nonzero offset still lets the call
        // through so the wheel settles exactly on the item.
        if (index == currentItem && scrollingOffset == 0) {
            return;
        }
        // Animation needs a measured row height; before the first measure the change is applied at
        // once.
        if (animated && itemHeight > 0) {
            int itemsToScroll = index - currentItem;
            justifying = true;
            lastScrollerY = 0;
            scroller.forceFinished(true);
            // A negative distance moves rows up toward later items, e.g. from item 2 to 5 with
            // 40px rows and no offset the scroll covers -120px; the current offset is also removed
            // so it ends exactly on the row. currentItem changes step by step as computeScroll
            // passes each row.
            scroller.startScroll(0, 0, 0, -itemsToScroll * itemHeight - scrollingOffset, ITEM_SCROLL_DURATION);
            invalidate();
        } else {
            scroller.forceFinished(true);
            scrollingOffset = 0;
            changeCurrentItem(index);
            invalidate();
        }
    }

    private void changeCurrentItem(int index) {
        // The adapter and listeners are told only about a real change, and the adapter gets the
        // new index before listeners are called.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        if (viewAdapter != null) {
            viewAdapter.updateSelectItem(index);
        }
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    // ---------------------------------------------------------------- 监听器

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    // ---------------------------------------------------------------- 测量与绘制

    private View itemView(int index, int slot) {
        // Grow the slot array on demand so each slot index has a place for its recycled view.
        if (slot >= slotViews.length) {
            View[] grown = new View[slot + 1];
            System.arraycopy(slotViews, 0, grown, 0, slotViews.length);
            slotViews = grown;
        }
        int count = getItemsCount();
        View view;
        // Rows above the first or below the last item get a blank view, so the ends of the wheel
        // show empty rows.
        if (index >= 0 && index < count) {
            view = viewAdapter.getItem(index, slotViews[slot], null);
        } else {
            view = viewAdapter.getEmptyItem(slotViews[slot], null);
        }
        slotViews[slot] = view;
        return view;
    }

    private int getItemHeight() {
        // All rows are assumed to share the height of item 0, or of the empty row when there are
        // no items, measured without constraints.
        if (itemHeight > 0) {
            return itemHeight;
        }
        int height = 0;
        if (viewAdapter != null) {
            View view = getItemsCount() > 0 ? viewAdapter.getItem(0, null, null) : viewAdapter.getEmptyItem(null, null);
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = view.getMeasuredHeight();
            }
        }
        // Fallback of 36dp when nothing can be measured, so divisions by the row height never see
        // zero.
        if (height <= 0) {
            height = (int) (36 * getResources().getDisplayMetrics().density);
        }
        itemHeight = height;
        return itemHeight;
    }

    private int getMaxItemWidth() {
        // Measures every item unconstrained and keeps the widest; each returned view is passed
        // back as the convert view for the next item. The cost grows with the item count.
        int width = 0;
        int count = getItemsCount();
        View convert = null;
        for (int i = 0; i < count; i++) {
            View view = viewAdapter.getItem(i, convert, null);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(width, view.getMeasuredWidth());
            convert = view;
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        // EXACTLY takes the given size; otherwise the content size is used, never below the
        // suggested minimum, and AT_MOST caps it at the given size.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = Math.max(getMaxItemWidth() + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // E.g. 40px rows, 5 visible items and no padding give 200px.
            height = Math.max(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
                    getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    /** 当前项所在行的上边（不含滚动偏移）。 */
    private int centerTop() {
        // Centers one row in the content area; e.g. a 200px view, no padding and 40px rows give
        // 80.
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (contentHeight - getItemHeight()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int itemH = getItemHeight();
        int centerTop = centerTop();
        if (viewAdapter != null && w > 0) {
            // Rows drawn on each side of the center: two more than half the rows that fit, so
            // partly visible rows at both edges and an offset of up to one row are covered. E.g.
            // 200px height and 40px rows give 4, so 9 rows in all.
            int range = h / itemH / 2 + 2;
            int slot = 0;
            // slot advances even for skipped rows, so each relative position i keeps the same slot
            // and its own recycled view.
            for (int i = -range; i <= range; i++, slot++) {
                int top = centerTop + i * itemH + scrollingOffset;
                // Skip rows lying entirely outside the view.
                if (top > h || top + itemH < 0) {
                    continue;
                }
                View view = itemView(currentItem + i, slot);
                if (view == null) {
                    continue;
                }
                // Each row is sized exactly to the content width and row height, laid out at its
                // own origin and drawn through a translated canvas.
                view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemH, MeasureSpec.EXACTLY));
                view.layout(0, 0, w, itemH);
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // Shades cover the areas above and below the center row and two lines mark its edges;
        // these are drawn even with no adapter.
        topShadow.setBounds(0, 0, getWidth(), centerTop);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, centerTop + itemH, getWidth(), h);
        bottomShadow.draw(canvas);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemH, getWidth(), centerTop + itemH, linePaint);
    }

    // ---------------------------------------------------------------- 滚动

    /**
     * 条目整体移动 delta 像素（正数向下，即往前面的项滚）。
     *
     * @return 是否到了滚轮的头或尾而被挡住
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        int itemH = getItemHeight();
        // With no items nothing can move and every scroll counts as blocked.
        if (count == 0) {
            scrollingOffset = 0;
            return true;
        }
        // E.g. 40px rows, currentItem 3, offset 10 and delta 50: offset 60, shift 1, pos 2, and
        // the offset drops back to 20. Division truncates toward zero, so the offset stays within
        // one row of the new item.
        scrollingOffset += delta;
        int shift = scrollingOffset / itemH;
        int pos = currentItem - shift;
        boolean blocked = false;
        // Clamp to existing items; the offset then keeps the part of the movement the clamped
        // steps did not absorb.
        if (pos < 0) {
            pos = 0;
        } else if (pos > count - 1) {
            pos = count - 1;
        }
        // Subtract the rows actually stepped so the offset is relative to pos again.
        scrollingOffset -= (currentItem - pos) * itemH;
        // At the first item rows may not move further down, and at the last not further up; the
        // excess is dropped and reported as blocked. E.g. item 0 with offset 0 and delta 30 ends
        // at offset 0, blocked.
        if (pos == 0 && scrollingOffset > 0) {
            scrollingOffset = 0;
            blocked = true;
        } else if (pos == count - 1 && scrollingOffset < 0) {
            scrollingOffset = 0;
            blocked = true;
        }
        changeCurrentItem(pos);
        invalidate();
        return blocked;
    }

    private void justify() {
        int itemH = getItemHeight();
        int delta;
        // Snap to the nearer row: more than half a row of offset finishes the step, otherwise the
        // offset returns to 0. E.g. with 40px rows an offset of 25 gives delta 15, which crosses
        // into the previous item, while 10 gives -10.
        if (scrollingOffset > itemH / 2) {
            delta = itemH - scrollingOffset;
        } else if (scrollingOffset < -itemH / 2) {
            delta = -itemH - scrollingOffset;
        } else {
            delta = -scrollingOffset;
        }
        // Already aligned: end the snap state without starting an animation.
        if (delta == 0) {
            justifying = false;
            invalidate();
            return;
        }
        justifying = true;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Nothing runs while the scroller is idle, so a finished animation is handled only once.
        if (scroller.isFinished()) {
            return;
        }
        scroller.computeScrollOffset();
        int y = scroller.getCurrY();
        // Scroller positions are cumulative from 0; only the step since the last frame is applied.
        int delta = y - lastScrollerY;
        lastScrollerY = y;
        boolean blocked = delta != 0 && doScroll(delta);
        // A fling stops when it hits an end of the wheel; a snap or animated selection keeps
        // running.
        if (blocked && !justifying) {
            scroller.forceFinished(true);
        }
        if (scroller.isFinished()) {
            // A finished snap or animated selection re-snaps only if an offset remains; a finished
            // fling is followed by justify.
            if (justifying) {
                justifying = false;
                if (scrollingOffset != 0) {
                    justify();
                } else {
                    invalidate();
                }
            } else {
                justify();
            }
        } else {
            // Keep requesting frames until the scroller finishes.
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed but ignored while disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keep parents such as scroll containers from taking over the gesture.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops any running fling or snap at its current position.
                scroller.forceFinished(true);
                justifying = false;
                downY = event.getY();
                lastTouchY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Movement counts only after the finger passes touchSlop from the press point, so
                // taps are not turned into scrolls.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int delta = (int) (y - lastTouchY);
                    doScroll(delta);
                    // Advance lastTouchY by the whole pixels applied rather than setting it to y,
                    // so fractions dropped by the int cast carry over to the next move.
                    lastTouchY += delta;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Velocity in pixels per second, capped at the platform maximum; only releases
                    // faster than the minimum fling, slower ones just snap.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        justifying = false;
                        lastScrollerY = 0;
                        // Fling from 0 with effectively unbounded Y limits; the ends of the wheel
                        // are enforced by doScroll instead.
                        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        invalidate();
                    } else {
                        justify();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onTap(event.getY());
                } else {
                    justify();
                }
                dragging = false;
                // The tracker is recycled at the end of every gesture and obtained again on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void onTap(float y) {
        int itemH = getItemHeight();
        // Floor rather than truncation maps taps just above the center row to -1; e.g. center top
        // 80, 40px rows and no offset: y 150 gives 1, y 60 gives -1, y 100 gives 0.
        float distance = y - centerTop() - scrollingOffset;
        int items = (int) Math.floor(distance / itemH);
        int count = getItemsCount();
        int index = currentItem + items;
        // Taps on blank rows beyond either end, and taps on the center row, only snap the offset.
        if (index < 0 || index >= count) {
            justify();
            return;
        }
        if (items != 0) {
            setCurrentItem(index, true);
        } else {
            justify();
        }
    }
}
