/*
 * Binds ChangePasswordActivity's views and click handling. The constructor assigns each view field
 * and sends clicks on four views to the activity's single onClick, which switches on the view id.
 * unbind reverses this by clearing the fields, removing the listeners and dropping the held
 * activity.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The four click views are kept so unbind can remove their listeners; the activity's fields are
   * cleared before that happens.
   */
  private View sendCodeView;

  private View passwordToggleView;

  private View nextView;

  private View showNewPasswordView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view: it is looked up, cast into the activity's
    // field, stored, and given a listener.
    View view;
    // Required lookups throw with the quoted description when the id is missing from the layout or
    // the view has a different type.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etNewPasswords = Utils.findRequiredViewAsType(source, R.id.et_new_passwords, "field 'etNewPasswords'", EditText.class);
    // A single lookup serves both the field and the click handler, so the description names both
    // uses.
    view = Utils.findRequiredView(source, R.id.bt_send_auth_code, "field 'btSendAuthCode' and method 'onClick'");
    target.btSendAuthCode = Utils.castView(view, R.id.bt_send_auth_code, "field 'btSendAuthCode'", Button.class);
    sendCodeView = view;
    // Butter Knife's debouncing listener ignores repeated clicks that arrive in quick succession,
    // so one tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvChangePasswordPhone = Utils.findRequiredViewAsType(source, R.id.tv_change_password_phone, "field 'tvChangePasswordPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_password_change, "field 'ivPasswordChange' and method 'onClick'");
    target.ivPasswordChange = Utils.castView(view, R.id.iv_password_change, "field 'ivPasswordChange'", PasswordSwitchImageView.class);
    passwordToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The submit button and the second password toggle follow the same steps, and their clicks
    // also end in the shared onClick.
    view = Utils.findRequiredView(source, R.id.bt_change_password_next, "field 'bt_change_password_next' and method 'onClick'");
    target.bt_change_password_next = Utils.castView(view, R.id.bt_change_password_next, "field 'bt_change_password_next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_new_password, "field 'iv_show_new_password' and method 'onClick'");
    target.iv_show_new_password = Utils.castView(view, R.id.iv_show_new_password, "field 'iv_show_new_password'", PasswordSwitchImageView.class);
    showNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.etAuthCode = null;
    target.etNewPassword = null;
    target.etNewPasswords = null;
    target.btSendAuthCode = null;
    target.tvChangePasswordPhone = null;
    target.ivPasswordChange = null;
    target.bt_change_password_next = null;
    target.iv_show_new_password = null;

    // Removing the listeners lets the views stop calling into the activity after unbind.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    passwordToggleView.setOnClickListener(null);
    passwordToggleView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    showNewPasswordView.setOnClickListener(null);
    showNewPasswordView = null;

    this.target = null;
  }
}
