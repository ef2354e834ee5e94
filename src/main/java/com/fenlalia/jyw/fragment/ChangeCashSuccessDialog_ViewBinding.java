/*
 * Attaches debounced click handlers to the OK and Cancel buttons of ChangeCashSuccessDialog's
 * layout. Both forward to its onClick, which tells them apart by id. No dialog fields are bound,
 * so unbind only removes the two listeners, drops the saved views and clears the target; calling
 * unbind twice throws.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ChangeCashSuccessDialog_ViewBinding<T extends ChangeCashSuccessDialog> implements Unbinder {
  protected T target;

  private View btnCancelView;
  private View btnOkView;

  @UiThread
  public ChangeCashSuccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // The views are kept only so that unbind can detach their listeners.
    View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
