/*
 * Connects ConditionListDialog's annotated fields and its click handler to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up tv_cancel, lv_condition, tv_ok and
 * tv_empty as required views. It routes clicks on the three text views to target.onClick through
 * debouncing listeners. The click views are kept in fields so unbind can remove their listeners.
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

public class ConditionListDialog_ViewBinding<T extends ConditionListDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  private View emptyView;

  @UiThread
  public ConditionListDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_cancel is both a bound field and a click source, so the same view is cast into the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lv_condition = Utils.findRequiredViewAsType(source, R.id.lv_condition, "field 'lv_condition'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_empty, "method 'onClick'");
    emptyView = view;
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
    // A null target means the bindings were already cleared, so a second unbind throws instead of
    // working on fields that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_cancel = null;
    target.lv_condition = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;

    this.target = null;
  }
}
