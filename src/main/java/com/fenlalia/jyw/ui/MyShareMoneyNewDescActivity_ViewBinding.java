/*
 * Connects a MyShareMoneyNewDescActivity's views to its fields, including the sticky layout, the
 * refresh layout, the tab layout and the header arrow. It also sends clicks on four views to
 * onViewClicked. The constructor looks up each view by id under source, casts it and stores it on
 * the target, and keeps each clicked view in a private field. unbind then clears every field and
 * listener. Two of the clicked views, back and the right container, have no field on the target
 * and are reachable only through this object. unbind works once; a second call throws.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.StickyNavLayout1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyShareMoneyNewDescActivity_ViewBinding<T extends MyShareMoneyNewDescActivity> implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on that to detect a repeat call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from each of these four views.
   */
  private View tvShareMoneyRightView;

  private View tvShareMoneyRankingView;

  private View llShareMoneyBackView;

  private View llShareMoneyRightView;

  @UiThread
  public MyShareMoneyNewDescActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes these required lookups throw, naming the field
    // given in the description.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.ivShareMoneyBack = Utils.findRequiredViewAsType(source, R.id.ib_share_money_back, "field 'ivShareMoneyBack'", ImageView.class);
    target.ivShareMoneyRight = Utils.findRequiredViewAsType(source, R.id.iv_share_money_right, "field 'ivShareMoneyRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_money_title, "field 'tvTitle'", TextView.class);
    // Fetched once as a plain View because the same view both fills a field and takes a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_share_money_right, "field 'tvShareMoneyRight' and method 'onViewClicked'");
    target.tvShareMoneyRight = Utils.castView(view, R.id.tv_share_money_right, "field 'tvShareMoneyRight'", TextView.class);
    tvShareMoneyRightView = view;
    // The debouncing listener ignores a repeat click that comes before the last one is handled, so
    // onViewClicked runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.tab_tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_tabLayout, "field 'tab_tabLayout'", TabLayout.class);
    // The activity reads stickyNavLayout and refreshLayout inside initView, so they must be bound
    // before that method runs.
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.stickyNavLayout, "field 'stickyNavLayout'", StickyNavLayout1.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.xlistviewHeaderArrow = Utils.findRequiredViewAsType(source, R.id.xlistview_header_arrow, "field 'xlistviewHeaderArrow'", ImageView.class);
    // The ranking text is both a field and a click source; clicks go to the same onViewClicked as
    // the other three views.
    view = Utils.findRequiredView(source, R.id.tv_share_money_ranking, "field 'tvShareMoneyRanking' and method 'onViewClicked'");
    target.tvShareMoneyRanking = Utils.castView(view, R.id.tv_share_money_ranking, "field 'tvShareMoneyRanking'", TextView.class);
    tvShareMoneyRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only views with no field on the target; the private field is their only stored
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_share_money_back, "method 'onViewClicked'");
    llShareMoneyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_money_right, "method 'onViewClicked'");
    llShareMoneyRightView = view;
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
    // Throws on a second call, because by then every reference below is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields lets the bound views be collected while the activity object
    // still exists.
    target.llTitle = null;
    target.ivShareMoneyBack = null;
    target.ivShareMoneyRight = null;
    target.tvTitle = null;
    target.tvShareMoneyRight = null;
    target.tv_mine = null;
    target.tab_tabLayout = null;
    target.stickyNavLayout = null;
    target.refreshLayout = null;
    target.xlistviewHeaderArrow = null;
    target.tvShareMoneyRanking = null;

    // Each listener captured target, so it is removed from its view before the view reference is
    // dropped.
    tvShareMoneyRightView.setOnClickListener(null);
    tvShareMoneyRightView = null;
    tvShareMoneyRankingView.setOnClickListener(null);
    tvShareMoneyRankingView = null;
    llShareMoneyBackView.setOnClickListener(null);
    llShareMoneyBackView = null;
    llShareMoneyRightView.setOnClickListener(null);
    llShareMoneyRightView = null;

    // Cleared last, so the guard at the top only trips once the full cleanup has finished.
    this.target = null;
  }
}
