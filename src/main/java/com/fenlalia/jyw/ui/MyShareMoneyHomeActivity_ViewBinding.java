/*
 * Connects a MyShareMoneyHomeActivity's views to its fields and sends clicks on three views to its
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each view by id under
 * source, casts it to the field's type and stores it on the target. For each clickable view it
 * also keeps the plain View in a private field so unbind can detach that listener later. unbind is
 * meant to run once after construction; a second call throws because the first call clears target
 * at its end.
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

public class MyShareMoneyHomeActivity_ViewBinding<T extends MyShareMoneyHomeActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the bindings as
   * already released.
   */
  protected T target;

  /**
   * These View fields exist only so unbind can reach the three clicked views again to remove their
   * listeners.
   */
  private View llShareMoneyBackView;

  private View llShareMoneyRightView;

  private View tvShareMoneyRightView;

  @UiThread
  public MyShareMoneyHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // With ButterKnife's required lookups, a missing or wrongly typed view fails here with an
    // exception that names the field from the description string.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.ivShareMoneyBack = Utils.findRequiredViewAsType(source, R.id.ib_share_money_back, "field 'ivShareMoneyBack'", ImageView.class);
    target.ivShareMoneyRight = Utils.findRequiredViewAsType(source, R.id.iv_share_money_right, "field 'ivShareMoneyRight'", ImageView.class);
    // This id fills a field and also takes a click listener, so it is fetched once as a plain
    // View, cast separately, and kept in llShareMoneyRightView.
    view = Utils.findRequiredView(source, R.id.ll_share_money_right, "field 'llShareMoneyRight' and method 'onViewClicked'");
    target.llShareMoneyRight = Utils.castView(view, R.id.ll_share_money_right, "field 'llShareMoneyRight'", LinearLayout.class);
    llShareMoneyRightView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_money_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_money_right, "field 'tvShareMoneyRight' and method 'onViewClicked'");
    target.tvShareMoneyRight = Utils.castView(view, R.id.tv_share_money_right, "field 'tvShareMoneyRight'", TextView.class);
    tvShareMoneyRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", XListView.class);
    target.topTabRgb = Utils.findRequiredViewAsType(source, R.id.top_tab_rgb, "field 'topTabRgb'", RadioGroup.class);
    target.topTabTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_tabLayout, "field 'topTabTabLayout'", TabLayout.class);
    target.llTopTab = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'llTopTab'", LinearLayout.class);
    // The back view has no field on the target and only forwards clicks, so this private field is
    // its only reference.
    view = Utils.findRequiredView(source, R.id.ll_share_money_back, "method 'onViewClicked'");
    llShareMoneyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every reference below is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the views be collected while the activity object still
    // exists.
    target.llTitle = null;
    target.ivShareMoneyBack = null;
    target.ivShareMoneyRight = null;
    target.llShareMoneyRight = null;
    target.tvTitle = null;
    target.tvShareMoneyRight = null;
    target.xlistview = null;
    target.topTabRgb = null;
    target.topTabTabLayout = null;
    target.llTopTab = null;

    // Each anonymous listener captured target, so it is removed from its view before the reference
    // is dropped; otherwise a view would still hold the activity.
    llShareMoneyRightView.setOnClickListener(null);
    llShareMoneyRightView = null;
    tvShareMoneyRightView.setOnClickListener(null);
    tvShareMoneyRightView = null;
    llShareMoneyBackView.setOnClickListener(null);
    llShareMoneyBackView = null;

    // Cleared last, after all fields and listeners, so the guard above reports a repeat call only
    // once cleanup is complete.
    this.target = null;
  }
}
