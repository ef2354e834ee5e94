/*
 * Wires UpdateSexActivity's header, the two row layouts and the two check icons to views by id,
 * and routes clicks on both rows to the activity's onClick. References to the two row views are
 * kept so unbind can detach their listeners as well as clear the fields.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class UpdateSexActivity_ViewBinding<T extends UpdateSexActivity> implements Unbinder {
  protected T target;

  private View girlView;
  private View boyView;

  @UiThread
  public UpdateSexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    // The row is first found as a plain View, so the same instance can be cast into the field,
    // kept for unbind and given the click listener.
    View girl = Utils.findRequiredView(source, R.id.ll_girl, "field 'll_girl' and method 'onClick'");
    target.ll_girl = Utils.castView(girl, R.id.ll_girl, "field 'll_girl'", LinearLayout.class);
    girlView = girl;
    // DebouncingOnClickListener drops a repeat click that lands right after the first, so a quick
    // double tap sends one request.
    girl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View boy = Utils.findRequiredView(source, R.id.ll_boy, "field 'll_boy' and method 'onClick'");
    target.ll_boy = Utils.castView(boy, R.id.ll_boy, "field 'll_boy'", LinearLayout.class);
    boyView = boy;
    boy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_boy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'iv_boy'", ImageView.class);
    target.iv_girl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'iv_girl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.ll_girl = null;
    target.ll_boy = null;
    target.iv_boy = null;
    target.iv_girl = null;

    // Clearing the listeners stops the rows from calling into an unbound activity.
    girlView.setOnClickListener(null);
    girlView = null;
    boyView.setOnClickListener(null);
    boyView = null;

    this.target = null;
  }
}
