/*
 * Connects RegisterActivity's views to its fields and sends clicks on the register button and the
 * member-agreement text to target.onClick through debouncing listeners. The constructor looks up
 * each required view in source, and casts it where the field has a concrete type. It keeps both
 * clickable views so that unbind can detach their listeners. unbind nulls the target's fields,
 * clears both listeners and drops the target, so a second call finds target null and throws.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove this button's click listener after the activity's btn_register
   * field has been nulled.
   */
  private View viewBtnRegister;

  /**
   * The agreement text has no field on the activity, so this reference is unbind's only handle for
   * detaching its listener.
   */
  private View viewMemberAgreement;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    // Fetched as a plain View first because one lookup serves both the btn_register cast and the
    // click listener. The description names both uses for the error reported when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    viewBtnRegister = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap on register reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", ScrollView.class);
    target.tv_error1 = Utils.findRequiredViewAsType(source, R.id.tv_error1, "field 'tv_error1'", TextView.class);
    target.cb_agress = Utils.findRequiredViewAsType(source, R.id.cb_agress, "field 'cb_agress'", CheckBox.class);
    // Bound only for its click, so RegisterActivity.onClick must tell this view from the register
    // button by its id.
    view = Utils.findRequiredView(source, R.id.tv_member_agreement, "method 'onClick'");
    viewMemberAgreement = view;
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
    // Guards against a second unbind, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.etRegisterPhone = null;
    target.btn_register = null;
    target.tv_error = null;
    target.ll_main = null;
    target.tv_error1 = null;
    target.cb_agress = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures target.
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewMemberAgreement.setOnClickListener(null);
    viewMemberAgreement = null;

    this.target = null;
  }
}
