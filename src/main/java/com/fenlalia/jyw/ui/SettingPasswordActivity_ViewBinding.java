/*
 * Wires SettingPasswordActivity to its layout. The constructor looks up each required view in
 * source, casts it and stores it in the activity's fields. It also routes clicks on both eye icons
 * to the activity's onClick. unbind reverses this exactly once, clearing the fields and click
 * listeners; a second call throws.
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
import com.fenlalia.jyw.view.ClearEditText;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

public class SettingPasswordActivity_ViewBinding<T extends SettingPasswordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View ivPasswordChangeView;

  private View ivShowNewPasswordView;

  @UiThread
  public SettingPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", ClearEditText.class);
    target.etLoginNameConf = Utils.findRequiredViewAsType(source, R.id.et_login_name_conf, "field 'etLoginNameConf'", ClearEditText.class);
    target.btSettingPassword = Utils.findRequiredViewAsType(source, R.id.bt_setting_password, "field 'btSettingPassword'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_password_change1, "field 'ivPasswordChange' and method 'onClick'");
    target.ivPasswordChange = Utils.castView(view, R.id.iv_password_change1, "field 'ivPasswordChange'", PasswordSwitchImageView.class);
    ivPasswordChangeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap toggles
    // visibility only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_change2, "field 'iv_show_new_password' and method 'onClick'");
    target.iv_show_new_password = Utils.castView(view, R.id.iv_password_change2, "field 'iv_show_new_password'", PasswordSwitchImageView.class);
    ivShowNewPasswordView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.etLoginName = null;
    target.etLoginNameConf = null;
    target.btSettingPassword = null;
    target.ivPasswordChange = null;
    target.iv_show_new_password = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the activity is
    // no longer reachable through these views.
    ivPasswordChangeView.setOnClickListener(null);
    ivPasswordChangeView = null;
    ivShowNewPasswordView.setOnClickListener(null);
    ivShowNewPasswordView = null;

    this.target = null;
  }
}
