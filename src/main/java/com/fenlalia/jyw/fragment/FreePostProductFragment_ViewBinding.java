/*
 * Connects FreePostProductFragment's list, empty-state layout and empty text to views found by id
 * in the inflated layout, and clears them on unbind. Each lookup requires the view to exist and to
 * be of the named type; unbind may run only once and throws if called again.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class FreePostProductFragment_ViewBinding<T extends FreePostProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FreePostProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_product = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lv_product'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the exception above.
    this.target = null;

    target.lv_product = null;
    target.llEmpty = null;
    target.tvEmpty = null;
  }
}
