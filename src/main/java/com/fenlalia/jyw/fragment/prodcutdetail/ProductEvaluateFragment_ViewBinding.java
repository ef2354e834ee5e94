/*
 * Connects ProductEvaluateFragment's annotated fields and click handler to the views in its
 * inflated layout, and undoes that on unbind. The constructor looks up each required view by id,
 * casts it to the field's type, and hooks the four tab labels to target.onClick through debouncing
 * listeners. unbind clears the fields and those listeners and may run only once.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.StateView;

public class ProductEvaluateFragment_ViewBinding<T extends ProductEvaluateFragment> implements Unbinder {
  protected T target;

  /**
   * The tab label views are kept here so that unbind can remove their click listeners after the
   * target's fields are nulled.
   */
  private View viewTvAll;

  private View viewTvGood;

  private View viewTvGeneral;

  private View viewTvBad;

  @UiThread
  public ProductEvaluateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is absent from the layout
    // or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    viewTvAll = view;
    // Every label forwards to the same onClick, which tells the tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_good, "field 'tv_good' and method 'onClick'");
    target.tv_good = Utils.castView(view, R.id.tv_good, "field 'tv_good'", TextView.class);
    viewTvGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_general, "field 'tv_general' and method 'onClick'");
    target.tv_general = Utils.castView(view, R.id.tv_general, "field 'tv_general'", TextView.class);
    viewTvGeneral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bad, "field 'tv_bad' and method 'onClick'");
    target.tv_bad = Utils.castView(view, R.id.tv_bad, "field 'tv_bad'", TextView.class);
    viewTvBad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fl_show = Utils.findRequiredViewAsType(source, R.id.fl_show, "field 'fl_show'", FrameLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_all = null;
    target.tv_good = null;
    target.tv_general = null;
    target.tv_bad = null;
    target.fl_show = null;
    target.stateView = null;

    // The listeners are removed so the label views no longer reference the fragment.
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvGood.setOnClickListener(null);
    viewTvGood = null;
    viewTvGeneral.setOnClickListener(null);
    viewTvGeneral = null;
    viewTvBad.setOnClickListener(null);
    viewTvBad = null;

    this.target = null;
  }
}
