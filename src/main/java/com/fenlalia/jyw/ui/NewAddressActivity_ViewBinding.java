/*
 * Connects NewAddressActivity's view fields to views found by id in a given root view, and sends
 * clicks from five views to the activity's onClick. The constructor does the binding and keeps
 * each clickable view so that unbind can later clear both the fields and the listeners.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.kankan.wheel.widget.WheelView;

/**
 * Typed to NewAddressActivity or a subclass so it can write the activity's package-visible fields
 * directly.
 */
public class NewAddressActivity_ViewBinding<T extends NewAddressActivity> implements Unbinder {
  protected T target;

  private View saveView;

  private View selectView;

  private View cancelView;

  private View confirmView;

  private View closeView;

  @UiThread
  public NewAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProvince = Utils.findRequiredViewAsType(source, R.id.id_province, "field 'mProvince'", WheelView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.id_city, "field 'mCity'", WheelView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.id_area, "field 'mArea'", WheelView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.llAddressSelect = Utils.findRequiredViewAsType(source, R.id.ll_address_select, "field 'llAddressSelect'", LinearLayout.class);
    // bt_address_save is both a field and a click target, so it is looked up once, cast to Button,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_address_save, "field 'btAddressSave' and method 'onClick'");
    target.btAddressSave = Utils.castView(view, R.id.bt_address_save, "field 'btAddressSave'", Button.class);
    saveView = view;
    // DebouncingOnClickListener collapses rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddressSelect = Utils.findRequiredViewAsType(source, R.id.tv_address_select, "field 'tvAddressSelect'", TextView.class);
    target.etAddressName = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'etAddressName'", EditText.class);
    target.etAddressPhone = Utils.findRequiredViewAsType(source, R.id.et_address_phone, "field 'etAddressPhone'", EditText.class);
    target.etAddressFull = Utils.findRequiredViewAsType(source, R.id.et_address_full, "field 'etAddressFull'", EditText.class);
    target.btAddressSaves = Utils.findRequiredViewAsType(source, R.id.bt_address_saves, "field 'btAddressSaves'", Button.class);
    // These four click targets have no matching field; only the listener is set and the view is
    // kept so that unbind can remove it.
    view = Utils.findRequiredView(source, R.id.rl_address_select, "method 'onClick'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_address_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_address_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_address, "method 'onClick'");
    closeView = view;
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
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProvince = null;
    target.mCity = null;
    target.mArea = null;
    target.headerLayout = null;
    target.llAddressSelect = null;
    target.btAddressSave = null;
    target.tvAddressSelect = null;
    target.etAddressName = null;
    target.etAddressPhone = null;
    target.etAddressFull = null;
    target.btAddressSaves = null;

    // Clearing the listeners stops the views from holding the activity through their click
    // callbacks.
    saveView.setOnClickListener(null);
    saveView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
