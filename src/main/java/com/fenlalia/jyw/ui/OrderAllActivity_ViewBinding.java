/*
 * Connects OrderAllActivity to its layout: the constructor looks up the header, order list,
 * recommendation grid and return-top button in the source view, stores them in the activity's
 * fields and routes button clicks to onClick through a debouncing listener. unbind reverses this
 * and may run only once, since a second call finds target null and throws.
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

public class OrderAllActivity_ViewBinding<T extends OrderAllActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the click listener after the activity's field is cleared.
   */
  private View viewReturnTop;

  @UiThread
  public OrderAllActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.lvAllOrder = Utils.findRequiredViewAsType(source, R.id.lv_all_order, "field 'lvAllOrder'", XListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // The description names both the field and the method and appears in the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
    target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    viewReturnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.lvAllOrder = null;
    target.recyclerView = null;
    target.btn_return_top = null;

    viewReturnTop.setOnClickListener(null);
    viewReturnTop = null;

    this.target = null;
  }
}
