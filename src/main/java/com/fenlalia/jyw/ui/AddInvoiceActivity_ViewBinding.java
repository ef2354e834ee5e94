/*
 * Connects AddInvoiceActivity's annotated fields to views found under a given root view, and sends
 * clicks on the six content buttons and the phone field to the activity's onClick. The constructor
 * looks up each required id and casts it to the field's type. Views that carry a listener are also
 * kept in private fields, so that unbind can remove those listeners before clearing every field.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

/**
 * The type parameter accepts AddInvoiceActivity or a subclass, so a subclass can reuse this
 * binding.
 */
public class AddInvoiceActivity_ViewBinding<T extends AddInvoiceActivity> implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View contentView1;

  private View contentView2;

  private View contentView3;

  private View contentView4;

  private View contentView5;

  private View contentView6;

  private View phoneView;

  @UiThread
  public AddInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.ll_show_invoice = Utils.findRequiredViewAsType(source, R.id.ll_show_invoice, "field 'll_show_invoice'", LinearLayout.class);
    target.ll_show_tax = Utils.findRequiredViewAsType(source, R.id.ll_show_tax, "field 'll_show_tax'", LinearLayout.class);
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    target.rb_no_invoice = Utils.findRequiredViewAsType(source, R.id.rb_no_invoice, "field 'rb_no_invoice'", RadioButton.class);
    target.rb_show_invoice = Utils.findRequiredViewAsType(source, R.id.rb_show_invoice, "field 'rb_show_invoice'", RadioButton.class);
    target.rg_invoice_type = Utils.findRequiredViewAsType(source, R.id.rg_invoice_type, "field 'rg_invoice_type'", RadioGroup.class);
    target.rb_personage = Utils.findRequiredViewAsType(source, R.id.rb_personage, "field 'rb_personage'", RadioButton.class);
    target.rb_company = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rb_company'", RadioButton.class);
    target.rb_content = Utils.findRequiredViewAsType(source, R.id.rb_content, "field 'rb_content'", RadioButton.class);
    // Views needing both a field and a click handler are found first and then cast, so the same
    // view object can take a listener; the description names both uses for errors.
    view = Utils.findRequiredView(source, R.id.rb_content_1, "field 'rb_content_1' and method 'onClick'");
    target.rb_content_1 = Utils.castView(view, R.id.rb_content_1, "field 'rb_content_1'", RadioButton.class);
    contentView1 = view;
    // DebouncingOnClickListener drops rapid repeat clicks; each listener forwards to
    // target.onClick, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_content_2, "field 'rb_content_2' and method 'onClick'");
    target.rb_content_2 = Utils.castView(view, R.id.rb_content_2, "field 'rb_content_2'", RadioButton.class);
    contentView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_content_3, "field 'rb_content_3' and method 'onClick'");
    target.rb_content_3 = Utils.castView(view, R.id.rb_content_3, "field 'rb_content_3'", RadioButton.class);
    contentView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_content_4, "field 'rb_content_4' and method 'onClick'");
    target.rb_content_4 = Utils.castView(view, R.id.rb_content_4, "field 'rb_content_4'", RadioButton.class);
    contentView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_content_5, "field 'rb_content_5' and method 'onClick'");
    target.rb_content_5 = Utils.castView(view, R.id.rb_content_5, "field 'rb_content_5'", RadioButton.class);
    contentView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_content_6, "field 'rb_content_6' and method 'onClick'");
    target.rb_content_6 = Utils.castView(view, R.id.rb_content_6, "field 'rb_content_6'", RadioButton.class);
    contentView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_show_person = Utils.findRequiredViewAsType(source, R.id.ll_show_person, "field 'll_show_person'", LinearLayout.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_tax_id = Utils.findRequiredViewAsType(source, R.id.et_tax_id, "field 'et_tax_id'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_hint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'll_hint'", LinearLayout.class);
    // The phone field is bound the same way, so tapping it also goes through onClick.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onClick'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding onto its views after unbinding.
    target.headerLayout = null;
    target.btn_ok = null;
    target.ll_show_invoice = null;
    target.ll_show_tax = null;
    target.rg_type = null;
    target.rb_no_invoice = null;
    target.rb_show_invoice = null;
    target.rg_invoice_type = null;
    target.rb_personage = null;
    target.rb_company = null;
    target.rb_content = null;
    target.rb_content_1 = null;
    target.rb_content_2 = null;
    target.rb_content_3 = null;
    target.rb_content_4 = null;
    target.rb_content_5 = null;
    target.rb_content_6 = null;
    target.ll_show_person = null;
    target.et_title = null;
    target.et_tax_id = null;
    target.tv_title = null;
    target.ll_hint = null;
    target.etPhone = null;

    // Each listener is removed before the reference is dropped; otherwise the view would keep a
    // listener that refers to the target.
    contentView1.setOnClickListener(null);
    contentView1 = null;
    contentView2.setOnClickListener(null);
    contentView2 = null;
    contentView3.setOnClickListener(null);
    contentView3 = null;
    contentView4.setOnClickListener(null);
    contentView4 = null;
    contentView5.setOnClickListener(null);
    contentView5 = null;
    contentView6.setOnClickListener(null);
    contentView6 = null;
    phoneView.setOnClickListener(null);
    phoneView = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
