/*
 * Binds the withdrawal confirmation activity's nine view fields and routes clicks on the confirm
 * button to onViewClicked through a debounced listener. The confirm button is the only view with a
 * listener, so it alone is kept in a private field for unbind to detach.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PwdEditTextView;
import com.fenlalia.jyw.view.SendCodeBtn;

public class JCodeDrawMoneyConfirmActivity_ViewBinding<T extends JCodeDrawMoneyConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can clear the click listener added in the constructor.
   */
  private View confirmView;

  /**
   * Runs on the UI thread. Each lookup throws if the id is missing or the view has the wrong
   * class, for example if et_password were not a PwdEditTextView.
   */
  @UiThread
  public JCodeDrawMoneyConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = Utils.castView(view, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_card_num, "field 'tvCardNum'");
    target.tvCardNum = Utils.castView(view, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_draw_num, "field 'tvDrawNum'");
    target.tvDrawNum = Utils.castView(view, R.id.tv_draw_num, "field 'tvDrawNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_servicepay, "field 'tvServicepay'");
    target.tvServicepay = Utils.castView(view, R.id.tv_servicepay, "field 'tvServicepay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", PwdEditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resq_phone, "field 'tvResqPhone'");
    target.tvResqPhone = Utils.castView(view, R.id.tv_resq_phone, "field 'tvResqPhone'", TextView.class);
    // btnSendCode gets no listener here; the activity attaches its own send-code listener in
    // initView.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", SendCodeBtn.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // DebouncingOnClickListener forwards only the first of a burst of rapid clicks, which works
    // alongside the activity disabling the button during submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call; CallSuper requires subclasses that override it
   * to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.tvName = null;
    target.tvCardNum = null;
    target.tvDrawNum = null;
    target.tvServicepay = null;
    target.etPassword = null;
    target.tvResqPhone = null;
    target.btnSendCode = null;
    target.btnConfirm = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the released activity.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
