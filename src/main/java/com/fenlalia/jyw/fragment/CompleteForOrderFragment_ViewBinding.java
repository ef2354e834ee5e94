/*
 * Binds CompleteForOrderFragment's annotated fields to views in the inflated layout and sends the
 * return-to-top button's clicks to its onClick. The constructor finds each view by id and fails
 * with a message naming the field when a view is missing or of the wrong type; unbind clears those
 * fields and the click listener, and a second unbind throws.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.xrecyclerview.XRecyclerView;

public class CompleteForOrderFragment_ViewBinding<T extends CompleteForOrderFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View returnTopView;

  @UiThread
  public CompleteForOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lv_all_order = Utils.findRequiredViewAsType(source, R.id.lv_all_order, "field 'lv_all_order'", XListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    returnTopView = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
    target.btn_return_top = Utils.castView(returnTopView, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the current one
    // is handled.
    returnTopView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.stateViews = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateViews'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of clearing nulls silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_all_order = null;
    target.recyclerView = null;
    target.btn_return_top = null;
    target.stateViews = null;

    returnTopView.setOnClickListener(null);
    returnTopView = null;

    this.target = null;
  }
}
