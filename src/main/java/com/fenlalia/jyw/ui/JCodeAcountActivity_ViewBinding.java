/*
 * Binds and clears the view fields of JCodeAcountActivity. The constructor looks up the list, the
 * empty-state layout and the header in the source view by id and type and stores them on the
 * target. unbind nulls those fields and drops the target.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.xrecyclerview.XRecyclerView;

public class JCodeAcountActivity_ViewBinding<T extends JCodeAcountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JCodeAcountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", XRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once a first unbind has cleared target, any later call reaches here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv = null;
    target.ll_empty = null;
    target.headerLayout = null;

    this.target = null;
  }
}
