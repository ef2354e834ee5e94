/*
 * Connects CartChangeCountDialog to its inflated layout. It fills the dialog's count field and two
 * step-button fields, and routes clicks on minus, plus, cancel and OK to the dialog's single
 * onClick, which dispatches on view id. Clicks go through DebouncingOnClickListener. The clicked
 * views are kept so that unbind can detach their listeners and clear the dialog's fields, and
 * unbind may run only once.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class CartChangeCountDialog_ViewBinding<T extends CartChangeCountDialog> implements Unbinder {
  protected T target;

  private View btnDelView;
  private View btnAddView;
  private View btnCancelView;
  private View btnOkView;

  @UiThread
  public CartChangeCountDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or of the wrong
    // type.
    target.et_count = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'et_count'", EditText.class);
    // btn_del is both a bound field and a click source, so its raw view is saved for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onClick'");
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", ImageButton.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", ImageButton.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel and OK have no fields; they are looked up only to attach click handlers.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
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
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_count = null;
    target.btn_del = null;
    target.btn_add = null;

    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
