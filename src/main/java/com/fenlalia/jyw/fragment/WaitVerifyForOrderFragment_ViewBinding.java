/*
 * Binds the four views of WaitVerifyForOrderFragment by resource id onto its fields, failing when
 * a required view is missing, and sends clicks on the return-to-top button through a debouncing
 * listener to the fragment's onClick. unbind nulls the fields, detaches that listener and clears
 * the target.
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

public class WaitVerifyForOrderFragment_ViewBinding<T extends WaitVerifyForOrderFragment> implements Unbinder {
  protected T target;

  private View returnTopView;

  @UiThread
  public WaitVerifyForOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lv_all_order = Utils.findRequiredViewAsType(source, R.id.lv_all_order, "field 'lv_all_order'", XListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
    target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    // The button view is kept so unbind can remove its click listener.
    returnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.stateViews = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateViews'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was already cleared.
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
