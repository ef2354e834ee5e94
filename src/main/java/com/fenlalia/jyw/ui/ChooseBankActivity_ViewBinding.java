/*
 * Connects ChooseBankActivity's header and list fields to views found under a given root view, and
 * clears them again on unbind.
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

public class ChooseBankActivity_ViewBinding<T extends ChooseBankActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseBankActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or wrongly typed view fails here instead of leaving a
    // null field.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.lv_bank = Utils.findRequiredViewAsType(source, R.id.lv_bank, "field 'lv_bank'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.lv_bank = null;

    this.target = null;
  }
}
