/*
 * Binds the dialog's views to a PharmacistDialog instance and routes its clicks to it. The
 * constructor looks up five views by id under the given source view, stores three of them in the
 * target's LinearLayout fields, and sends clicks on all five to the target's single onClick(View),
 * which has to tell them apart by the clicked view. unbind reverses this and may run only once.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class PharmacistDialog_ViewBinding<T extends PharmacistDialog> implements Unbinder {
  protected T target;

  /**
   * These five references are kept so unbind can detach each listener; only the first three are
   * also copied into the target.
   */
  private View llCancelView;

  private View llCallPharmacistView;

  private View llBackToDialView;

  private View llCustomerServiceView;

  private View tvCloseView;

  @UiThread
  public PharmacistDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_cancel, "field 'll_cancel' and method 'onClick'");
    target.ll_cancel = Utils.castView(view, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    llCancelView = view;
    // The debouncing listener suppresses a rapid repeat click, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_pharmacist, "field 'll_call_pharmacist' and method 'onClick'");
    target.ll_call_pharmacist = Utils.castView(view, R.id.ll_call_pharmacist, "field 'll_call_pharmacist'", LinearLayout.class);
    llCallPharmacistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_to_dial, "field 'll_back_to_dial' and method 'onClick'");
    target.ll_back_to_dial = Utils.castView(view, R.id.ll_back_to_dial, "field 'll_back_to_dial'", LinearLayout.class);
    llBackToDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view and the close view below are looked up only for their click listener; no target
    // field receives them, so the dialog needs no field for either.
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "method 'onClick'");
    llCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the last step clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_cancel = null;
    target.ll_call_pharmacist = null;
    target.ll_back_to_dial = null;

    // Clearing each listener drops the anonymous class that holds the target, so the dialog is no
    // longer reachable through these views.
    llCancelView.setOnClickListener(null);
    llCancelView = null;
    llCallPharmacistView.setOnClickListener(null);
    llCallPharmacistView = null;
    llBackToDialView.setOnClickListener(null);
    llBackToDialView = null;
    llCustomerServiceView.setOnClickListener(null);
    llCustomerServiceView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;

    this.target = null;
  }
}
