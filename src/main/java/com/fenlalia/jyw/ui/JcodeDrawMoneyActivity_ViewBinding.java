/*
 * ButterKnife binding for JcodeDrawMoneyActivity. The constructor finds each annotated view by id,
 * casts it to the field's type and assigns it. For the draw-all text and the draw button, it also
 * installs a debouncing click listener that forwards to the activity's onClick. Those two views
 * are also kept in this class's own fields, so unbind can detach their listeners after it has
 * nulled the activity's fields.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.ClearEditText;
import com.fenlalia.jyw.view.HeaderLayout;

public class JcodeDrawMoneyActivity_ViewBinding<T extends JcodeDrawMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here because unbind nulls target.tvDrawAll before it removes the listener.
   */
  private View viewTvDrawAll;

  private View viewBtnDrawMoney;

  @UiThread
  public JcodeDrawMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", ClearEditText.class);
    target.tvCanDraw = Utils.findRequiredViewAsType(source, R.id.tv_can_draw, "field 'tvCanDraw'", TextView.class);
    // Uses an untyped lookup followed by castView instead of one typed lookup, because the raw
    // View is needed to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_draw_all, "field 'tvDrawAll' and method 'onClick'");
    target.tvDrawAll = Utils.castView(view, R.id.tv_draw_all, "field 'tvDrawAll'", TextView.class);
    viewTvDrawAll = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick, so a double tap
    // on the draw button does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_draw_money, "field 'btnDrawMoney' and method 'onClick'");
    target.btnDrawMoney = Utils.castView(view, R.id.btn_draw_money, "field 'btnDrawMoney'", Button.class);
    viewBtnDrawMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise call methods on listener fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.etMoney = null;
    target.tvCanDraw = null;
    target.tvDrawAll = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvBankCard = null;
    target.btnDrawMoney = null;
    target.tvPrice = null;

    // Removing the listener means the view no longer holds a reference to this binding or, through
    // it, the activity.
    viewTvDrawAll.setOnClickListener(null);
    viewTvDrawAll = null;
    viewBtnDrawMoney.setOnClickListener(null);
    viewBtnDrawMoney = null;
  }
}
