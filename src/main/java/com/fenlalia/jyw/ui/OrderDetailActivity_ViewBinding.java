/*
 * Binds the views of the order detail screen into fields of an OrderDetailActivity and later
 * releases them. The constructor looks up each view by id under source, checks its class and
 * stores it on target. Four views (iv_close, ll_service, ll_schedule_state, tv_invoice_progress)
 * also get a click listener that forwards to target.onClick. Those four are kept in private fields
 * as well, so unbind can remove their listeners after the target fields are nulled. The
 * constructor runs once after the layout is inflated, and unbind at most once after that.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.MyListView;

/**
 * Typed on T, so the same binding fills the fields of OrderDetailActivity or of any subclass that
 * inherits them.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Holds the close icon apart from target.iv_close, so unbind still has it to detach the listener
   * after the target fields are cleared; the next three fields do the same for the other clickable
   * views.
   */
  private View ivCloseView;

  private View serviceView;

  private View scheduleStateView;

  private View invoiceProgressView;

  /**
   * Must run on the main thread because it touches views and attaches listeners. Any listed id
   * that is missing from source, or found with a different class, makes Utils throw an
   * IllegalStateException whose message names the field. A layout change that drops one of these
   * ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.tv_order_code = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.ll_show_card_title = Utils.findRequiredViewAsType(source, R.id.ll_show_card_title, "field 'll_show_card_title'", LinearLayout.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    // The description names both the field and onClick, so the missing-view error points to both
    // uses of iv_close.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener shares one enabled flag across its instances. A fast double tap,
    // or taps on two of these views in the same frame, reach onClick only once until the flag is
    // reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same target.onClick, and the view passed in is the only
        // thing that tells which one was tapped.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'll_service' and method 'onClick'");
    target.ll_service = Utils.castView(view, R.id.ll_service, "field 'll_service'", LinearLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lv_order_list = Utils.findRequiredViewAsType(source, R.id.lv_order_list, "field 'lv_order_list'", MyListView.class);
    target.tv_order_username = Utils.findRequiredViewAsType(source, R.id.tv_order_username, "field 'tv_order_username'", TextView.class);
    target.tv_order_phone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tv_order_phone'", TextView.class);
    target.tv_order_address = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tv_order_address'", TextView.class);
    target.tv_pay_way = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tv_pay_way'", TextView.class);
    target.tv_delivery_way = Utils.findRequiredViewAsType(source, R.id.tv_delivery_way, "field 'tv_delivery_way'", TextView.class);
    target.tv_order_notes = Utils.findRequiredViewAsType(source, R.id.tv_order_notes, "field 'tv_order_notes'", TextView.class);
    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.tv_transport_price = Utils.findRequiredViewAsType(source, R.id.tv_transport_price, "field 'tv_transport_price'", TextView.class);
    target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
    target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
    target.tv_invoice_title = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tv_invoice_title'", TextView.class);
    target.tv_invoice_tax_id = Utils.findRequiredViewAsType(source, R.id.tv_invoice_tax_id, "field 'tv_invoice_tax_id'", TextView.class);
    target.tv_invoice_content = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tv_invoice_content'", TextView.class);
    target.tv_invoice_left = Utils.findRequiredViewAsType(source, R.id.tv_invoice_left, "field 'tv_invoice_left'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_schedule_state, "field 'll_schedule_state' and method 'onClick'");
    target.ll_schedule_state = Utils.castView(view, R.id.ll_schedule_state, "field 'll_schedule_state'", LinearLayout.class);
    scheduleStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_schedule_state = Utils.findRequiredViewAsType(source, R.id.tv_schedule_state, "field 'tv_schedule_state'", TextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.ll_cancel_order = Utils.findRequiredViewAsType(source, R.id.ll_cancel_order, "field 'll_cancel_order'", LinearLayout.class);
    target.btn_look_logistics = Utils.findRequiredViewAsType(source, R.id.btn_look_logistics, "field 'btn_look_logistics'", Button.class);
    target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    target.tv_delete_order = Utils.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'tv_delete_order'", TextView.class);
    target.tv_remaining_time = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tv_remaining_time'", TextView.class);
    target.ll_discount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'll_discount'", RelativeLayout.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", RelativeLayout.class);
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.btn_evaluate = Utils.findRequiredViewAsType(source, R.id.btn_evaluate, "field 'btn_evaluate'", Button.class);
    target.ll_order_money_info = Utils.findRequiredViewAsType(source, R.id.ll_order_money_info, "field 'll_order_money_info'", LinearLayout.class);
    target.tv_order_money_pay = Utils.findRequiredViewAsType(source, R.id.tv_order_money_pay, "field 'tv_order_money_pay'", TextView.class);
    target.tv_order_money_info = Utils.findRequiredViewAsType(source, R.id.tv_order_money_info, "field 'tv_order_money_info'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", RelativeLayout.class);
    target.ll_pay_way = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'll_pay_way'", RelativeLayout.class);
    // From here the field names are camelCase while the ids stay snake_case. For example,
    // R.id.tv_invoice_info fills tvInvoiceInfo, so the id and the name in the error message
    // differ.
    target.tvInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info, "field 'tvInvoiceInfo'", TextView.class);
    target.tvInvoiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_invoice_desc, "field 'tvInvoiceDesc'", TextView.class);
    target.tvInvoiceTax = Utils.findRequiredViewAsType(source, R.id.tv_invoice_tax, "field 'tvInvoiceTax'", TextView.class);
    // The last clickable view; its listener is the fourth one that unbind removes.
    view = Utils.findRequiredView(source, R.id.tv_invoice_progress, "field 'tvInvoiceProgress' and method 'onClick'");
    target.tvInvoiceProgress = Utils.castView(view, R.id.tv_invoice_progress, "field 'tvInvoiceProgress'", TextView.class);
    invoiceProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases every reference this binding placed on target and on the four clickable views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the null check and all the clears act on the same reference.
    T target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected even if the activity object lives on.
    // Activity code must not use these fields after unbind.
    target.headerLayout = null;
    target.tv_order_code = null;
    target.tv_order_state = null;
    target.ll_show_card_title = null;
    target.tv_card_title = null;
    target.iv_close = null;
    target.ll_service = null;
    target.lv_order_list = null;
    target.tv_order_username = null;
    target.tv_order_phone = null;
    target.tv_order_address = null;
    target.tv_pay_way = null;
    target.tv_delivery_way = null;
    target.tv_order_notes = null;
    target.tv_product_price = null;
    target.tv_transport_price = null;
    target.tv_discount_price = null;
    target.tv_invoice = null;
    target.tv_invoice_title = null;
    target.tv_invoice_tax_id = null;
    target.tv_invoice_content = null;
    target.tv_invoice_left = null;
    target.tv_order_time = null;
    target.ll_schedule_state = null;
    target.tv_schedule_state = null;
    target.btn_ok = null;
    target.ll_cancel_order = null;
    target.btn_look_logistics = null;
    target.tv_refund = null;
    target.tv_delete_order = null;
    target.tv_remaining_time = null;
    target.ll_discount = null;
    target.ll_coupon = null;
    target.tv_coupon_price = null;
    target.btn_evaluate = null;
    target.ll_order_money_info = null;
    target.tv_order_money_pay = null;
    target.tv_order_money_info = null;
    target.ll_bottom = null;
    target.ll_pay_way = null;
    target.tvInvoiceInfo = null;
    target.tvInvoiceDesc = null;
    target.tvInvoiceTax = null;
    target.tvInvoiceProgress = null;

    // Each anonymous listener captures target, so removing it breaks the view-to-activity
    // reference. This needs the private view fields, because the target fields are already null by
    // now.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    scheduleStateView.setOnClickListener(null);
    scheduleStateView = null;
    invoiceProgressView.setOnClickListener(null);
    invoiceProgressView = null;

    // Cleared last, which makes any later unbind call hit the check above.
    this.target = null;
  }
}
