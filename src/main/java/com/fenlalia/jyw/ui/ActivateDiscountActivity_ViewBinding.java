/*
 * Binds the views of ActivateDiscountActivity from its layout into its fields, and sends clicks on
 * btn_activate to onClick. Missing ids or wrong view types throw at construction. The clicked view
 * is kept so that unbind can remove its listener.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class ActivateDiscountActivity_ViewBinding<T extends ActivateDiscountActivity> implements Unbinder {
  protected T target;

  private View activateView;

  @UiThread
  public ActivateDiscountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_activate_success = Utils.findRequiredViewAsType(source, R.id.ll_activate_success, "field 'll_activate_success'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.ll_activate = Utils.findRequiredViewAsType(source, R.id.ll_activate, "field 'll_activate'", LinearLayout.class);
    target.et_activation_code = Utils.findRequiredViewAsType(source, R.id.et_activation_code, "field 'et_activation_code'", EditText.class);
    // The button is looked up once and used both as the field and as the click source; the
    // description names both uses, so an error message covers either one.
    view = Utils.findRequiredView(source, R.id.btn_activate, "field 'btn_activate' and method 'onClick'");
    // castView throws if the view at this id is not a Button.
    target.btn_activate = Utils.castView(view, R.id.btn_activate, "field 'btn_activate'", Button.class);
    activateView = view;
    // The debouncing listener ignores repeat taps that arrive together, so one quick double tap
    // does not send two activation requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_success = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tv_success'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_activate_success = null;
    target.headerLayout = null;
    target.ll_activate = null;
    target.et_activation_code = null;
    target.btn_activate = null;
    target.tv_success = null;

    // The listener is removed so the view no longer points back to the activity after unbinding.
    activateView.setOnClickListener(null);
    activateView = null;

    this.target = null;
  }
}
