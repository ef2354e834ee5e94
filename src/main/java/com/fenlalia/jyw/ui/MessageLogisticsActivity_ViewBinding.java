/*
 * Connects the views of a MessageLogisticsActivity to its annotated fields and releases them
 * again. The constructor looks up each view in source by id and checks its type, failing if a view
 * is missing or has the wrong type. unbind clears the same fields and drops the target.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

public class MessageLogisticsActivity_ViewBinding<T extends MessageLogisticsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageLogisticsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses its string only in the error message when the view with that id is missing
    // or has the wrong type.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", XListView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.xlistview = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;

    this.target = null;
  }
}
