/*
 * Binds WaitTakeForOrderFragment's views from an inflated layout and releases them again. The
 * constructor looks up each required view by id, assigns it to the target's fields, and routes
 * clicks on the return-top button through a debouncing listener to the target's onClick. unbind
 * nulls those fields and the listener, and may be called only once.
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

public class WaitTakeForOrderFragment_ViewBinding<T extends WaitTakeForOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View returnTopView;

  @UiThread
  public WaitTakeForOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lv_all_order = Utils.findRequiredViewAsType(source, R.id.lv_all_order, "field 'lv_all_order'", XListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // The lookup fails with this description if the layout lacks the button.
    view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
    target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    returnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws because the first one already cleared target.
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
