/*
 * ButterKnife-style binder that assigns UnConnectActivity's header view from the layout and clears
 * it again in unbind. There are no click bindings here.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class UnConnectActivity_ViewBinding<T extends UnConnectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UnConnectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks a HeaderLayout with this id.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;

    this.target = null;
  }
}
