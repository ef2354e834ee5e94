/*
 * Insets each grid cell so that neighbouring columns share one gap as wide as the divider, and
 * every row after the first gets a gap of the same height above it. It then paints those inset
 * areas light grey. getItemOffsets and onDraw both go through itemIndex, so headers, positions
 * past the adapter's end and full-width rows get no inset and no paint. The column is the content
 * index modulo the span count, and a layout manager that is not a grid counts as one span.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格列表的分隔线：格子之间留出间隔并画成浅灰色。
 * hasRefreshHeader 为 true 表示列表第 0 项是下拉刷新头，headerCount 是之后加的头部个数，
 * 这些头部不加分隔。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels: 5 dp rounded to the nearest pixel, and at least 1. For example,
     * density 2 gives (int) 10.5 = 10.
     */
    private final int dividerSize;
    /**
     * Number of leading adapter positions treated as headers: 1 for the refresh header, plus
     * headerCount.
     */
    private final int skipCount;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context, boolean hasRefreshHeader) {
        this(context, hasRefreshHeader, 0);
    }

    public DividerGridItemDecoration(Context context, boolean hasRefreshHeader, int headerCount) {
        dividerSize = Math.max(1, (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f));
        skipCount = (hasRefreshHeader ? 1 : 0) + headerCount;
        paint.setColor(Color.parseColor("#F2F2F2"));
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        // Linear and other managers count as one column. getItemOffsets then gives left 0 and
        // right dividerSize - dividerSize = 0, which leaves only the top gap.
        return 1;
    }

    /** 返回格子在内容中的序号；头部返回 -1。 */
    private int itemIndex(View view, RecyclerView parent) {
        // Positions below skipCount map to -1. So do NO_POSITION, for example a view being
        // removed, and positions at or beyond the adapter count.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < skipCount) {
            return -1;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && position >= adapter.getItemCount()) {
            return -1;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            // In a grid with more than one column, an item spanning all columns is a full-width
            // row and is skipped. With a single span every item would match, which is why
            // spanCount > 1 is also checked.
            if (grid.getSpanSizeLookup().getSpanSize(position) >= grid.getSpanCount() && grid.getSpanCount() > 1) {
                return -1;
            }
        }
        return position - skipCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = itemIndex(view, parent);
        if (index < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = index % spanCount;
        // 每列分到相同的左右间距，列与列之间合起来是一条 dividerSize 宽的缝
        int left = column * dividerSize / spanCount;
        // With dividerSize 10 and 3 columns, integer division gives (left, right) of (0, 7), (3,
        // 4) and (6, 0). Each inner seam adds up to 10, and the outer edges stay at 0.
        int right = dividerSize - (column + 1) * dividerSize / spanCount;
        // Only the first row (index < spanCount) has no top gap, so the grid starts flush with the
        // top of the list. No bottom inset is set.
        int top = index >= spanCount ? dividerSize : 0;
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (itemIndex(child, parent) < 0) {
                continue;
            }
            Rect offsets = new Rect();
            // Reads back the child's total decoration insets, so the painted bands cover the space
            // that getItemOffsets reserved.
            parent.getLayoutManager().calculateItemDecorationsForChild(child, offsets);
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            // The top band also spans the left and right insets, which fills the corners. The next
            // two calls fill the side insets over the child's height. Nothing is drawn below,
            // because the bottom inset is 0.
            c.drawRect(l - offsets.left, t - offsets.top, r + offsets.right, t, paint);
            c.drawRect(l - offsets.left, t, l, b, paint);
            c.drawRect(r, t, r + offsets.right, b, paint);
        }
    }
}
