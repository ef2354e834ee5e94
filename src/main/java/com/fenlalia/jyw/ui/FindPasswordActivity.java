/*
 * Runs a password reset by SMS in three server steps, followed by an automatic login. Tapping the
 * send button checks the phone number and calls sendCode. If the server accepts, RunTimer starts a
 * background Timer whose ticks lower countdownSeconds and post message 1 to handler, which updates
 * the send button on the main thread until the count reaches zero. The next button is enabled by
 * ButtonStateWatcher only while all four fields are filled. Tapping it checks the input and calls
 * checkCode, whose success calls findPassword, whose success calls Login, which saves member data
 * to shared preferences, posts events and closes the screen. Touches outside the focused EditText
 * hide the soft keyboard.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.MemberModel;
import com.fenlalia.jyw.event.NamedCountBean;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.LoginResponse;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.bt_send_auth_code)
    Button btSendAuthCode;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_passwords)
    EditText etNewPasswords;
    @BindView(R.id.btn_find_password_next)
    Button btn_find_password_next;
    @BindView(R.id.iv_show_new_password)
    PasswordSwitchImageView iv_show_new_password;
    @BindView(R.id.iv_password_change)
    PasswordSwitchImageView ivPasswordChange;
    /**
     * Created by RunTimer on each successful code send and cancelled by handler when the count
     * reaches zero, or by onDestroy; it stays null until the first successful send.
     */
    private Timer timer;
    /**
     * Seconds left in the resend countdown. It is lowered on the Timer thread and reset to 120 on
     * the main thread once it reaches zero.
     */
    private int countdownSeconds = 120;
    /**
     * Built with the no-argument constructor while the activity's fields are set up, so it is
     * bound to the main thread's looper and lets Timer ticks update views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: the first tick runs 100 ms after RunTimer and lowers the count from
                    // 120 to 119, so the button shows 119 seconds. The tick that lowers it to 0
                    // takes the else branch, about 119 seconds after the first tick, and restores
                    // the button.
                    if (countdownSeconds > 0) {
                        btSendAuthCode.setEnabled(false);
                        btSendAuthCode.setText(countdownSeconds + "秒");
                        btSendAuthCode.setTextSize(14);
                    } else {
                        // Further ticks are stopped before the count is reset, so the next
                        // successful send starts again from 120.
                        timer.cancel();
                        btSendAuthCode.setText("发送验证码");
                        btSendAuthCode.setEnabled(true);
                        btSendAuthCode.setTextSize(14);
                        countdownSeconds = 120;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("foundPwd", "");
    }

    @Override
    protected void onDestroy() {
        // timer is null if no code was ever sent successfully.
        if (timer != null) {
            timer.cancel();
        }
        // Drops any countdown message already queued, so handleMessage does not run against the
        // views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("找回密码");

        // Each field gets a watcher that re-checks all four fields, so editing any one of them
        // re-evaluates the next button.
        etAuthCode.addTextChangedListener(new ButtonStateWatcher());
        etNewPassword.addTextChangedListener(new ButtonStateWatcher());
        etNewPasswords.addTextChangedListener(new ButtonStateWatcher());
        etRegisterPhone.addTextChangedListener(new ButtonStateWatcher());
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.bt_send_auth_code, R.id.iv_password_change, R.id.iv_show_new_password, R.id.btn_find_password_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send_auth_code:
                // A non-empty entry passes only if it is exactly 11 characters long and starts
                // with 1. For example, a 10-character entry, or one starting with 2, gets the
                // format error toast.
                if (etRegisterPhone.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(activity, "请输入手机号");
                    break;
                } else if (!(etRegisterPhone.getText().toString().length() + "").equals("11")
                        || !("" + etRegisterPhone.getText().toString().charAt(0)).equals("1")) {
                    ToastUtils.showErrorToast(activity, "请输入正确格式的手机号");
                    break;
                } else {
                    if (!etRegisterPhone.getText().toString().equals("")) {
                        // The button is disabled before the request goes out, so repeated taps
                        // cannot send it again. sendCode re-enables the button on any failure, and
                        // on success the countdown keeps it disabled.
                        btSendAuthCode.setText("发送中...");
                        btSendAuthCode.setEnabled(false);
                        sendCode();
                    }
                }
                break;
            case R.id.iv_password_change:
                //切换密码显示隐藏并保持光标在最后
                ivPasswordChange.changeSwitchStatus();
                // The toggle is flipped first, so the branch reflects the new state: the
                // switched-on state shows the password as plain text and the other state masks it.
                if (Boolean.valueOf(ivPasswordChange.getSwitchStatus())) {
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                int pos = etNewPassword.getText().length();
                // The length check skips setSelection on an empty field.
                if (pos > 0) {
                    etNewPassword.setSelection(pos);
                }
                break;
            // Same toggle as above, applied to the confirmation field.
            case R.id.iv_show_new_password:
                iv_show_new_password.changeSwitchStatus();
                if (Boolean.valueOf(iv_show_new_password.getSwitchStatus())) {
                    etNewPasswords.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etNewPasswords.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                int p = etNewPasswords.getText().length();
                if (p > 0) {
                    etNewPasswords.setSelection(p);
                }
                break;
            case R.id.btn_find_password_next:
                // Checks run in order and stop at the first failure, so only one error toast
                // shows. The two passwords must match exactly, with no trimming, before checkCode
                // sends anything.
                if (etAuthCode.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(activity, "请输入验证码");
                    break;
                } else if (etNewPassword.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(activity, "请输入新密码");
                    break;
                } else if (etNewPasswords.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(activity, "请再次输入密码");
                    break;
                } else if (!etNewPasswords.getText().toString().equals(etNewPassword.getText().toString())) {
                    ToastUtils.showErrorToast(activity, "再次输入的密码不一致");
                    break;
                } else {
                    checkCode();
                }
                break;
        }
    }

    public void sendCode() {
        // The code request sends the entered number with 03 appended. checkCode appends the same
        // suffix, while findPassword and Login send the number as entered.
        String mobile = etRegisterPhone.getText().toString() + "03";
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("channel", "android");
        map.put("sendType", "1");
        // The response is delivered to ResponseCallback as a NewAddressResponse, and a code of 0
        // is treated as success.
        executeRequest(HttpClient.request(
                this,
                "https://api.mall.example/mall-api-mobile/baseinfo/sms/sendMsg.html",
                map, new ResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                        NewAddressResponse response = (NewAddressResponse) o;
                        if (response.getCode() == 0) {
                            // The countdown starts only after the server accepts the request, so
                            // the button stays disabled from the tap until the countdown ends.
                            RunTimer();
                            ToastUtils.showSuccessToast(activity, "验证码发送成功");
                        } else {
                            // On a non-zero code, or when the request fails in onMessage, the
                            // button is restored at once so the user can try again.
                            btSendAuthCode.setText("发送验证码");
                            btSendAuthCode.setEnabled(true);
                            ToastUtils.showErrorToast(activity, response.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        btSendAuthCode.setText("发送验证码");
                        btSendAuthCode.setEnabled(true);
                        ToastUtils.showRetryToast(activity);
                    }
                }, NewAddressResponse.class));
    }

    /**
     * Verifies the entered code with the server. Only a zero code moves on to findPassword, so the
     * password change request is sent only after the code is accepted.
     */
    public void checkCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", etRegisterPhone.getText().toString() + "03");
        map.put("code", etAuthCode.getText().toString());
        executeRequest(HttpClient.request(
                getApplicationContext(),
                "https://api.mall.example/mall-api-mobile/baseinfo/message/checkMsg.html",
                map, new ResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                        NewAddressResponse response = (NewAddressResponse) o;
                        if (response.getCode() == 0) {
                            findPassword();

                        } else {
                            ToastUtils.showErrorToast(activity, response.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        ToastUtils.showRetryToast(activity);
                    }
                }, NewAddressResponse.class));
    }

    public void findPassword() {
        Map<String, String> map = new HashMap<>();
        // The confirmation field is sent; onClick refused to start this chain unless it equalled
        // etNewPassword.
        map.put("loginPassword", etNewPasswords.getText().toString());
        map.put("mobile", etRegisterPhone.getText().toString());
        executeRequest(HttpClient.request(
                getApplicationContext(),
                "https://api.mall.example/mall-api-mobile/login-register/back.Passback.html",
                map, new ResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                        NewAddressResponse response = (NewAddressResponse) o;
                        if (response.getCode() == 0) {
                            // MemberModel is posted before Login runs, so subscribers receive it
                            // even if the login that follows fails.
                            MemberModel memberModel = new MemberModel();
                            EventBus.getDefault().post(memberModel);
                            Login();
                            ToastUtils.showSuccessToast(activity, "设置新密码成功");
                        } else {
                            ToastUtils.showErrorToast(activity, response.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        ToastUtils.showRetryToast(activity);
                    }
                }, NewAddressResponse.class));
    }

    /**
     * Logs in with the new credentials and sends the device id and device type along with them.
     */
    public void Login() {
        String deviceId = DeviceUtils.getDeviceId(activity);
        Map<String, String> map = new HashMap<>();
        map.put("loginName", etRegisterPhone.getText().toString());
        map.put("loginPassword", etNewPasswords.getText().toString());
        map.put("deviceType", "android");
        map.put("deviceNumber", deviceId);
        executeRequest(HttpClient.request(
                this,
                "https://api.mall.example/mall-api-mobile/login-register/login.Login.html",
                map, new ResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                        LoginResponse response = (LoginResponse) o;
                        if (response.getCode() == 0) {
                            ToastUtils.showSuccessToast(activity, "登录成功");
                            // Session fields are written to preferences before any event is
                            // posted. memberId and loginName are turned into text by appending an
                            // empty string, so a null login name is stored as the text null.
                            SharedPrefsUtils.putString2(getApplicationContext(), "memberKey", response.getMember().getMemberKey());
                            SharedPrefsUtils.putString2(getApplicationContext(), "memberId", response.getMember().getMemberId() + "");
                            SharedPrefsUtils.putString2(getApplicationContext(), "loginName", response.getMember().getLoginName() + "");
                            SharedPrefsUtils.putInt2(getApplicationContext(), "memberRankId", response.getMember().getMemberRankId());
                            // NamedCountBean carries the login name and rank id to EventBus
                            // subscribers; RefundModel is posted with no fields set.
                            NamedCountBean namedCountBean = new NamedCountBean();
                            namedCountBean.name = response.getMember().getLoginName();
                            namedCountBean.count = response.getMember().getMemberRankId();
                            EventBus.getDefault().post(namedCountBean);
                            RefundModel model = new RefundModel();
                            EventBus.getDefault().post(model);
                            // finish runs only after a successful login. If the login fails, the
                            // screen stays open even though the password has already been changed.
                            finish();
                        } else {
                            ToastUtils.showErrorToast(activity, response.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        ToastUtils.showRetryToast(activity);
                    }
                }, LoginResponse.class));
    }


    /**
     * Schedules a tick 100 ms after the call and then every 1000 ms on the Timer's own thread.
     * Each tick lowers countdownSeconds there and hands the view update to handler as message 1.
     */
    public void RunTimer() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(timerTask, 100, 1000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so a tap hides the keyboard once. The event is always
        // passed on to super, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideSoftKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused view's rectangle in window coordinates. It returns
     * true only when an EditText has focus and the touch falls outside it. The bounds are strict,
     * so a touch exactly on an edge counts as outside; any other focused view, or none, gives
     * false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftKeyboard(IBinder token) {
        // A null token is skipped. HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Attached to all four input fields. Only afterTextChanged acts, switching the next button
     * between its enabled red style and its disabled grey style.
     */
    class ButtonStateWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only emptiness is checked here; the phone format and password matching are left to
            // onClick.
            if (etRegisterPhone.getText().length() > 0 && etAuthCode.getText().length() > 0
                    && etNewPassword.getText().length() > 0 && etNewPasswords.getText().length() > 0) {
                btn_find_password_next.setBackgroundResource(R.drawable.jy_btn_red);
                btn_find_password_next.setTextColor(Color.WHITE);
                btn_find_password_next.setEnabled(true);
            } else {
                btn_find_password_next.setBackgroundResource(R.drawable.jy_btn_disabled);
                btn_find_password_next.setTextColor(Color.parseColor("#bcbdbd"));
                btn_find_password_next.setEnabled(false);
            }
        }
    }
}
