/*
 * Connects Register1Activity's annotated fields and its click handler to views in the given
 * source. The constructor looks up each required view by id, casts it to the field type and stores
 * it on the target. The send-code button also gets a DebouncingOnClickListener that forwards to
 * the activity's onClick. unbind clears every field, detaches that listener through the saved
 * sendCodeView reference, and then clears target.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class Register1Activity_ViewBinding<T extends Register1Activity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View sendCodeView;

  @UiThread
  public Register1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.et_login_auth_code = Utils.findRequiredViewAsType(source, R.id.et_login_auth_code, "field 'et_login_auth_code'", EditText.class);
    // Looked up once as a plain View, because the same view serves both the button field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.bt_send_auth_code, "field 'btn_send_auth_code' and method 'onClick'");
    target.btn_send_auth_code = Utils.castView(view, R.id.bt_send_auth_code, "field 'btn_send_auth_code'", Button.class);
    sendCodeView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession before
    // forwarding one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rl_login_auth_code = Utils.findRequiredViewAsType(source, R.id.rl_login_auth_code, "field 'rl_login_auth_code'", RelativeLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", ScrollView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.et_login_auth_code = null;
    target.btn_send_auth_code = null;
    target.rl_login_auth_code = null;
    target.ll_main = null;
    target.tv_error = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;

    this.target = null;
  }
}
