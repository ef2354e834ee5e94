/*
 * Binds HomeLaiaFragment's list, state view, header layout and four clickable image views by id,
 * and routes every click to the fragment's onViewClicked, which must tell the sources apart by
 * view id. All four click sources are also stored as typed fields on the fragment: the back-up
 * arrow and service icon as ImageView, and the two title buttons as ImageButton. unbind nulls all
 * seven fields, detaches the four listeners and refuses a second call.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;

public class HomeLaiaFragment_ViewBinding<T extends HomeLaiaFragment> implements Unbinder {
  protected T target;

  private View backUpView;

  private View serviceView;

  private View titleLeftView;

  private View titleRightView;

  @UiThread
  public HomeLaiaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_advertisement, "field 'mListView'", XListView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    // Lookup and type check happen separately here: findRequiredView fetches the view for the
    // listener, then castView checks the ImageView type for the field.
    view = Utils.findRequiredView(source, R.id.btn_arrow_back_up, "field 'btnArrowBackUp' and method 'onViewClicked'");
    target.btnArrowBackUp = Utils.castView(view, R.id.btn_arrow_back_up, "field 'btnArrowBackUp'", ImageView.class);
    backUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_service, "field 'ivHomeService' and method 'onViewClicked'");
    target.ivHomeService = Utils.castView(view, R.id.iv_home_service, "field 'ivHomeService'", ImageView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title buttons are cast to ImageButton, so the layout must declare them with that type or
    // binding fails.
    view = Utils.findRequiredView(source, R.id.title_left_ib, "field 'titleLeftIb' and method 'onViewClicked'");
    target.titleLeftIb = Utils.castView(view, R.id.title_left_ib, "field 'titleLeftIb'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_ib, "field 'titleRightIb' and method 'onViewClicked'");
    target.titleRightIb = Utils.castView(view, R.id.title_right_ib, "field 'titleRightIb'", ImageButton.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // headerLayout is bound last and has no click handler.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.stateView = null;
    target.btnArrowBackUp = null;
    target.ivHomeService = null;
    target.titleLeftIb = null;
    target.titleRightIb = null;
    target.headerLayout = null;

    // Each listener is cleared before its reference is dropped, so a later click cannot reach the
    // cleared target.
    backUpView.setOnClickListener(null);
    backUpView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
