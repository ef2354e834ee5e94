/*
 * Wires the four TransportInfoActivity view fields to the views found by id under the given root
 * view, and clears them again on unbind.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class TransportInfoActivity_ViewBinding<T extends TransportInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TransportInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.lvTransportList = Utils.findRequiredViewAsType(source, R.id.lv_transport_list, "field 'lvTransportList'", ListView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderCommiteTimes = Utils.findRequiredViewAsType(source, R.id.tv_order_commite_times, "field 'tvOrderCommiteTimes'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvTransportList = null;
    target.tvOrderNumber = null;
    target.tvOrderCommiteTimes = null;
    target.headerLayout = null;

    this.target = null;
  }
}
