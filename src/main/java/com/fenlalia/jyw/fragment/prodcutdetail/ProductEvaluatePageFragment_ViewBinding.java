/*
 * Binds ProductEvaluatePageFragment's three view fields to views found by id in its layout, and
 * clears them on unbind. Each lookup fails if the view is absent or of another type. unbind may
 * run only once.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;

public class ProductEvaluatePageFragment_ViewBinding<T extends ProductEvaluatePageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductEvaluatePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_evaluate = Utils.findRequiredViewAsType(source, R.id.lv_evaluate, "field 'lv_evaluate'", XListView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_evaluate = null;
    target.stateView = null;
    target.ll_empty = null;

    this.target = null;
  }
}
