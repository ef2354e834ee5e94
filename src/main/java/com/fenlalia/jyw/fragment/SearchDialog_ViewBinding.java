/*
 * Binds a SearchDialog to its layout. The keyword field, the back layout and the search text are
 * stored in the dialog's fields. Taps on back, search and close go to the dialog's single onClick,
 * which switches on the view id. unbind clears those fields and listeners once; calling it again
 * throws.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

/**
 * 搜索Dialog
 */

public class SearchDialog_ViewBinding<T extends SearchDialog> implements Unbinder {
  protected T target;

  private View llBackView;

  private View tvSearchView;

  private View tvCloseView;

  @UiThread
  public SearchDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    // One lookup serves both the field and the click handler: the view is found once and cast to
    // LinearLayout for the field. The same reference gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    // castView throws if the tv_search view is not a TextView, naming the field in the message.
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_close has no field in the dialog, so only the click listener is attached and its
    // reference kept.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    tvCloseView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_keyword = null;
    target.ll_back = null;
    target.tv_search = null;

    // Each stored view has its listener removed before the reference is dropped, releasing the
    // dialog held by the anonymous listeners.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;

    this.target = null;
  }
}
