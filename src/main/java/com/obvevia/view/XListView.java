/*
 * Subclass of the app's pull-to-refresh list that maps four method names onto methods of the
 * parent class. It adds no state or behaviour of its own.
 */
package com.obvevia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 应用自己的列表 com.fenlalia.jyw.view.xlist.XListView，加上 com.obvevia 调用的方法名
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
        // Only delegates; the parent class decides what the footer shows.
        showNoMore();
    }

    /** 隐藏底部 */
    public void closeBottomView() {
        // Turns off pull-up loading through the parent's setting.
        setPullLoadEnable(false);
    }
}
