/*
 * Two-page vertical pager. Every child is measured to the layout's full size and stacked one
 * height apart, and the shared offset field moves them together. A drag starts only when the
 * current page's content under the finger cannot scroll any further in the swipe direction. The
 * drag then changes offset directly, and on release settle() animates to the nearer page. When
 * that animation ends without being cancelled, onSettled() updates page and tells the listener. As
 * a result, page changes only after a settle, while offset changes on every move.
 */
package com.fenlalia.jyw.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页的拖动翻页布局（商品详情：上页是商品信息，下页是图文详情）。
 * 第一页内容已滚到底时继续上拉，拖过一段距离松手就翻到第二页并回调 onDragNext()；
 * 第二页内容在顶部时下拉，翻回第一页并回调 onShowFirst()。returnTop() 直接回到第一页。
 */
public class DragLayout extends ViewGroup {

    public interface ShowNextPageNotifier {
        void onDragNext();

        void onShowFirst();
    }

    /**
     * Length of every settle animation in milliseconds, for both settle() and returnTop().
     */
    private static final int SETTLE_DURATION = 300;

    /**
     * 0 for the first page and 1 for the second; only onSettled() changes it.
     */
    private int page = 0;
    /** 第一页顶边相对本布局的位置：0 是第一页，-高度 是第二页。 */
    private int offset = 0;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * True from the moment a vertical drag is accepted until finger up or cancel. While it is set,
     * onLayout keeps the current offset.
     */
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;
    private ShowNextPageNotifier nextPageListener;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier listener) {
        this.nextPageListener = listener;
    }

    /** 回到第一页。 */
    public void returnTop() {
        // Still animates when page is 0 but a partial drag left offset non-zero. The listener's
        // onShowFirst fires only if page was 1.
        if (page != 0 || offset != 0) {
            animateTo(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Re-deriving offset from page during a drag or an animation would snap the children back.
        // So it only happens when idle, for example after a size change.
        if (!dragging && (animator == null || !animator.isRunning())) {
            offset = page == 0 ? 0 : -height;
        }
        for (int i = 0; i < getChildCount(); i++) {
            int top = offset + i * height;
            getChildAt(i).layout(0, top, width, top + height);
        }
    }

    private void setOffset(int newOffset) {
        // The lower bound is minus height times (childCount - 1). With two children and height
        // 1000, offset stays within -1000..0.
        int min = -getHeight() * Math.max(0, getChildCount() - 1);
        newOffset = Math.max(min, Math.min(0, newOffset));
        int delta = newOffset - offset;
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            // Shifts the children in place by the delta instead of requesting a new layout, so
            // dragging triggers no measure or layout pass.
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }

    /** 从 (x, y) 处开始，v 或它在该点下的子孙能否向 direction 方向滚动。 */
    private boolean canScroll(View v, int direction, float x, float y) {
        // Direction 1 asks whether the content can scroll further down (the finger moving up).
        // Direction -1 asks whether it can scroll further up.
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Checks children from last to first, so the top-most is tried first. The point is
            // converted into each child's coordinates, including the parent's scroll, so only
            // views under the finger count.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 这次竖向滑动（dy）是否该由本布局翻页。 */
    private boolean shouldDrag(float dy) {
        if (getChildCount() < 2) {
            return false;
        }
        // Translates the down point into the current page's coordinates. Only a swipe up on page
        // 0, or a swipe down on page 1, can start a page drag.
        View current = getChildAt(page);
        float x = downX - current.getLeft();
        float y = downY - current.getTop();
        if (page == 0 && dy < 0) {
            return !canScroll(current, 1, x, y);
        }
        if (page == 1 && dy > 0) {
            return !canScroll(current, -1, x, y);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // Intercepting the down event while a settle animation runs lets onTouchEvent
                // catch the moving pages.
                return animator != null && animator.isRunning();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag needs movement beyond the touch slop, more vertical than horizontal, and
                // a page that cannot scroll further. lastY is reset so the drag starts from this
                // point without a jump.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && shouldDrag(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching during an animation cancels it and continues as a drag from the current
                // offset. The cancel flag keeps that animation from committing its target page.
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                    dragging = true;
                }
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                // Returning true on down keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = event.getY() - downY;
                    // This path checks only the slop and shouldDrag, not whether the move is
                    // mainly vertical. Until dragging is set, moves are consumed without moving
                    // the pages.
                    if (Math.abs(dy) > touchSlop && shouldDrag(dy)) {
                        dragging = true;
                        lastY = event.getY();
                    }
                    return true;
                }
                // Moves by the distance since the previous event, and setOffset clamps the result.
                setOffset(offset + (int) (event.getY() - lastY));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        int height = getHeight();
        // A sixth of the height is enough to change page. With height 1200, releasing page 0 at
        // offset -250 goes to -1200, and at -150 goes back to 0. Releasing page 1 at -1100 stays
        // at -1200, because only offsets above -1000 return to 0.
        int threshold = height / 6;
        int target;
        if (page == 0) {
            target = offset < -threshold ? -height : 0;
        } else {
            target = offset > -height + threshold ? 0 : -height;
        }
        animateTo(target);
    }

    private void animateTo(final int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so a settle after a partial drag covers only the
        // remaining distance, still in 300 ms.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(SETTLE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A per-animation flag, needed because ValueAnimator calls onAnimationEnd after
            // onAnimationCancel as well. A cancelled run must not snap to its target or change
            // page.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setOffset(target);
                    // Target 0 means page 0; the only other target passed here is -height, which
                    // is page 1.
                    onSettled(target == 0 ? 0 : 1);
                }
            }
        });
        animator.start();
    }

    private void onSettled(int newPage) {
        // Springing back to the same page, for example after a short drag, does not notify the
        // listener.
        if (newPage == page) {
            return;
        }
        page = newPage;
        if (nextPageListener != null) {
            if (page == 1) {
                nextPageListener.onDragNext();
            } else {
                nextPageListener.onShowFirst();
            }
        }
    }
}
