/*
 * Binds Register2Activity's views from the inflated layout and releases them again. The
 * constructor looks up each required view by id and assigns it to the target's field. It also
 * wires both password toggle icons to the target's onClick through debouncing listeners, keeping
 * those two views in fields so unbind() can remove the listeners later. unbind() nulls every bound
 * field and the target, and a second call throws IllegalStateException.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.ClearEditText;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

public class Register2Activity_ViewBinding<T extends Register2Activity> implements Unbinder {
  protected T target;

  private View viewShowPassword;

  private View viewShowNewPassword;

  @UiThread
  public Register2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", ClearEditText.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the raw view is also needed for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_show_password, "field 'iv_show_password' and method 'onClick'");
    target.iv_show_password = Utils.castView(view, R.id.iv_show_password, "field 'iv_show_password'", PasswordSwitchImageView.class);
    viewShowPassword = view;
    // Debounced clicks from both toggles reach the same onClick, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_new_password, "field 'iv_show_new_password' and method 'onClick'");
    target.iv_show_new_password = Utils.castView(view, R.id.iv_show_new_password, "field 'iv_show_new_password'", PasswordSwitchImageView.class);
    viewShowNewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", ScrollView.class);
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
    target.tv_new_password = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tv_new_password'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.et_password = null;
    target.iv_show_password = null;
    target.et_new_password = null;
    target.iv_show_new_password = null;
    target.ll_main = null;
    target.tv_password = null;
    target.tv_new_password = null;

    // The listeners are cleared so the views stop calling back into the activity.
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
    viewShowNewPassword.setOnClickListener(null);
    viewShowNewPassword = null;

    this.target = null;
  }
}
