/*
 * Connects ReceiveCouponDialog to its inflated layout. It puts the lv_discount list into listView
 * and routes clicks on iv_close and tv_bg to dissmissDialog through debouncing listeners. Both
 * clicked views are kept so that unbind can detach their listeners; unbind clears every reference
 * and refuses to run twice.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ReceiveCouponDialog_ViewBinding<T extends ReceiveCouponDialog> implements Unbinder {
  protected T target;

  private View closeView;

  private View backgroundView;

  @UiThread
  public ReceiveCouponDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a ListView, so a layout change shows
    // up when the binding is created.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_discount, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dissmissDialog'");
    closeView = view;
    // DebouncingOnClickListener drops repeat taps that arrive together, so the dialog is not
    // dismissed twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dissmissDialog(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bg, "method 'dissmissDialog'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dissmissDialog(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;

    this.target = null;
  }
}
