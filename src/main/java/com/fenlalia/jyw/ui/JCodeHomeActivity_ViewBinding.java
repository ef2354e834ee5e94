/*
 * ButterKnife binding for JCodeHomeActivity. The constructor finds the tab layout, pager and
 * header by id in the source view and assigns them to the activity's package-visible fields;
 * unbind sets those fields back to null.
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

public class JCodeHomeActivity_ViewBinding<T extends JCodeHomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JCodeHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tab_jcode = Utils.findRequiredViewAsType(source, R.id.tab_jcode, "field 'tab_jcode'", TabLayout.class);
    target.vp_jcode = Utils.findRequiredViewAsType(source, R.id.vp_jcode, "field 'vp_jcode'", ViewPager.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_jcode = null;
    target.vp_jcode = null;
    target.headerLayout = null;
  }
}
