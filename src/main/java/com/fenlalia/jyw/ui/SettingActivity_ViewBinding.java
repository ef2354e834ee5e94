/*
 * Binds SettingActivity's six annotated fields to views found in source. Clicks on ten views (the
 * logout button, the update switch and eight setting rows) go to target.onClick through debouncing
 * listeners. A view that is both a field and a click target is looked up once and then cast. Each
 * clickable view is kept in its own field so that unbind can detach its listener. unbind nulls the
 * fields, the ten listeners and the target, and throws if called again.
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
import com.fenlalia.jyw.view.PasswordSwitchImageView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; the null check there detects a repeat
   * call.
   */
  protected T target;

  private View viewButton;

  private View viewSettingUpdate;

  /**
   * The eight row views have no field on the activity, so these references are unbind's only way
   * to reach their listeners.
   */
  private View viewAddress;

  private View viewPassword;

  private View viewPhone;

  private View viewService;

  private View viewClearCache;

  private View viewVersionCheck;

  private View viewAboutUs;

  private View viewFeedback;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the button field and its listener; the description names both uses
    // for the error reported when the id is absent.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    viewButton = view;
    // Every listener calls the same onClick, where a switch on the view id picks the action. A new
    // row therefore needs its id both here and in that switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.tvSettingCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache, "field 'tvSettingCache'", TextView.class);
    // The update switch is both a field and a click target; its click toggles and saves the
    // auto-update setting.
    view = Utils.findRequiredView(source, R.id.siv_setting_update, "field 'sivSettingUpdate' and method 'onClick'");
    target.sivSettingUpdate = Utils.castView(view, R.id.siv_setting_update, "field 'sivSettingUpdate'", PasswordSwitchImageView.class);
    viewSettingUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // Rows are bound only for clicks, but the lookup is still required, so a layout missing any
    // row id fails at bind time.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onClick'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_check, "method 'onClick'");
    viewVersionCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    viewFeedback = view;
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
    // Guards against a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button = null;
    target.headerLayout = null;
    target.tvSettingCache = null;
    target.sivSettingUpdate = null;
    target.tv_version = null;
    target.tv_phone = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous listeners that capture target.
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewSettingUpdate.setOnClickListener(null);
    viewSettingUpdate = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewVersionCheck.setOnClickListener(null);
    viewVersionCheck = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;

    // Cleared last so that the guard above rejects any later call.
    this.target = null;
  }
}
