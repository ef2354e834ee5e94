/*
 * Assigns ShareMoneyWaitPayActivity's five view fields from the inflated layout and clears them
 * again on unbind.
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

public class ShareMoneyWaitPayActivity_ViewBinding<T extends ShareMoneyWaitPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareMoneyWaitPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, so binding
    // fails at once instead of leaving a null field.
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
    // unbind may run only once; target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Fields are nulled so the activity holds no view references after unbinding.
    target.headerLayout = null;
    target.xlistview = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;

    this.target = null;
  }
}
