/*
 * Connects a MyShareMoneyCustomerDescActivity to the views of its inflated layout. The constructor
 * looks up each required id under source, casts it to the field's type and stores it on the
 * target. It then attaches debounced click listeners to three views, and all of them forward to
 * target.onViewClicked. The clicked views are also kept in fields, so that unbind, called once
 * when the views are no longer needed, can detach the listeners and null every reference it set.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.xlist.XListView;

public class MyShareMoneyCustomerDescActivity_ViewBinding<T extends MyShareMoneyCustomerDescActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * released, so a second unbind throws.
     */
    protected T target;
    /**
     * Views that received click listeners, held so unbind can detach them; the two ll_ areas have
     * no field on the target, so these are the only references to them.
     */
    private View tvShareMoneyRightView;
    private View llShareMoneyBackView;
    private View llShareMoneyRightView;

    @UiThread
    public MyShareMoneyCustomerDescActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
        target.titleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'titleDivider'");
        target.ivShareMoneyBack = Utils.findRequiredViewAsType(source, R.id.ib_share_money_back, "field 'ivShareMoneyBack'", ImageView.class);
        target.ivShareMoneyRight = Utils.findRequiredViewAsType(source, R.id.iv_share_money_right, "field 'ivShareMoneyRight'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_money_title, "field 'tvTitle'", TextView.class);
        // tv_share_money_right is both a field and a click target, so it is found once as a plain
        // View, cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_share_money_right, "field 'tvShareMoneyRight' and method 'onViewClicked'");
        target.tvShareMoneyRight = Utils.castView(view, R.id.tv_share_money_right, "field 'tvShareMoneyRight'", TextView.class);
        tvShareMoneyRightView = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", XListView.class);
        target.topTabRgb = Utils.findRequiredViewAsType(source, R.id.top_tab_rgb, "field 'topTabRgb'", RadioGroup.class);
        target.topTabRb1 = Utils.findRequiredViewAsType(source, R.id.top_tab_rb1, "field 'topTabRb1'", RadioButton.class);
        target.topTabRb2 = Utils.findRequiredViewAsType(source, R.id.top_tab_rb2, "field 'topTabRb2'", RadioButton.class);
        target.topTabTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_tabLayout, "field 'topTabTabLayout'", TabLayout.class);
        target.llTopTab = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'llTopTab'", LinearLayout.class);
        target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
        // The back area is bound only for its click; the activity tells it apart from the other
        // two sources by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.ll_share_money_back, "method 'onViewClicked'");
        llShareMoneyBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_money_right, "method 'onViewClicked'");
        llShareMoneyRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after this.target was cleared at the end of the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llTitle = null;
        target.titleDivider = null;
        target.ivShareMoneyBack = null;
        target.ivShareMoneyRight = null;
        target.tvTitle = null;
        target.tvShareMoneyRight = null;
        target.xlistview = null;
        target.topTabRgb = null;
        target.topTabRb1 = null;
        target.topTabRb2 = null;
        target.topTabTabLayout = null;
        target.llTopTab = null;
        target.topDivider = null;

        // The listeners capture target, so they are removed before the references are dropped;
        // otherwise the views would keep the activity reachable.
        tvShareMoneyRightView.setOnClickListener(null);
        tvShareMoneyRightView = null;
        llShareMoneyBackView.setOnClickListener(null);
        llShareMoneyBackView = null;
        llShareMoneyRightView.setOnClickListener(null);
        llShareMoneyRightView = null;

        // Cleared last, because the null check at the top of unbind relies on this field.
        this.target = null;
    }
}
