/*
 * Password login screen hosted by LoginActivity. It prefills the saved phone, keeps the login
 * button enabled only while both fields hold text, validates the input, and posts the credentials
 * with device data through HttpClient. A successful response stores the member's key, id, name and
 * rank in shared preferences, posts events on EventBus, signs into the Ntalker service, routes by
 * loginActivity.loginType and then finishes the activity. Failure code 100 feeds a counter that
 * can point the user to SMS quick login after three misses. Between view creation and onDestroy
 * the fragment also listens for MemberModel events, which close its activity.
 */
package com.fenlalia.jyw.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.uiapi.Ntalker;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.MemberModel;
import com.fenlalia.jyw.event.NamedCountBean;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.LoginResponse;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.FindPasswordActivity;
import com.fenlalia.jyw.ui.JCodeHomeActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.MessageListActivity;
import com.fenlalia.jyw.ui.MyFootPintActivity;
import com.fenlalia.jyw.ui.MyShareMoneyNewDescActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.ValidatorUtils;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.view.CustomDialog;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class LoginNormalFragment extends BaseFragment {

    View rootView;
    @BindView(R.id.iv_password_change)
    PasswordSwitchImageView ivPasswordChange;
    /**
     * Live Editable buffers of the two fields, taken in initData only to move each cursor to the
     * end of its text.
     */
    Editable loginNameText;
    Editable passwordText;
    private CustomDialog loginDialog;

    /**
     * Host activity, cast in onCreateView; the host must be a LoginActivity or the cast throws.
     * Its loginType drives routing after login, and checkLoginFast switches the login mode.
     */
    private LoginActivity loginActivity;

    /**
     * Count of code-100 failures since the view was last created; initView resets it to zero and
     * handleLoginFailure reads it.
     */
    private int loginFailCount = 0;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_login_normal, container, false);
        // Binding must come before initData and initView, because both use the bound EditTexts and
        // button.
        ButterKnife.bind(this, rootView);
        loginActivity = (LoginActivity) getActivity();
        // initData runs first, so the saved phone is in place before initView attaches the
        // watchers; that prefill therefore does not run InputWatcher.
        initData();
        initView();
        return rootView;
    }

    @Override
    protected void initView() {
        etLoginName.addTextChangedListener(new InputWatcher());
        etLoginPassword.addTextChangedListener(new InputWatcher());
        loginFailCount = 0;
    }

    /**
     * 收到事件后关闭当前界面
     */
    @Subscribe
    public void onEvent(MemberModel model) {
        // Any posted MemberModel finishes the host activity; the event's contents are not read.
        getActivity().finish();
    }


    @Override
    protected void initData() {
        // This registration is undone in onDestroy, so MemberModel events reach this fragment from
        // view creation until the fragment is destroyed.
        EventBus.getDefault().register(this);
        /**
         * 回显保存的loginPhone
         */
        etLoginName.setText(SharedPrefsUtils.getString2(getActivity(), "loginPhone", ""));
        // Taken after setText so that the cursor positions below count the prefilled phone; a
        // saved five-character value puts the name cursor at index 5.
        passwordText = etLoginPassword.getText();
        loginNameText = etLoginName.getText();
        Selection.setSelection(loginNameText, loginNameText.length());
        Selection.setSelection(passwordText, passwordText.length());

    }

    /**
     * Reads the field on every call, so it reflects edits made after the prefill.
     */
    public String getLoginName2() {
        return etLoginName.getText().toString();
    }


    @OnClick({R.id.iv_password_change, R.id.tv_forget_passwords, R.id.btn_login})
    public void onClick(View view) {
        // Handles the three clicks wired by the generated binding, each of which arrives through a
        // debouncing listener.
        switch (view.getId()) {
            case R.id.iv_password_change:
                // The switch flips first, so the status read next is the new one: when it reads
                // true the password shows as plain text, otherwise it is masked.
                ivPasswordChange.changeSwitchStatus();
                if (Boolean.valueOf(ivPasswordChange.getSwitchStatus())) {
                    etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                } else {
                    etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                }
                // Changing the transformation method can reset the cursor, so it is moved back to
                // the end; an empty field is skipped.
                int pwdLength = etLoginPassword.getText().length();
                if (pwdLength > 0) {
                    etLoginPassword.setSelection(pwdLength);// 设置光标
                }
                break;
            case R.id.btn_login:
                // Checks run in order and only the first failure is toasted: empty name, then
                // phone-number format via ValidatorUtils, then empty password; login2 runs only if
                // all three pass.
                String loginName = etLoginName.getText().toString();
                if (DisplayUtils.nullToEmpty(loginName).equals("")) {
                    ToastUtils.showErrorToast(getActivity(), "用户名不能为空");
                } else if (!ValidatorUtils.isPhoneNumber(DisplayUtils.nullToEmpty(loginName))) {
                    ToastUtils.showErrorToast(getActivity(), "请输入正确格式的手机号");
                } else if (DisplayUtils.nullToEmpty(etLoginPassword.getText().toString()).equals("")) {
                    ToastUtils.showErrorToast(getActivity(), "密码不能为空");
                } else {
                    login2();
                }
                break;

            case R.id.tv_forget_passwords:
                Intent intent3 = new Intent(getActivity(), FindPasswordActivity.class);
                startActivity(intent3);

                break;
        }
    }

    public void login2() {
        loginDialog = new CustomDialog(getActivity(), R.style.CustomDialog, "登录中");
        String deviceId = DeviceUtils.getDeviceId(loginActivity);
        // Form fields sent with the request: the raw name and password text, a fixed device type,
        // the device id DeviceUtils reads from the host, and AppConfig.mLastSavedValue as
        // fromMedia.
        Map<String, String> map = new HashMap<>();
        map.put("loginName", etLoginName.getText().toString());
        map.put("loginPassword", etLoginPassword.getText().toString());
        map.put("deviceType", "android");
        map.put("deviceNumber", deviceId);
        map.put("fromMedia", AppConfig.mLastSavedValue);
        // executeRequest comes from BaseFragment; LoginResponse.class is passed alongside the
        // callback, and onResult casts data to that type.
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/login-register/login.Login.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                LoginResponse loginResponse = (LoginResponse) data;
                int resultCode = loginResponse.getCode();
                // Code 0 is the only success branch. Code 100 goes to handleLoginFailure, 101 and
                // 105 get their own error toasts, and any other code gets the retry toast.
                if (resultCode == 0) {
                    ToastUtils.showSuccessToast(getActivity(), "登录成功");

                    SharedPrefsUtils.putString2(getActivity(), "memberKey", loginResponse.getMember().getMemberKey());
                    // Concatenating with "" turns the id and name into strings for putString2; a
                    // null name would be stored as the text "null".
                    SharedPrefsUtils.putString2(getActivity(), "memberId", "" + loginResponse.getMember().getMemberId());
                    SharedPrefsUtils.putString2(getActivity(), "loginName", "" + loginResponse.getMember().getLoginName());
                    SharedPrefsUtils.putInt2(getActivity(), "memberRankId",  loginResponse.getMember().getMemberRankId());
                    SharedPrefsUtils.putString2(getActivity(), "settingPasswordShow", "N");
                    // NamedCountBean carries the login name, with the rank id in count, to
                    // EventBus subscribers.
                    NamedCountBean bean = new NamedCountBean();
                    bean.name = loginResponse.getMember().getLoginName();

                    bean.count = loginResponse.getMember().getMemberRankId();
                    EventBus.getDefault().post(bean);
                    // 小能登录 memberId, 昵称
                    loginIm(loginResponse.getMember().getMemberId() + "", loginResponse.getMember().getLoginName());

                    // 按登录来源决定返回结果或跳转页面
                    if (loginActivity.loginType == 1995) {
                        // For loginType 1995 the host only gets RESULT_OK with an empty Intent; no
                        // screen is opened.
                        Intent intent = new Intent();
                        loginActivity.setResult(Activity.RESULT_OK, intent);
                    }
                    // RefundModel is posted on every successful login, whatever the loginType.
                    EventBus.getDefault().post(new RefundModel());
                    // Types 2 to 6 each open one follow-up screen before the login screen
                    // finishes. LookMoreFragment passes 2 and 3 to goLoginActivity for its history
                    // and message entries. Example: loginType 3 starts MessageListActivity, then
                    // the finish below closes the login activity.
                    if (loginActivity.loginType == 2) {
                        MyFootPintActivity.goMyFootPintActivity(getActivity());
                    }
                    if (loginActivity.loginType == 3) {
                        MessageListActivity.startMessageListActivity(loginActivity);
                    }
                    if (loginActivity.loginType == 4) {
                        ShareMoneyNewActivity.startActivity(loginActivity);
                    }
                    if (loginActivity.loginType == 5) {
                        JCodeHomeActivity.startActivity(loginActivity);
                    }
                    if (loginActivity.loginType == 6) {
                        MyShareMoneyNewDescActivity.startActivity(loginActivity);
                    }
                    // Runs for every loginType, so a value matching none of the checks above
                    // simply closes the login screen.
                    getActivity().finish();

                } else if (resultCode == 100) {
                    handleLoginFailure();
                } else if (resultCode == 101) {
                    ToastUtils.showErrorToast(getActivity(), "账号格式有误");
                } else if (resultCode == 105) {
                    ToastUtils.showErrorToast(getActivity(), "系统异常");
                } else {
                    // Any other code, negative ones included, gets the generic retry toast.
                    ToastUtils.showRetryToast(loginActivity);
                }
            }

            @Override
            public void onMessage(String errorMsg) {
                // Errors delivered through onMessage get the same retry toast; errorMsg itself is
                // not shown.
                ToastUtils.showRetryToast(loginActivity);
            }
        }, LoginResponse.class));
    }

    private void handleLoginFailure() {
        // The preference defaults to true when unset. When it is false, every code-100 failure
        // shows the plain error and loginFailCount never grows.
        boolean showErrorMessage = SharedPrefsUtils.getBoolean2(loginActivity, "showLoginErrorMessage", true);
        if (showErrorMessage) {
            loginFailCount += 1;
            // Because the test is >=, every failure from the third on calls checkLoginFast:
            // failures 1 and 2 show the plain error, 3 and later show the SMS hint.
            if (loginFailCount >= 3) {
                ToastUtils.showErrorToast(getActivity(), "不记得密码了？试试短信快捷登录吧!");
                loginActivity.checkLoginFast();
            } else {
                ToastUtils.showErrorToast(getActivity(), "账号或密码错误");
            }
        } else {
            ToastUtils.showErrorToast(getActivity(), "账号或密码错误");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register in initData; without it this fragment would stay subscribed after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录小能客服
     */
    private void loginIm(String memberId, String userName) {
        // The third argument is passed as 0. Only the status code is logged, and the caller
        // continues whatever the result.
        int statusCode = Ntalker.getInstance().login(memberId, userName, 0);
        if (statusCode == 0) {
            Log.e("login", "登录成功");
        } else {
            Log.e("login", "登录失败，错误码:" + statusCode);
        }
    }

    /**
     * Each field gets its own watcher instance, but each one checks both fields and ignores the
     * Editable it receives.
     */
    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when both fields are non-empty. For example, name "138"
            // with an empty password leaves it grey and disabled. Finer checks are left to
            // onClick.
            if (etLoginName.getText().length() > 0 && etLoginPassword.getText().length() > 0) {
                btn_login.setBackgroundResource(R.drawable.jy_btn_red);
                btn_login.setTextColor(Color.WHITE);
                btn_login.setEnabled(true);
            } else {
                btn_login.setBackgroundResource(R.drawable.jy_btn_disabled);
                btn_login.setTextColor(Color.parseColor("#bcbdbd"));
                btn_login.setEnabled(false);
            }
        }
    }

}
