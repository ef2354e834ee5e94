/*
 * ButterKnife-style binder for DelDialog. It fills tv_msg and btn_ok from the inflated view and
 * routes both button clicks to DelDialog.onClick, which tells them apart by view id. unbind
 * reverses every assignment and must run at most once.
 */
package com.fenlalia.jyw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class DelDialog_ViewBinding<T extends DelDialog> implements Unbinder {
  protected T target;

  private View viewBtnOk;

  private View viewBtnCancel;

  @UiThread
  public DelDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    // findRequiredView throws if the id is absent from the layout, so the layout must contain
    // btn_ok, btn_cancel and tv_msg.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    viewBtnOk = view;
    // The debouncing listener stops a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Cancel has no field in the dialog; the view is kept only so its listener can be cleared in
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of clearing already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_msg = null;
    target.btn_ok = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;

    this.target = null;
  }
}
