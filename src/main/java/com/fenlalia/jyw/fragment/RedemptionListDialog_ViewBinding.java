/*
 * Wires a RedemptionListDialog to its inflated layout. The constructor looks up the list and count
 * views and stores them in the dialog's fields. It then sends taps on the two close controls and
 * the jiesuan button to the dialog's single onClick, which must tell them apart by view id. unbind
 * reverses this once, clearing the fields and listeners; a second call throws.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class RedemptionListDialog_ViewBinding<T extends RedemptionListDialog> implements Unbinder {
  protected T target;

  private View btnCloseView;

  private View tvCloseView;

  private View btnJiesuanView;

  @UiThread
  public RedemptionListDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing from
    // the layout, so a layout without lv_activity fails at bind time rather than later with a null
    // field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_activity, "field 'listView'", ListView.class);
    target.tv_redemption_count = Utils.findRequiredViewAsType(source, R.id.tv_redemption_count, "field 'tv_redemption_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jiesuan, "method 'onClick'");
    btnJiesuanView = view;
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
    // A null target means unbind already ran, so a double unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tv_redemption_count = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // dialog through the anonymous listeners.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    btnJiesuanView.setOnClickListener(null);
    btnJiesuanView = null;

    this.target = null;
  }
}
