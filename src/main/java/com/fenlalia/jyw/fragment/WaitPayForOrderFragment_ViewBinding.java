/*
 * Sets the fragment's four bound view fields from the inflated layout and sends the return-to-top
 * button's clicks to the fragment's onClick through a debouncing listener. The constructor must
 * run before those fields are used. unbind clears the fields, the click listener and the target,
 * so calling it a second time throws.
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

public class WaitPayForOrderFragment_ViewBinding<T extends WaitPayForOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View btnReturnTopView;

  @UiThread
  public WaitPayForOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lv_all_order = Utils.findRequiredViewAsType(source, R.id.lv_all_order, "field 'lv_all_order'", XListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // The button is looked up once; the same view is cast into the field and given the listener.
    View view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
    target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    btnReturnTopView = view;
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
    // A null target means unbind has already run, so repeated unbinding fails immediately instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_all_order = null;
    target.recyclerView = null;
    target.btn_return_top = null;
    target.stateViews = null;

    btnReturnTopView.setOnClickListener(null);
    btnReturnTopView = null;

    this.target = null;
  }
}
