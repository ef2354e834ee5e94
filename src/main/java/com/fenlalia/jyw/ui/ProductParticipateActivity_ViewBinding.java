/*
 * Connects a ProductParticipateActivity to its inflated layout and later releases it. The
 * constructor finds each required view under source by id, writes it into the activity's fields
 * and attaches a debouncing listener to every clickable one. All of these listeners forward to the
 * activity's single onClick, and the private View fields remember the clickable views. Compared
 * with the product list binding, it also binds ll_reduced, tv_reduce, btn_redemption,
 * tv_total_price and tv_activity_content, and it listens on btn_shop_cart. unbind may run once and
 * undoes both the fields and the listeners.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.xrecyclerview.XRecyclerView;

/**
 * Accepts any subclass of ProductParticipateActivity as target and keeps a strong reference to it
 * until unbind.
 */
public class ProductParticipateActivity_ViewBinding<T extends ProductParticipateActivity> implements Unbinder {
  /**
   * Doubles as the unbind guard: null means the bindings were already released.
   */
  protected T target;

  /**
   * Each of these handles exists so unbind can reach the view and remove the listener that
   * captures target.
   */
  private View btnComprehensiveView;

  private View btnSalesView;

  private View btnReturnTopView;

  private View btnRedemptionView;

  private View llBackView;

  private View llSortView;

  private View btnCancelView;

  private View btnOkView;

  private View llSearchView;

  private View llPriceView;

  private View llEmptyBackView;

  private View llEmptySearchNameView;

  /**
   * btn_shop_cart has a click handler but no field in the activity, so this handle is its only
   * reference here.
   */
  private View btnShopCartView;

  /**
   * Must run on the main thread, and every id below must exist in source with the declared class;
   * otherwise the ButterKnife utilities throw and the message quotes the field or method
   * description.
   */
  @UiThread
  public ProductParticipateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views with a field are found once, then cast to their class, so a single instance
    // is stored in the field, wired to the listener and kept in the handle.
    view = Utils.findRequiredView(source, R.id.btn_comprehensive, "field 'btn_comprehensive' and method 'onClick'");
    target.btn_comprehensive = Utils.castView(view, R.id.btn_comprehensive, "field 'btn_comprehensive'", Button.class);
    btnComprehensiveView = view;
    // The debouncing listener drops a click that comes before it re-enables itself on the main
    // thread, which keeps a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click in this binding lands in the same onClick; the activity tells views apart
        // from v, for instance v.getId() == R.id.btn_redemption.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sales, "field 'btn_sales' and method 'onClick'");
    target.btn_sales = Utils.castView(view, R.id.btn_sales, "field 'btn_sales'", Button.class);
    btnSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with only a field are found and type-checked in one call and get no handle, because
    // unbind only needs to null the field.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.lv_right_menu = Utils.findRequiredViewAsType(source, R.id.lv_right_menu, "field 'lv_right_menu'", ListView.class);
    target.lv_product = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lv_product'", RecyclerView.class);
    target.iv_price_sort = Utils.findRequiredViewAsType(source, R.id.iv_price_sort, "field 'iv_price_sort'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_screen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tv_screen'", TextView.class);
    target.ll_search_empty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'll_search_empty'", LinearLayout.class);
    target.cl_show_content = Utils.findRequiredViewAsType(source, R.id.cl_show_content, "field 'cl_show_content'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
    target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    btnReturnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field is appBarLayout but the id is R.id.actionbar, so the layout must use that id on
    // its AppBarLayout.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_keyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tv_keyword'", TextView.class);
    target.tv_empty_keyword = Utils.findRequiredViewAsType(source, R.id.tv_empty_keyword, "field 'tv_empty_keyword'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // Bound as a plain View with no class check.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // These two are field-only and, like the others, required: a layout without them fails at
    // construction.
    target.ll_reduced = Utils.findRequiredViewAsType(source, R.id.ll_reduced, "field 'll_reduced'", LinearLayout.class);
    target.tv_reduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tv_reduce'", TextView.class);
    // btn_redemption is both a field and a click target, so it follows the find, cast and listen
    // pattern.
    view = Utils.findRequiredView(source, R.id.btn_redemption, "field 'btn_redemption' and method 'onClick'");
    target.btn_redemption = Utils.castView(view, R.id.btn_redemption, "field 'btn_redemption'", Button.class);
    btnRedemptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_activity_content = Utils.findRequiredViewAsType(source, R.id.tv_activity_content, "field 'tv_activity_content'", TextView.class);
    // From here on the views have no field in the activity and are kept only through the private
    // handles.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClick'");
    llSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onClick'");
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_empty_back, "method 'onClick'");
    llEmptyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_empty_search_name, "method 'onClick'");
    llEmptySearchNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop_cart, "method 'onClick'");
    btnShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first so the activity stops holding the view tree, including the five
    // fields this screen adds.
    target.btn_comprehensive = null;
    target.btn_sales = null;
    target.drawerLayout = null;
    target.lv_right_menu = null;
    target.lv_product = null;
    target.iv_price_sort = null;
    target.tv_price = null;
    target.tv_screen = null;
    target.ll_search_empty = null;
    target.cl_show_content = null;
    target.btn_return_top = null;
    target.appBarLayout = null;
    target.tv_keyword = null;
    target.tv_empty_keyword = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.ll_reduced = null;
    target.tv_reduce = null;
    target.btn_redemption = null;
    target.tv_total_price = null;
    target.tv_activity_content = null;

    // Each listener is detached through its handle before the handle is cleared, so no view keeps
    // a path back to target.
    btnComprehensiveView.setOnClickListener(null);
    btnComprehensiveView = null;
    btnSalesView.setOnClickListener(null);
    btnSalesView = null;
    btnReturnTopView.setOnClickListener(null);
    btnReturnTopView = null;
    btnRedemptionView.setOnClickListener(null);
    btnRedemptionView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llSortView.setOnClickListener(null);
    llSortView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    llEmptyBackView.setOnClickListener(null);
    llEmptyBackView = null;
    llEmptySearchNameView.setOnClickListener(null);
    llEmptySearchNameView = null;
    btnShopCartView.setOnClickListener(null);
    btnShopCartView = null;

    // Cleared last, so a repeated call is rejected only after everything above has been released.
    this.target = null;
  }
}
