/*
 * Lets the user pick a refund reason for an order and submit a refund request to the server.
 * goApplicationForRefundActivity starts the screen with the order number as an extra, and onCreate
 * binds the views before initView reads that extra and the stored memberId. Tapping the reason row
 * opens ConditionListDialog, whose choice comes back through onItemClick; this sets refundReason
 * and enables the submit button. Submitting runs submitRefund, which checks the optional free-text
 * reason and posts the request. On success it broadcasts a BenefitModel event and closes the
 * screen.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.RefundApplyRecordResponse;
import com.fenlalia.jyw.event.BenefitModel;
import com.fenlalia.jyw.fragment.ConditionListDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.CustomDialog;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ApplicationForRefundActivity extends BaseActivity implements ConditionListDialog.ConditionSelectListener {
    /**
     * Read from the "orderNo" intent extra in initView and sent unchanged with the refund request.
     */
    private String orderNo;

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.tv_condition)
    TextView tv_condition;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.ll_other_reason)
    LinearLayout ll_other_reason;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.tv_input_count)
    TextView tv_input_count;
    private CustomDialog loadingDialog;
    /**
     * Set only by onItemClick from the dialog label; submitRefund compares it with the "other
     * reason" label to decide whether free text is required.
     */
    private String refundReason;
    /**
     * Holds the typed text only for the submission in progress; submitRefund clears it first.
     */
    private String otherReason;

    /**
     * Entry point for other screens; the order number travels under the same "orderNo" key that
     * initView reads back.
     */
    public static void goApplicationForRefundActivity(Context context, String orderNo) {
        Intent goApplicationForRefundActivity = new Intent(context, ApplicationForRefundActivity.class);
        goApplicationForRefundActivity.putExtra("orderNo", orderNo);
        context.startActivity(goApplicationForRefundActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_for_drawback);
        // Binding must come before initView, which uses the bound header, edit text and counter
        // views.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        initTracker("applyRefund", "");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("申请退款");
        orderNo = getIntent().getStringExtra("orderNo");
        // memberId is not declared in this class, so it is an inherited field; it falls back to ""
        // when nothing has been stored.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 30, e.g. typing "abc" shows "(3/30)".
                tv_input_count.setText("(" + s.length() + "/30)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.btn_ok, R.id.ll_choose})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_ok:
                submitRefund();
                break;
            case R.id.ll_choose:
                ConditionListDialog conditionListDialog = new ConditionListDialog();
                conditionListDialog.setStyle(0, R.style.ActionSheetDialogStyle);
                conditionListDialog.show(getSupportFragmentManager(), "");
                // The dialog reports the chosen label to onItemClick on this activity.
                conditionListDialog.setListener(this);
                break;


        }
    }

    private void submitRefund() {
        // Reset so text typed for an earlier "other reason" choice is not sent after the user
        // switches to a listed reason.
        otherReason = null;
        if (refundReason.equals("其他原因")) {
            // Blank input is rejected after trimming, but the length test counts the raw text, so
            // " a" has length 2 and passes.
            if (TextUtils.isEmpty(et_reason.getText().toString().trim()) || et_reason.getText().length() < 2) {
                Toast.makeText(activity, "请输入2~30个字的退款原因", Toast.LENGTH_SHORT).show();
                return;
            }

            otherReason = et_reason.getText().toString();

        }
        loadingDialog = new CustomDialog(ApplicationForRefundActivity.this, R.style.CustomDialog, "退款中");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // String concatenation turns a null order number into the text "null" rather than leaving
        // the value null.
        params.put("orderNo", "" + orderNo);
        params.put("memberId", memberId);
        params.put("refundReason", refundReason);
        // The free-text field is added only when the "other reason" branch captured non-empty
        // text.
        if (!TextUtils.isEmpty(otherReason)) {
            params.put("refundOtherReason", otherReason);

        }
        params.put("channel", "android");
        executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/order/initiateRefund.html",
                params, new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        RefundApplyRecordResponse initiateMultipleAfterSaleResponse = (RefundApplyRecordResponse) response;
                        // Code 0 means the server accepted the request; any other code shows the
                        // server's message and keeps the screen open.
                        if (initiateMultipleAfterSaleResponse.getCode() == 0) {

                            ToastUtils.showSuccessToast(activity, "退款申请已提交给卖家进行审核;\n请稍后查看退款进度");
                            EventBus.getDefault().post(new BenefitModel());
                            activity.finish();
                        } else {
                            ToastUtils.showErrorToast(activity, initiateMultipleAfterSaleResponse.getMsg());

                        }
                        // Runs after both result branches; the network-failure callback dismisses
                        // the dialog on its own.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onMessage(String errorMessage) {
                        loadingDialog.dismiss();

                        ToastUtils.showRetryToast(activity);
                    }
                }, RefundApplyRecordResponse.class));
    }

    @Override
    public void onItemClick(String label) {
        tv_condition.setText(label);
        refundReason = label;
        // The free-text area is shown only for the "other reason" label and hidden again if the
        // user picks another reason.
        if (label.equals("其他原因")) {
            ll_other_reason.setVisibility(View.VISIBLE);
        } else {
            ll_other_reason.setVisibility(View.GONE);

        }
        // Choosing any reason turns the submit button red and enables it.
        btn_ok.setBackgroundResource(R.drawable.jy_btn_red);
        btn_ok.setTextColor(0xffffffff);
        btn_ok.setEnabled(true);
    }
}
