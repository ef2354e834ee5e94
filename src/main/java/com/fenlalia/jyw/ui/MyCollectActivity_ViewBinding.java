/*
 * Binds MyCollectActivity's view fields and click handlers to its layout, and undoes this in
 * unbind. The constructor looks up each id in source and fails if a required view is missing or of
 * the wrong type. It routes five clickable ids to target.onClick through debouncing listeners and
 * keeps those five views so that unbind can detach their listeners after nulling the activity's
 * fields.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.xlist.XListView;

/**
 * Holds the activity until unbind; a null target marks the bindings as cleared.
 */
public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View llFinishView;

  private View tvClearView;

  private View tvEditView;

  private View tvSuccessView;

  private View btnDeleteView;

  @UiThread
  public MyCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.lv_collect = Utils.findRequiredViewAsType(source, R.id.lv_pint, "field 'lv_collect'", XListView.class);
    // ll_finish is both a field and a click target, so it is looked up once, cast into the field
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.ll_finish, "field 'll_finish' and method 'onClick'");
    target.ll_finish = Utils.castView(view, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
    llFinishView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // tv_clear, tv_edit, tv_success and btn_delete have no fields; they are looked up only to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_success, "method 'onClick'");
    tvSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Can run once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later call fails at the null check.
    this.target = null;

    target.tv_title = null;
    target.iv_empty = null;
    target.tv_empty = null;
    target.lv_collect = null;
    target.ll_finish = null;
    target.rl_content = null;
    target.ll_edit = null;
    target.ll_success = null;
    target.ll_right = null;
    target.cb_all = null;
    target.ll_empty = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    llFinishView.setOnClickListener(null);
    llFinishView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvSuccessView.setOnClickListener(null);
    tvSuccessView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
