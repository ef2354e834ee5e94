/*
 * Binds the views of a WebViewActivity layout to the activity's fields and sends clicks on four
 * views to the activity's onClick, using ButterKnife helpers. The constructor looks up each view
 * in the source hierarchy and stores it on the target. For each clickable view it also keeps the
 * view in a private field, so unbind can later detach its listener. unbind is meant to run once
 * after construction: it nulls the target's fields, clears all four listeners and drops the
 * target, and a second call throws.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.ProgressWebView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the four view fields holds a clickable view only so that unbind can clear its
   * listener; the constructor sets them and unbind nulls them.
   */
  private View viewTvClose;

  private View viewIvShare;

  private View viewIvLookmore;

  private View viewLlBack;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source or the view has a
    // different type, so a layout missing any bound id fails at bind time rather than later.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ProgressWebView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    viewTvClose = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lookmore, "field 'ivLookmore' and method 'onClick'");
    target.ivLookmore = Utils.castView(view, R.id.iv_lookmore, "field 'ivLookmore'", ImageView.class);
    viewIvLookmore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    // ll_back is bound only for its click and has no field on the target, so viewLlBack is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.tvClose = null;
    target.titleView = null;
    target.iv_share = null;
    target.ivLookmore = null;
    target.ivTitle = null;

    // The anonymous listeners capture the target activity, so clearing them stops these views from
    // keeping the activity reachable after unbind.
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvLookmore.setOnClickListener(null);
    viewIvLookmore = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    this.target = null;
  }
}
