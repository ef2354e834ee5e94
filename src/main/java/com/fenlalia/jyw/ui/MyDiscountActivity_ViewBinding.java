/*
 * Wires MyDiscountActivity's annotated fields and click handlers to the views under a given root
 * view, and undoes that wiring on unbind. The constructor looks up each id and stores the view in
 * the matching target field. For the three tab rows it also attaches a click listener that
 * forwards to target.onClick. Those row views are kept in private fields so unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class MyDiscountActivity_ViewBinding<T extends MyDiscountActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener set on each tab row.
   */
  private View llUnusedView;

  private View llUseView;

  private View llPastDueView;

  @UiThread
  public MyDiscountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error that names the field in the description string when
    // the id is missing from source or the view has another type.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_unused, "field 'll_unused' and method 'onClick'");
    target.ll_unused = Utils.castView(view, R.id.ll_unused, "field 'll_unused'", LinearLayout.class);
    llUnusedView = view;
    // DebouncingOnClickListener drops a click that follows too quickly after one it just handled,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_unused = Utils.findRequiredViewAsType(source, R.id.tv_unused, "field 'tv_unused'", TextView.class);
    target.tv_unused_line = Utils.findRequiredViewAsType(source, R.id.tv_unused_line, "field 'tv_unused_line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_use, "field 'll_use' and method 'onClick'");
    target.ll_use = Utils.castView(view, R.id.ll_use, "field 'll_use'", LinearLayout.class);
    llUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_use = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tv_use'", TextView.class);
    target.tv_use_line = Utils.findRequiredViewAsType(source, R.id.tv_use_line, "field 'tv_use_line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_past_due, "field 'll_past_due' and method 'onClick'");
    target.ll_past_due = Utils.castView(view, R.id.ll_past_due, "field 'll_past_due'", LinearLayout.class);
    llPastDueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_past_due = Utils.findRequiredViewAsType(source, R.id.tv_past_due, "field 'tv_past_due'", TextView.class);
    target.tv_past_due_line = Utils.findRequiredViewAsType(source, R.id.tv_past_due_line, "field 'tv_past_due_line'", TextView.class);
    target.fl_show = Utils.findRequiredViewAsType(source, R.id.fl_show, "field 'fl_show'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.ll_unused = null;
    target.tv_unused = null;
    target.tv_unused_line = null;
    target.ll_use = null;
    target.tv_use = null;
    target.tv_use_line = null;
    target.ll_past_due = null;
    target.tv_past_due = null;
    target.tv_past_due_line = null;
    target.fl_show = null;

    // The listeners are removed before the references are dropped, so the rows stop calling into
    // the activity.
    llUnusedView.setOnClickListener(null);
    llUnusedView = null;
    llUseView.setOnClickListener(null);
    llUseView = null;
    llPastDueView.setOnClickListener(null);
    llPastDueView = null;

    this.target = null;
  }
}
