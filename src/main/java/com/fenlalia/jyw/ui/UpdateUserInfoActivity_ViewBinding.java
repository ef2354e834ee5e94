/*
 * Connects UpdateUserInfoActivity's annotated fields and click handler to its inflated layout, and
 * later disconnects them. The constructor looks up twelve views and assigns them to the activity's
 * fields, then attaches click listeners to six rows and buttons that all forward to onClick.
 * unbind reverses both steps and may be called only once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.kankan.wheel.widget.WheelView;

/**
 * Holds the activity plus the six clickable views, so unbind can remove their listeners.
 */
public class UpdateUserInfoActivity_ViewBinding<T extends UpdateUserInfoActivity> implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener from the avatar row.
   */
  private View accountPictureView;

  private View nickNameView;

  private View birthdayView;

  private View sexView;

  private View confirmView;

  private View cancelView;

  @UiThread
  public UpdateUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looks up the view by id and casts it to the declared type, so a layout/type mismatch fails
    // here rather than at first use.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.iv_account_picture = Utils.findRequiredViewAsType(source, R.id.iv_account_picture, "field 'iv_account_picture'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.wheel_view_year = Utils.findRequiredViewAsType(source, R.id.wheel_view_year, "field 'wheel_view_year'", WheelView.class);
    target.wheel_view_month = Utils.findRequiredViewAsType(source, R.id.wheel_view_month, "field 'wheel_view_month'", WheelView.class);
    target.wheel_view_day = Utils.findRequiredViewAsType(source, R.id.wheel_view_day, "field 'wheel_view_day'", WheelView.class);
    target.ll_birthday_select = Utils.findRequiredViewAsType(source, R.id.ll_birthday_select, "field 'll_birthday_select'", LinearLayout.class);
    // Each clickable view gets a debouncing listener that calls target.onClick. onClick then
    // branches on the view id.
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "method 'onClick'");
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_picture, "method 'onClick'");
    accountPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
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
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.iv_account_picture = null;
    target.tv_user_name = null;
    target.tv_nick_name = null;
    target.tv_birthday = null;
    target.tv_phone = null;
    target.tv_level = null;
    target.tv_sex = null;
    target.wheel_view_year = null;
    target.wheel_view_month = null;
    target.wheel_view_day = null;
    target.ll_birthday_select = null;

    // Detaching the listeners drops their references to target.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    accountPictureView.setOnClickListener(null);
    accountPictureView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
