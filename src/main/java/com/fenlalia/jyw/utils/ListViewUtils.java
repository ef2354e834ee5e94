/*
 * Makes a list that sits inside a scrolling parent as tall as all its rows (headers and footers
 * included), so the parent scrolls it as a whole.
 */
package com.fenlalia.jyw.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    /**
     * Sets the list's layout height to the sum of every row's measured height plus dividers and
     * vertical padding. Does nothing when no adapter is set.
     */
    public static void setHeightByChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before layout the list's width is 0, so rows are measured with no width limit. After
        // layout, rows may be at most the list's width.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null recycled view makes the adapter build a fresh row. Rows without layout params
            // get full-width, wrap-content ones before they are measured.
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(width, height);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Example: three 100 px rows, a 2 px divider and 10 px top and bottom padding give 300 + 4
        // + 20 = 324. Math.max keeps an empty list from counting −1 dividers.
        params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
