/*
 * Wires CategoryFragment to its layout. It binds the category list, state view and badge text into
 * the fragment's fields, routes item taps on the list to onItemClick, and routes clicks on the
 * scan, message and search areas to the fragment's shared onClick. Views that receive listeners
 * are kept so unbind can remove each listener and null the fragment's fields; a second unbind
 * throws.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.StateView;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  private View lvCategoryView;
  private View llScanView;
  private View llMsgView;
  private View llSearchView;

  @UiThread
  public CategoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The list is both a field and an item-click source, so its raw view is saved for unbind.
    // Unlike the three area clicks, its item clicks are not debounced.
    View view = Utils.findRequiredView(source, R.id.lv_category, "field 'lv_category' and method 'onItemClick'");
    target.lv_category = Utils.castView(view, R.id.lv_category, "field 'lv_category'", ListView.class);
    lvCategoryView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    // Plain fields with no listener attached.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // These areas have no fields. They are looked up only to attach handlers that pass the clicked
    // view on, so onClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onClick'");
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fragment's view fields, then detaches every listener set in the constructor.
    target.lv_category = null;
    target.stateView = null;
    target.tvCount = null;

    ((AdapterView<?>) lvCategoryView).setOnItemClickListener(null);
    lvCategoryView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;

    this.target = null;
  }
}
