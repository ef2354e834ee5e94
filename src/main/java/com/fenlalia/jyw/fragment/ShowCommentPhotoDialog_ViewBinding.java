/*
 * Binds a ShowCommentPhotoDialog to its layout. It assigns viewPager and tv_position from the
 * source view and sends btn_close clicks, debounced, to the target's onClick. unbind clears those
 * fields and the listener and may run only once; a second call throws IllegalStateException.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ShowCommentPhotoDialog_ViewBinding<T extends ShowCommentPhotoDialog> implements Unbinder {
  protected T target;

  private View btnCloseView;

  @UiThread
  public ShowCommentPhotoDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or is not of the given class, so the
    // layout must supply a ViewPager and a TextView under these ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tv_position = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    this.target = null;
  }
}
