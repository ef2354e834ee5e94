/*
 * Second registration screen: the user enters a password and a confirmation for the phone number
 * passed in the launch Intent, and a matching pair signs the user up and then logs them in. Text
 * watchers on both fields re-read the fields on every edit. When the confirmation equals the
 * password, register() sends the account and, on success, calls login(). Focus listeners send
 * focus back to whichever field the closeInput validation rejected, using shouldFocusNewPassword
 * to pass the redirect on. After login, member data goes to shared preferences, and loginType
 * decides which screen, if any, opens before this one finishes.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.uiapi.Ntalker;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.InputActivity;
import com.fenlalia.jyw.bean.LoginResponse;
import com.fenlalia.jyw.bean.ResgisterResponse;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.event.AttachmentModel;
import com.fenlalia.jyw.event.BrandModel;
import com.fenlalia.jyw.event.NamedCountBean;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ActivityUtils;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.ClearEditText;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Relies on InputActivity for addKeyboardListener, executeRequest, initTracker, the closeInput
 * callback and the inherited activity field used in several calls.
 */
public class Register2Activity extends InputActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    /**
     * Password entry. If it is non-empty and fails TextFormatUtils.isAlphanumeric,
     * clearInvalidFields wipes it and shows tv_password.
     */
    @BindView(R.id.et_password)
    ClearEditText et_password;
    @BindView(R.id.iv_show_password)
    PasswordSwitchImageView iv_show_password;

    /**
     * Confirmation entry. clearInvalidFields wipes it when it is non-empty and differs from the
     * password.
     */
    @BindView(R.id.et_new_password)
    ClearEditText et_new_password;

    @BindView(R.id.iv_show_new_password)
    PasswordSwitchImageView iv_show_new_password;

    @BindView(R.id.ll_main)
    ScrollView ll_main;

    /**
     * Hint that clearInvalidFields shows for a rejected password; the watcher hides it again once
     * the text is non-empty and passes the check.
     */
    @BindView(R.id.tv_password)
    TextView tv_password;

    @BindView(R.id.tv_new_password)
    TextView tv_new_password;


    /**
     * Read from the Intent extra "phone" and sent as loginName to both register and login.
     */
    private String phone;
    /**
     * Copy of et_password, refreshed by the watcher, the focus listener and clearInvalidFields.
     * register and login send whatever it holds at the moment they are called.
     */
    private String password;
    /**
     * Copy of et_new_password, refreshed on every edit and on every focus change of et_password.
     */
    private String newPassword;

    /**
     * Raised by clearInvalidFields when it wipes a mismatched confirmation. The next time
     * et_password gains focus, its listener clears the flag and moves focus on to et_new_password.
     */
    private boolean shouldFocusNewPassword = false;
    /**
     * 0 unless the Intent carries "loginType". After a successful login, any non-zero value adds
     * an AttachmentModel, 2 opens MyFootPintActivity and 3 opens MessageListActivity.
     */
    private int loginType = 0;
    /**
     * Used to delay showing the soft keyboard by 500 ms, until the focus change has taken effect.
     */
    private Handler handler = new Handler();

    /**
     * The extras "loginType" and "phone" are the keys that initView and initData read back. A
     * caller that omits them gets loginType 0 and a null phone.
     */
    public static void goRegister2Activity(Context context, String phone, int loginType) {
        Intent intent = new Intent(context, Register2Activity.class);
        intent.putExtra("loginType", loginType);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page name "setPassWord" through the base class each time the screen comes
        // back to the foreground.
        initTracker("setPassWord", "");
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("设置密码");
        headerLayout.showLeftBackButton();
        addKeyboardListener(ll_main);
        loginType = getIntent().getIntExtra("loginType", 0);
        // Both fields get their own instance of the same watcher, so an edit in either one can
        // trigger registration.
        et_new_password.addTextChangedListener(new PasswordTextWatcher());
        et_password.addTextChangedListener(new PasswordTextWatcher());
        et_new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Entering the confirmation is refused while the password is empty or fails
                // isAlphanumeric. Focus goes back to et_password, the confirmation's cursor is
                // hidden, and the keyboard is reopened for et_password after 500 ms. Example: with
                // an empty password, tapping the confirmation puts the user back in the password
                // field.
                if (hasFocus) {
                    password = et_password.getText().toString();
                    if (TextUtils.isEmpty(password) || !TextFormatUtils.isAlphanumeric(password)) {
                        //继续获取焦点
                        et_password.setFocusable(true);
                        et_password.setFocusableInTouchMode(true);
                        et_password.requestFocus();
                        et_new_password.setCursorVisible(false);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityUtils.showSoftInput2(activity, et_password);
                            }
                        }, 500);
                    } else {
                        et_new_password.setCursorVisible(true);
                    }
                }

            }
        });
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // newPassword is refreshed on every focus change, gained or lost, before the
                // redirect check below.
                newPassword = et_new_password.getText().toString();
                // Only a confirmation wiped by clearInvalidFields makes focus here jump on to
                // et_new_password. The flag is cleared first, so the jump happens once per wiped
                // mismatch.
                if (hasFocus && shouldFocusNewPassword) {
                    shouldFocusNewPassword = false;
                    et_new_password.setFocusable(true);
                    et_new_password.setFocusableInTouchMode(true);
                    et_new_password.requestFocus();
                    et_password.setCursorVisible(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtils.showSoftInput2(Register2Activity.this, et_new_password);
                        }
                    }, 500);
                } else {
                    // Every other focus change, including the loss of focus caused by the
                    // redirect, restores the password cursor that the redirect in the other
                    // listener may have hidden.
                    et_password.setCursorVisible(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
    }

    /**
     * Validation happens only in this InputActivity callback, not on each keystroke, so invalid
     * input is wiped only when the base class calls it.
     */
    @Override
    public void closeInput() {
        clearInvalidFields();
    }

    /**
     * Both toggles follow the same steps: flip the switch, pick plain or masked display from the
     * new status, then put the cursor at the end of the text.
     */
    @OnClick({R.id.iv_show_new_password, R.id.iv_show_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_new_password:
                iv_show_new_password.changeSwitchStatus();
                // A true status shows the characters through HideReturnsTransformationMethod;
                // false masks them with PasswordTransformationMethod.
                if (iv_show_new_password.getSwitchStatus()) {
                    et_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_new_password.setSelection(et_new_password.length());
                } else {
                    et_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_new_password.setSelection(et_new_password.length());
                }
                // The cursor is placed at the end a second time, only when the field is non-empty.
                int pos = et_new_password.getText().length();
                if (pos > 0) {
                    et_new_password.setSelection(pos);
                }
                break;
            case R.id.iv_show_password:
                iv_show_password.changeSwitchStatus();
                if (iv_show_password.getSwitchStatus()) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.setSelection(et_password.length());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.length());
                }

                int pos1 = et_password.getText().length();
                if (pos1 > 0) {
                    et_password.setSelection(pos1);
                }
                break;
        }
    }

    /**
     * Used on both fields; only afterTextChanged does any work.
     */
    class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read instead of s, because the check needs the pair no matter which
            // field changed.
            password = et_password.getText().toString();
            newPassword = et_new_password.getText().toString();

            // This only hides the hint; the alphanumeric check does not decide whether
            // registration is sent.
            if (!TextUtils.isEmpty(password) && TextFormatUtils.isAlphanumeric(password)) {
                tv_password.setVisibility(View.GONE);
            }
            // Registration is sent after any edit that leaves the confirmation non-empty and equal
            // to the password. Example: with password "abc123", typing the confirmation up to
            // "abc12" does nothing, and the next "3" calls register().
            if (!TextUtils.isEmpty(newPassword) && newPassword.equals(password)) {
                tv_new_password.setVisibility(View.GONE);
                register();
            }
        }
    }

    /**
     * 当用户输入结束时，清空不合法的输入
     */
    private void clearInvalidFields() {
        password = et_password.getText().toString();
        newPassword = et_new_password.getText().toString();

        // Empty fields are left alone. Only a non-empty password that fails isAlphanumeric is
        // cleared and given the hint.
        if (!TextUtils.isEmpty(password) && !TextFormatUtils.isAlphanumeric(password)) {
            tv_password.setVisibility(View.VISIBLE);
            // setText("") also runs PasswordTextWatcher, which refreshes password and newPassword
            // before the next check.
            et_password.setText("");
        }
        // A wiped confirmation sets shouldFocusNewPassword, so focus is led back to it through
        // et_password's focus listener.
        if (!TextUtils.isEmpty(newPassword) && !newPassword.equals(password)) {
            tv_new_password.setVisibility(View.VISIBLE);
            et_new_password.setText("");
            shouldFocusNewPassword = true;
        }
    }

    /**
     * Sends the phone and password with the fixed regType "android" and fromMedia taken from
     * AppConfig.mLastSavedValue; the reply is parsed as ResgisterResponse.
     */
    public void register() {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("loginPassword", password);
        params.put("regType", "android");
        params.put("fromMedia", AppConfig.mLastSavedValue);
        executeRequest(HttpClient.request(this,
                "https://api.shop.example/mall-api-mobile/login-register/register.Register.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                ResgisterResponse resgisterResponse = (ResgisterResponse) result;
                Log.d("resp-register-s",resgisterResponse.toString());
                // Code 0 goes straight on to login() with the same phone and password; any other
                // code shows the server's msg.
                if (resgisterResponse.getCode() == 0) {
                    login();
                } else {
                    ToastUtils.showErrorToast(Register2Activity.this, resgisterResponse.getMsg());
                }
            }

            @Override
            public void onMessage(String message) {
                Log.d("resp-register-f",message);
                ToastUtils.showRetryToast(Register2Activity.this);
            }
        }, ResgisterResponse.class));
    }

    /**
     * Logs in with the credentials just registered, plus the device number from DeviceUtils and
     * the fixed deviceType "android".
     */
    public void login() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceNumber", DeviceUtils.getDeviceId(activity));
        params.put("loginName", phone);
        params.put("loginPassword", password);
        params.put("deviceType", "android");
        executeRequest(HttpClient.request(this,
                "https://api.shop.example/mall-api-mobile/login-register/login.Login.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                LoginResponse loginResponse = (LoginResponse) result;
                // On code 0, the member key, id, login name and rank id are stored, the listeners
                // are notified, the chat login runs and the screen finishes.
                if (loginResponse.getCode() == 0) {
                    ToastUtils.showSuccessToast(Register2Activity.this, "注册成功！");
                    SharedPrefsUtils.putString2(Register2Activity.this, "memberKey", loginResponse.getMember().getMemberKey());
                    SharedPrefsUtils.putString2(Register2Activity.this, "memberId", loginResponse.getMember().getMemberId() + "");
                    SharedPrefsUtils.putString2(Register2Activity.this, "loginName", loginResponse.getMember().getLoginName() + "");
                    SharedPrefsUtils.putInt2(Register2Activity.this, "memberRankId", loginResponse.getMember().getMemberRankId());
                    // Carries the login name and the rank id, passed to EventBus.
                    NamedCountBean namedCountBean = new NamedCountBean();
                    namedCountBean.name = loginResponse.getMember().getLoginName();
                    namedCountBean.count = loginResponse.getMember().getMemberRankId();
                    EventBus.getDefault().post(namedCountBean);
                    loginNtalker(loginResponse.getMember().getMemberId() + "", loginResponse.getMember().getLoginName());
                    // RegisterActivity has a BrandModel handler that finishes it.
                    EventBus.getDefault().post(new BrandModel());
                    EventBus.getDefault().post(new RefundModel());
                    // All notifications come before finish(). For loginType 2 or 3, the next
                    // screen is started from this activity just before it closes.
                    if (loginType != 0) {
                        EventBus.getDefault().post(new AttachmentModel());
                    }
                    if(loginType == 2){
                        MyFootPintActivity.goMyFootPintActivity(Register2Activity.this);
                    }
                    if (loginType == 3) {
                        MessageListActivity.startMessageListActivity(activity);
                    }
                    finish();
                } else if (loginResponse.getCode() == 100) {
                    ToastUtils.showErrorToast(Register2Activity.this, "账号或密码错误");
                } else if (loginResponse.getCode() == 101) {
                    ToastUtils.showErrorToast(Register2Activity.this, "账号格式有误");
                } else if (loginResponse.getCode() == 105) {
                    ToastUtils.showErrorToast(Register2Activity.this, "系统异常");
                } else {
                    ToastUtils.showRetryToast(Register2Activity.this);
                }
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showRetryToast(Register2Activity.this);
            }
        }, LoginResponse.class));
    }

    /**
     * Logs into Ntalker with the member id and login name. A result of 0 is logged as success and
     * any other value is logged as the error code; neither outcome changes the app login.
     */
    private void loginNtalker(String cunstomId, String cunstomName) {
        int result = Ntalker.getInstance().login(cunstomId, cunstomName, 0);
        if (result == 0) {
            Log.d("loginXN","登录成功");
        } else {
            Log.d("loginXN","登录失败，错误码:" + result);
        }
    }
}
