/*
 * Binds MySelfFragment's views from its layout and sends clicks on three of them (back arrow,
 * settings button, message button) to the fragment's onClick. The three clickable views are also
 * kept in private fields so that unbind can detach their listeners. The other four views are only
 * assigned to fields on the target. The listeners extend DebouncingOnClickListener, so a quick
 * repeat tap is dropped before target.onClick runs. unbind nulls all seven target fields, removes
 * the listeners, and throws IllegalStateException if called a second time.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.xlist.XListView;

public class MySelfFragment_ViewBinding<T extends MySelfFragment> implements Unbinder {
  protected T target;

  /**
   * Each raw view is kept so unbind can still reach it after the target's typed field has been
   * nulled.
   */
  private View btnArrowBackUpView;

  private View ibMyselfSettingView;

  private View ibMyselfMsgView;

  @UiThread
  public MySelfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because it both fills the field, via castView's type check,
    // and gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_arrow_back_up, "field 'btnArrowBackUp' and method 'onClick'");
    target.btnArrowBackUp = Utils.castView(view, R.id.btn_arrow_back_up, "field 'btnArrowBackUp'", ImageView.class);
    btnArrowBackUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMyselfTitle = Utils.findRequiredViewAsType(source, R.id.tv_myself_title, "field 'tvMyselfTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llMyselfTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_myself_title_bar, "field 'llMyselfTitleBar'", RelativeLayout.class);
    target.lvMyselfList = Utils.findRequiredViewAsType(source, R.id.lv_myself_list, "field 'lvMyselfList'", XListView.class);
    view = Utils.findRequiredView(source, R.id.ib_myself_setting, "field 'ib_myself_setting' and method 'onClick'");
    target.ib_myself_setting = Utils.castView(view, R.id.ib_myself_setting, "field 'ib_myself_setting'", ImageButton.class);
    ibMyselfSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_myself_msg, "field 'ib_myself_msg' and method 'onClick'");
    target.ib_myself_msg = Utils.castView(view, R.id.ib_myself_msg, "field 'ib_myself_msg'", ImageButton.class);
    ibMyselfMsgView = view;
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

    target.btnArrowBackUp = null;
    target.tvMyselfTitle = null;
    target.tvCount = null;
    target.llMyselfTitleBar = null;
    target.lvMyselfList = null;
    target.ib_myself_setting = null;
    target.ib_myself_msg = null;

    // Clearing the listeners drops the anonymous listeners, which capture target, so the views no
    // longer reach the fragment.
    btnArrowBackUpView.setOnClickListener(null);
    btnArrowBackUpView = null;
    ibMyselfSettingView.setOnClickListener(null);
    ibMyselfSettingView = null;
    ibMyselfMsgView.setOnClickListener(null);
    ibMyselfMsgView = null;

    this.target = null;
  }
}
