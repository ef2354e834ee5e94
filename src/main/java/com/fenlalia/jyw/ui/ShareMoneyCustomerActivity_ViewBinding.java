/*
 * Connects ShareMoneyCustomerActivity's annotated fields to the views inside a given root view and
 * routes clicks to its onViewClicked. The constructor looks up each view by ID and checks its
 * type. For three clickable views it also installs a debouncing click listener that forwards to
 * the activity. unbind reverses this: it nulls every bound field, removes the three listeners and
 * clears target, so a second call throws.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import com.fenlalia.jyw.view.StickyNavLayout1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareMoneyCustomerActivity_ViewBinding<T extends ShareMoneyCustomerActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; cleared by unbind and used there to detect a repeated call.
   */
  protected T target;

  /**
   * Holds the help-text view so unbind can remove its click listener.
   */
  private View view2131755468;

  /**
   * Holds the back container so unbind can remove its click listener.
   */
  private View view2131755472;

  /**
   * Holds the right-hand container so unbind can remove its click listener.
   */
  private View view2131755470;

  @UiThread
  public ShareMoneyCustomerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.titleDivider = Utils.findRequiredView(source, R.id.title_divider, "field 'titleDivider'");
    target.ivShareMoneyBack = Utils.findRequiredViewAsType(source, R.id.ib_share_money_back, "field 'ivShareMoneyBack'", ImageView.class);
    target.ivShareMoneyRight = Utils.findRequiredViewAsType(source, R.id.iv_share_money_right, "field 'ivShareMoneyRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_money_title, "field 'tvTitle'", TextView.class);
    // Looked up as a plain view first so the same object can be both cast into the field and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.tv_share_money_right, "field 'tvShareMoneyRight' and method 'onViewClicked'");
    target.tvShareMoneyRight = Utils.castView(view, R.id.tv_share_money_right, "field 'tvShareMoneyRight'", TextView.class);
    view2131755468 = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another; the
    // forwarded view lets onViewClicked switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xlistview = Utils.findRequiredViewAsType(source, R.id.custom_xlistview, "field 'xlistview'", XListView.class);
    target.topTabRgb1 = Utils.findRequiredViewAsType(source, R.id.top_tab_rgb1, "field 'topTabRgb1'", RadioGroup.class);
    target.topTabRb11 = Utils.findRequiredViewAsType(source, R.id.top_tab_rb11, "field 'topTabRb11'", RadioButton.class);
    target.topTabRb12 = Utils.findRequiredViewAsType(source, R.id.top_tab_rb12, "field 'topTabRb12'", RadioButton.class);
    target.topTabRgb = Utils.findRequiredViewAsType(source, R.id.top_tab_rgb, "field 'topTabRgb'", RadioGroup.class);
    target.topTabRb1 = Utils.findRequiredViewAsType(source, R.id.top_tab_rb1, "field 'topTabRb1'", RadioButton.class);
    target.topTabRb2 = Utils.findRequiredViewAsType(source, R.id.top_tab_rb2, "field 'topTabRb2'", RadioButton.class);
    target.topTabTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_tabLayout, "field 'topTabTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_bottomviewpager, "field 'viewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.stickynavlayout, "field 'stickyNavLayout'", StickyNavLayout1.class);
    view = Utils.findRequiredView(source, R.id.ll_share_money_back, "field 'llShareMoneyBack' and method 'onViewClicked'");
    target.llShareMoneyBack = Utils.castView(view, R.id.ll_share_money_back, "field 'llShareMoneyBack'", LinearLayout.class);
    view2131755472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    // The third clickable view uses the same lookup, cast and forwarding pattern.
    view = Utils.findRequiredView(source, R.id.ll_share_money_right, "field 'llShareMoneyRight' and method 'onViewClicked'");
    target.llShareMoneyRight = Utils.castView(view, R.id.ll_share_money_right, "field 'llShareMoneyRight'", LinearLayout.class);
    view2131755470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xlistviewHeaderArrow = Utils.findRequiredViewAsType(source, R.id.xlistview_header_arrow, "field 'xlistviewHeaderArrow'", ImageView.class);
    target.tvMoneyWithCustomer = Utils.findRequiredViewAsType(source, R.id.tv_money_with_customer, "field 'tvMoneyWithCustomer'", TextView.class);
    target.llCustomerTop = Utils.findRequiredViewAsType(source, R.id.ll_customer_top, "field 'llCustomerTop'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llCustomerEmpty = Utils.findRequiredViewAsType(source, R.id.ll_customer_empty, "field 'llCustomerEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second clear fails here instead of touching
    // stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.llTitle = null;
    target.titleDivider = null;
    target.ivShareMoneyBack = null;
    target.ivShareMoneyRight = null;
    target.tvTitle = null;
    target.tvShareMoneyRight = null;
    target.xlistview = null;
    target.topTabRgb1 = null;
    target.topTabRb11 = null;
    target.topTabRb12 = null;
    target.topTabRgb = null;
    target.topTabRb1 = null;
    target.topTabRb2 = null;
    target.topTabTabLayout = null;
    target.viewPager = null;
    target.refreshLayout = null;
    target.stickyNavLayout = null;
    target.llShareMoneyBack = null;
    target.tvMine = null;
    target.llShareMoneyRight = null;
    target.xlistviewHeaderArrow = null;
    target.tvMoneyWithCustomer = null;
    target.llCustomerTop = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llCustomerEmpty = null;

    // Listeners are removed from the kept views so those views no longer hold the target through
    // them.
    view2131755468.setOnClickListener(null);
    view2131755468 = null;
    view2131755472.setOnClickListener(null);
    view2131755472 = null;
    view2131755470.setOnClickListener(null);
    view2131755470 = null;

    // Cleared last; this null state is what the check at the top of unbind tests.
    this.target = null;
  }
}
