/*
 * Looks up the activity's views inside a source view, stores eight of them in the target's fields,
 * and routes clicks on five views to the target's onClick. The constructor does all lookups and
 * listener wiring, and unbind reverses it by nulling the target's fields and detaching listeners.
 * Only the clickable views are kept here, so that unbind can reach them. unbind works once per
 * instance, and a second call throws.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.xlist.XListView;

public class MyFootPintActivity_ViewBinding<T extends MyFootPintActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable views only so unbind can detach their listeners; ll_finish is also stored
   * on the target, while the other four are not.
   */
  private View viewFinish;

  private View viewClear;

  private View viewEdit;

  private View viewSuccess;

  private View viewDelete;

  @UiThread
  public MyFootPintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception raised when the id is absent or the view is
    // not of the given class, so a layout mismatch fails here rather than later.
    target.lv_pint = Utils.findRequiredViewAsType(source, R.id.lv_pint, "field 'lv_pint'", XListView.class);
    view = Utils.findRequiredView(source, R.id.ll_finish, "field 'll_finish' and method 'onClick'");
    target.ll_finish = Utils.castView(view, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
    viewFinish = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // tv_clear, tv_edit, tv_success and btn_delete all go to the same onClick, which must tell
    // them apart by the id of v.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_success, "method 'onClick'");
    viewSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    viewDelete = view;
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
    // A null target means unbind already ran, so repeated calls fail loudly instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_pint = null;
    target.ll_finish = null;
    target.rl_content = null;
    target.ll_edit = null;
    target.ll_success = null;
    target.ll_right = null;
    target.cb_all = null;
    target.ll_empty = null;

    // Each anonymous listener captures target, so detaching them keeps the views from holding the
    // activity.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewSuccess.setOnClickListener(null);
    viewSuccess = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;

    // Cleared last so that the guard above trips on any later call.
    this.target = null;
  }
}
