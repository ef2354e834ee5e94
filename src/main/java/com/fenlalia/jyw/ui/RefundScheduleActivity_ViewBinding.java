/*
 * Connects RefundScheduleActivity's three annotated view fields to views in the given source. The
 * constructor looks each one up by id and type and stores it on the target, and unbind clears them
 * again. The quoted strings name the field in the error raised when a required view is missing or
 * of the wrong type.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class RefundScheduleActivity_ViewBinding<T extends RefundScheduleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefundScheduleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.lv_schedule = Utils.findRequiredViewAsType(source, R.id.lv_schedule, "field 'lv_schedule'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.ll_empty = null;
    target.lv_schedule = null;

    // Clearing target last is what makes a repeated unbind fail.
    this.target = null;
  }
}
