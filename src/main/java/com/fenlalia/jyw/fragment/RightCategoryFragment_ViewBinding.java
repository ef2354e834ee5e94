/*
 * Connects RightCategoryFragment to its layout. It stores the list and the StateView in the
 * fragment's fields and sends ll_bg taps to the fragment's onClick. unbind clears both fields and
 * the listener once and throws if it is called again.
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
import com.fenlalia.jyw.view.StateView;

/**
 * 商品分类     三级分类
 */

public class RightCategoryFragment_ViewBinding<T extends RightCategoryFragment> implements Unbinder {
  protected T target;

  private View llBgView;

  @UiThread
  public RightCategoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes the lookup throw at bind time with the field
    // named in the message.
    target.lv_right_category = Utils.findRequiredViewAsType(source, R.id.lv_right_category, "field 'lv_right_category'", ListView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    view = Utils.findRequiredView(source, R.id.ll_bg, "method 'onClick'");
    llBgView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_right_category = null;
    target.stateView = null;

    // The listener is cleared before the reference is dropped, so ll_bg no longer holds the
    // fragment.
    llBgView.setOnClickListener(null);
    llBgView = null;

    this.target = null;
  }
}
