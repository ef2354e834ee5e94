/*
 * Binds the title header and the phone input into ChangePhoneActivity and sends clicks on the next
 * button to its onClick. unbind clears those fields, detaches the listener and drops the held
 * activity.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The next button has no field in the activity; this reference exists only so unbind can remove
   * its listener.
   */
  private View nextView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", EditText.class);
    // The description names only the method, since this view is looked up for its click handler
    // alone.
    view = Utils.findRequiredView(source, R.id.bt_change_phone_next, "method 'onClick'");
    nextView = view;
    // Debouncing drops rapid repeat taps, so one tap does not open the check screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.et_new_phone = null;

    // Detaching the listener stops later taps from reaching the activity after unbind.
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
