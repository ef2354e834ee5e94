/*
 * Connects the views of an inflated layout to a ZeroBuyItemFragment and releases them again. The
 * constructor looks up the list, state view, back-up arrow, background text and title bar by id
 * and assigns them to the target's fields. Only the arrow gets a click listener, which calls the
 * target's parameterless onViewClicked. unbind nulls the fields and removes that listener.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;

public class ZeroBuyItemFragment_ViewBinding<T extends ZeroBuyItemFragment> implements Unbinder {
  protected T target;

  private View btnArrowBackUpView;

  @UiThread
  public ZeroBuyItemFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if source lacks the id, so the inflated layout must
    // contain all five views.
    target.lvAdvertisement = Utils.findRequiredViewAsType(source, R.id.lv_advertisement, "field 'lvAdvertisement'", XListView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    view = Utils.findRequiredView(source, R.id.btn_arrow_back_up, "field 'btnArrowBackUp' and method 'onViewClicked'");
    target.btnArrowBackUp = Utils.castView(view, R.id.btn_arrow_back_up, "field 'btnArrowBackUp'", ImageView.class);
    // The arrow is kept here as well so its listener can be removed after the target's field is
    // nulled.
    btnArrowBackUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
    target.llHomeTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_home_title_bar, "field 'llHomeTitleBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvAdvertisement = null;
    target.stateView = null;
    target.btnArrowBackUp = null;
    target.tvBg = null;
    target.llHomeTitleBar = null;

    // The listener is cleared through the saved view, because target.btnArrowBackUp was already
    // set to null above.
    btnArrowBackUpView.setOnClickListener(null);
    btnArrowBackUpView = null;

    this.target = null;
  }
}
