/*
 * Binds a CommodityListActivity's list view and header layout from a source view into the target's
 * fields when constructed, and clears them in unbind. The target is held only between those two
 * calls.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class CommodityListActivity_ViewBinding<T extends CommodityListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommodityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws and unbind runs at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.headerLayout = null;

    this.target = null;
  }
}
