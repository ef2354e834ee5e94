/*
 * ButterKnife binding for JcodeRealName. The constructor finds each annotated view by id and
 * assigns it to the activity's field. It attaches a TextWatcher to each of the three edit fields
 * that forwards only onTextChanged to textChange, and debouncing click listeners to the
 * select-bank text and the submit button that forward to onClick. Each view and watcher is also
 * stored here, because unbind first nulls the activity's fields and then needs these exact
 * instances to remove the listeners it added.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class JcodeRealName_ViewBinding<T extends JcodeRealName> implements Unbinder {
  protected T target;

  /**
   * Raw view kept for unbind, which removes etNameWatcher from it after target.et_name has been
   * nulled.
   */
  private View viewEtName;

  /**
   * Stored because removeTextChangedListener must be given the same instance that was added.
   */
  private TextWatcher etNameWatcher;

  private View viewEtIdCard;

  private TextWatcher etIdCardWatcher;

  private View viewEtBankCard;

  private TextWatcher etBankCardWatcher;

  /**
   * Needed in unbind to clear the click listener after tv_select_bank has been nulled.
   */
  private View viewTvSelectBank;

  private View viewBtnRealName;

  @UiThread
  public JcodeRealName_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    // The description names both the field and the method and is used in the error message if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'et_name' and method 'textChange'");
    target.et_name = Utils.castView(view, R.id.et_name, "field 'et_name'", EditText.class);
    viewEtName = view;
    etNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A keystroke in any of the three fields calls the same textChange, which checks all the
        // fields again.
        target.textChange(s, start, before, count);
      }

      // The before and after callbacks stay empty, because only the TEXT_CHANGED callback was
      // requested in the annotation.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etNameWatcher);
    // Same pattern as et_name, with a separate watcher instance for each field so each one can be
    // removed on its own.
    view = Utils.findRequiredView(source, R.id.et_id_card, "field 'et_id_card' and method 'textChange'");
    target.et_id_card = Utils.castView(view, R.id.et_id_card, "field 'et_id_card'", EditText.class);
    viewEtIdCard = view;
    etIdCardWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etIdCardWatcher);
    view = Utils.findRequiredView(source, R.id.et_bank_card, "field 'et_bank_card' and method 'textChange'");
    target.et_bank_card = Utils.castView(view, R.id.et_bank_card, "field 'et_bank_card'", EditText.class);
    viewEtBankCard = view;
    etBankCardWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etBankCardWatcher);
    // tv_select_bank also gets a click listener that reaches the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_select_bank, "field 'tv_select_bank' and method 'onClick'");
    target.tv_select_bank = Utils.castView(view, R.id.tv_select_bank, "field 'tv_select_bank'", TextView.class);
    viewTvSelectBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_real_name, "field 'btn_real_name' and method 'onClick'");
    target.btn_real_name = Utils.castView(view, R.id.btn_real_name, "field 'btn_real_name'", Button.class);
    viewBtnRealName = view;
    // The debouncing wrapper drops a fast second tap, in addition to the button being disabled in
    // submitRealName.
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
    // Throws on a second call; without this check, the removals below would run on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.tv_info = null;
    target.et_name = null;
    target.et_id_card = null;
    target.et_bank_card = null;
    target.tv_select_bank = null;
    target.btn_real_name = null;

    ((TextView) viewEtName).removeTextChangedListener(etNameWatcher);
    // Cleared only after removal, because removal needed this exact instance.
    etNameWatcher = null;
    viewEtName = null;
    ((TextView) viewEtIdCard).removeTextChangedListener(etIdCardWatcher);
    etIdCardWatcher = null;
    viewEtIdCard = null;
    ((TextView) viewEtBankCard).removeTextChangedListener(etBankCardWatcher);
    etBankCardWatcher = null;
    viewEtBankCard = null;
    // Clearing the click listeners means the views no longer hold references to the binding or the
    // activity.
    viewTvSelectBank.setOnClickListener(null);
    viewTvSelectBank = null;
    viewBtnRealName.setOnClickListener(null);
    viewBtnRealName = null;
  }
}
