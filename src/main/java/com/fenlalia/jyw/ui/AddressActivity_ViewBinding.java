/*
 * Looks up the seven views that AddressActivity marks with BindView inside a given root view and
 * assigns them to its fields, then clears them again on unbind.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has a different type.
    target.btAddressNew = Utils.findRequiredViewAsType(source, R.id.bt_address_new, "field 'btAddressNew'", Button.class);
    target.llAddressEmpty = Utils.findRequiredViewAsType(source, R.id.ll_address_empty, "field 'llAddressEmpty'", LinearLayout.class);
    target.llAddressList = Utils.findRequiredViewAsType(source, R.id.ll_address_list, "field 'llAddressList'", LinearLayout.class);
    target.btAddressNews = Utils.findRequiredViewAsType(source, R.id.bt_address_news, "field 'btAddressNews'", Button.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.lvAddressList = Utils.findRequiredViewAsType(source, R.id.lv_address_list, "field 'lvAddressList'", ListView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first unbind sets target to null, so a second call throws IllegalStateException. Nulling
    // the fields drops the activity's view references.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btAddressNew = null;
    target.llAddressEmpty = null;
    target.llAddressList = null;
    target.btAddressNews = null;
    target.headerLayout = null;
    target.lvAddressList = null;
    target.ll_loading = null;

    this.target = null;
  }
}
