/*
 * Binds the header, tab strip and pager of OrderListActivity to its fields and clears them again
 * in unbind. No listeners are attached, so unbind only nulls the three fields.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
