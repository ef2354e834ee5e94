/*
 * Wires an EditAddressActivity to its layout. The constructor looks up ten required views into the
 * activity's fields and routes clicks on four views to the activity's single onClick method;
 * unbind undoes both. Each clickable view is kept in a private field so unbind can remove its
 * listener, and the local view variable is reused for each lookup.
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

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  protected T target;

  private View rlAddressSelectEditView;

  private View btAddressCancelView;

  private View btAddressEditSaveView;

  private View btAddressConfirmView;

  @UiThread
  public EditAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.tvAddressSelects = Utils.findRequiredViewAsType(source, R.id.tv_address_selects, "field 'tvAddressSelects'", TextView.class);
    target.llAddressEditSelect = Utils.findRequiredViewAsType(source, R.id.ll_address_select, "field 'llAddressEditSelect'", LinearLayout.class);
    // The save button is both a bound field and a click source. It is looked up once as a plain
    // View, kept for unbind, then cast for the field.
    view = Utils.findRequiredView(source, R.id.bt_address_edit_save, "field 'btAddressEditSave' and method 'onClick'");
    target.btAddressEditSave = Utils.castView(view, R.id.bt_address_edit_save, "field 'btAddressEditSave'", Button.class);
    btAddressEditSaveView = view;
    // All four listeners are debounced and forward the clicked view, so onClick tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProvince = Utils.findRequiredViewAsType(source, R.id.id_province, "field 'mProvince'", WheelView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.id_city, "field 'mCity'", WheelView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.id_area, "field 'mArea'", WheelView.class);
    target.etEditName = Utils.findRequiredViewAsType(source, R.id.et_edit_name, "field 'etEditName'", EditText.class);
    target.etEditPhone = Utils.findRequiredViewAsType(source, R.id.et_edit_phone, "field 'etEditPhone'", EditText.class);
    target.etEditDetail = Utils.findRequiredViewAsType(source, R.id.et_edit_detail, "field 'etEditDetail'", EditText.class);
    // This view has no field on the activity and is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.rl_address_select_edit, "method 'onClick'");
    rlAddressSelectEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_address_cancel, "method 'onClick'");
    btAddressCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_address_confirm, "method 'onClick'");
    btAddressConfirmView = view;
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
    // After the first unbind the target is null, so a second call throws and unbind runs at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.tvAddressSelects = null;
    target.llAddressEditSelect = null;
    target.btAddressEditSave = null;
    target.mProvince = null;
    target.mCity = null;
    target.mArea = null;
    target.etEditName = null;
    target.etEditPhone = null;
    target.etEditDetail = null;

    // Listeners are detached before the view references are dropped; each view field is set here
    // because the constructor assigns all four.
    btAddressEditSaveView.setOnClickListener(null);
    btAddressEditSaveView = null;
    rlAddressSelectEditView.setOnClickListener(null);
    rlAddressSelectEditView = null;
    btAddressCancelView.setOnClickListener(null);
    btAddressCancelView = null;
    btAddressConfirmView.setOnClickListener(null);
    btAddressConfirmView = null;

    // Clearing target last marks the binding as used up for the null check above.
    this.target = null;
  }
}
