/*
 * Binds AddMoreCommentActivity's two view fields: the constructor finds the comment container and
 * header by id in the source view, failing if either is absent or of another type, and unbind
 * clears them.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class AddMoreCommentActivity_ViewBinding<T extends AddMoreCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddMoreCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_comment = null;
    target.headerLayout = null;

    this.target = null;
  }
}
