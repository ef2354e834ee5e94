/*
 * Wires the dialog's close button to its onClick through a debouncing listener, and removes that
 * listener on unbind. Only the button view is kept, since the dialog has no bound fields to clear.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ShareMoneySuccessDialog_ViewBinding<T extends ShareMoneySuccessDialog> implements Unbinder {
  protected T target;

  private View viewClose;

  @UiThread
  public ShareMoneySuccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    // DebouncingOnClickListener ignores clicks until the previous one has been handled, so a quick
    // double tap calls onClick once.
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
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
