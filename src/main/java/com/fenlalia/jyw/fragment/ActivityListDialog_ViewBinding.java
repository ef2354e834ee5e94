/*
 * Wires ActivityListDialog's list view and its two close views. The constructor looks each one up
 * by id in the inflated layout, stores the ListView on the dialog and sends clicks on tv_close1
 * and tv_close to the dialog's onClick. unbind clears the field and both listeners, and works only
 * once.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ActivityListDialog_ViewBinding<T extends ActivityListDialog> implements Unbinder {
  protected T target;

  private View viewTvClose;

  /**
   * tv_close and tv_close1 have no dialog field; these references exist only so unbind can remove
   * their listeners.
   */
  private View viewTvClose1;

  @UiThread
  public ActivityListDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at once if lv_activity is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_activity, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_close1, "method 'onClick'");
    viewTvClose1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    viewTvClose = view;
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
    // A binding that was already unbound has a null target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    viewTvClose1.setOnClickListener(null);
    viewTvClose1 = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;

    this.target = null;
  }
}
