/*
 * Binds TradeSuccessActivity's header and evaluate button by id and sends clicks on the evaluate
 * and order-detail buttons to its onClick. The order-detail button has no field and is kept only
 * here, so that unbind can detach its listener. unbind clears the fields and both listeners, and
 * works only once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class TradeSuccessActivity_ViewBinding<T extends TradeSuccessActivity> implements Unbinder {
  protected T target;

  private View evaluateButton;

  private View orderDetailButton;

  @UiThread
  public TradeSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    // The evaluate button is both a field and a click source, so its description names the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.btn_evaluate, "field 'btnEvaluate' and method 'onClick'");
    target.btnEvaluate = Utils.castView(view, R.id.btn_evaluate, "field 'btnEvaluate'", Button.class);
    evaluateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only the click handler is bound for this id; the activity tells the two buttons apart inside
    // onClick by view id.
    view = Utils.findRequiredView(source, R.id.btn_order_detail, "method 'onClick'");
    orderDetailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.btnEvaluate = null;

    evaluateButton.setOnClickListener(null);
    evaluateButton = null;
    orderDetailButton.setOnClickListener(null);
    orderDetailButton = null;

    this.target = null;
  }
}
