/*
 * Drives the phone-and-code login screen inside LoginActivity, plus the QQ and Alipay hand-offs.
 * Sending a code runs sendCode, then SendCodeCallback, which on success calls startCountdown; a
 * Timer thread lowers countdownSeconds each second and timerHandler redraws the button until the
 * count reaches zero. Logging in runs login, whose callback saves the member through
 * SharedPrefsUtils, posts NamedCountBean and RefundModel, opens a page picked by
 * loginActivity.loginType and finishes the activity. QQ and Alipay authorization both end in
 * goBoundPhone, while the WeChat icon only posts an event. The EventBus registration from initData
 * lasts until onDestroy, which also stops the timer.
 */
package com.fenlalia.jyw.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.uiapi.Ntalker;

import com.alipay.sdk.app.AuthTask;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AuthResult;
import com.fenlalia.jyw.bean.LoginResponse;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.event.DocumentModel;
import com.fenlalia.jyw.event.NamedCountBean;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.event.ValueBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.BoundPhoneActivity;
import com.fenlalia.jyw.ui.FindPasswordActivity;
import com.fenlalia.jyw.ui.JCodeHomeActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.MessageListActivity;
import com.fenlalia.jyw.ui.MyFootPintActivity;
import com.fenlalia.jyw.ui.MyShareMoneyNewDescActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.ValidatorUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快捷登录：手机号 + 短信验证码登录；QQ/微信/支付宝登录后到 BoundPhoneActivity 绑定手机号
 */
public class LoginFastFragment extends BaseFragment {

    //appId 在QQ互联/支付宝开放平台申请的应用唯一标识，需要替换
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

    View rootView;
    @BindView(R.id.bt_send_auth_code)
    Button btSendAuthCode;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_auth_code)
    EditText etLoginAuthCode;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.rl_login_auth_code)
    RelativeLayout rl_login_auth_code;

    /**
     * Cast of the host, so this fragment works only inside LoginActivity; its loginType steers
     * where a successful login leads.
     */
    LoginActivity loginActivity;

    /**
     * 验证码倒计时秒数
     */
    private int countdownSeconds = 120;

    /**
     * 验证码倒计时
     */
    private Timer countdownTimer;

    /**
     * Built in initData with QQ_APP_ID and used when the QQ icon is tapped.
     */
    private Tencent tencent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_login_fast, container, false);
        ButterKnife.bind(this, rootView);
        loginActivity = (LoginActivity) getActivity();
        // initData fills the phone field before initView attaches the watchers, so that prefill
        // does not run InputWatcher and the login button keeps its layout state until the next
        // edit.
        initData();
        initView();
        return rootView;
    }

    @Override
    protected void initView() {
        etLoginPhone.addTextChangedListener(new InputWatcher());
        etLoginAuthCode.addTextChangedListener(new InputWatcher());
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; onEvent(ValueBean) receives posts only while
        // registered.
        EventBus.getDefault().register(this);
        // Restores the phone saved under "loginPhone", or an empty string when none is stored.
        etLoginPhone.setText(SharedPrefsUtils.getString2(getActivity(), "loginPhone", ""));
        tencent = Tencent.createInstance(QQ_APP_ID, getActivity());
    }

    /**
     * 从普通登录切换过来时带上已输入的手机号
     */
    @Subscribe
    public void onEvent(ValueBean bean) {
        // A null or empty value leaves the current phone text alone.
        if (bean.getValue() != null && bean.getValue().length() > 0) {
            etLoginPhone.setText(bean.getValue());
            // Moves the cursor to the end of the inserted number.
            etLoginPhone.setSelection(etLoginPhone.getText().length());
        }
    }

    @OnClick({R.id.bt_send_auth_code, R.id.btn_login, R.id.tv_forget_password, R.id.iv_login_zhifubao, R.id.iv_login_weixin, R.id.iv_login_qq})
    public void onClick(View view) {
        // Read once here for every branch, though only the code and login branches use it.
        String phone = etLoginPhone.getText().toString();
        switch (view.getId()) {
            case R.id.bt_send_auth_code:
                if (phone.equals("")) {
                    ToastUtils.showErrorToast(getActivity(), "请输入手机号");
                } else if (!ValidatorUtils.isPhoneNumber(phone)) {
                    ToastUtils.showErrorToast(getActivity(), "请输入正确格式的手机号");
                } else {
                    // The button is disabled before the request so repeated taps cannot send
                    // again; SendCodeCallback re-enables it on failure, and the countdown
                    // re-enables it when it expires.
                    btSendAuthCode.setText("发送中...");
                    btSendAuthCode.setEnabled(false);
                    sendCode();
                }
                break;
            case R.id.btn_login:
                // Here the phone format is checked first, then that a code was typed; the request
                // is sent only when both pass.
                if (!ValidatorUtils.isPhoneNumber(phone)) {
                    ToastUtils.showErrorToast(getActivity(), "请输入正确格式的手机号");
                } else if (etLoginAuthCode.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(getActivity(), "请输入验证码");
                } else {
                    login();
                }
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(getActivity(), FindPasswordActivity.class));
                break;
            case R.id.iv_login_weixin:
                // LoginActivity 收到后发起微信授权
                EventBus.getDefault().post(new DocumentModel());
                break;
            case R.id.iv_login_qq:
                // The listener wraps this fragment so the callback can reach goBoundPhone and the
                // host activity.
                tencent.login(this, "all", new QqLoginResultListener(this));
                break;
            case R.id.iv_login_zhifubao:
                loginAlipay();
                break;
        }
    }

    //验证码
    public void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", etLoginPhone.getText().toString() + "01");
        map.put("channel", "android");
        map.put("sendType", "1");
        // The reply is parsed into NewAddressResponse and handed to SendCodeCallback, which reads
        // only its code and message.
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/baseinfo/sms/sendMsg.html", map,
                new SendCodeCallback(this), NewAddressResponse.class));
    }

    /**
     * 手机号 + 验证码登录
     */
    public void login() {
        Map<String, String> map = new HashMap<>();
        map.put("loginName", etLoginPhone.getText().toString());
        map.put("code", etLoginAuthCode.getText().toString());
        map.put("deviceType", "android");
        map.put("deviceNumber", DeviceUtils.getDeviceId(loginActivity));
        map.put("fromMedia", AppConfig.mLastSavedValue);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/login-register/login.Login.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                LoginResponse loginResponse = (LoginResponse) data;
                // Both 0 and 108 count as success; any other code shows the server message.
                if (loginResponse.getCode() == 0 || loginResponse.getCode() == 108) {
                    ToastUtils.showSuccessToast(getActivity(), "登录成功");
                    // Member data goes into SharedPrefsUtils before any event is posted, so it is
                    // already stored when subscribers are notified.
                    SharedPrefsUtils.putString2(getActivity(), "memberKey", loginResponse.getMember().getMemberKey());
                    SharedPrefsUtils.putString2(getActivity(), "memberId", "" + loginResponse.getMember().getMemberId());
                    SharedPrefsUtils.putString2(getActivity(), "loginName", "" + loginResponse.getMember().getLoginName());
                    SharedPrefsUtils.putInt2(getActivity(), "memberRankId", loginResponse.getMember().getMemberRankId());
                    // 108: 登录成功，但账号还没有设置密码
                    SharedPrefsUtils.putString2(getActivity(), "settingPasswordShow", loginResponse.getCode() == 108 ? "Y" : "N");
                    // Carries the login name and rank id to any EventBus subscriber of
                    // NamedCountBean.
                    NamedCountBean bean = new NamedCountBean();
                    bean.name = loginResponse.getMember().getLoginName();
                    bean.count = loginResponse.getMember().getMemberRankId();
                    EventBus.getDefault().post(bean);
                    // The Ntalker login uses the same member id and name; its failure is only
                    // logged and does not stop this login.
                    loginIm(loginResponse.getMember().getMemberId() + "", loginResponse.getMember().getLoginName());

                    // loginType holds one value, so at most one of these branches fires; 1995 only
                    // sets RESULT_OK for the caller, while 2 to 6 each open a page before the
                    // finish below.
                    if (loginActivity.loginType == 1995) {
                        loginActivity.setResult(Activity.RESULT_OK, new Intent());
                    }
                    // Posted on every successful login, whatever loginType is.
                    EventBus.getDefault().post(new RefundModel());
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
                    // The login activity closes in every success case, after any page above was
                    // started.
                    getActivity().finish();
                } else {
                    // Falls back to "验证码错误" when the server sends no message.
                    ToastUtils.showErrorToast(getActivity(), loginResponse.getMsg() == null ? "验证码错误" : loginResponse.getMsg());
                }
            }

            @Override
            public void onMessage(String errorMsg) {
                // Transport failures show a retry toast, distinct from a rejected code.
                ToastUtils.showRetryToast(loginActivity);
            }
        }, LoginResponse.class));
    }

    /**
     * 第三方账号授权后，到绑定手机号页面
     */
    void goBoundPhone(String loginSsoName, String loginSsoType) {
        // Passes the third-party identifier, its type and the current loginType, so the binding
        // screen receives the same loginType the host got.
        Intent intent = new Intent(getActivity(), BoundPhoneActivity.class);
        intent.putExtra("loginSsoName", loginSsoName);
        intent.putExtra("loginSsoType", loginSsoType);
        intent.putExtra("loginType", loginActivity.loginType);
        startActivity(intent);
    }

    private void loginAlipay() {
        // target_id is the current time in milliseconds, so each auth request string differs.
        final String authInfo = "apiname=com.alipay.account.auth&app_id=" + ALIPAY_APP_ID
                + "&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + System.currentTimeMillis();
        // authV2 waits for the Alipay result, so it runs on a new thread instead of the main one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AuthResult authResult = new AuthResult(new AuthTask(loginActivity).authV2(authInfo, true), true);
                // Back on the UI thread before showing toasts or starting activities.
                loginActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both strings must match exactly; calling equals on the literals also
                        // treats a null status or code as failure.
                        if ("9000".equals(authResult.getResultStatus()) && "200".equals(authResult.getResultCode())) {
                            goBoundPhone(authResult.getAuthCode(), "alipay");
                        } else {
                            ToastUtils.showErrorToast(loginActivity, "支付宝授权失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 开始倒计时
     */
    void startCountdown() {
        // A fresh Timer per successful send; the button stays disabled while a countdown runs, so
        // only one runs at a time.
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the view update is handed to timerHandler instead
                // of touching the button here.
                countdownSeconds--;
                timerHandler.sendEmptyMessage(1);
            }
        }, 100, 1000);
    }

    /**
     * Created with the no-argument constructor, it handles messages on the Looper of the thread
     * that builds the fragment.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores other message codes and any tick that arrives once the button field is null.
            if (msg.what != 1 || btSendAuthCode == null) {
                return;
            }
            // Starting from 120, the first tick shows "119秒"; after 120 ticks the count reaches 0
            // and the else branch runs.
            if (countdownSeconds > 0) {
                btSendAuthCode.setEnabled(false);
                btSendAuthCode.setText(countdownSeconds + "秒");
            } else {
                countdownTimer.cancel();
                btSendAuthCode.setText("发送验证码");
                btSendAuthCode.setEnabled(true);
                // Reset so the next send counts down from 120 again.
                countdownSeconds = 120;
            }
        }
    };

    /**
     * 登录小能客服
     */
    private void loginIm(String memberId, String userName) {
        // Any non-zero status is treated as failure and written to the error log.
        int statusCode = Ntalker.getInstance().login(memberId, userName, 0);
        if (statusCode != 0) {
            Log.e("login", "登录失败，错误码:" + statusCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent successfully.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * QQ登录回调：拿到 openid 后到绑定手机号页面
     */
    class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A non-JSON or empty response counts as failure and stops before navigation.
            if (!(response instanceof JSONObject) || ((JSONObject) response).length() == 0) {
                ToastUtils.showErrorToast(getActivity(), "QQ登录失败");
                return;
            }
            // Hook for subclasses, run before the binding screen opens.
            handleResult(response);
            // optString returns an empty string, not null, when the key is absent.
            goBoundPhone(((JSONObject) response).optString("openid"), "qq");
        }

        protected void handleResult(Object result) {
        }

        @Override
        public void onError(UiError error) {
            ToastUtils.showErrorToast(getActivity(), "QQ登录失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showErrorToast(getActivity(), "QQ登录已取消");
        }
    }

    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The login button is enabled only while both phone and code fields hold text; each
            // field applies this rule through its own watcher instance.
            if (etLoginPhone.getText().length() > 0 && etLoginAuthCode.getText().length() > 0) {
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

    /**
     * Static and given the fragment explicitly, since it must reach the fragment's button, host
     * and countdown.
     */
    static class SendCodeCallback implements ResponseCallback {
        final LoginFastFragment loginFragment;

        SendCodeCallback(LoginFastFragment loginFragment) {
            this.loginFragment = loginFragment;
        }

        @Override
        public void onResult(Object result) {
            NewAddressResponse response = (NewAddressResponse) result;
            // Until the first tick the button still shows "发送中..." and stays disabled; only code 0
            // starts the countdown.
            if (response.getCode() == 0) {
                // 验证码发送成功
                loginFragment.startCountdown();
                ToastUtils.showSuccessToast(loginFragment.loginActivity, "验证码发送成功");
            } else {
                // 验证码发送失败，回复按钮为可点击状态
                loginFragment.btSendAuthCode.setText("发送验证码");
                loginFragment.btSendAuthCode.setEnabled(true);
                ToastUtils.showErrorToast(loginFragment.getActivity(), response.getMsg());
            }
        }

        @Override
        public void onMessage(String errorMsg) {
            // 验证码发送失败，回复按钮为可点击状态
            loginFragment.btSendAuthCode.setText("发送验证码");
            loginFragment.btSendAuthCode.setEnabled(true);
            ToastUtils.showRetryToast(loginFragment.getActivity());
        }
    }

    /**
     * Static nested subclass of the inner QqLoginListener, so it needs an enclosing instance
     * supplied explicitly.
     */
    static class QqLoginResultListener extends QqLoginListener {
        final LoginFastFragment loginFragment;

        QqLoginResultListener(LoginFastFragment loginFragment) {
            // Qualified superclass constructor call: loginFragment becomes the outer instance of
            // QqLoginListener, used by its getActivity and goBoundPhone calls.
            loginFragment.super();
            this.loginFragment = loginFragment;
        }

        @Override
        protected void handleResult(Object result) {
            JSONObject response = (JSONObject) result;
        }
    }
}
