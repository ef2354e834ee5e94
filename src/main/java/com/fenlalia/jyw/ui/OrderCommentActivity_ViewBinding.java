/*
 * Binds OrderCommentActivity's editor, counter and header into its fields and attaches a
 * debouncing click listener on the OK button that calls onClick. unbind clears those fields and
 * the listener, and throws if called after the bindings are already cleared.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class OrderCommentActivity_ViewBinding<T extends OrderCommentActivity> implements Unbinder {
  protected T target;

  /**
   * The OK button has no activity field, so this reference is the only way unbind can remove its
   * listener.
   */
  private View viewOk;

  @UiThread
  public OrderCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_input_count = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tv_input_count'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewOk = view;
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

    target.et_content = null;
    target.tv_input_count = null;
    target.headerLayout = null;

    viewOk.setOnClickListener(null);
    viewOk = null;

    this.target = null;
  }
}
