/*
 * Finds each view of the phone-binding screen by id, assigns it to the activity's fields, and
 * forwards clicks on the send-code and confirm buttons to onClick. unbind nulls those fields,
 * detaches both listeners and can run only once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class BoundPhoneActivity_ViewBinding<T extends BoundPhoneActivity> implements Unbinder {
  protected T target;

  private View viewBtSendAuthCode;

  private View viewBtLogin;

  @UiThread
  public BoundPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Missing or mistyped ids throw at bind time; the quoted text names the field and method in
    // the error.
    view = Utils.findRequiredView(source, R.id.bt_send_auth_code, "field 'btSendAuthCode' and method 'onClick'");
    target.btSendAuthCode = Utils.castView(view, R.id.bt_send_auth_code, "field 'btSendAuthCode'", Button.class);
    viewBtSendAuthCode = view;
    // The debouncing listener filters rapid repeated taps, so one tap produces a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginAuthCode = Utils.findRequiredViewAsType(source, R.id.et_login_auth_code, "field 'etLoginAuthCode'", EditText.class);
    // The confirm button field is btn_login while its id is bt_login; the error text uses the
    // field name.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.bt_login, "field 'btn_login'", Button.class);
    viewBtLogin = view;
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
    // target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btSendAuthCode = null;
    target.headerLayout = null;
    target.etLoginPhone = null;
    target.etLoginAuthCode = null;
    target.btn_login = null;

    // Detaching the listeners stops the stored views from calling into the activity after
    // unbinding.
    viewBtSendAuthCode.setOnClickListener(null);
    viewBtSendAuthCode = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;

    this.target = null;
  }
}
