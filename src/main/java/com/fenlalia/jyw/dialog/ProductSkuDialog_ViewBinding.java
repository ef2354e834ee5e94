/*
 * Binds the views of a ProductSkuDialog layout to that dialog's fields and routes their clicks to
 * it, then releases both on request. The constructor looks up each required view by id under the
 * given root, casts it where a typed field needs it, and stores it on the target. Eight clickable
 * views get a debouncing listener that calls target.onViewClicked with the clicked view. unbind
 * undoes all of this and may run only once per binding.
 */
package com.fenlalia.jyw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

/**
 * The type parameter lets the same binding serve ProductSkuDialog and its subclasses while still
 * writing straight into its fields.
 */
public class ProductSkuDialog_ViewBinding<T extends ProductSkuDialog> implements Unbinder {
  protected T target;

  /**
   * These fields hold each view that got a click listener so unbind can detach it; the ll_cancel
   * and sku_close views are kept only here because the target has no field for them.
   */
  private View viewEdCount;

  private View viewBtnOk;

  private View viewBtnAddShopCart;

  private View viewBtnBuy;

  private View viewBtnDel;

  private View viewBtnAdd;

  private View viewLlCancel;

  private View viewSkuClose;

  /**
   * Must run on the UI thread with a root view whose layout contains every id below, or a lookup
   * throws.
   */
  @UiThread
  public ProductSkuDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws at bind time, and the quoted text names the
    // field in that error.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", RelativeLayout.class);
    // Views that also get a click handler are first found untyped, so the same reference can be
    // cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ed_count, "field 'edCount' and method 'onViewClicked'");
    target.edCount = Utils.castView(view, R.id.ed_count, "field 'edCount'", EditText.class);
    viewEdCount = view;
    // Each handler passes the clicked view through, so the target's single onViewClicked must tell
    // the views apart by id; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skuPrice = Utils.findRequiredViewAsType(source, R.id.sku_price, "field 'skuPrice'", TextView.class);
    target.tvSkuSelect = Utils.findRequiredViewAsType(source, R.id.tv_sku_select, "field 'tvSkuSelect'", TextView.class);
    target.tvSkuKey = Utils.findRequiredViewAsType(source, R.id.tv_sku_key, "field 'tvSkuKey'", TextView.class);
    target.skuImg = Utils.findRequiredViewAsType(source, R.id.sku_img, "field 'skuImg'", ImageView.class);
    target.rvSku = Utils.findRequiredViewAsType(source, R.id.rv_sku, "field 'rvSku'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // skuBottom is assigned as a plain View, so no cast is done and any view class is accepted.
    target.skuBottom = Utils.findRequiredView(source, R.id.sku_bottom, "field 'skuBottom'");
    view = Utils.findRequiredView(source, R.id.btn_add_shop_cart, "field 'btnAddShopCart' and method 'onViewClicked'");
    target.btnAddShopCart = Utils.castView(view, R.id.btn_add_shop_cart, "field 'btnAddShopCart'", Button.class);
    viewBtnAddShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", ImageButton.class);
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnADD' and method 'onViewClicked'");
    target.btnADD = Utils.castView(view, R.id.btn_add, "field 'btnADD'", ImageButton.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStockMsg = Utils.findRequiredViewAsType(source, R.id.tv_stock_msg, "field 'tvStockMsg'", TextView.class);
    // The cancel area and close view are bound only for their click handler, so only the kept
    // listener reference records them.
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'onViewClicked'");
    viewLlCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sku_close, "method 'onViewClicked'");
    viewSkuClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, so the target's fields and listeners are always
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llRoot = null;
    target.llCount = null;
    target.edCount = null;
    target.skuPrice = null;
    target.tvSkuSelect = null;
    target.tvSkuKey = null;
    target.skuImg = null;
    target.rvSku = null;
    target.btnOk = null;
    target.skuBottom = null;
    target.btnAddShopCart = null;
    target.btnBuy = null;
    target.btnDel = null;
    target.btnADD = null;
    target.tvStockMsg = null;

    // Clearing the listeners drops each view's reference to the anonymous handler, which captures
    // the target and would keep the dialog reachable.
    viewEdCount.setOnClickListener(null);
    viewEdCount = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnAddShopCart.setOnClickListener(null);
    viewBtnAddShopCart = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewLlCancel.setOnClickListener(null);
    viewLlCancel = null;
    viewSkuClose.setOnClickListener(null);
    viewSkuClose = null;

    // Clearing target last is what marks this binding as used and makes a later unbind fail.
    this.target = null;
  }
}
