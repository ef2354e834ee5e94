/*
 * Connects a MyShareMoneyDescActivity to its layout. It fills the activity's @BindView fields by
 * id, including tv_mine and the pinned llTopTab, and routes the back area and both right-side
 * title views through debounced listeners to onViewClicked. Those three clicked views are kept in
 * fields so unbind can later remove their listeners and clear every reference, after which the
 * activity's view fields are null.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.xlist.XListView;

public class MyShareMoneyDescActivity_ViewBinding<T extends MyShareMoneyDescActivity> implements Unbinder {
    /**
     * Nulled by unbind; the null state makes a second unbind throw instead of clearing twice.
     */
    protected T target;
    /**
     * Kept only so unbind can detach these listeners; the ll_ areas have no matching field on the
     * activity.
     */
    private View tvShareMoneyRightView;
    private View llShareMoneyBackView;
    private View llShareMoneyRightView;

    @UiThread
    public MyShareMoneyDescActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
        target.ivShareMoneyBack = Utils.findRequiredViewAsType(source, R.id.ib_share_money_back, "field 'ivShareMoneyBack'", ImageView.class);
        target.ivShareMoneyRight = Utils.findRequiredViewAsType(source, R.id.iv_share_money_right, "field 'ivShareMoneyRight'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_money_title, "field 'tvTitle'", TextView.class);
        // Found once and used twice: cast for the tvShareMoneyRight field and given the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_share_money_right, "field 'tvShareMoneyRight' and method 'onViewClicked'");
        target.tvShareMoneyRight = Utils.castView(view, R.id.tv_share_money_right, "field 'tvShareMoneyRight'", TextView.class);
        tvShareMoneyRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tv_mine is recoloured by the activity's scroll listener, so it must exist in the layout
        // even though it takes no clicks.
        target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
        target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", XListView.class);
        target.topTabRgb = Utils.findRequiredViewAsType(source, R.id.top_tab_rgb, "field 'topTabRgb'", RadioGroup.class);
        target.topTabTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_tabLayout, "field 'topTabTabLayout'", TabLayout.class);
        target.llTopTab = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'llTopTab'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_share_money_back, "method 'onViewClicked'");
        llShareMoneyBackView = view;
        // Debounced so that a quick second tap on the back area reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // ll_share_money_right is bound only for clicks and is forwarded with its own id to the
        // shared handler.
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
        // Prevents a second unbind after the first has cleared this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llTitle = null;
        target.ivShareMoneyBack = null;
        target.ivShareMoneyRight = null;
        target.tvTitle = null;
        target.tvShareMoneyRight = null;
        target.tv_mine = null;
        target.xlistview = null;
        target.topTabRgb = null;
        target.topTabTabLayout = null;
        target.llTopTab = null;

        // Removing the listeners drops the views' hold on the anonymous listeners, which capture
        // target.
        tvShareMoneyRightView.setOnClickListener(null);
        tvShareMoneyRightView = null;
        llShareMoneyBackView.setOnClickListener(null);
        llShareMoneyBackView = null;
        llShareMoneyRightView.setOnClickListener(null);
        llShareMoneyRightView = null;

        // Cleared last, since the null check at the start of unbind relies on it.
        this.target = null;
    }
}
