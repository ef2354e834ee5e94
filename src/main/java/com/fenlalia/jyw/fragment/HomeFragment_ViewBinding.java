/*
 * Binds HomeFragment's list, title bar, state view, back-up arrow and count text to views by id.
 * Clicks on the back-up arrow, scan, message and product-search areas go to the fragment's
 * onClick. The back-up arrow is both a field and a click source; the other three clickable areas
 * are held only in private fields so unbind can detach their listeners. unbind clears every bound
 * field and listener once and throws on a second call.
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

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View backUpView;

  private View scanView;

  private View msgView;

  private View searchProductView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_advertisement, "field 'mListView'", XListView.class);
    target.llHomeTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_home_title_bar, "field 'llHomeTitleBar'", LinearLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    // The description names both the field and the method, so a failed lookup reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_arrow_back_up, "field 'btnArrowBackUp' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it.
    target.btnArrowBackUp = Utils.castView(view, R.id.btn_arrow_back_up, "field 'btnArrowBackUp'", ImageView.class);
    backUpView = view;
    // Each click area uses a DebouncingOnClickListener, so a burst of taps yields one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_product, "method 'onClick'");
    searchProductView = view;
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
    this.target = null;

    target.mListView = null;
    target.llHomeTitleBar = null;
    target.stateView = null;
    target.btnArrowBackUp = null;
    target.tvCount = null;

    // Listeners are removed before the references are dropped, so the views keep no path back to
    // the target.
    backUpView.setOnClickListener(null);
    backUpView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    searchProductView.setOnClickListener(null);
    searchProductView = null;
  }
}
