/*
 * Binds the views of the pending-payment order detail layout to a WaitPayDetailActivity's fields,
 * and sends taps on the cancel and go-to-pay buttons to the activity's onClick. The constructor
 * looks up each view by id inside the source view and casts it to the field's type. If an id is
 * missing or the view has the wrong type, it fails with an error naming that field. The two
 * clickable views are also kept in private fields so that unbind can detach their listeners later.
 * unbind must follow the constructor exactly once: it nulls every field it set, clears both
 * listeners, and throws if called again.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.MyListView;

/**
 * T may be WaitPayDetailActivity or a subclass; fields are assigned straight onto it, so the
 * activity must not declare them private.
 */
public class WaitPayDetailActivity_ViewBinding<T extends WaitPayDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null means the bindings are already
   * gone.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener after target.btOrderCancel has been
   * nulled.
   */
  private View viewBtOrderCancel;

  private View viewBtOrderGotoPay;

  @UiThread
  public WaitPayDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description is put into the exception message when R.id.tv_order_code is absent
    // from source or is not a TextView, and every lookup below follows the same pattern.
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.mlvWaitPayDetail = Utils.findRequiredViewAsType(source, R.id.mlv_wait_pay_detail, "field 'mlvWaitPayDetail'", MyListView.class);
    target.tvOrderUsername = Utils.findRequiredViewAsType(source, R.id.tv_order_username, "field 'tvOrderUsername'", TextView.class);
    target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvDeliveryWay = Utils.findRequiredViewAsType(source, R.id.tv_delivery_way, "field 'tvDeliveryWay'", TextView.class);
    target.tvOrderNotes = Utils.findRequiredViewAsType(source, R.id.tv_order_notes, "field 'tvOrderNotes'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvTransportPrice = Utils.findRequiredViewAsType(source, R.id.tv_transport_price, "field 'tvTransportPrice'", TextView.class);
    target.tvWaitPayTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_total_price, "field 'tvWaitPayTotalPrice'", TextView.class);
    target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_time_remaining, "field 'tvTimeRemaining'", TextView.class);
    target.tvTimeRemainingMinute = Utils.findRequiredViewAsType(source, R.id.tv_time_remaining_minute, "field 'tvTimeRemainingMinute'", TextView.class);
    target.tvWaitPayState = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_state, "field 'tvWaitPayState'", TextView.class);
    // Fetched as a plain View first because this one view both fills a field and receives a
    // listener, as the description says.
    view = Utils.findRequiredView(source, R.id.bt_order_cancel, "field 'btOrderCancel' and method 'onClick'");
    target.btOrderCancel = Utils.castView(view, R.id.bt_order_cancel, "field 'btOrderCancel'", Button.class);
    viewBtOrderCancel = view;
    // The debouncing listener lets one click through and ignores further clicks until it
    // re-enables itself on the main thread, so a quick double tap on cancel reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Cancel and go-to-pay share the activity's single onClick, which has to tell them apart
        // by the clicked view.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_goto_pay, "field 'btOrderGotoPay' and method 'onClick'");
    target.btOrderGotoPay = Utils.castView(view, R.id.bt_order_goto_pay, "field 'btOrderGotoPay'", Button.class);
    viewBtOrderGotoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // btOrderBuyAgain is bound as a field only; any click handling for it has to be attached by
    // the activity.
    target.btOrderBuyAgain = Utils.findRequiredViewAsType(source, R.id.bt_order_buy_again, "field 'btOrderBuyAgain'", Button.class);
    target.rlAllowPayTime = Utils.findRequiredViewAsType(source, R.id.rl_allow_pay_time, "field 'rlAllowPayTime'", RelativeLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
    target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
    target.tv_invoice_title = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tv_invoice_title'", TextView.class);
    target.tv_invoice_content = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tv_invoice_content'", TextView.class);
    target.tv_invoice_left = Utils.findRequiredViewAsType(source, R.id.tv_invoice_left, "field 'tv_invoice_left'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so they can be freed even
    // if the activity object lives on.
    target.tvOrderCode = null;
    target.headerLayout = null;
    target.mlvWaitPayDetail = null;
    target.tvOrderUsername = null;
    target.tvOrderPhone = null;
    target.tvOrderAddress = null;
    target.tvPayWay = null;
    target.tvDeliveryWay = null;
    target.tvOrderNotes = null;
    target.tvProductPrice = null;
    target.tvTransportPrice = null;
    target.tvWaitPayTotalPrice = null;
    target.tvTimeRemaining = null;
    target.tvTimeRemainingMinute = null;
    target.tvWaitPayState = null;
    target.btOrderCancel = null;
    target.btOrderGotoPay = null;
    target.btOrderBuyAgain = null;
    target.rlAllowPayTime = null;
    target.tvOrderTime = null;
    target.tv_discount_price = null;
    target.tv_invoice = null;
    target.tv_invoice_title = null;
    target.tv_invoice_content = null;
    target.tv_invoice_left = null;

    // The saved views are used because the matching activity fields were nulled just above.
    viewBtOrderCancel.setOnClickListener(null);
    viewBtOrderCancel = null;
    viewBtOrderGotoPay.setOnClickListener(null);
    viewBtOrderGotoPay = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
