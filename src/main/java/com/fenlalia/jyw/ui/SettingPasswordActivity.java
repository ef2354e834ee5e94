/*
 * Lets a signed-in member set a login password. Two masked fields must both be filled in and must
 * match before the value is posted with the stored memberId. A shared text watcher keeps the
 * submit button enabled only while both fields are non-empty. Two eye toggles switch each field
 * between masked and plain text. The click handler checks for an empty first field, then an empty
 * confirmation, then a mismatch, and only then calls settingPassword. Its callback either clears
 * the "settingPasswordShow" preference and finishes, or shows the server message.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.LoginResponse;
import com.fenlalia.jyw.event.OrderModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.ClearEditText;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SettingPasswordActivity extends BaseActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.et_login_name)
    ClearEditText etLoginName;
    @BindView(R.id.et_login_name_conf)
    ClearEditText etLoginNameConf;
    @BindView(R.id.bt_setting_password)
    Button btSettingPassword;
    @BindView(R.id.iv_password_change1)
    PasswordSwitchImageView ivPasswordChange;
    @BindView(R.id.iv_password_change2)
    PasswordSwitchImageView iv_show_new_password;
    /**
     * Holds the last parsed server reply; only the success callback in settingPassword writes it.
     */
    private LoginResponse loginResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        // Must run after setContentView so the annotated fields can be found, and before initView,
        // which uses them straight away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("setPassWord", "");
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in is expected to be an Activity.
     */
    public static void goSettingPasswordActivity(Context context) {
        Intent intent = new Intent(context, SettingPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("设置密码");
        // memberId is read once here with an empty-string default and settingPassword sends it
        // as-is; an empty value is not rejected locally.
        memberId = SharedPrefsUtils.getString2(activity, "memberId","");
        btSettingPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order so only the first problem is reported, e.g. with
                // both fields empty only "请输入密码" shows. The comparison is exact, so a trailing
                // space counts as a mismatch.
                if (etLoginName.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(activity, "请输入密码");
                } else if (etLoginNameConf.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(activity, "请再次输入密码");
                } else if (!etLoginName.getText().toString().equals(etLoginNameConf.getText().toString())) {
                    ToastUtils.showErrorToast(activity, "两次输入的密码不一致");
                } else {
                    settingPassword();
                }
            }
        });
        // The same watcher class is attached to both fields. Each instance reads both fields
        // rather than the changed Editable, so typing in either one recomputes the same button
        // state.
        etLoginName.addTextChangedListener(new PasswordTextWatcher());
        etLoginNameConf.addTextChangedListener(new PasswordTextWatcher());

    }

    class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only emptiness is tested here and matching is left to the click handler, so the
            // button can be enabled while the two entries differ.
            if ((etLoginName.getText().length() > 0) && (etLoginNameConf.getText().length() > 0)) {
                btSettingPassword.setBackgroundResource(R.drawable.jy_btn_red);
                btSettingPassword.setTextColor(Color.WHITE);
                btSettingPassword.setEnabled(true);
            } else {
                btSettingPassword.setBackgroundResource(R.drawable.jy_btn_disabled);
                btSettingPassword.setTextColor(Color.parseColor("#bcbdbd"));
                // setEnabled(false) stops clicks from reaching the validation listener at all.
                btSettingPassword.setEnabled(false);
            }
        }
    }

    /**
     * Each eye icon flips its own state and then the matching field's transformation; the two
     * branches differ only in which pair of views they touch.
     */
    @OnClick({R.id.iv_password_change1, R.id.iv_password_change2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_password_change1:
                ivPasswordChange.changeSwitchStatus();
                // HideReturnsTransformationMethod shows the characters plainly;
                // PasswordTransformationMethod masks them again.
                if (Boolean.valueOf(ivPasswordChange.getSwitchStatus())) {
                    etLoginName.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etLoginName.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation puts the cursor back at the start, so it is moved to
                // the end; the length check skips empty fields.
                int pwdMaxLength1 = etLoginName.getText().length();
                if (pwdMaxLength1 > 0) {
                    etLoginName.setSelection(pwdMaxLength1);
                }
                break;
            case R.id.iv_password_change2:
                iv_show_new_password.changeSwitchStatus();
                if (Boolean.valueOf(iv_show_new_password.getSwitchStatus())) {
                    etLoginNameConf.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etLoginNameConf.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                int pwdMaxLength2 = etLoginNameConf.getText().length();
                if (pwdMaxLength2 > 0) {
                    etLoginNameConf.setSelection(pwdMaxLength2);
                }
                break;
        }
    }

    @Override
    protected void initData() {
    }

    public void settingPassword(){
        Map<String, String> params = new HashMap<>();
        // The confirmation field is sent because the click handler has already checked that it
        // equals the first field.
        params.put("loginPassword", etLoginNameConf.getText().toString());
        params.put("memberId", memberId);
        // The reply is parsed into LoginResponse, which is the class passed last, so onResult can
        // cast it directly.
        executeRequest(HttpClient.request(this, "https://api.pharmacy.example/mall-api-mobile/login-register/pass.Passchange.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                loginResponse = (LoginResponse) result;
                // Code 0 means success: show the toast, pass a new OrderModel to EventBus.a().d,
                // drop the "settingPasswordShow" preference and close. Any other code leaves the
                // screen open with the server's message.
                if(loginResponse.getCode()==0){
                    ToastUtils.showSuccessToast(activity, "设置密码成功");
                    EventBus.a().d(new OrderModel());
                    SharedPrefsUtils.removeValue(getApplicationContext(),"settingPasswordShow");
                    finish();
                }else{
                    ToastUtils.showErrorToast(activity, loginResponse.getMsg());
                }
            }

            @Override
            public void onMessage(String message) {
                // A transport failure leaves the fields and loginResponse untouched, so the user
                // can press the button again.
                ToastUtils.showRetryToast(activity);
            }

        }, LoginResponse.class));
    }
}
