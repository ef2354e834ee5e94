/*
 * Final confirmation step of a J-code cash withdrawal. It shows the account holder, bank card,
 * requested amount and a derived amount, lets the user request an SMS code, and submits the
 * withdrawal with that code. Inputs arrive through the intent: "result" as a JcodeMyselfbean and
 * "drawNum" as a string. A successful send-code response enables the confirm button, and
 * confirming disables it until the submit request answers. A successful submit posts a RecordModel
 * event on the default EventBus and closes the screen.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.JcodeMyselfbean;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.event.RecordModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PwdEditTextView;
import com.fenlalia.jyw.view.SendCodeBtn;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class JCodeDrawMoneyConfirmActivity extends BaseActivity {
  @BindView(R.id.headerLayout)
  HeaderLayout headerLayout;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_card_num)
  TextView tvCardNum;
  @BindView(R.id.tv_draw_num)
  TextView tvDrawNum;
  @BindView(R.id.tv_servicepay)
  TextView tvServicepay;
  @BindView(R.id.et_password)
  PwdEditTextView etPassword;
  @BindView(R.id.tv_resq_phone)
  TextView tvResqPhone;
  @BindView(R.id.btn_send_code)
  SendCodeBtn btnSendCode;
  @BindView(R.id.btn_confirm)
  Button btnConfirm;
  /**
   * Both are set from the intent in onCreate before initData reads them; drawNum must parse as a
   * double.
   */
  private JcodeMyselfbean bean;
  private String phone;
  private String drawNum;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jcode_drawmoney_confirm);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    bean = (JcodeMyselfbean) intent.getSerializableExtra("result");
    drawNum = intent.getStringExtra("drawNum");
    initHeader();
    initView();
    initData();
  }

  private void initHeader() {
    headerLayout.showLeftBackButton();
    headerLayout.showTitle("确认提现信息");
  }

  @Override protected void initView() {
    // Defaults to empty when no login name is stored; the masked value appears in the prompt text.
    phone = SharedPrefsUtils.getString2(activity, "loginName", "");
    tvResqPhone.setText(String.format(getString(R.string.str_jcode_code), DisplayUtils.maskPhone(phone)));
    btnSendCode.setOnClickListener(new SendCodeBtn.CodeOnclickListener() {
      @Override public void onClick() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone + "07");
        params.put("channel", "android");
        params.put("sendType", "1");
        executeRequest(HttpClient.request(activity,
            "https://api.shop.example/mall-api-mobile/baseinfo/sms/sendMsg.html",
            params, new ResponseCallback() {
              @Override public void onResult(Object ojb) {
                NewAddressResponse response = (NewAddressResponse) ojb;
                // Code 0 is the only success value checked, and it enables the confirm button so a
                // submit can follow; any other code shows the server's message.
                if (response.getCode() == 0) {
                  btnConfirm.setEnabled(true);
                  ToastUtils.showSuccessToast(activity, "验证码发送成功");
                } else {
                  ToastUtils.showErrorToast(activity, response.getMsg());
                }
              }

              // onMessage receives an error string instead of a parsed response and only shows a
              // generic retry toast, leaving the confirm button as it was.
              @Override public void onMessage(String error) {
                ToastUtils.showRetryToast(activity);
              }
            }, NewAddressResponse.class));

      }
    });
  }

  @Override protected void initData() {
    tvDrawNum.setText(TextFormatUtils.withYenSymbol(drawNum));
    tvName.setText(bean.getResult().getRealname());
    tvCardNum.setText(
        bean.getResult().getBankName() + "(" + bean.getResult().getBankCardNo() + ")");
    // The displayed figure is the requested amount minus 2. For example, drawNum "100" gives 98.0,
    // which formatDecimal2 then formats. Double.valueOf throws if drawNum is null or not numeric.
    tvServicepay.setText(String.format(getString(R.string.str_jcode_draw_service),
        TextFormatUtils.formatDecimal2(String.valueOf(Double.valueOf(drawNum) - 2))));
  }

  /**
   * Reached through the binding's debounced click listener; disabling the button before submitting
   * blocks a second submit while the request is in flight.
   */
  @OnClick(R.id.btn_confirm)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_confirm:

        btnConfirm.setEnabled(false);
        submitDraw();

        break;
    }
  }

  private void submitDraw() {

    // memberId is re-read from shared preferences on every submit, with an empty default.
    memberId = SharedPrefsUtils.getString2(this, "memberId", "");
    Map<String, String> params = new HashMap<>();
    params.put("memberId", memberId);
    params.put("money", drawNum);
    // The text typed into the code field is sent unchanged as the code parameter.
    params.put("code", etPassword.getText().toString());

    executeRequest(
        HttpClient.request(this,
            "https://api.shop.example/mall-api-mobile/memberJAccount/applicationCash.html", params,
            new ResponseCallback() {
              @Override public void onResult(Object ojb) {
                // The button is re-enabled on every outcome so the user can retry after a server
                // error.
                btnConfirm.setEnabled(true);
                NewAddressResponse response = (NewAddressResponse) ojb;
                if (response.getCode() == 0) {

                  ToastUtils.showSuccessToast(activity, "提现申请已提交，等待银行处理");
                  // Posts a RecordModel to any EventBus subscribers before this activity finishes.
                  EventBus.getDefault().post(new RecordModel());
                  finish();
                } else {
                  ToastUtils.showErrorToast(activity, response.getMsg());
                }
              }

              @Override public void onMessage(String error) {
                btnConfirm.setEnabled(true);
                ToastUtils.showRetryToast(activity);
              }
            }, NewAddressResponse.class));
  }
}
