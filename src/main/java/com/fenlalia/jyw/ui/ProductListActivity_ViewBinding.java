/*
 * Connects a ProductListActivity to the views of its inflated layout and later disconnects it. The
 * constructor finds each required view under source by resource id and stores it in the activity's
 * fields. It gives each clickable view a debouncing listener that forwards to the activity's
 * single onClick, and private View fields keep a handle on every clickable view. unbind must run
 * exactly once, after which the activity holds no view references and the views no longer call
 * into it.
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
 * Typed on T so a subclass of ProductListActivity is accepted as target; the binding holds the
 * activity strongly until unbind.
 */
public class ProductListActivity_ViewBinding<T extends ProductListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind: the listener set on this view captures target, so it must be detached to
   * stop the view reaching the activity.
   */
  private View btnComprehensiveView;

  private View btnSalesView;

  private View btnReturnTopView;

  private View llBackView;

  private View llSortView;

  private View btnCancelView;

  private View btnOkView;

  private View llSearchView;

  private View llPriceView;

  private View llEmptyBackView;

  private View llEmptySearchNameView;

  /**
   * Must run on the main thread with every id below present in source. A missing id or a wrong
   * view class makes the ButterKnife utilities throw, naming the quoted field or method, so
   * failures surface at bind time rather than as a null field later.
   */
  @UiThread
  public ProductListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View and then cast, so the same instance serves the field, the
    // listener and btnComprehensiveView.
    view = Utils.findRequiredView(source, R.id.btn_comprehensive, "field 'btn_comprehensive' and method 'onClick'");
    target.btn_comprehensive = Utils.castView(view, R.id.btn_comprehensive, "field 'btn_comprehensive'", Button.class);
    btnComprehensiveView = view;
    // The debouncing listener ignores a click that arrives before it re-enables itself on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views here share this one onClick, so the activity must branch on the view
        // passed, for example on v.getId() equal to R.id.btn_sales.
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
    // Field-only views are fetched and type-checked in a single call and need no View handle,
    // since unbind has no listener to remove from them.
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
    // Field and id names differ: the AppBarLayout must carry R.id.actionbar in the layout.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_keyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tv_keyword'", TextView.class);
    target.tv_empty_keyword = Utils.findRequiredViewAsType(source, R.id.tv_empty_keyword, "field 'tv_empty_keyword'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // No class is checked here, so any view type under R.id.toolbar is accepted.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The remaining clickable views have no field in the activity; the private handle is the only
    // reference the binding keeps to them.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Each listener is removed through its handle before the handle is dropped, since afterwards
    // the view is no longer reachable from here.
    btnComprehensiveView.setOnClickListener(null);
    btnComprehensiveView = null;
    btnSalesView.setOnClickListener(null);
    btnSalesView = null;
    btnReturnTopView.setOnClickListener(null);
    btnReturnTopView = null;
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

    // Cleared last, so the null check above only trips once every field and listener has been
    // released.
    this.target = null;
  }
}
