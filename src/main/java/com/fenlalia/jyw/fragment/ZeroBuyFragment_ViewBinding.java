/*
 * Connects the views of an inflated layout to a ZeroBuyFragment and releases them again. The
 * constructor looks up the tab layout, view pager, show-all-types image and back button by id and
 * stores them in the target's fields. It sends clicks on the last two views to the target's single
 * onViewClicked(View), which has to tell them apart by the view it receives. unbind undoes all of
 * this.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ZeroBuyFragment_ViewBinding<T extends ZeroBuyFragment> implements Unbinder {
  protected T target;

  private View ivShowAlltypeView;

  private View ibBackView;

  @UiThread
  public ZeroBuyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if source has no view with this id, so the layout must
    // contain all four ids.
    target.topTabTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_tabLayout, "field 'topTabTabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_show_alltype, "field 'ivShowAlltype' and method 'onViewClicked'");
    target.ivShowAlltype = Utils.castView(view, R.id.iv_show_alltype, "field 'ivShowAlltype'", ImageView.class);
    // The view is also kept in this binding's own field so its listener can still be removed after
    // unbind has nulled the target's field.
    ivShowAlltypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topTabTabLayout = null;
    target.viewpager = null;
    target.ivShowAlltype = null;
    target.ibBack = null;

    // The listeners are cleared through the saved views, since the target's fields were set to
    // null just above.
    ivShowAlltypeView.setOnClickListener(null);
    ivShowAlltypeView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;

    this.target = null;
  }
}
