/*
 * Binds the activity's four views from its layout, connects the return-to-top button to the
 * activity's onClick, and clears them all again on unbind. The constructor looks up each required
 * view by id into the target's fields and keeps the button view so unbind can remove its listener.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;
import com.xrecyclerview.XRecyclerView;

public class OrderCompleteActivity_ViewBinding<T extends OrderCompleteActivity> implements Unbinder {
  /**
   * Held until unbind, where it is set to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Kept as a plain View so unbind can detach the click listener after the target's field is
   * nulled.
   */
  private View returnTopView;

  @UiThread
  public OrderCompleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.lvCompleteOrder = Utils.findRequiredViewAsType(source, R.id.lv_complete_order, "field 'lvCompleteOrder'", XListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    returnTopView = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
    target.btn_return_top = Utils.castView(returnTopView, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    returnTopView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.lvCompleteOrder = null;
    target.recyclerView = null;
    target.btn_return_top = null;

    returnTopView.setOnClickListener(null);
    returnTopView = null;

    this.target = null;
  }
}
