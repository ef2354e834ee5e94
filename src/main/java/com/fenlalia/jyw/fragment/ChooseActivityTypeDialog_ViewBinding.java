/*
 * Connects a ChooseActivityTypeDialog to its inflated view. The constructor looks up the list and
 * title views by id, stores them in the dialog's fields, and gives both close views click
 * listeners that forward to the dialog's onClick. The close views are kept here so unbind can
 * detach their listeners.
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

public class ChooseActivityTypeDialog_ViewBinding<T extends ChooseActivityTypeDialog> implements Unbinder {
  protected T target;

  private View closeView1;

  private View closeView;

  @UiThread
  public ChooseActivityTypeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_activity, "field 'listView'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close1, "method 'onClick'");
    closeView1 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run again
    // after the previous one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    closeView = view;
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
    // The target field doubles as the bound flag, so unbind may run only once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tv_title = null;

    closeView1.setOnClickListener(null);
    closeView1 = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
