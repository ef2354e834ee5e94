/*
 * Connects JcodeMyselfFragment's annotated fields to views found by ID in source, and sends clicks
 * on five of them to the fragment's click method. Each required lookup throws an exception naming
 * the field if the layout lacks that ID, so a missing view is caught at bind time rather than on
 * first use. The clickable views are also kept in private fields so unbind can detach their
 * listeners after clearing every fragment field. Calling unbind twice throws.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class JcodeMyselfFragment_ViewBinding<T extends JcodeMyselfFragment> implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other four
   * view fields below.
   */
  private View activeListView;

  private View accountDetailsView;

  private View tixianView;

  private View realNameView;

  private View bindCardView;

  @UiThread
  public JcodeMyselfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that take no clicks are looked up and typed in one call.
    target.tv_acountfree = Utils.findRequiredViewAsType(source, R.id.tv_acountfree, "field 'tv_acountfree'", TextView.class);
    target.tv_orderfree = Utils.findRequiredViewAsType(source, R.id.tv_orderfree, "field 'tv_orderfree'", TextView.class);
    // A clickable view is first fetched as a plain View, so the same reference serves both the
    // typed field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_active_list, "field 'tv_active_list' and method 'click'");
    target.tv_active_list = Utils.castView(view, R.id.tv_active_list, "field 'tv_active_list'", TextView.class);
    activeListView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_details, "field 'tv_account_details' and method 'click'");
    target.tv_account_details = Utils.castView(view, R.id.tv_account_details, "field 'tv_account_details'", TextView.class);
    accountDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tixian, "field 'btn_tixian' and method 'click'");
    target.btn_tixian = Utils.castView(view, R.id.btn_tixian, "field 'btn_tixian'", Button.class);
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tv_un_real = Utils.findRequiredViewAsType(source, R.id.tv_un_real, "field 'tv_un_real'", TextView.class);
    target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
    target.iv_real_name = Utils.findRequiredViewAsType(source, R.id.iv_real_name, "field 'iv_real_name'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_real_name, "field 'rl_real_name' and method 'click'");
    target.rl_real_name = Utils.castView(view, R.id.rl_real_name, "field 'rl_real_name'", RelativeLayout.class);
    realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvBindCard = Utils.findRequiredViewAsType(source, R.id.tv_bind_card, "field 'tvBindCard'", TextView.class);
    target.tvBindCardType = Utils.findRequiredViewAsType(source, R.id.tv_bind_card_type, "field 'tvBindCardType'", TextView.class);
    target.tvBindCardResp = Utils.findRequiredViewAsType(source, R.id.tv_bind_card_resp, "field 'tvBindCardResp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bind_card, "field 'rlBindCard' and method 'click'");
    target.rlBindCard = Utils.castView(view, R.id.rl_bind_card, "field 'rlBindCard'", RelativeLayout.class);
    bindCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_acountfree = null;
    target.tv_orderfree = null;
    target.tv_active_list = null;
    target.tv_account_details = null;
    target.btn_tixian = null;
    target.tv_un_real = null;
    target.tv_real_name = null;
    target.iv_real_name = null;
    target.rl_real_name = null;
    target.tvBindCard = null;
    target.tvBindCardType = null;
    target.tvBindCardResp = null;
    target.rlBindCard = null;

    // Removing each listener drops the reference to the fragment that the listener captured.
    activeListView.setOnClickListener(null);
    activeListView = null;
    accountDetailsView.setOnClickListener(null);
    accountDetailsView = null;
    tixianView.setOnClickListener(null);
    tixianView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;
    bindCardView.setOnClickListener(null);
    bindCardView = null;

    // Cleared last, because the null check at the top depends on it.
    this.target = null;
  }
}
