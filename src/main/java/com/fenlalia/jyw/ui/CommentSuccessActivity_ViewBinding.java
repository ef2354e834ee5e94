/*
 * Sets CommentSuccessActivity's button and header fields from views under a root view, and sets
 * them back to null on unbind.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class CommentSuccessActivity_ViewBinding<T extends CommentSuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups are required: a missing or wrongly typed view fails at bind time instead of
    // leaving a null field.
    target.btn_look_order = Utils.findRequiredViewAsType(source, R.id.btn_look_order, "field 'btn_look_order'", Button.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_look_order = null;
    target.headerLayout = null;

    this.target = null;
  }
}
