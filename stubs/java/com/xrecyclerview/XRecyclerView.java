// Stand-in for the XRecyclerView fork (com.xrecyclerview) the app was built with (not served).
package com.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header views, pull-to-refresh and load-more. The adapter given to
 * setAdapter is wrapped: first the refresh header (it counts as a header), then the views added
 * with addHeaderView, then the adapter's rows, then the load-more footer. Pulling down from the
 * top past the header's height and letting go calls LoadingListener.onRefresh(); scrolling to the
 * last row calls onLoadMore(), once, until loadMoreComplete(), setNoMore() or refreshComplete().
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    private static final float DRAG_RATE = 2f;

    private final List<View> headerViews = new ArrayList<View>();
    private RefreshHeader refreshHeader;
    private LoadingFooter footer;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        footer = new LoadingFooter(context);
        headerViews.add(refreshHeader);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            footer.setState(LoadingFooter.STATE_COMPLETE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** The headers, the refresh header included. */
    public int getHeaderCounts() {
        return headerViews.size();
    }

    /** The refresh asked for is done: the header folds away and loading more is possible again. */
    public void refreshComplete() {
        refreshHeader.refreshComplete();
        isLoadingData = false;
        isNoMore = false;
        footer.setState(LoadingFooter.STATE_COMPLETE);
    }

    /** The page asked for by onLoadMore has arrived. */
    public void loadMoreComplete() {
        isLoadingData = false;
        footer.setState(LoadingFooter.STATE_COMPLETE);
    }

    /** There are no more pages: the footer says so and onLoadMore is not called again. */
    public void setNoMore() {
        isLoadingData = false;
        isNoMore = true;
        footer.setState(LoadingFooter.STATE_NOMORE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapAdapter != null) {
            wrapAdapter.applySpans(layout);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || refreshHeader.state == RefreshHeader.STATE_REFRESHING || wrapAdapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        int last = lastVisiblePosition(lm);
        int count = lm == null ? 0 : lm.getItemCount();
        if (last >= count - 1 && wrapAdapter.innerCount() > 0) {
            isLoadingData = true;
            footer.setState(LoadingFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isOnTop() && pullRefreshEnabled && loadingListener != null
                        && refreshHeader.state != RefreshHeader.STATE_REFRESHING) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.visibleHeight > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (isOnTop() && pullRefreshEnabled && loadingListener != null && refreshHeader.releaseAction()) {
                    isNoMore = false;
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** The pull-to-refresh header: its height follows the finger; past its full height a release refreshes. */
    private static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        final int fullHeight;
        final TextView text;
        final ProgressBar progress;
        int state = STATE_NORMAL;
        int visibleHeight;

        RefreshHeader(Context context) {
            super(context);
            fullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            progress = new ProgressBar(context);
            progress.setVisibility(GONE);
            addView(progress, new LayoutParams(fullHeight / 2, fullHeight / 2));
            text = new TextView(context);
            addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        void setVisibleHeight(int height) {
            visibleHeight = Math.max(0, height);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = visibleHeight;
            setLayoutParams(lp);
        }

        void setState(int newState) {
            state = newState;
            progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            if (newState == STATE_REFRESHING) {
                text.setText("正在刷新...");
            } else if (newState == STATE_RELEASE_TO_REFRESH) {
                text.setText("释放立即刷新");
            } else {
                text.setText("下拉刷新");
            }
        }

        void onMove(float delta) {
            if (visibleHeight > 0 || delta > 0) {
                setVisibleHeight(visibleHeight + (int) delta);
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    setState(visibleHeight > fullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /** Finger lifted: true when this starts a refresh. */
        boolean releaseAction() {
            boolean refresh = false;
            if (visibleHeight > fullHeight && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                refresh = true;
            }
            // The header jumps straight to its resting height here, where the library's refresh
            // header slides to that height with an animation.
            setVisibleHeight(state == STATE_REFRESHING ? fullHeight : 0);
            return refresh;
        }

        void refreshComplete() {
            setState(STATE_NORMAL);
            // The header vanishes at once on completion, where the library's header folds away
            // with an animation.
            setVisibleHeight(0);
        }
    }

    /** The load-more footer: hidden when idle, a spinner while loading, a note when there is no more. */
    private static class LoadingFooter extends LinearLayout {
        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NOMORE = 2;

        final TextView text;
        final ProgressBar progress;

        LoadingFooter(Context context) {
            super(context);
            int h = (int) (48 * context.getResources().getDisplayMetrics().density);
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            progress = new ProgressBar(context);
            addView(progress, new LayoutParams(h / 2, h / 2));
            text = new TextView(context);
            addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            setState(STATE_COMPLETE);
        }

        void setState(int state) {
            if (state == STATE_LOADING) {
                progress.setVisibility(VISIBLE);
                text.setText("正在加载...");
                setVisibility(VISIBLE);
            } else if (state == STATE_NOMORE) {
                progress.setVisibility(GONE);
                text.setText("没有更多了");
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }

    /** Puts the headers before and the footer after the app's adapter's rows. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter adapter) {
            this.inner = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeChanged(int start, int count) {
                        notifyItemRangeChanged(start + headerViews.size(), count);
                    }

                    @Override
                    public void onItemRangeChanged(int start, int count, Object payload) {
                        notifyItemRangeChanged(start + headerViews.size(), count, payload);
                    }

                    @Override
                    public void onItemRangeInserted(int start, int count) {
                        notifyItemRangeInserted(start + headerViews.size(), count);
                    }

                    @Override
                    public void onItemRangeRemoved(int start, int count) {
                        notifyItemRangeRemoved(start + headerViews.size(), count);
                    }

                    @Override
                    public void onItemRangeMoved(int from, int to, int count) {
                        notifyDataSetChanged();
                    }
                });
            }
        }

        int innerCount() {
            return inner == null ? 0 : inner.getItemCount();
        }

        boolean isHeader(int position) {
            return position < headerViews.size();
        }

        boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + innerCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (isHeader(position)) {
                return HEADER_INIT_INDEX + position;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - headerViews.size());
        }

        @Override
        public long getItemId(int position) {
            int p = position - headerViews.size();
            if (inner != null && p >= 0 && p < inner.getItemCount()) {
                return inner.getItemId(p);
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(detach(refreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(detach(footer));
            }
            if (viewType >= HEADER_INIT_INDEX && viewType - HEADER_INIT_INDEX < headerViews.size()) {
                return new FixedHolder(detach(headerViews.get(viewType - HEADER_INIT_INDEX)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isHeader(position) || isFooter(position)) {
                return;
            }
            inner.onBindViewHolder(holder, position - headerViews.size());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            applySpans(recyclerView.getLayoutManager());
            if (inner != null) {
                inner.onAttachedToRecyclerView(recyclerView);
            }
        }

        /** In a grid, headers and footer take a whole row; the rows keep the app's own spans. */
        void applySpans(LayoutManager layout) {
            if (!(layout instanceof GridLayoutManager)) {
                return;
            }
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup own = grid.getSpanSizeLookup();
            if (own instanceof FullRowLookup) {
                return;
            }
            grid.setSpanSizeLookup(new FullRowLookup(grid, own));
        }

        private class FullRowLookup extends GridLayoutManager.SpanSizeLookup {
            private final GridLayoutManager grid;
            private final GridLayoutManager.SpanSizeLookup own;

            FullRowLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup own) {
                this.grid = grid;
                this.own = own;
            }

            @Override
            public int getSpanSize(int position) {
                if (isHeader(position) || isFooter(position)) {
                    return grid.getSpanCount();
                }
                return own == null ? 1 : own.getSpanSize(position - headerViews.size());
            }
        }
    }
}
