/*
 * Wires the order confirmation screen's views into fields of the target activity. It sends clicks
 * from five views to the activity's single onClick(View) handler through debouncing listeners.
 * Each required lookup throws if the id is missing from source or the view has the wrong type. The
 * private View fields keep the clickable views so unbind() can detach their listeners later.
 * unbind() may run only once: a second call finds target null and throws.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class OrdersConfirmationActivity_ViewBinding<T extends OrdersConfirmationActivity> implements Unbinder {
  protected T target;

  private View submitView;

  private View returnView;

  private View retryView;

  private View returnCartView;

  private View showCardTitleView;

  @UiThread
  public OrdersConfirmationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", ListView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    // The lookup is split into findRequiredView and castView because the same view is needed
    // twice: as the Button field and, untyped, in submitView for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another bound click. A
    // fast double tap on submit therefore reaches onClick once, and v is passed on so onClick can
    // tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_failed = Utils.findRequiredViewAsType(source, R.id.ll_failed, "field 'll_failed'", LinearLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_retry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'll_retry'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btn_return' and method 'onClick'");
    target.btn_return = Utils.castView(view, R.id.btn_return, "field 'btn_return'", Button.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btn_retry' and method 'onClick'");
    target.btn_retry = Utils.castView(view, R.id.btn_retry, "field 'btn_retry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_return_cart and ll_show_card_title get no field on the target. They are only looked up
    // to attach the click listener, and kept here so unbind() can remove it.
    view = Utils.findRequiredView(source, R.id.btn_return_cart, "method 'onClick'");
    returnCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_card_title, "method 'onClick'");
    showCardTitleView = view;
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
    // target doubles as the "still bound" flag. Once it has been cleared, a repeated unbind()
    // stops here instead of failing on the already nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.lv_order = null;
    target.tv_total_price = null;
    target.btn_submit = null;
    target.ll_failed = null;
    target.tv_content = null;
    target.ll_retry = null;
    target.btn_return = null;
    target.btn_retry = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity reachable.
    submitView.setOnClickListener(null);
    submitView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    returnCartView.setOnClickListener(null);
    returnCartView = null;
    showCardTitleView.setOnClickListener(null);
    showCardTitleView = null;

    // This is cleared last so the check at the top only trips after a complete unbind.
    this.target = null;
  }
}
