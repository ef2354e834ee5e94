/*
 * Binds LoginActivity's annotated fields to views found under a source view and routes clicks on
 * the two tab headers to the activity's onClick. The constructor does every lookup at once, and
 * Utils fails when a required id is missing or has the wrong type. It keeps the two clickable
 * views so that unbind can detach their listeners. unbind clears every bound field and listener
 * and works only once; a second call throws IllegalStateException.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the fast-login header's click listener; the next field does the
   * same for the normal-login header.
   */
  private View view2131755404;

  private View view2131755407;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_speedy_login, "field 'll_speedy_login' and method 'onClick'");
    target.ll_speedy_login = Utils.castView(view, R.id.ll_speedy_login, "field 'll_speedy_login'", LinearLayout.class);
    view2131755404 = view;
    // The debouncing listener drops rapid repeated taps before forwarding to onClick, which tells
    // the two headers apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_speedy_login = Utils.findRequiredViewAsType(source, R.id.tv_speedy_login, "field 'tv_speedy_login'", TextView.class);
    target.tv_speedy_line = Utils.findRequiredViewAsType(source, R.id.tv_speedy_line, "field 'tv_speedy_line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_login, "field 'll_common_login' and method 'onClick'");
    target.ll_common_login = Utils.castView(view, R.id.ll_common_login, "field 'll_common_login'", LinearLayout.class);
    view2131755407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_common_login = Utils.findRequiredViewAsType(source, R.id.tv_common_login, "field 'tv_common_login'", TextView.class);
    target.tv_common_line = Utils.findRequiredViewAsType(source, R.id.tv_common_line, "field 'tv_common_line'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.ll_speedy_login = null;
    target.tv_speedy_login = null;
    target.tv_speedy_line = null;
    target.ll_common_login = null;
    target.tv_common_login = null;
    target.tv_common_line = null;
    target.mViewPager = null;

    view2131755404.setOnClickListener(null);
    view2131755404 = null;
    view2131755407.setOnClickListener(null);
    view2131755407 = null;

    // Clearing target last marks the binding as spent, which is what the null check at the top of
    // unbind tests.
    this.target = null;
  }
}
