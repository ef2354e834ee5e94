/*
 * Connects the share sheet's four tappable views to ShareMoneyShareActivity.onViewClicked and
 * detaches them again on unbind. The constructor looks up each required view in the inflated
 * layout, keeps a private reference and installs a debouncing listener that forwards the tapped
 * view; unbind walks the same references to remove the listeners.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ShareMoneyShareActivity_ViewBinding<T extends ShareMoneyShareActivity> implements Unbinder {
  protected T target;

  /**
   * References kept only so unbind can clear the listeners; the activity has no fields for these
   * views.
   */
  private View viewShareCancel;

  private View viewShareWechat;

  private View viewShareMoment;

  private View viewShareCopy;

  @UiThread
  public ShareMoneyShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so the layout must contain all
    // four ids.
    view = Utils.findRequiredView(source, R.id.tv_share_money_share_cancle, "method 'onViewClicked'");
    viewShareCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_money_share_wechat, "method 'onViewClicked'");
    viewShareWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_money_share_moment, "method 'onViewClicked'");
    viewShareMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_money_share_copy, "method 'onViewClicked'");
    viewShareCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    viewShareCancel.setOnClickListener(null);
    viewShareCancel = null;
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareMoment.setOnClickListener(null);
    viewShareMoment = null;
    viewShareCopy.setOnClickListener(null);
    viewShareCopy = null;

    this.target = null;
  }
}
