/*
 * Binds PayTypeActivity's two views: the constructor looks up headerLayout and lv_pay_type in
 * source by id and stores them on target, failing if either is missing or of the wrong type.
 * unbind nulls both fields and target, and a second unbind throws IllegalStateException.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class PayTypeActivity_ViewBinding<T extends PayTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.lv_pay_type = Utils.findRequiredViewAsType(source, R.id.lv_pay_type, "field 'lv_pay_type'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.lv_pay_type = null;

    this.target = null;
  }
}
