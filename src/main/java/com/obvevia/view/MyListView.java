/*
 * Hands vertical scrolling between an outer scrolling parent and this list using one flag. While
 * the flag is true, each gesture's down event asks the parent not to intercept, so the list
 * scrolls itself. A downward drag while the list is already at its top clears the flag and gives
 * the gesture back to the parent. The flag is set only from outside and cleared only here.
 */
package com.obvevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * 放在滚动视图里的列表：外层滚到底（setBottomFlag(true)）后由列表自己滚动，
 * 列表回到顶部再往下拉时交还给外层
 */
public class MyListView extends ListView {

    /**
     * This is false by default, so the parent scrolls until setBottomFlag(true) is called.
     */
    private boolean mBottomFlag = false;
    private float mLastY;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBottomFlag(boolean flag) {
        mBottomFlag = flag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                if (parent != null) {
                    // Passing the flag itself also lets the parent intercept again on each new
                    // gesture while the flag is false.
                    parent.requestDisallowInterceptTouchEvent(mBottomFlag);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Y grows downward, so a Y larger than the previous event means the finger moved
                // down, pulling the content toward its top.
                if (mBottomFlag && ev.getY() > mLastY && isAtTop()) {
                    mBottomFlag = false;
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Updated on every move so the direction test compares consecutive events.
                mLastY = ev.getY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        // At top means the first item is visible and its top is not above the padding; an empty
        // list also counts as at top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
