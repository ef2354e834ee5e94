/*
 * Fills MessageActiveListActivity's @BindView fields from views found under a given root, and
 * clears them again. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * fails with the quoted field name if the view is missing or of the wrong class. unbind sets every
 * bound field and the stored target to null.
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

public class MessageActiveListActivity_ViewBinding<T extends MessageActiveListActivity> implements Unbinder {
  /**
   * Becomes null in unbind, and unbind checks this first, so a second call throws
   * IllegalStateException.
   */
  protected T target;

  @UiThread
  public MessageActiveListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", XListView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.xlistview = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;

    this.target = null;
  }
}
