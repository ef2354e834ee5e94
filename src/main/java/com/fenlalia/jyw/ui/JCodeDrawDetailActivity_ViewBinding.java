/*
 * Fills the detail activity's thirteen view fields from the inflated layout and clears them again
 * on unbind. It adds no listeners, so the only state it holds is the target reference, which also
 * serves as the released flag.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

/**
 * Bounding T by JCodeDrawDetailActivity lets the binding assign that class's non-private view
 * fields directly on any subclass instance.
 */
public class JCodeDrawDetailActivity_ViewBinding<T extends JCodeDrawDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. Every id is required: findRequiredView throws IllegalStateException if
   * one is missing from source, and castView throws if the class does not match, for example if
   * rl_finish were not a RelativeLayout.
   */
  @UiThread
  public JCodeDrawDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The local view variable is reused for every lookup; only the typed result is kept, in the
    // target.
    view = Utils.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = Utils.castView(view, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reate_time, "field 'tvReateTime'");
    target.tvReateTime = Utils.castView(view, R.id.tv_reate_time, "field 'tvReateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime'");
    target.tvFinishTime = Utils.castView(view, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_field, "field 'tvField'");
    target.tvField = Utils.castView(view, R.id.tv_field, "field 'tvField'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = Utils.castView(view, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type_title, "field 'tvTypeTitle'");
    target.tvTypeTitle = Utils.castView(view, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_time_title, "field 'tvCreateTimeTitle'");
    target.tvCreateTimeTitle = Utils.castView(view, R.id.tv_create_time_title, "field 'tvCreateTimeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish_time_title, "field 'tvFinishTimeTitle'");
    target.tvFinishTimeTitle = Utils.castView(view, R.id.tv_finish_time_title, "field 'tvFinishTimeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish'");
    target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_field_title, "field 'tvFieldTitle'");
    target.tvFieldTitle = Utils.castView(view, R.id.tv_field_title, "field 'tvFieldTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_no_title, "field 'tvOrderNoTitle'");
    target.tvOrderNoTitle = Utils.castView(view, R.id.tv_order_no_title, "field 'tvOrderNoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = Utils.castView(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // rlField and rlFinish are the whole rows the activity hides depending on business type.
    view = Utils.findRequiredView(source, R.id.rl_field, "field 'rlField'");
    target.rlField = Utils.castView(view, R.id.rl_field, "field 'rlField'", RelativeLayout.class);
  }

  /**
   * A second call throws because target is already null; CallSuper requires overriders to call
   * this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the activity from keeping views after unbind; order does not
    // matter because no listeners are involved.
    target.headerLayout = null;
    target.tvReateTime = null;
    target.tvFinishTime = null;
    target.tvField = null;
    target.tvOrderNo = null;
    target.tvTypeTitle = null;
    target.tvCreateTimeTitle = null;
    target.tvFinishTimeTitle = null;
    target.rlFinish = null;
    target.tvFieldTitle = null;
    target.tvOrderNoTitle = null;
    target.tvTotal = null;
    target.rlField = null;

    // Clearing the reference last arms the guard for repeat calls and drops the binding's link to
    // the activity.
    this.target = null;
  }
}
