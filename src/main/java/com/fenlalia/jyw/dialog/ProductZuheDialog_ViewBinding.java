/*
 * Binds a ProductZuheDialog's views from its inflated layout and sends clicks on seven of them to
 * the dialog's single onViewClicked method, then undoes all of it in unbind. The constructor looks
 * up each required view by id, casts it to the type of the matching dialog field and stores it
 * there. For each clickable view it also keeps its own reference, so the listener can be removed
 * later. Every listener passes the clicked View through, so onViewClicked has to branch on the
 * view's id.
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

public class ProductZuheDialog_ViewBinding<T extends ProductZuheDialog> implements Unbinder {
  /**
   * The dialog whose fields receive the views. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each view* field holds a clicked view so unbind can clear its listener, including the two
   * views that have no dialog field.
   */
  private View viewTvCount;

  private View viewBtnAddShopCart;

  private View viewBtnBuy;

  private View viewBtnDel;

  private View viewBtnAdd;

  private View viewLlCancel;

  private View viewSkuClose;

  /**
   * Runs on the UI thread against the root view that holds all these ids. A missing id or a view
   * of another class makes the ButterKnife lookup throw at once, with the quoted description in
   * its message, instead of failing later on first use.
   */
  @UiThread
  public ProductZuheDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", RelativeLayout.class);
    // tv_count is looked up once and serves both as the EditText field and as a click target, so
    // the same object ends up in target.tvCount and viewTvCount.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onViewClicked'");
    target.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", EditText.class);
    viewTvCount = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // debounced click's frame has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.skuPrice = Utils.findRequiredViewAsType(source, R.id.sku_price, "field 'skuPrice'", TextView.class);
    target.tvSkuSelect = Utils.findRequiredViewAsType(source, R.id.tv_sku_select, "field 'tvSkuSelect'", TextView.class);
    target.tvSkuProduct = Utils.findRequiredViewAsType(source, R.id.tv_sku_product, "field 'tvSkuProduct'", TextView.class);
    target.skuImg = Utils.findRequiredViewAsType(source, R.id.sku_img, "field 'skuImg'", ImageView.class);
    target.rvSku = Utils.findRequiredViewAsType(source, R.id.rv_sku, "field 'rvSku'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_shop_cart, "field 'btnAddShopCart' and method 'onViewClicked'");
    target.btnAddShopCart = Utils.castView(view, R.id.btn_add_shop_cart, "field 'btnAddShopCart'", Button.class);
    viewBtnAddShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", ImageButton.class);
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnADD' and method 'onViewClicked'");
    target.btnADD = Utils.castView(view, R.id.btn_add, "field 'btnADD'", ImageButton.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_cancel and sku_close are only click targets; the dialog has no field for them.
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'onViewClicked'");
    viewLlCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sku_close, "method 'onViewClicked'");
    viewSkuClose = view;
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
    T target = this.target;
    // this.target is nulled at the end, so a repeat call fails here instead of running on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llRoot = null;
    target.llCount = null;
    target.tvCount = null;
    target.skuPrice = null;
    target.tvSkuSelect = null;
    target.tvSkuProduct = null;
    target.skuImg = null;
    target.rvSku = null;
    target.btnAddShopCart = null;
    target.btnBuy = null;
    target.btnDel = null;
    target.btnADD = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which hold the dialog.
    viewTvCount.setOnClickListener(null);
    viewTvCount = null;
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

    this.target = null;
  }
}
