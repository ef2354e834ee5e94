/*
 * Sends taps on the cancel and ok buttons of a SettingAddressDialog's layout to the dialog's
 * onClick; it sets no view fields on the dialog. unbind removes both listeners once and throws on
 * a second call.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

/**
 * 地址选择弹窗
 */
public class SettingAddressDialog_ViewBinding<T extends SettingAddressDialog> implements Unbinder {
  protected T target;

  private View btnCancelView;

  private View btnOkView;

  @UiThread
  public SettingAddressDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A layout without btn_cancel makes this throw at bind time, naming the onClick method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is cleared before the view reference is dropped, so the buttons stop keeping
    // the dialog reachable.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
