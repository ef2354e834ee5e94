/*
 * Binds the views of OrderFailedActivity by id and routes taps on three buttons to its onClick.
 * btn_return is both a field and a click target. btn_return_cart and btn_retry get only listeners,
 * so they are kept solely in private fields for unbind. unbind clears the four target fields,
 * detaches the three listeners and marks the binding as released.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class OrderFailedActivity_ViewBinding<T extends OrderFailedActivity> implements Unbinder {
  protected T target;

  private View btnRetryView;

  private View btnReturnView;

  private View btnReturnCartView;

  /**
   * A missing id, or a view of the wrong class, throws an IllegalStateException naming the field
   * or method that needed it.
   */
  @UiThread
  public OrderFailedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_retry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'll_retry'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btn_return' and method 'onClick'");
    target.btn_return = Utils.castView(view, R.id.btn_return, "field 'btn_return'", Button.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    // Only a listener is attached here. The activity has no field for this button, so
    // btnReturnCartView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.btn_return_cart, "method 'onClick'");
    btnReturnCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    btnRetryView = view;
    // All three listeners share DebouncingOnClickListener's global flag, so when taps come almost
    // together only the first is dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;
    target.ll_retry = null;
    target.btn_return = null;
    target.headerLayout = null;

    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
    btnReturnCartView.setOnClickListener(null);
    btnReturnCartView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;

    this.target = null;
  }
}
