/*
 * Second step of changing the bound phone number: it takes the new number from the launching
 * Intent, shows it masked, and requests an SMS code for it straight away. Send-code presses,
 * server replies and a once-a-second Timer all act on btSendAuthCode, whose label and enabled
 * state go from sending, to a 120-second countdown, and back to resend. The Timer thread only
 * lowers countdown and hands a message to handler, which changes the button on the main thread.
 * Pressing next submits memberId, the number and the typed code; on success the stored login is
 * cleared, LoginActivity is started and this screen finishes.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.bean.NewPhoneResponse;
import com.fenlalia.jyw.event.AttachmentModel;
import com.fenlalia.jyw.event.HistoryModel;
import com.fenlalia.jyw.event.LogisticsModel;
import com.fenlalia.jyw.event.ShopModel;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机修改界面
 */

public class ChangePhoneCheckActivity extends BaseActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.bt_send_auth_code)
    Button btSendAuthCode;
    @BindView(R.id.tv_phone_num)
    TextView tvphonenum;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;

    private Timer timer;
    private String newPhone;
    /**
     * Seconds left before a new code may be requested. The Timer task lowers it, and it is put
     * back to 120 when it reaches 0, so the next countdown starts full.
     */
    private int countdown = 120;
    private ChatParamsBody chatParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_check);
        // Views must be bound before initData runs, because initData writes tvphonenum and the
        // failure path of sendCode touches btSendAuthCode.
        ButterKnife.bind(this);
        initData();
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("修改绑定手机号码");
        headerLayout.showLeftBackButton();
    }

    @Override
    protected void initData() {
        // The launching Intent must carry a "newPhone" string extra; without extras or without
        // that key, this line or the length check below throws.
        newPhone = getIntent().getExtras().getString("newPhone");

        // Only 11-character numbers are masked. For example, "12345678901" keeps substring(0,3)
        // "123" and substring(7) "8901", giving "123****8901"; any other length is shown
        // unchanged.
        if (newPhone.length() == 11) {
            String phoneNum = newPhone.substring(0, 3) + "****" + newPhone.substring(7, newPhone.length());
            tvphonenum.setText(phoneNum);
        } else {
            tvphonenum.setText(newPhone);
        }
        // A code is requested as soon as the screen opens, so the user does not have to press send
        // first.
        sendCode();
    }

    @OnClick({R.id.bt_send_auth_code, R.id.bt_change_phone_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send_auth_code:
                // The button is disabled before the request so that repeated taps cannot start
                // parallel sends; both failure paths in sendCode enable it again.
                btSendAuthCode.setText("发送中...");
                btSendAuthCode.setEnabled(false);
                sendCode();
                break;
            case R.id.bt_change_phone_next:
                Log.e("下一步", "onClick: ");
                submitPhoneChange();
                break;
        }
    }


    /**
     * When an AttachmentModel event arrives on the main thread, this reloads the inherited
     * memberId from shared preferences, so submitPhoneChange sends the current member.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AttachmentModel bookModel) {
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
    }

    /**
     * The typed code is sent exactly as entered, and the reply code from the server decides what
     * happens next.
     */
    private void submitPhoneChange() {
        Log.e("join", "onClick: ");
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("mobile", newPhone);
        params.put("code", et_auth_code.getText().toString());

        String url = "https://appsoa.9drug.com/mall-api-mobile/login-register/changeMobile.html";
        executeRequest(HttpClient.request(this, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                NewPhoneResponse response = (NewPhoneResponse) obj;
                Log.e("======", response.toString());
                // Only three reply codes are handled: 102 for a wrong code, 103 for a number that
                // is already registered, and 0 for success. Any other code leaves the screen as it
                // is and shows no message.
                switch (response.getCode()) {
                    case 102:
                        ToastUtils.showErrorToast(activity, "验证码错误");
                        break;
                    case 103:
                        ToastUtils.showErrorToast(activity, "该手机号已经被注册");
                        break;
                    case 0:
                        // Local login data is cleared and LoginActivity is started before this
                        // screen finishes, so the user must sign in again after the number
                        // changes.
                        logout2();
                        ToastUtils.showSuccessToast(activity, "修改成功");
                        EventBus.getDefault().post(new HistoryModel());
                        finish();
                        break;
                }

            }

            @Override
            public void onMessage(String message) {
                // Transport or parse failures only show a retry toast; the entered code stays in
                // place, so the user can submit again.
                ToastUtils.showRetryToast(activity);
            }
        }, NewPhoneResponse.class));
    }

    //注销登录
    private void logout2() {
        // Runs the same steps as confirming the logout dialog, but calls onConfirm directly
        // without showing any dialog.
        new LoginExitListener().onConfirm();
    }

    public class LoginExitListener implements LoginExitDialog.ConfirmListener {
        @Override
        public void onConfirm() {
            // loginName is copied to loginPhone before the keys are removed, so the last login
            // name survives the logout. In the reverse order, the default empty string would be
            // stored instead.
            SharedPrefsUtils.putString2(activity, "loginPhone", SharedPrefsUtils.getString2(activity, "loginName", ""));
            SharedPrefsUtils.removeValue(activity, "memberKey");
            SharedPrefsUtils.removeValue(activity, "memberId");
            SharedPrefsUtils.removeValue(activity, "loginName");
            SharedPrefsUtils.removeValue(activity, "memberRankId");
            SharedPrefsUtils.removeValue(activity, "settingPasswordShow");
            LogisticsModel logisticsModel = new LogisticsModel();
            EventBus.getDefault().post(logisticsModel);
            ShopModel shopModel = new ShopModel();
            EventBus.getDefault().post(shopModel);
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            // Logging out of the chat service comes last, after LoginActivity has already been
            // started.
            logoutChat();
        }
    }

    /**
     * Requests an SMS code. The success branch starts the countdown, and both failure branches
     * reset the button to its initial send-code label and enable it again.
     */
    public void sendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", newPhone + "06");
        params.put("channel", "android");
        params.put("sendType", "1");
        params.put("sendMessageType", "1");

        String url = "https://appsoa.9drug.com/mall-api-mobile/baseinfo/sms/sendMsg.html";
        executeRequest(HttpClient.request(this, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                NewAddressResponse response = (NewAddressResponse) obj;
                if (response.getCode() == 0) {
                    // RunTimer starts only after the server accepts the send, so a failed request
                    // never locks the button for 120 seconds.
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
     * The Handler is created as a field on the main thread, so handleMessage runs there and may
     * change views; only messages with what == 1 are acted on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The task lowers countdown before each message, so the first tick shows
                    // "119秒后重新发送", then 118, and so on. Once a tick brings it to 0, roughly 120 s
                    // after the first one, the else branch cancels the timer and restores the red
                    // resend button.
                    if (countdown > 0) {
                        btSendAuthCode.setEnabled(false);
                        btSendAuthCode.setBackgroundResource(R.drawable.jy_btn_gray);
                        btSendAuthCode.setText(countdown + "秒后重新发送");
                        btSendAuthCode.setTextSize(14);

                    } else {
                        timer.cancel();
                        btSendAuthCode.setBackgroundResource(R.drawable.shape_btn_check_red);
                        btSendAuthCode.setText("重新发送");
                        btSendAuthCode.setEnabled(true);
                        btSendAuthCode.setTextSize(14);
                        // Resetting the value here lets the next successful send start a full
                        // 120-second countdown.
                        countdown = 120;
                    }
                    break;
            }
        }
    };


    /**
     * A new Timer is made on each call, with the first tick after 100 ms and then one every 1000
     * ms. The task runs on the Timer's background thread, so it only lowers countdown and sends
     * message 1 to handler rather than touching the button.
     */
    public void RunTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                countdown--;
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 100, 1000);
    }

    /**
     * 注销方法
     */
    private void logoutChat() {
        // A return value of 0 is logged as a successful logout; any other value is logged as the
        // error code, and the user sees nothing either way.
        int res = Ntalker.getInstance().logout();
        if (res == 0) {
            Log.e("logOut", "注销成功");
        } else {
            Log.e("logOut", "注销失败，错误码:" + res);
        }
    }
}
