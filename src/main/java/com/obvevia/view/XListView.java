package com.obvevia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉（或点底部）加载更多的列表，通过IXListViewListener通知：
 * the app's list (com.fenlalia.jyw.view.xlist.XListView) under the names com.obvevia calls.
 */
public class XListView extends com.fenlalia.jyw.view.xlist.XListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 刷新结束：收起头部 */
    public void onLoad() {
        stopRefresh();
    }

    /** 加载更多结束 */
    public void stopLoadMore() {
        stopLoad();
    }

    /** 已无更多数据，不再加载 */
    public void closeView() {
        showNoMore();
    }

    /** 隐藏底部 */
    public void closeBottomView() {
        setPullLoadEnable(false);
    }
}
