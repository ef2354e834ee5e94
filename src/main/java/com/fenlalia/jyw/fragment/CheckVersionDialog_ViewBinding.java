/*
 * Binds CheckVersionDialog's message text, cancel area and title into its fields. It sends
 * debounced clicks from the cancel and OK buttons to the dialog's onClick, which dispatches by id.
 * The button views are saved so unbind can detach their listeners. Unbind also nulls the three
 * fields and the target, and a second call throws.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class CheckVersionDialog_ViewBinding<T extends CheckVersionDialog> implements Unbinder {
  protected T target;

  private View btnCancelView;
  private View btnOkView;

  @UiThread
  public CheckVersionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // The view with id message is bound to the field named textView; the string names that field
    // in the error raised if the view is missing.
    target.textView = Utils.findRequiredViewAsType(source, R.id.message, "field 'textView'", TextView.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The buttons have no fields; they are looked up only for their clicks.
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
    // target is nulled at the end of unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.ll_cancel = null;
    target.title = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
