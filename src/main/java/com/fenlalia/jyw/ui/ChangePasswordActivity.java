/*
 * Changes the login password in three network steps: send an SMS code, check that code, then
 * submit the new password. The phone and member id come from intent extras; the masked phone is
 * shown on screen. A successful send starts a Timer whose ticks go to a main-thread Handler, which
 * counts the send button down from 120 seconds. The submit button's look and enabled state follow
 * a text watcher on all three inputs. An EventBus subscription, registered in onCreate and removed
 * in onDestroy, reloads the member id from shared preferences.
 */
package com.fenlalia.jyw.ui;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.event.AttachmentModel;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_passwords)
    EditText etNewPasswords;
    @BindView(R.id.bt_send_auth_code)
    Button btSendAuthCode;
    @BindView(R.id.tv_change_password_phone)
    TextView tvChangePasswordPhone;
    @BindView(R.id.iv_password_change)
    PasswordSwitchImageView ivPasswordChange;
    @BindView(R.id.bt_change_password_next)
    Button bt_change_password_next;
    @BindView(R.id.iv_show_new_password)
    PasswordSwitchImageView iv_show_new_password;
    /**
     * Raw loginName extra; it is the value sent when checking the code.
     */
    private String phone;
    /**
     * Member id sent with the new password; it starts from the intent extra and is replaced
     * whenever an AttachmentModel event arrives.
     */
    private String memberId;
    /**
     * Created afresh by each RunTimer call and cancelled when the countdown ends or the activity
     * is destroyed.
     */
    private Timer timer;
    /**
     * Label put back on the send button once the countdown reaches zero.
     */
    private String sendButtonText;
    /**
     * Seconds left before another code can be sent. The timer thread decrements it and the handler
     * reads it on the main thread; it goes back to 120 after each full countdown.
     */
    private int countdown = 120;
    /**
     * Created with the main-thread looper, so the timer's messages update the button on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Starting at 120, the first tick lowers it to 119 and the button shows
                    // "119秒". After 120 ticks it reaches 0 and the else branch runs.
                    if (countdown > 0) {
                        btSendAuthCode.setEnabled(false);
                        btSendAuthCode.setText(countdown + "秒");
                        btSendAuthCode.setTextSize(14);
                    } else {
                        // Stops further ticks and resets countdown, so the next successful send
                        // counts from 120 again.
                        timer.cancel();
                        btSendAuthCode.setText(sendButtonText);
                        btSendAuthCode.setEnabled(true);
                        btSendAuthCode.setTextSize(14);
                        countdown = 120;
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        // initData must run first: it fills the phone label and the phone and member id that later
        // requests use.
        initData();
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
        // Drops any tick message still queued, so the handler does not touch the button after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("password", "");
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("修改密码");
        headerLayout.showLeftBackButton();
        // The small header image opens the LookMoreFragment dialog in the look_more_dialog_style.
        ImageView smallImg = headerLayout.getSmallImg();
        smallImg.setImageResource(R.drawable.icon_look_more_red);
        smallImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment lookMoreFragment = new LookMoreFragment();
                lookMoreFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.look_more_dialog_style);
                lookMoreFragment.show(getFragmentManager(), "");
            }
        });
        // Each of the three fields gets its own watcher, and every watcher re-checks all three
        // fields.
        etAuthCode.addTextChangedListener(new SubmitButtonWatcher());
        etNewPassword.addTextChangedListener(new SubmitButtonWatcher());
        etNewPasswords.addTextChangedListener(new SubmitButtonWatcher());
    }

    @Override
    protected void initData() {
        sendButtonText = "发送验证码";
        // Concatenating with "" turns a missing extra into the text "null". If the intent carries
        // no extras at all, getExtras() returns null and this line throws.
        phone = getIntent().getExtras().get("loginName") + "";
        memberId = getIntent().getExtras().get("memberId") + "";
        // Only 11-character values are masked; for example "12345678901" becomes "123" + "****" +
        // "8901" = "123****8901".
        if (phone.length() == 11) {
            String phoneMs = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tvChangePasswordPhone.setText(phoneMs);
        } else {
            tvChangePasswordPhone.setText(phone);
        }
    }

    @OnClick({R.id.bt_send_auth_code, R.id.iv_password_change, R.id.iv_show_new_password, R.id.bt_change_password_next})
    public void onClick(View view) {
        switch (view.getId()) {
            // The button stays disabled while the request runs. It is enabled again by a failure
            // callback or when the countdown ends.
            case R.id.bt_send_auth_code:
                btSendAuthCode.setText("发送中...");
                btSendAuthCode.setEnabled(false);
                sendCode();
                break;
            // Flips the new-password field between plain and masked text, then moves the cursor to
            // the end of the text.
            case R.id.iv_password_change: //新密码密码切换
                ivPasswordChange.changeSwitchStatus();
                if (Boolean.valueOf(ivPasswordChange.getSwitchStatus())) {
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewPassword.setSelection(etNewPassword.length());
                } else {
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewPassword.setSelection(etNewPassword.length());
                }
                int len = etNewPasswords.getText().length();
                if (len > 0) {
                    etNewPasswords.setSelection(len);
                }
                break;
            case R.id.iv_show_new_password://新密码再次输入密码切换
                iv_show_new_password.changeSwitchStatus();
                if (Boolean.valueOf(iv_show_new_password.getSwitchStatus())) {
                    etNewPasswords.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etNewPasswords.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                int lens = etNewPasswords.getText().length();
                if (lens > 0) {
                    etNewPasswords.setSelection(lens);
                }
                break;
            // The checks run in order: code, new password, confirmation, match, then length 6 to
            // 20 inclusive. The first failing check shows its toast; for example, matching
            // 5-character passwords reach the last else. checkCode runs only when every check
            // passes.
            case R.id.bt_change_password_next:
                if (etAuthCode.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(this, "请输入验证码");
                } else if (etNewPassword.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(this, "请输入新密码");
                } else if (etNewPasswords.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(this, "请再次输入新密码");
                } else if (!etNewPasswords.getText().toString().equals(etNewPassword.getText().toString())) {
                    ToastUtils.showErrorToast(this, "再次输入的密码不一致");
                } else if (etNewPassword.length() >= 6 && etNewPassword.length() <= 20) {
                    checkCode();
                } else {
                    ToastUtils.showErrorToast(this, "密码由6-20位英文字母、数字或符号组成");
                }
                break;
        }
    }


    /**
     * 发送验证码
     */
    public void sendCode() {
        // Sends the SMS code request. A response code of 0 starts the countdown; any other code or
        // a failure message restores the send button.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone + "02");
        map.put("channel", "android");
        map.put("sendType", "1");
        String url = "https://api.shop.example/mall-api-mobile/baseinfo/sms/sendMsg.html";
        executeRequest(HttpClient.request(this, url, map, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                // The callback's object is cast to NewAddressResponse, the class passed as the
                // last request argument.
                NewAddressResponse response = (NewAddressResponse) obj;
                if (response.getCode() == 0) {
                    RunTimer();
                    ToastUtils.showSuccessToast(activity, "验证码发送成功");
                } else {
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
     * 核对验证码
     */
    public void checkCode() {
        // Sends the phone and the typed code. On code 0 it starts the changePassword request and
        // then finishes the activity; otherwise it shows the server message.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", etAuthCode.getText().toString());
        String url = "https://api.shop.example/mall-api-mobile/baseinfo/message/checkMsg.html";
        executeRequest(HttpClient.request(this, url, map, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                NewAddressResponse response = (NewAddressResponse) obj;
                if (response.getCode() == 0) {
                    changePassword();
                    System.out.println("验证码验证成功");
                    activity.finish();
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
     * 修改密码
     */
    public void changePassword() {
        // Posts the member id and the confirmation field's text, which matches the new password
        // once onClick's checks have passed.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("loginPassword", etNewPasswords.getText().toString());
        String url = "https://api.shop.example/mall-api-mobile/login-register/pass.Passchange.html";
        executeRequest(HttpClient.request(this, url, map, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                NewAddressResponse response = (NewAddressResponse) obj;
                if (response.getCode() == 0) {
                    ToastUtils.showSuccessToast(activity, "修改密码成功");
                    finish();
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
     * The task first runs after 100 ms and then every 1000 ms on the Timer's own thread. It
     * therefore only lowers countdown and posts message 1, leaving view changes to the handler.
     */
    public void RunTimer() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                countdown--;
                Message msg = handler.obtainMessage();
                msg.what = 1;//消息标示
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 100, 1000);
    }


    /**
     * 状态改变监听器
     */
    class SubmitButtonWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The submit button is styled red and enabled only while all three fields are
            // non-empty; otherwise it is greyed and disabled.
            if (etAuthCode.getText().length() > 0 && etNewPassword.getText().length() > 0 && etNewPasswords.getText().length() > 0) {
                bt_change_password_next.setBackgroundResource(R.drawable.jy_btn_red);
                bt_change_password_next.setTextColor(Color.WHITE);
                bt_change_password_next.setEnabled(true);
            } else {
                bt_change_password_next.setBackgroundResource(R.drawable.jy_btn_disabled);
                bt_change_password_next.setTextColor(Color.parseColor("#bcbdbd"));
                bt_change_password_next.setEnabled(false);
            }
        }
    }

    //订阅主题信息
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AttachmentModel attachmentModel) {
        // Runs on the main thread for each AttachmentModel event and reads "memberId" from
        // preferences, falling back to "" when it is absent.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
    }
}
