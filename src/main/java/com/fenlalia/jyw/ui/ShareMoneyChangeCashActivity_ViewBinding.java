/*
 * Looks up the activity's views by ID and stores them in its fields, and routes clicks on eight of
 * those views to onViewClicked. It keeps those eight views so their listeners can be removed
 * later. It must be built after the layout is set, because every lookup is required and fails when
 * an ID is absent from source. unbind clears the target's fields and the listeners and then drops
 * the target, so a second call throws.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

/**
 * The type parameter lets the same binding serve any subclass of the activity.
 */
public class ShareMoneyChangeCashActivity_ViewBinding<T extends ShareMoneyChangeCashActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  protected T target;

  /**
   * These views are kept only so unbind can remove their click listeners; the target's own fields
   * are cleared separately.
   */
  private View viewChangeCash;

  private View viewWechatBind;

  private View viewWechatSelect;

  private View viewWechatAccount;

  private View viewAlipayBind;

  private View viewAlipaySelect;

  private View viewAlipayAccount;

  private View viewChangeCashOk;

  @UiThread
  public ShareMoneyChangeCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One reusable local holds each clickable view while it is both cast into the target field and
    // saved in the matching member.
    View view;
    // A required lookup throws when the ID is missing, and the quoted text names the field in that
    // error message.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.tvShareMoneyYue = Utils.findRequiredViewAsType(source, R.id.tv_share_money_yue, "field 'tvShareMoneyYue'", TextView.class);
    // The view is looked up as a plain View first because the same instance also gets the
    // listener, and it is then cast with the ID and field name used for error reporting.
    view = Utils.findRequiredView(source, R.id.tv_share_money_change_cash, "field 'tvShareMoneyChangeCash' and method 'onViewClicked'");
    target.tvShareMoneyChangeCash = Utils.castView(view, R.id.tv_share_money_change_cash, "field 'tvShareMoneyChangeCash'", TextView.class);
    viewChangeCash = view;
    // DebouncingOnClickListener drops a click that arrives before the previous accepted click has
    // been re-enabled on the main thread, so rapid repeated taps run onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The amount field has no click binding; the activity attaches its own text watcher to it.
    target.edShareMoneyCount = Utils.findRequiredViewAsType(source, R.id.ed_share_money_count, "field 'edShareMoneyCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_share_money_change_cash_wechat_bind, "field 'tvShareMoneyChangeCashWechatBind' and method 'onViewClicked'");
    target.tvShareMoneyChangeCashWechatBind = Utils.castView(view, R.id.tv_share_money_change_cash_wechat_bind, "field 'tvShareMoneyChangeCashWechatBind'", TextView.class);
    viewWechatBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_money_change_cash_wechat_select, "field 'ivShareMoneyChangeCashWechatSelect' and method 'onViewClicked'");
    target.ivShareMoneyChangeCashWechatSelect = Utils.castView(view, R.id.iv_share_money_change_cash_wechat_select, "field 'ivShareMoneyChangeCashWechatSelect'", ImageView.class);
    viewWechatSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_money_change_cash_wechat_accout, "field 'tvShareMoneyChangeCashWechatAccout' and method 'onViewClicked'");
    target.tvShareMoneyChangeCashWechatAccout = Utils.castView(view, R.id.tv_share_money_change_cash_wechat_accout, "field 'tvShareMoneyChangeCashWechatAccout'", TextView.class);
    viewWechatAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_money_change_cash_alipay_bind, "field 'tvShareMoneyChangeCashAlipayBind' and method 'onViewClicked'");
    target.tvShareMoneyChangeCashAlipayBind = Utils.castView(view, R.id.tv_share_money_change_cash_alipay_bind, "field 'tvShareMoneyChangeCashAlipayBind'", TextView.class);
    viewAlipayBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_money_change_cash_alipay_select, "field 'ivShareMoneyChangeCashAlipaySelect' and method 'onViewClicked'");
    target.ivShareMoneyChangeCashAlipaySelect = Utils.castView(view, R.id.iv_share_money_change_cash_alipay_select, "field 'ivShareMoneyChangeCashAlipaySelect'", ImageView.class);
    viewAlipaySelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_money_change_cash_alipay_accout, "field 'tvShareMoneyChangeCashAlipayAccout' and method 'onViewClicked'");
    target.tvShareMoneyChangeCashAlipayAccout = Utils.castView(view, R.id.tv_share_money_change_cash_alipay_accout, "field 'tvShareMoneyChangeCashAlipayAccout'", TextView.class);
    viewAlipayAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm button gets the same forwarding as the other seven views, and the activity tells
    // it apart by its ID.
    view = Utils.findRequiredView(source, R.id.bt_share_money_change_cash_ok, "field 'btShareMoneyChangeCashOk' and method 'onViewClicked'");
    target.btShareMoneyChangeCashOk = Utils.castView(view, R.id.bt_share_money_change_cash_ok, "field 'btShareMoneyChangeCashOk'", Button.class);
    viewChangeCashOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local first lets the null check detect an earlier unbind, which
    // makes a repeated call fail with IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields releases the activity's references to the views.
    target.headerLayout = null;
    target.tvShareMoneyYue = null;
    target.tvShareMoneyChangeCash = null;
    target.edShareMoneyCount = null;
    target.tvShareMoneyChangeCashWechatBind = null;
    target.ivShareMoneyChangeCashWechatSelect = null;
    target.tvShareMoneyChangeCashWechatAccout = null;
    target.tvShareMoneyChangeCashAlipayBind = null;
    target.ivShareMoneyChangeCashAlipaySelect = null;
    target.tvShareMoneyChangeCashAlipayAccout = null;
    target.btShareMoneyChangeCashOk = null;

    // Removing each listener breaks the link from the view back to the target that the anonymous
    // listener holds.
    viewChangeCash.setOnClickListener(null);
    viewChangeCash = null;
    viewWechatBind.setOnClickListener(null);
    viewWechatBind = null;
    viewWechatSelect.setOnClickListener(null);
    viewWechatSelect = null;
    viewWechatAccount.setOnClickListener(null);
    viewWechatAccount = null;
    viewAlipayBind.setOnClickListener(null);
    viewAlipayBind = null;
    viewAlipaySelect.setOnClickListener(null);
    viewAlipaySelect = null;
    viewAlipayAccount.setOnClickListener(null);
    viewAlipayAccount = null;
    viewChangeCashOk.setOnClickListener(null);
    viewChangeCashOk = null;

    // Clearing the target last is what marks this binding as used up.
    this.target = null;
  }
}
