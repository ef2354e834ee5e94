/*
 * Assigns the header and WebView fields of AboutOursActivity from the layout, and throws if either
 * id is missing or has the wrong type. unbind sets both fields to null and throws if it has
 * already run.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class AboutOursActivity_ViewBinding<T extends AboutOursActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutOursActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.wvMemberAgreement = Utils.findRequiredViewAsType(source, R.id.wv_member_agreement, "field 'wvMemberAgreement'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.wvMemberAgreement = null;

    this.target = null;
  }
}
