/*
 * Connects WaitDeliverForOrderFragment's annotated fields to views in a given root: the
 * constructor looks up four required views by id, stores them on the target, and routes
 * btn_return_top clicks through a debouncing listener to target.onClick. unbind reverses this and
 * may be called only once.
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

public class WaitDeliverForOrderFragment_ViewBinding<T extends WaitDeliverForOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's field is cleared.
   */
  private View view2131755258;

  @UiThread
  public WaitDeliverForOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lv_all_order = Utils.findRequiredViewAsType(source, R.id.lv_all_order, "field 'lv_all_order'", XListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    View view;
    // Looked up as a plain view first, so the same reference can both receive the listener and be
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
    target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stateViews = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateViews'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_all_order = null;
    target.recyclerView = null;
    target.btn_return_top = null;
    target.stateViews = null;

    // Detaches the listener so the view no longer holds a reference to the fragment.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;

    this.target = null;
  }
}
