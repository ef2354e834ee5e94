/*
 * Looks up each view of the refund screen by its id, stores it in the activity's fields, and sends
 * clicks on the submit button and the reason row to the activity's onClick. unbind undoes all of
 * this, and the binding can be cleared only once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class ApplicationForRefundActivity_ViewBinding<T extends ApplicationForRefundActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the activity field has been set to null.
   */
  private View viewBtnOk;

  private View viewLlChoose;

  @UiThread
  public ApplicationForRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or has the wrong type; the quoted text names
    // the field in that error.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    viewBtnOk = view;
    // The debouncing listener filters rapid repeated taps before doClick forwards the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_condition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tv_condition'", TextView.class);
    // Both click targets go to the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'll_choose' and method 'onClick'");
    target.ll_choose = Utils.castView(view, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    viewLlChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_other_reason = Utils.findRequiredViewAsType(source, R.id.ll_other_reason, "field 'll_other_reason'", LinearLayout.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    target.tv_input_count = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tv_input_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.btn_ok = null;
    target.tv_condition = null;
    target.ll_choose = null;
    target.ll_other_reason = null;
    target.et_reason = null;
    target.tv_input_count = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewLlChoose.setOnClickListener(null);
    viewLlChoose = null;

    this.target = null;
  }
}
