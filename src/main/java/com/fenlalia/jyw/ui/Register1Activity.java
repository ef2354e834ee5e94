/*
 * Runs the SMS code step of registration for the phone number passed in the intent. The send
 * button requests a code through sendCode. On success, runTimer starts a background countdown
 * whose ticks go to countdownHandler, which keeps the button disabled and shows the seconds left
 * until it re-enables it. Entering the sixth character of the code triggers checkCode, and a
 * successful check opens Register2Activity with the phone and loginType. A BrandModel event on
 * EventBus closes this screen, and onDestroy stops the timer, drops pending ticks and unregisters.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.InputActivity;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.event.BrandModel;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Register1Activity extends InputActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.bt_send_auth_code)
    Button btn_send_auth_code;
    @BindView(R.id.et_login_auth_code)
    EditText et_login_auth_code;
    @BindView(R.id.rl_login_auth_code)
    RelativeLayout rl_login_auth_code;
    @BindView(R.id.ll_main)
    ScrollView ll_main;
    @BindView(R.id.tv_error)
    TextView tv_error;

    private String phone;
    /**
     * Seconds left before the button is enabled again; it is decremented on the timer thread, then
     * read and reset to 120 on the main thread.
     */
    private int countdownSeconds = 120;
    /**
     * Created anew by each successful send, and cancelled by the handler at zero and in onDestroy.
     */
    private Timer timer;
    /**
     * Taken from the intent in initView and only passed on to Register2Activity.
     */
    private int loginType =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        ButterKnife.bind(this);
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    public void onResume() {
        super.onResume();
        initTracker("checkoutCode", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Discards tick messages already queued, so no tick reaches the button after the screen is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BrandModel brandModel){
        finish();
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch views even though ticks come from the Timer thread.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Ticks start from 120, so the first one shows "119秒". The 119th tick brings
                    // the count to 0, cancels the timer, restores the "发送验证码" (send code) label,
                    // enables the button and resets the count to 120 for the next send.
                    if (countdownSeconds > 0) {
                        btn_send_auth_code.setEnabled(false);
                        btn_send_auth_code.setText(countdownSeconds + "秒");
                    } else {
                        timer.cancel();
                        btn_send_auth_code.setText("发送验证码");
                        btn_send_auth_code.setEnabled(true);
                        countdownSeconds = 120;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public static void goRegister1Activity(Context context, String phone, int loginType) {
        Intent intent = new Intent(context, Register1Activity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("loginType",loginType);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick({R.id.bt_send_auth_code})
    public void onClick(View v) {
        // The button is disabled before the request so repeated taps cannot send several codes;
        // sendCode's callbacks re-enable it on failure.
        btn_send_auth_code.setText("发送中...");
        btn_send_auth_code.setEnabled(false);
        sendCode();
    }

    public void runTimer() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                Message message = countdownHandler.obtainMessage();
                message.what = 1;
                countdownHandler.sendMessage(message);
            }
        };
        // The first tick comes after 100 ms, then one per second; the task only decrements and
        // posts message 1, leaving all view work to countdownHandler.
        timer.schedule(timerTask, 100, 1000);
    }

    public void checkCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The code is sent exactly as typed; the watcher calls checkCode once the field holds six
        // characters.
        map.put("code", et_login_auth_code.getText().toString());
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/baseinfo/message/checkMsg.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object response1) {
                NewAddressResponse response = (NewAddressResponse) response1;
                // Code 0 means the code matched. Anything else clears the field, which fires the
                // watcher at length 0 and so sends no new check.
                if (response.getCode() == 0) {
                    tv_error.setVisibility(View.INVISIBLE);
                    Register2Activity.goRegister2Activity(activity, phone,loginType);
                } else {
                    et_login_auth_code.setText("");
                    tv_error.setText("短信验证码不正确");
                    tv_error.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onMessage(String errMsg) {
                // On a request failure only a retry toast is shown, and the entered code stays.
                ToastUtils.showRetryToast(activity);
            }
        }, NewAddressResponse.class));
    }

    public void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("channel", "android");
        map.put("sendType","1");
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/baseinfo/sms/sendMsg.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object response1) {
                NewAddressResponse response = (NewAddressResponse) response1;
                // Success starts the countdown. A refused send or a failed request puts the button
                // back to its idle label and enables it, with the server message or a retry toast.
                if (response.getCode() == 0) {
                    tv_error.setVisibility(View.INVISIBLE);
                    runTimer();
                } else {
                    btn_send_auth_code.setText("发送验证码");
                    btn_send_auth_code.setEnabled(true);
                    ToastUtils.showErrorToast(activity, response.getMsg());
                }
            }

            @Override
            public void onMessage(String errMsg) {
                btn_send_auth_code.setText("发送验证码");
                btn_send_auth_code.setEnabled(true);
                ToastUtils.showRetryToast(activity);
            }
        }, NewAddressResponse.class));
    }

@Override
protected void initView(){
    headerLayout.showTitle("验证码校验");
    headerLayout.showLeftBackButton();
    addKeyboardListener(ll_main);
    loginType = getIntent().getIntExtra("loginType",0);
    et_login_auth_code.addTextChangedListener(new AuthCodeWatcher());
    int width = ScreenUtils.getScreenWidth(activity);
    // On screens at most 480 wide, as reported by ScreenUtils, the code row is fixed at 150dp by
    // 43dp with a 15dp left margin; wider screens keep the layout file's size.
    if (width<=480) {
        int height = ScreenUtils.dp2px(activity, 43);
        int buttonWidth = ScreenUtils.dp2px(activity, 150);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(buttonWidth, height);
        params1.setMargins(ScreenUtils.dp2px(activity, 15), 0, 0,0);
        rl_login_auth_code.setLayoutParams(params1);
    }
}

    class AuthCodeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = et_login_auth_code.getText().length();
            // Only the exact length 6 triggers a check, so a seventh character or deleting back to
            // five sends nothing, while each return to six characters sends a new check.
            if (length == 6) {
                checkCode();
            }
        }
    }

    /**
     * An empty field is left alone, and six or more characters hide the error. A shorter entry
     * such as "123" is cleared and the error is shown.
     */
    private void validateAuthCode() {
        String authCode = et_login_auth_code.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            return;
        }
        if (authCode.length()>=6){
            tv_error.setVisibility(View.INVISIBLE);
        }else {
            et_login_auth_code.setText("");
            tv_error.setText("短信验证码不正确");
            tv_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeInput() {
        validateAuthCode();
    }
}
