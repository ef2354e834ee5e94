/*
 * Couples finger movement to the height of a header row and to a footer state, and turns the end
 * of a gesture or of a scroll into refresh and load-more callbacks. Touch moves near the top
 * resize the header by a damped amount, and a Scroller driven from computeScroll animates it back
 * to its resting height. The flags pullRefreshing, pullLoading and noMore keep each callback from
 * firing again until the caller ends it through the stop and state methods. The list is its own
 * scroll listener and forwards scroll events to the caller's listener.
 */
package com.fenlalia.jyw.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 在顶部下拉超过刷新头的高度后松手，回调 onRefresh()，直到 stopRefresh()；
 * 滚到底部（或在底部上拉、点底部提示）时回调 onLoadMore()，直到 stopLoad()/loadHomeSuccess()；
 * showNoMore() 后底部显示“没有更多了”，不再加载。setScrollAble(false) 时自己不滚动，
 * 手势交给外层滚动容器。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Each callback stays pending until the caller ends it: stopRefresh or loadHomeSuccess for a
     * refresh; stopLoad, loadHomeSuccess or showNoMore for loading.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger movement is divided by this before it grows the header; e.g. a 90px drag adds 50px.
     */
    private static final float OFFSET_RATIO = 1.8f;
    private static final int RESET_DURATION = 400;

    private Scroller scroller;
    /**
     * Caller's listener; setOnScrollListener stores it here because the list itself stays
     * registered with the platform.
     */
    private OnScrollListener userScrollListener;
    private IXListViewListener listViewListener;

    private XListViewHeader header;
    private XListViewFooter footer;
    private boolean footerAdded;

    private boolean enablePullRefresh = true;
    private boolean pullRefreshing;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean noMore;
    private boolean scrollAble = true;

    /**
     * -1 marks that no previous raw Y is known for the current gesture.
     */
    private float lastY = -1;
    /**
     * Upward drag accumulated at the bottom; the footer turns READY once it exceeds pullLoadDelta,
     * 50dp.
     */
    private float pullUpDistance;
    private int pullLoadDelta;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Register through super because this class's setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);
        pullLoadDelta = (int) (50 * getResources().getDisplayMetrics().density);

        header = new XListViewHeader(context);
        // The header is added as a non-selectable first row, so position 0 is the header.
        addHeaderView(header, null, false);

        footer = new XListViewFooter(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer stays hidden until setPullLoadEnable(true), reLoadData with loading enabled,
        // or showNoMore shows it.
        footer.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部提示只加一次，并且放在调用方自己加的 footer 之后
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        header.setContentVisible(enable);
        // Turning refresh off during a refresh leaves the header height for stopRefresh to reset.
        if (!enable && !pullRefreshing) {
            header.setVisiableHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // Enabling clears a previous no-more state; either way a pending load is forgotten, so a
        // late stopLoad does nothing.
        pullLoading = false;
        if (enable) {
            noMore = false;
            footer.show();
            footer.setState(XListViewFooter.STATE_NORMAL);
        } else {
            footer.hide();
        }
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    /** 下拉刷新结束，收起刷新头。 */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            header.markRefreshed();
            header.setState(XListViewHeader.STATE_NORMAL);
            // With pullRefreshing now false the header animates back to height 0.
            resetHeaderHeight();
        }
    }

    /** 加载更多结束，底部回到“查看更多”。 */
    public void stopLoad() {
        if (pullLoading) {
            pullLoading = false;
            footer.setState(noMore ? XListViewFooter.STATE_NO_MORE : XListViewFooter.STATE_NORMAL);
        }
    }

    /** 一页数据已成功加载：结束进行中的刷新和加载更多。 */
    public void loadHomeSuccess() {
        stopRefresh();
        stopLoad();
    }

    /** 已是最后一页：底部显示“没有更多了”，不再加载更多。 */
    public void showNoMore() {
        pullLoading = false;
        noMore = true;
        footer.show();
        footer.setState(XListViewFooter.STATE_NO_MORE);
    }

    /** 重新从第一页加载：清除“没有更多”的状态。 */
    public void reLoadData() {
        noMore = false;
        pullLoading = false;
        if (enablePullLoad) {
            footer.show();
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        // Refuses a second onLoadMore while one is pending, when loading is off, or after the last
        // page.
        if (!enablePullLoad || pullLoading || noMore) {
            return;
        }
        pullLoading = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        header.setVisiableHeight((int) delta + header.getVisiableHeight());
        if (enablePullRefresh && !pullRefreshing) {
            // READY once more than the header content is revealed; releasing then starts a
            // refresh.
            header.setState(header.getVisiableHeight() > header.getContentHeight()
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Pin the list to its first row while the header changes height.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below its content height stays as it is; a taller one,
        // and any header when not refreshing, animates back. E.g. refreshing at 200px with 120px
        // content scrolls by -80.
        if (pullRefreshing && height <= header.getContentHeight()) {
            return;
        }
        int finalHeight = pullRefreshing ? header.getContentHeight() : 0;
        scroller.startScroll(0, height, 0, finalHeight - height, RESET_DURATION);
        invalidate();
    }

    private boolean atBottom() {
        // getCount includes header and footer rows, so once the footer is added this means the
        // footer row is visible.
        return getCount() > 0 && getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off the list never intercepts gestures from its children.
        if (!scrollAble) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollAble) {
            // Moves are swallowed without scrolling, while other actions still reach ListView so
            // taps keep working.
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return super.onTouchEvent(ev);
        }
        // Seed lastY if no down event set it for this gesture.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullUpDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header follows the finger while the header row is in view and either already
                // shown or being pulled down; moving back up shrinks it.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (enablePullLoad && !noMore && !pullLoading && atBottom() && deltaY < 0) {
                    pullUpDistance -= deltaY;
                    footer.setState(pullUpDistance > pullLoadDelta
                            ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
                }
                break;
            default:
                // Up, cancel and every other action that is neither down nor move end the pull.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release beyond the header content height starts a refresh;
                    // resetHeaderHeight then settles the header at its content height or at 0.
                    if (enablePullRefresh && !pullRefreshing
                            && header.getVisiableHeight() > header.getContentHeight()) {
                        pullRefreshing = true;
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (footer.getState() == XListViewFooter.STATE_READY) {
                    // A READY footer loads on release, but a cancelled gesture drops it back to
                    // normal.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoadMore();
                    } else {
                        footer.setState(XListViewFooter.STATE_NORMAL);
                    }
                }
                pullUpDistance = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Drives the header height animation frame by frame; ListView's own scrolling still runs
        // through super.
        if (scroller.computeScrollOffset()) {
            header.setVisiableHeight(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Auto-loads when scrolling stops at the bottom, but only if at least one adapter row
        // exists besides headers and footers.
        if (scrollState == SCROLL_STATE_IDLE && atBottom()
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
