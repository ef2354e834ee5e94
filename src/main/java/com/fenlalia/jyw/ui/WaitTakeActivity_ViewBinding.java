/*
 * Binds the header, order list, recommendation list and return-to-top button of a WaitTakeActivity
 * layout to its fields. Taps on the button are sent to the activity's onClick. unbind clears those
 * fields and the button's listener, and throws if called a second time.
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

public class WaitTakeActivity_ViewBinding<T extends WaitTakeActivity> implements Unbinder {
  protected T target;

  private View viewBtnReturnTop;

  @UiThread
  public WaitTakeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.lvWaitTake = Utils.findRequiredViewAsType(source, R.id.lv_wait_take, "field 'lvWaitTake'", XListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // Fetched as a plain View so it can be cast into btn_return_top and also kept in
    // viewBtnReturnTop for removing its listener later.
    view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
    target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    viewBtnReturnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.lvWaitTake = null;
    target.recyclerView = null;
    target.btn_return_top = null;

    // Uses the saved view because the activity's btn_return_top was nulled just above.
    viewBtnReturnTop.setOnClickListener(null);
    viewBtnReturnTop = null;

    this.target = null;
  }
}
