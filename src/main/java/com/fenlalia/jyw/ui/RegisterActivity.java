/*
 * First registration screen: the user types a phone number, which is checked with the server once
 * it reaches 11 characters. The register button is enabled only after the server answers with code
 * 0. Pressing the button checks connectivity, the number's format and the agreement checkbox in
 * turn before opening Register1Activity with the number and loginType. The activity hands itself
 * to EventBus in onCreate and again in onDestroy, and its BrandModel handler finishes it, so a
 * later step can close it. checkCode and register send the number to other endpoints and report
 * the outcome in toasts.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.InputActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.bean.ResgisterResponse;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.event.BrandModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.ValidatorUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends InputActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;

    @BindView(R.id.cb_agress)
    CheckBox cb_agress;

    @BindView(R.id.btn_register)
    Button btn_register;

    @BindView(R.id.ll_main)
    ScrollView ll_main;

    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindView(R.id.tv_error1)
    TextView tv_error1;

    /**
     * Read from the launch Intent, 0 when absent, and passed on unchanged to Register1Activity.
     */
    private int loginType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // initData runs before initView here; initData only attaches the phone watcher, which
        // initView does not touch.
        initData();
        initView();
        // Paired with the EventBus call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("register", "");
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("注册");
        headerLayout.showLeftBackButton();
        addKeyboardListener(ll_main);
        loginType = getIntent().getIntExtra("loginType", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any BrandModel event closes this screen; Register2Activity builds one after a successful
     * login.
     */
    @Subscribe
    public void onEvent(BrandModel model) {
        finish();
    }

    @Override
    protected void initData() {
        etRegisterPhone.addTextChangedListener(new PhoneTextWatcher());
    }

    class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly 11 characters hides the format error and asks the server whether the number
            // is taken. Any other length greys out and disables the button. Example: typing the
            // 11th digit sends the check, and deleting one disables the button again. Length is
            // the only test here; the format is checked in validatePhone.
            if (etRegisterPhone.getText().length() == 11) {
                tv_error.setVisibility(View.GONE);
                isPhoneRegister();
            } else {
                btn_register.setBackgroundResource(R.drawable.jy_btn_disabled);
                btn_register.setEnabled(false);
                btn_register.setTextColor(Color.parseColor("#bcbdbd"));
            }
        }
    }

    @OnClick({R.id.btn_register, R.id.tv_member_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_member_agreement:
                startActivity(new Intent(this,MemberAgreementActivity.class));
                break;
            case R.id.btn_register:
                // The checks run in the order network, format, agreement; the first to fail shows
                // its own message and stops the flow.
                if (isNetworkConnected(activity)) {
                    if (validatePhone()) {
                        // The flow goes on to Register1Activity only when the agreement box is
                        // ticked.
                        if(cb_agress.isChecked()){
                            Register1Activity.goRegister1Activity(activity, etRegisterPhone.getText().toString(),loginType);
                        }else{
                            ToastUtils.showErrorToast(activity, "请勾选同意示例商城会员注册协议");
                        }
                    }
                } else {
                    ToastUtils.showErrorToast(activity, "未联网,请检查网络");
                }
                break;
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise returns
     * NetworkInfo.isAvailable().
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 验证手机号码
     */
    private boolean validatePhone() {
        // Empty input returns false without any message. A non-empty number that fails
        // ValidatorUtils.isPhoneNumber shows tv_error and hides the server message in tv_error1.
        boolean flag = false;
        if (!TextUtils.isEmpty(etRegisterPhone.getText().toString())) {
            if (!ValidatorUtils.isPhoneNumber(etRegisterPhone.getText().toString())) {
                tv_error.setText("请输入正确格式的手机号");
                tv_error.setVisibility(View.VISIBLE);
                tv_error1.setVisibility(View.GONE);
            } else {
                tv_error.setVisibility(View.GONE);
                flag = true;
            }
        }
        return flag;
    }

    public void isPhoneRegister() {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", etRegisterPhone.getText().toString());
        executeRequest(HttpClient.request(this,
                "https://api.shop.example/mall-api-mobile/login-register/registers.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                BaseResponse resp = (BaseResponse) obj;
                // Code 0 is the only answer that enables the button and turns it red. Codes 103
                // and 101 show the reason in tv_error1; 103 also greys out and disables the
                // button, 101 leaves it as it was, and other codes change nothing.
                if (resp.getCode() == 0) {

                    btn_register.setBackgroundResource(R.drawable.jy_btn_red);
                    btn_register.setEnabled(true);
                    btn_register.setTextColor(Color.WHITE);
                    tv_error1.setVisibility(View.GONE);
                } else if (resp.getCode() == 103) {
                    btn_register.setBackgroundResource(R.drawable.jy_btn_disabled);
                    btn_register.setEnabled(false);
                    btn_register.setTextColor(Color.parseColor("#bcbdbd"));
                    tv_error1.setText("此用户已存在，请使用其他手机号。");
                    tv_error1.setVisibility(View.VISIBLE);
                } else if (resp.getCode() == 101) {
                    tv_error1.setText("请输入正确格式的手机号");
                    tv_error1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMessage(String message) {
                // A failed request shows only a retry toast and leaves the button state unchanged.
                ToastUtils.showRetryToast(activity);
            }
        }, BaseResponse.class));
    }

    /**
     * Sends the number to the message-check endpoint. Code 0 goes on to register(), code 205 shows
     * the server's msg, and other codes and failures show nothing.
     */
    public void checkCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etRegisterPhone.getText().toString());
        executeRequest(HttpClient.request(this,
                "https://api.shop.example/mall-api-mobile/baseinfo/message/checkMsg.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                NewAddressResponse resp = (NewAddressResponse) result;
                if (resp.getCode() == 0) {
                    register();
                } else if (resp.getCode() == 205) {
                    Toast.makeText(getApplicationContext(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessage(String message) {

            }
        }, NewAddressResponse.class));
    }

    /**
     * Registers the number without a password, using the same regType and fromMedia as
     * Register2Activity.register.
     */
    public void register() {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", etRegisterPhone.getText().toString());
        params.put("regType", "android");
        params.put("fromMedia", AppConfig.mLastSavedValue);
        executeRequest(HttpClient.request(this,
                "https://api.shop.example/mall-api-mobile/login-register/register.Register.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                ResgisterResponse resgisterResponse = (ResgisterResponse) result;
                // Code 0 shows a success toast and finishes the activity. The toast with the
                // server's msg that follows is shown for every code, including 0.
                if (resgisterResponse.getCode() == 0) {
                    Toast.makeText(getApplicationContext(), "注册成功",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                Toast.makeText(getApplicationContext(), resgisterResponse.getMsg(),
                        Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onMessage(String message) {
                // A request failure shows a fixed failure toast and leaves the screen open.
                Toast.makeText(getApplicationContext(), "注册失败",
                        Toast.LENGTH_SHORT).show();
            }
        }, ResgisterResponse.class));
    }

    @Override
    public void closeInput() {
        // Format validation runs here, so its error appears when the base class calls closeInput,
        // not while the user types.
        validatePhone();
    }
}
