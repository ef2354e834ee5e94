/*
 * Binds the X5OtherPayActivity layout's web view and header into the activity's fields with
 * ButterKnife and attaches no click handlers. The constructor fails at once if either view is
 * missing or has the wrong type. unbind nulls both fields and the target, and throws if it is
 * called a second time.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.utils.X5WebView;

public class X5OtherPayActivity_ViewBinding<T extends X5OtherPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public X5OtherPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.headerLayout = null;

    this.target = null;
  }
}
