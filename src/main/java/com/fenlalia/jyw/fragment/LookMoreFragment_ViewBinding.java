/*
 * ButterKnife view binding for LookMoreFragment. The constructor assigns the badge TextView into
 * the fragment and gives six views, the background and the five menu entries, debouncing click
 * listeners that all forward to the fragment's onClick. unbind clears the badge field and every
 * listener, and a second call throws.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class LookMoreFragment_ViewBinding<T extends LookMoreFragment> implements Unbinder {
  protected T target;

  /**
   * These clickable views are held here, not on the fragment, only so unbind can remove their
   * listeners.
   */
  private View backgroundView;

  private View homeView;

  private View searchView;

  private View msgView;

  private View historyView;

  private View myselfView;

  @UiThread
  public LookMoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if tv_count is missing or is not a TextView.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // rl_bg is wired to onClick even though that method has no case for it; its click falls
    // through to dismiss.
    view = Utils.findRequiredView(source, R.id.rl_bg, "method 'onClick'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onClick'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg, "method 'onClick'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myself, "method 'onClick'");
    myselfView = view;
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
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCount = null;

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the fragment.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    myselfView.setOnClickListener(null);
    myselfView = null;

    this.target = null;
  }
}
