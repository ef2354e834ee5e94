/*
 * Lets the user choose between no invoice and an invoice, and between a personal and a company
 * invoice, then hands that choice back to the calling activity as result extras.
 * goAddInvoiceActivity packs the current choice into extras, and initView reads them back, fills
 * the text fields and checks radio buttons. Each setChecked call runs onCheckedChanged, which
 * shows or hides sections and rewrites invoiceEnabled, companySelected, personName and
 * companyName. When invoicing is off, initData loads the member's saved invoices and prefills from
 * the first one. submit reads the three text fields, validates them for the chosen mode, sets
 * RESULT_OK and finishes.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.Invoice;
import com.fenlalia.jyw.bean.InvoiceResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ValidatorUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Intro 新增发票页面
 */
public class AddInvoiceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.ll_show_invoice)
    LinearLayout ll_show_invoice;
    @BindView(R.id.ll_show_tax)
    LinearLayout ll_show_tax;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;
    @BindView(R.id.rb_no_invoice)
    RadioButton rb_no_invoice;
    @BindView(R.id.rb_show_invoice)
    RadioButton rb_show_invoice;
    @BindView(R.id.rg_invoice_type)
    RadioGroup rg_invoice_type;
    @BindView(R.id.rb_personage)
    RadioButton rb_personage;
    @BindView(R.id.rb_company)
    RadioButton rb_company;
    @BindView(R.id.rb_content)
    RadioButton rb_content;
    @BindView(R.id.rb_content_1)
    RadioButton rb_content_1;
    @BindView(R.id.rb_content_2)
    RadioButton rb_content_2;
    @BindView(R.id.rb_content_3)
    RadioButton rb_content_3;
    @BindView(R.id.rb_content_4)
    RadioButton rb_content_4;
    @BindView(R.id.rb_content_5)
    RadioButton rb_content_5;
    @BindView(R.id.rb_content_6)
    RadioButton rb_content_6;
    @BindView(R.id.ll_show_person)
    LinearLayout ll_show_person;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_tax_id)
    EditText et_tax_id;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_hint)
    LinearLayout ll_hint;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * The six content radio buttons, in order, so that list position equals contentIndex;
     * selectContent loops over exactly six entries, so the list must hold six.
     */
    private List<View> contentButtons;
    private RadioButton currentRadio;
    /**
     * Last content button chosen; it is kept when the phone field is tapped, so that tap
     * re-selects the same button.
     */
    private int contentIndex = 0;
    private String personName = "";
    private String companyName = "";
    private String invoiceTitle = "";
    private String taxId = "";
    private String phone;
    /**
     * Also rewritten by onCheckedChanged whenever the no-invoice or invoice button is checked.
     */
    private boolean invoiceEnabled = false;//发票状态 false不开发票 true开票
    private List<Invoice> invoiceList;
    private boolean companySelected = false;//是否选中公司
    /**
     * -1 when the extra is absent; the value 1 hides the company option and forces a personal
     * invoice.
     */
    private int drugType;
    /**
     * Taken from the first saved invoice: 1 checks the personal button, and any other value checks
     * the company button.
     */
    private int invoiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initView, which touches bound views; initData must follow
        // initView because it reads invoiceEnabled and baseStateView, which initView sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 跳转回传
     *
     * @param activity
     */
    public static void goAddInvoiceActivity(Activity activity, String personageName, String companyName, String invoiceTitle, boolean state,
                                             String TAXID,String phone,int drugType) {
        // These extra keys must match those read in initView and those written by submit; the
        // caller receives the result with request code 5.
        Intent intent = new Intent(activity, AddInvoiceActivity.class);
        intent.putExtra("invoice_state", state);
        intent.putExtra("invoice_company", companyName);
        intent.putExtra("invoice_title", invoiceTitle);
        intent.putExtra("invoice_personage", personageName);
        intent.putExtra("invoice_TAXID", TAXID);
        intent.putExtra("invoice_phone",phone);
        intent.putExtra("invoice_drug",drugType);
        activity.startActivityForResult(intent, 5);
    }


    @Override
    protected void initView() {
        // memberId is used by the request in initData.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("设置发票信息");
        // Both groups report to onCheckedChanged, so the setChecked calls below also update
        // section visibility and the name and mode flags.
        rg_type.setOnCheckedChangeListener(this);
        rg_invoice_type.setOnCheckedChangeListener(this);
        //状态
        baseStateView = StateView.inject(activity);
        // Retry shows loading again and reruns the request in initData.
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        contentButtons = new ArrayList<>();
        contentButtons.add(rb_content_1);
        contentButtons.add(rb_content_2);
        contentButtons.add(rb_content_3);
        contentButtons.add(rb_content_4);
        contentButtons.add(rb_content_5);
        contentButtons.add(rb_content_6);


        // getStringExtra returns null for an absent key, so these strings can be null until later
        // code replaces them.
        invoiceEnabled = getIntent().getBooleanExtra("invoice_state", false);
        companyName = getIntent().getStringExtra("invoice_company");
        personName = getIntent().getStringExtra("invoice_personage");
        invoiceTitle = getIntent().getStringExtra("invoice_title");
        taxId = getIntent().getStringExtra("invoice_TAXID");
        phone = getIntent().getStringExtra("invoice_phone");
        drugType = getIntent().getIntExtra("invoice_drug",-1);
        if (invoiceEnabled){
            // A non-empty company extra means the caller's last choice was a company invoice; this
            // picks the branch taken further down.
            if (!TextUtils.isEmpty(companyName)){
                companySelected = true;
            }
            // This check runs onCheckedChanged, which overwrites companyName and personName with
            // rb_content's text, so the extras read above for those two are replaced.
            rb_show_invoice.setChecked(true);
            etPhone.setText(phone);
            et_title.setText(invoiceTitle);
            // Here the company button is hidden and personal is forced, whatever the company extra
            // said.
            if (drugType == 1){//该类型只能开个人发票
                rb_company.setVisibility(View.GONE);
                rb_personage.setChecked(true);
            }else{
                if (companySelected){
                    et_tax_id.setText(taxId);
                    rb_company.setChecked(true);

                }else{
                    rb_personage.setChecked(true);
                }
            }
        }else{
            // Checking this hides the invoice sections and leaves invoiceEnabled false, so
            // initData then fetches saved invoices.
            rb_no_invoice.setChecked(true);
        }
    }

    private void submit() {
        // The text is read at submit time, so edits made after prefilling are what gets returned.
        invoiceTitle = et_title.getText().toString();
        taxId = et_tax_id.getText().toString();
        phone = etPhone.getText().toString();
        // With no invoice, the result carries only the false state flag.
        if (!invoiceEnabled) {
            Intent intent = new Intent();
            intent.putExtra("invoice_state", invoiceEnabled);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("invoice_phone",phone);
            // Company checks run in order: title not empty, tax id not empty, tax id at least 15
            // characters, then the phone through ValidatorUtils. The first failure shows a toast
            // and keeps the page open; for example a 5-character tax id passes the empty check,
            // fails the length check, and no result is set.
            if (companySelected){
                if (TextUtils.isEmpty(invoiceTitle)){
                    Toast.makeText(activity,"请输入单位名称",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(taxId)){
                    Toast.makeText(activity,"请填写纳税人识别号",Toast.LENGTH_SHORT).show();
                }else if (taxId.length()<15){
                    Toast.makeText(activity,"纳税人识别号不符合规范，请准确填写",Toast.LENGTH_SHORT).show();
                }else if (!ValidatorUtils.isPhoneNumber(phone)){
                    Toast.makeText(activity,"请输入11位手机号",Toast.LENGTH_SHORT).show();
                }else{
                    intent.putExtra("invoice_state", invoiceEnabled);
                    // companyName holds rb_content's label set in onCheckedChanged, not the typed
                    // title, which travels separately as invoice_title.
                    intent.putExtra("invoice_company", companyName);
                    intent.putExtra("invoice_title", invoiceTitle);
                    intent.putExtra("invoice_TAXID", taxId);
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }else{
                // Personal mode needs a non-empty personName, which comes from rb_content or from
                // a tapped content button.
                if (TextUtils.isEmpty(personName)){
                    Toast.makeText(activity,"请选择发票内容",Toast.LENGTH_SHORT).show();
                }else if (!ValidatorUtils.isPhoneNumber(phone)){
                    Toast.makeText(activity,"请输入11位手机号",Toast.LENGTH_SHORT).show();
                }else{
                    intent.putExtra("invoice_state", invoiceEnabled);
                    intent.putExtra("invoice_personage", personName);
                    // The title is always the fixed personal literal, whatever et_title holds; the
                    // typed tax id is still passed.
                    intent.putExtra("invoice_title", "个人");
                    intent.putExtra("invoice_TAXID", taxId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }


    @Override
    protected void initData() {
      // The request runs only while invoicing is off, for example when the caller passed state
      // false.
      if (!invoiceEnabled){
          baseStateView.showLoading();
          Map<String, String> params = new HashMap<String, String>();
          params.put("memberId", memberId);
          executeRequest(HttpClient.request(activity, "https://appsoa.pharmacy.example/mall-api-mobile/order/queryInvoice.html", params, new ResponseCallback() {
              @Override
              public void onResult(Object object) {
                  // The callback receives an object already parsed as InvoiceResponse, because the
                  // class is passed to HttpClient.request.
                  InvoiceResponse response = (InvoiceResponse) object;
                  invoiceList = response.getInvoice();
                  // Prefill happens only when there is at least one saved invoice and no title was
                  // already supplied; TextUtils.isEmpty treats a null title as empty. Only the
                  // first entry is used.
                  if (invoiceList != null && invoiceList.size()>0 && TextUtils.isEmpty(invoiceTitle)){
                      if (invoiceList.get(0) != null){
                          phone = invoiceList.get(0).getInvoiceTel();
                          invoiceTitle = invoiceList.get(0).getInvoiceTitle();
                          taxId = invoiceList.get(0).getInvoiceDutyParagraph();
                          invoiceType = invoiceList.get(0).getInvoiceType();
                          et_title.setText(DisplayUtils.nullToEmpty(invoiceTitle));
                          et_tax_id.setText(DisplayUtils.nullToEmpty(taxId));
                          etPhone.setText(DisplayUtils.nullToEmpty(phone));
                          // These setChecked calls run onCheckedChanged and set companySelected
                          // while the invoice section stays hidden, so the mode is ready once the
                          // invoice button is chosen.
                          if (drugType == 1){//该类型只能开个人发票
                              rb_company.setVisibility(View.GONE);
                              rb_personage.setChecked(true);
                          }else{
                              if (invoiceType == 1){
                                  rb_personage.setChecked(true);
                              }else{
                                  rb_company.setChecked(true);
                              }
                          }

                      }
                  }else{
                      // When nothing is prefilled, the phone falls back to the stored login name
                      // preference.
                      phone = SharedPrefsUtils.getString2(activity,"loginName","");
                      etPhone.setText(DisplayUtils.nullToEmpty(phone));
                  }
                  // Content is shown after a successful response in either branch; a failure shows
                  // the retry view instead.
                  baseStateView.showContent();
              }

              @Override
              public void onMessage(String exceptionMsg) {
                  baseStateView.showRetry();
              }
          }, InvoiceResponse.class));
      }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
       // Both radio groups arrive here, and each case handles one button id from either group.
       switch (checkedId){
           case R.id.rb_no_invoice:
               ll_hint.setVisibility(View.GONE);
               ll_show_invoice.setVisibility(View.GONE);
               tv_title.setVisibility(View.GONE);
               // The isChecked guards mean the flag changes only for the button that is now
               // checked.
               if (rb_no_invoice.isChecked()){
                   invoiceEnabled = false;
               }
               break;
           case R.id.rb_show_invoice:
               if (rb_show_invoice.isChecked()){
                   invoiceEnabled = true;
               }
               if (drugType == 1){//该类型只能开个人发票
                   rb_personage.setVisibility(View.VISIBLE);
                   rb_company.setVisibility(View.GONE);
               }
               ll_show_invoice.setVisibility(View.VISIBLE);
               tv_title.setVisibility(View.VISIBLE);
               // Choosing to invoice resets both names to rb_content's label, replacing any label
               // taken earlier from a content button.
               companyName = rb_content.getText().toString();
               personName = rb_content.getText().toString();

               break;
           case R.id.rb_personage:
               ll_hint.setVisibility(View.GONE);
               // Personal mode hides the tax id section, shows the person section and clears
               // companySelected, so submit takes the personal path.
               ll_show_tax.setVisibility(View.GONE);
               ll_show_person.setVisibility(View.VISIBLE);
               rb_content.setVisibility(View.VISIBLE);
               personName = rb_content.getText().toString();
               companySelected = false ;
               break;
           case R.id.rb_company:
               // While invoicing, a title equal to the personal literal is cleared, so it does not
               // carry over as a company name.
               if (rb_show_invoice.isChecked() && "个人".equals(invoiceTitle)){
                   et_title.setText("");
               }
               ll_show_tax.setVisibility(View.VISIBLE);
               ll_show_person.setVisibility(View.GONE);
               rb_content.setVisibility(View.VISIBLE);
               companySelected = true;
               companyName = rb_content.getText().toString();

               break;
       }
    }

    @OnClick({R.id.rb_content_1,R.id.rb_content_2,R.id.rb_content_3,R.id.rb_content_4,R.id.rb_content_5,
    R.id.rb_content_6,R.id.et_phone})
    void onClick(View v){
        // Each content button maps to its position in contentButtons.
        switch (v.getId()){
            case R.id.rb_content_1:
                contentIndex = 0;
                break;
            case R.id.rb_content_2:
                contentIndex = 1;
                break;
            case R.id.rb_content_3:
                contentIndex = 2;
                break;
            case R.id.rb_content_4:
                contentIndex = 3;
                break;
            case R.id.rb_content_5:
                contentIndex = 4;
                break;
            case R.id.rb_content_6:
                contentIndex = 5;
                break;
            case R.id.et_phone:
                // Tapping the phone field clears it, and contentIndex is left as it was.
                etPhone.setText("");
                break;
        }
        // This runs for every click, so a phone tap checks the last content button again and
        // resets personName from it.
        selectContent(contentIndex);
    }

    /**
     * define selected
     *
     * @param index button number
     */
    private void selectContent(int index) {
        // Exactly one of the six buttons ends up checked, and its label becomes personName; for
        // index 2, the third button is checked and the other five are cleared by hand.
        for (int i = 0; i < 6; i++) {
            currentRadio = (RadioButton) contentButtons.get(i);
            if (index == i) {
                // If selected
                currentRadio.setChecked(true);
                personName = currentRadio.getText().toString();
            } else {
                // If not selected
                currentRadio.setChecked(false);
            }
        }
    }

}
