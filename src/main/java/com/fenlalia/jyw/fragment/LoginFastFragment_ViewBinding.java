/*
 * Binds LoginFastFragment's phone and code inputs, its code row and its two buttons to views by
 * ID. It routes clicks on six views (send code, login, forget password and three sign-in icons) to
 * the fragment's onClick. A view that has both a field and a listener is found once and then cast,
 * while the four views that only have listeners are not stored on the fragment. unbind clears the
 * five fragment fields, detaches all six listeners and then releases the target, so a repeated
 * call throws IllegalStateException.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class LoginFastFragment_ViewBinding<T extends LoginFastFragment> implements Unbinder {
  /**
   * Becomes null after unbind, and unbind checks it at the start.
   */
  protected T target;

  /**
   * Held only so unbind can detach the listener; none of these six fields is read anywhere else in
   * this class.
   */
  private View sendAuthCodeView;

  private View loginView;

  private View forgetPasswordView;

  private View zhifubaoView;

  private View weixinView;

  private View qqView;

  @UiThread
  public LoginFastFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found as a View and then cast to Button for the field, so the same view receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_send_auth_code, "field 'btSendAuthCode' and method 'onClick'");
    target.btSendAuthCode = Utils.castView(view, R.id.bt_send_auth_code, "field 'btSendAuthCode'", Button.class);
    sendAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two input fields take no clicks, so each is looked up and typed in one step.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginAuthCode = Utils.findRequiredViewAsType(source, R.id.et_login_auth_code, "field 'etLoginAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_login_auth_code = Utils.findRequiredViewAsType(source, R.id.rl_login_auth_code, "field 'rl_login_auth_code'", RelativeLayout.class);
    // Forget-password and the three sign-in icons are bound by method only; the fragment has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_zhifubao, "method 'onClick'");
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weixin, "method 'onClick'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onClick'");
    qqView = view;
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
    // Throws on a second call instead of failing on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btSendAuthCode = null;
    target.etLoginPhone = null;
    target.etLoginAuthCode = null;
    target.btn_login = null;
    target.rl_login_auth_code = null;

    // Detaching each listener drops its captured reference to the fragment.
    sendAuthCodeView.setOnClickListener(null);
    sendAuthCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;

    // Cleared last, because the check at the start of unbind relies on it.
    this.target = null;
  }
}
