/*
 * Binds the activity's four layout views by id when constructed, using ButterKnife's required
 * lookup, which throws when a view is absent or of another type. unbind nulls those fields and
 * drops the target, so a second call throws IllegalStateException. Fields are assigned directly,
 * so they must stay non-private in the activity.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;
import com.xrecyclerview.XRecyclerView;

public class AfterRefundOrderActivity_ViewBinding<T extends AfterRefundOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AfterRefundOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.lv_all_order = Utils.findRequiredViewAsType(source, R.id.lv_all_order, "field 'lv_all_order'", XListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.btn_return_top = Utils.findRequiredViewAsType(source, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.lv_all_order = null;
    target.recyclerView = null;
    target.btn_return_top = null;

    this.target = null;
  }
}
