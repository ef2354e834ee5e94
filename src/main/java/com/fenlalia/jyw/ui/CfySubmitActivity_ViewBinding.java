/*
 * ButterKnife-style binder for CfySubmitActivity. It assigns the header, the two text views and
 * the "see order" button from the content view. It sends button taps to onViewClicked, with no
 * view argument. unbind nulls those fields and detaches the click listener, and it can run only
 * once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class CfySubmitActivity_ViewBinding<T extends CfySubmitActivity> implements Unbinder {
  protected T target;

  private View viewOrderSee;

  @UiThread
  public CfySubmitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.tvStateDesc = Utils.findRequiredViewAsType(source, R.id.tv_state_desc, "field 'tvStateDesc'", TextView.class);
    target.tvStateOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_state_order_total, "field 'tvStateOrderTotal'", TextView.class);
    // findRequiredView throws if bt_order_see is missing, which makes the button a required part
    // of the layout.
    view = Utils.findRequiredView(source, R.id.bt_order_see, "field 'btOrderSee' and method 'onViewClicked'");
    target.btOrderSee = Utils.castView(view, R.id.bt_order_see, "field 'btOrderSee'", Button.class);
    viewOrderSee = view;
    // Debouncing keeps a rapid double tap from opening the order detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared
    // viewOrderSee.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.tvStateDesc = null;
    target.tvStateOrderTotal = null;
    target.btOrderSee = null;

    viewOrderSee.setOnClickListener(null);
    viewOrderSee = null;

    this.target = null;
  }
}
