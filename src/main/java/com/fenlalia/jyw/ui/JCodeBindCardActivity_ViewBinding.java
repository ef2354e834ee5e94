/*
 * Connects a bank-card binding screen's views to its activity. The constructor looks up each
 * required view in the source hierarchy and casts it into the matching target field. It then
 * attaches listeners that forward text edits to target.textChange and clicks to
 * target.onViewClicked. Views that carry listeners are also kept in private fields so unbind can
 * detach exactly the listeners it added. The constructor runs first and unbind at most once;
 * afterwards the target's view fields are null and the binding holds no reference to the target or
 * its views.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.ClearEditText;
import com.fenlalia.jyw.view.HeaderLayout;

/**
 * T is the activity type, so each bound field and callback is reached directly on the target;
 * those fields therefore cannot be private in JCodeBindCardActivity.
 */
public class JCodeBindCardActivity_ViewBinding<T extends JCodeBindCardActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks this binding as already
   * released.
   */
  protected T target;

  /**
   * Each View and TextWatcher pair records a listener added in the constructor so unbind can
   * remove that same instance, since removeTextChangedListener needs the original object.
   */
  private View manidView;
  private TextWatcher manidWatcher;
  private View cardNumView;
  private TextWatcher cardNumWatcher;
  private View selectBankView;
  private TextWatcher selectBankWatcher;
  private View bankDetailView;
  private TextWatcher bankDetailWatcher;
  private View bankAddressView;
  private TextWatcher bankAddressWatcher;
  /**
   * Views with only a click listener keep no watcher; unbind clears their click listener by
   * passing null.
   */
  private View bindView;
  private View nameTipsView;
  private View bankTipsView;

  /**
   * Runs on the UI thread. Utils.findRequiredView throws IllegalStateException when an id is
   * absent from source, and castView throws when the view is not the requested class, so a layout
   * missing any of these ten ids fails here rather than later.
   */
  @UiThread
  public JCodeBindCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = Utils.castView(view, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    // The description string names both the field and the method because this view feeds both; it
    // is used only in error messages.
    view = Utils.findRequiredView(source, R.id.et_manid, "field 'etManid' and method 'textChange'");
    target.etManid = Utils.castView(view, R.id.et_manid, "field 'etManid'", TextView.class);
    manidView = view;
    // Only onTextChanged forwards, passing the text, start index, replaced length and inserted
    // length unchanged to textChange; the other two callbacks are required by the interface and do
    // nothing.
    manidWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(manidWatcher);
    view = Utils.findRequiredView(source, R.id.et_cardnum, "field 'etCardnum' and method 'textChange'");
    target.etCardnum = Utils.castView(view, R.id.et_cardnum, "field 'etCardnum'", ClearEditText.class);
    cardNumView = view;
    cardNumWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(cardNumWatcher);
    // This view gets two listeners: clicks go to onViewClicked and text changes to textChange, so
    // setting its text in code after a selection also reaches textChange.
    view = Utils.findRequiredView(source, R.id.tv_select_bank, "field 'tvSelectBank', method 'onViewClicked', and method 'textChange'");
    target.tvSelectBank = Utils.castView(view, R.id.tv_select_bank, "field 'tvSelectBank'", TextView.class);
    selectBankView = view;
    // DebouncingOnClickListener forwards only the first of a burst of rapid clicks to doClick; p0
    // is the clicked view, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    selectBankWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(selectBankWatcher);
    view = Utils.findRequiredView(source, R.id.et_bank_detail, "field 'etBankDetail' and method 'textChange'");
    target.etBankDetail = Utils.castView(view, R.id.et_bank_detail, "field 'etBankDetail'", ClearEditText.class);
    bankDetailView = view;
    bankDetailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(bankDetailWatcher);
    // Same click-plus-watcher pairing as tvSelectBank.
    view = Utils.findRequiredView(source, R.id.tv_bank_address, "field 'tvBankAddress', method 'onViewClicked', and method 'textChange'");
    target.tvBankAddress = Utils.castView(view, R.id.tv_bank_address, "field 'tvBankAddress'", TextView.class);
    bankAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    bankAddressWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(bankAddressWatcher);
    // tvTips has no listener, so it is not stored and unbind only nulls the target field.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // btnBind, tvNameTips and tvBankTips share onViewClicked with the two selector views, so one
    // method handles all five click sources.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name_tips, "field 'tvNameTips' and method 'onViewClicked'");
    target.tvNameTips = Utils.castView(view, R.id.tv_name_tips, "field 'tvNameTips'", TextView.class);
    nameTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_tips, "field 'tvBankTips' and method 'onViewClicked'");
    target.tvBankTips = Utils.castView(view, R.id.tv_bank_tips, "field 'tvBankTips'", TextView.class);
    bankTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. CallSuper requires
   * any subclass override to call this version, or the listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields first means activity code that reads them after unbind sees null
    // rather than a detached view.
    target.headerLayout = null;
    target.etManid = null;
    target.etCardnum = null;
    target.tvSelectBank = null;
    target.etBankDetail = null;
    target.tvBankAddress = null;
    target.tvTips = null;
    target.btnBind = null;
    target.tvNameTips = null;
    target.tvBankTips = null;

    ((TextView) manidView).removeTextChangedListener(manidWatcher);
    manidWatcher = null;
    manidView = null;
    ((TextView) cardNumView).removeTextChangedListener(cardNumWatcher);
    cardNumWatcher = null;
    cardNumView = null;
    selectBankView.setOnClickListener(null);
    ((TextView) selectBankView).removeTextChangedListener(selectBankWatcher);
    selectBankWatcher = null;
    selectBankView = null;
    ((TextView) bankDetailView).removeTextChangedListener(bankDetailWatcher);
    bankDetailWatcher = null;
    bankDetailView = null;
    bankAddressView.setOnClickListener(null);
    ((TextView) bankAddressView).removeTextChangedListener(bankAddressWatcher);
    bankAddressWatcher = null;
    bankAddressView = null;
    bindView.setOnClickListener(null);
    bindView = null;
    nameTipsView.setOnClickListener(null);
    nameTipsView = null;
    bankTipsView.setOnClickListener(null);
    bankTipsView = null;

    // Clearing target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
