/*
 * Connects an AddressDialog to its inflated layout. The constructor finds each required view by
 * ID, casts it and stores it in the dialog's fields, and sends clicks on the cancel and confirm
 * buttons to onViewClicked. unbind undoes all of this and may be called only once per instance.
 */
package com.fenlalia.jyw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.kankan.wheel.widget.WheelView;

public class AddressDialog_ViewBinding<T extends AddressDialog> implements Unbinder {
  /**
   * Held until unbind so the bound fields can be cleared, and null after that.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener set on this button.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public AddressDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCloseAddress = Utils.findRequiredViewAsType(source, R.id.tv_close_address, "field 'tvCloseAddress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_address_cancel, "field 'btAddressCancel' and method 'onViewClicked'");
    target.btAddressCancel = Utils.castView(view, R.id.bt_address_cancel, "field 'btAddressCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_address_confirm, "field 'btAddressConfirm' and method 'onViewClicked'");
    target.btAddressConfirm = Utils.castView(view, R.id.bt_address_confirm, "field 'btAddressConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each findRequired call throws if the view is missing from the layout, so the layout must
    // contain every one of these IDs.
    target.mProvince = Utils.findRequiredViewAsType(source, R.id.id_province, "field 'mProvince'", WheelView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.id_city, "field 'mCity'", WheelView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.id_area, "field 'mArea'", WheelView.class);
    target.llAddressSelect = Utils.findRequiredViewAsType(source, R.id.ll_address_select, "field 'llAddressSelect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing a target that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCloseAddress = null;
    target.btAddressCancel = null;
    target.btAddressConfirm = null;
    target.mProvince = null;
    target.mCity = null;
    target.mArea = null;
    target.llAddressSelect = null;

    // Removing the listeners stops the button views from keeping a reference back to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
