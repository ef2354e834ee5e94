/*
 * Binds MemberAgreementActivity's header and WebView fields from a source view in the constructor,
 * and Utils fails when either required view is missing. unbind clears both fields and throws
 * IllegalStateException if the binding was already cleared.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class MemberAgreementActivity_ViewBinding<T extends MemberAgreementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MemberAgreementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.wvMemberAgreement = Utils.findRequiredViewAsType(source, R.id.wv_member_agreement, "field 'wvMemberAgreement'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.wvMemberAgreement = null;

    // Nulling target here is what makes a second unbind call fail the check above.
    this.target = null;
  }
}
