/*
 * ButterKnife view binding for LoginNormalFragment. The constructor looks up the required views in
 * the inflated layout, stores them in the fragment's fields, and attaches debouncing click
 * listeners that forward to its onClick. unbind reverses this by clearing the fields and
 * listeners, and may be called only once.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

public class LoginNormalFragment_ViewBinding<T extends LoginNormalFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are also kept here so unbind can detach their listeners;
   * tv_forget_passwords has no field on the fragment at all.
   */
  private View passwordChangeView;

  private View loginButtonView;

  private View forgetPasswordView;

  @UiThread
  public LoginNormalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_password_change, "field 'ivPasswordChange' and method 'onClick'");
    target.ivPasswordChange = Utils.castView(view, R.id.iv_password_change, "field 'ivPasswordChange'", PasswordSwitchImageView.class);
    passwordChangeView = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to the fragment's
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two EditTexts are only assigned, not given listeners; InputWatcher is attached later by
    // the fragment's initView.
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_passwords, "method 'onClick'");
    forgetPasswordView = view;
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
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPasswordChange = null;
    target.etLoginName = null;
    target.etLoginPassword = null;
    target.btn_login = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into the fragment.
    passwordChangeView.setOnClickListener(null);
    passwordChangeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    this.target = null;
  }
}
