/*
 * Binds an UpdateNickNameDialog to its layout. It assigns tv_title from the source view and sends
 * btn_cancel clicks to the target's onClick. unbind clears the field, the listener and the held
 * button reference, and throws if called a second time.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class UpdateNickNameDialog_ViewBinding<T extends UpdateNickNameDialog> implements Unbinder {
  protected T target;

  private View btnCancelView;

  @UiThread
  public UpdateNickNameDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    // Clicks pass through DebouncingOnClickListener, which drops repeat clicks that arrive in
    // quick succession, so a rapid double tap calls onClick once.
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

    target.tv_title = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    this.target = null;
  }
}
