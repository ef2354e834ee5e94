/*
 * Verifies a phone number by SMS code and binds it to an account from a third-party login. The
 * send button validates the number and calls sendCode; when the server accepts, RunTimer starts a
 * countdown. LoginInputWatcher enables the confirm button only when both fields have text, and
 * confirming calls checkCode; only after a valid code does boundPhone send the binding request. On
 * success boundPhone stores member data in shared preferences, posts EventBus events, opens a
 * follow-up screen for some loginType values and finishes. The countdown value is shared between a
 * background Timer thread, which decrements it, and the main-thread handler, which shows and
 * resets it.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.LoginOthersResponse;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.event.AttachmentModel;
import com.fenlalia.jyw.event.CartModel;
import com.fenlalia.jyw.event.FeedbackModel;
import com.fenlalia.jyw.event.NamedCountBean;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.ValidatorUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BoundPhoneActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;


    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;

    @BindView(R.id.et_login_auth_code)
    EditText etLoginAuthCode;

    @BindView(R.id.bt_send_auth_code)
    Button btSendAuthCode;

    @BindView(R.id.bt_login)
    Button btn_login;


    /**
     * cooldown
     */
    private int countdownSeconds = 120;

    /**
     * cooldown timer
     */
    private Timer countdownTimer;

    /**
     * Comes from the "loginType" extra with default 0. Any non-zero value also posts
     * AttachmentModel after binding; 2 opens the footprint screen and 3 opens the message list.
     */
    private int loginType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("binDing", "");
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("手机号验证");

        // Both fields share one watcher class, so editing either one re-evaluates the confirm
        // button.
        etLoginAuthCode.addTextChangedListener(new LoginInputWatcher());
        etLoginPhone.addTextChangedListener(new LoginInputWatcher());

        loginType = getIntent().getIntExtra("loginType", 0);

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.bt_send_auth_code, R.id.bt_login})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_send_auth_code:
                if (etLoginPhone.getText().toString().equals("")) {
                    ToastUtils.showErrorToast(activity, "请输入手机号");
                } else if (!ValidatorUtils.isPhoneNumber(etLoginPhone.getText().toString())) {
                    ToastUtils.showErrorToast(activity, "请输入正确格式的手机号");
                } else {
                    if (!etLoginPhone.getText().toString().equals("")) {
                        // The button is disabled while the request is in flight to block duplicate
                        // sends; the failure paths or the end of the countdown re-enable it.
                        btSendAuthCode.setText("发送中...");
                        btSendAuthCode.setEnabled(false);
                        sendCode();

                    }
                }

                break;
            case R.id.bt_login:
                checkCode();
                break;
        }
    }


    //验证码
    public void sendCode() {
        // The number sent is the typed phone with "04" appended; checkCode appends the same
        // suffix, so the two requests must stay in step.
        String str = etLoginPhone.getText().toString() + "04";
        Map<String, String> parm = new HashMap<>();
        parm.put("mobile", str);
        parm.put("channel", "android");
        parm.put("sendType", "1");

        executeRequest(HttpClient.request(this, "https://api.mall.example/mall-api-mobile/baseinfo/sms/sendMsg.html", parm, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                NewAddressResponse thirdpartyResponse = (NewAddressResponse) response;
                if (thirdpartyResponse.getCode() == 0) {
                    // The countdown starts only after the server reports code 0, so a rejected
                    // send leaves the button ready for another try.
                    BoundPhoneActivity.this.RunTimer();
                    ToastUtils.showSuccessToast(BoundPhoneActivity.this.activity, "验证码发送成功");
                } else {
                    btSendAuthCode.setText("发送验证码");
                    btSendAuthCode.setEnabled(true);
                    ToastUtils.showErrorToast(BoundPhoneActivity.this.activity, thirdpartyResponse.getMsg());
                }


            }

            @Override
            public void onMessage(String errorMessage) {
                btSendAuthCode.setText("发送验证码");
                btSendAuthCode.setEnabled(true);
                ToastUtils.showRetryToast(BoundPhoneActivity.this.activity);
            }
        }, NewAddressResponse.class));
    }


    public void checkCode() {
        Map<String, String> parm = new HashMap<>();
        // Same "phone + 04" form as sendCode, so the code is checked against the number it was
        // sent to.
        parm.put("mobile", etLoginPhone.getText().toString() + "04");
        parm.put("code", etLoginAuthCode.getText().toString());
        executeRequest(HttpClient.request(this, "https://api.mall.example/mall-api-mobile/baseinfo/message/checkMsg.html", parm, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                NewAddressResponse thirdpartyResponse = (NewAddressResponse) response;
                if (thirdpartyResponse.getCode() == 0) {
                    // Binding is requested only after the server confirms the code.
                    boundPhone();
                } else {
                    ToastUtils.showErrorToast(BoundPhoneActivity.this.activity, thirdpartyResponse.getMsg());
                }

            }

            @Override
            public void onMessage(String errorMessage) {
                ToastUtils.showRetryToast(BoundPhoneActivity.this.activity);
            }
        }, NewAddressResponse.class));
    }

    //绑定手机
    public void boundPhone() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", "" + etLoginPhone.getText().toString());
        // Values come from the extras of the launching intent; concatenation turns a missing key
        // into the text "null".
        map.put("loginSsoName", "" + getIntent().getExtras().get("loginSsoName"));
        map.put("loginSsoType", "" + getIntent().getExtras().get("loginSsoType"));
        map.put("regType", "android");
        map.put("fromMedia", AppConfig.mLastSavedValue);
        executeRequest(HttpClient.request(this, "https://api.mall.example/mall-api-mobile/member/binding.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                LoginOthersResponse loginResponse = (LoginOthersResponse) response;
                // Codes 0 and 108 both count as a successful binding. 108 also stores
                // settingPasswordShow = "Y" and posts CartModel; any other code only shows the
                // server message.
                if (loginResponse.getCode() == 0) {
                    ToastUtils.showSuccessToast(BoundPhoneActivity.this.activity, "绑定成功");
                    // These shared-preference keys are read by other screens; for example, the
                    // refund screen reads "memberId".
                    SharedPrefsUtils.putString2(getApplicationContext(), "memberKey", loginResponse.getMember().getMemberKey());
                    SharedPrefsUtils.putString2(getApplicationContext(), "memberId", loginResponse.getMember().getMemberId() + "");
                    SharedPrefsUtils.putString2(getApplicationContext(), "loginName", loginResponse.getMember().getLoginName() + "");
                    SharedPrefsUtils.putInt2(getApplicationContext(), "memberRankId", loginResponse.getMember().getMemberRankId());
                    // Carries the login name and rank id to EventBus subscribers.
                    NamedCountBean namedCountBean = new NamedCountBean();
                    namedCountBean.name = loginResponse.getMember().getLoginName();
                    namedCountBean.count = loginResponse.getMember().getMemberRankId();
                    EventBus.getDefault().post(namedCountBean);

                    FeedbackModel model = new FeedbackModel();
                    EventBus.getDefault().post(model);

                    EventBus.getDefault().post(new RefundModel());
                    // The follow-up screen is started before finish, so the user lands on it
                    // instead of going back to the previous screen.
                    if (loginType != 0) {
                        EventBus.getDefault().post(new AttachmentModel());
                    }

                    if (loginType == 2) {

                        MyFootPintActivity.goMyFootPintActivity(activity);
                    }
                    if (loginType == 3) {
                        MessageListActivity.startMessageListActivity(activity);
                    }


                    BoundPhoneActivity.this.finish();
                } else if (loginResponse.getCode() == 108) {
                    ToastUtils.showSuccessToast(BoundPhoneActivity.this.activity, "绑定成功");
                    SharedPrefsUtils.putString2(getApplicationContext(), "memberKey", loginResponse.getMember().getMemberKey());
                    SharedPrefsUtils.putString2(getApplicationContext(), "memberId", loginResponse.getMember().getMemberId() + "");
                    SharedPrefsUtils.putString2(getApplicationContext(), "loginName", loginResponse.getMember().getLoginName() + "");
                    SharedPrefsUtils.putInt2(getApplicationContext(), "memberRankId", loginResponse.getMember().getMemberRankId());
                    SharedPrefsUtils.putString2(getApplicationContext(), "settingPasswordShow", "Y");
                    NamedCountBean namedCountBean = new NamedCountBean();
                    namedCountBean.name = loginResponse.getMember().getLoginName();
                    namedCountBean.count = loginResponse.getMember().getMemberRankId();
                    EventBus.getDefault().post(namedCountBean);

                    CartModel model2 = new CartModel();
                    EventBus.getDefault().post(model2);

                    FeedbackModel model = new FeedbackModel();
                    EventBus.getDefault().post(model);

                    EventBus.getDefault().post(new RefundModel());

                    if (loginType != 0) {
                        EventBus.getDefault().post(new AttachmentModel());
                    }
                    if (loginType == 2) {

                        MyFootPintActivity.goMyFootPintActivity(activity);
                    }
                    if (loginType == 3) {
                        MessageListActivity.startMessageListActivity(activity);
                    }


                    BoundPhoneActivity.this.finish();

                } else {
                    ToastUtils.showErrorToast(BoundPhoneActivity.this.activity, loginResponse.getMsg());
                }


            }

            @Override
            public void onMessage(String errorMessage) {
                ToastUtils.showRetryToast(BoundPhoneActivity.this.activity);
            }
        }, LoginOthersResponse.class));

    }

    class LoginInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields must be non-empty; for example, a filled phone with an empty code keeps
            // the button disabled and grey.
            if (etLoginPhone.length() > 0 && etLoginAuthCode.length() > 0) {
                btn_login.setBackgroundResource(R.drawable.jy_btn_red);
                btn_login.setEnabled(true);
                btn_login.setTextColor(0xffffffff);
            } else {
                btn_login.setBackgroundResource(R.drawable.jy_btn_disabled);
                btn_login.setEnabled(false);
                btn_login.setTextColor(Color.parseColor("#bcbdbd"));

            }
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being built, so ticks
     * from the Timer thread are handled on that thread, where the button can safely be changed.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace: ticks run 120→119, 119→118 and so on, showing "119秒" down to "1秒".
                    // The 120th tick makes the value 0, so the else branch restores the button.
                    if (countdownSeconds > 0) {
                        btSendAuthCode.setEnabled(false);
                        btSendAuthCode.setText(countdownSeconds + "秒");
                        btSendAuthCode.setTextSize(14);
                    } else {
                        // Cancelling stops further ticks, and resetting to 120 prepares the next
                        // send.
                        countdownTimer.cancel();
                        btSendAuthCode.setText("发送验证码");
                        btSendAuthCode.setEnabled(true);
                        btSendAuthCode.setTextSize(14);
                        countdownSeconds = 120;
                    }
                    break;
            }

        }

    };

    public void RunTimer() {
        countdownTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; the UI update is handed to timerHandler
                // instead of done here.
                countdownSeconds--;

                Message msg = timerHandler.obtainMessage();
                msg.what = 1;
                timerHandler.sendMessage(msg);
            }
        };
        // First tick after 100 ms, then one every 1000 ms.
        countdownTimer.schedule(task, 100, 1000);

    }

    @Override
    public void onDestroy() {
        // The timer is cancelled and pending messages are dropped so no tick touches the button
        // after the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 点击键盘之外的地方键盘自动隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, and the event is always passed on to the normal dispatch
        // afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // getCurrentFocus may return null; isTouchOutsideEditText returns false for null, so v
            // is not dereferenced in that case.
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Judging touching events is not in EditorText
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Only a focused EditText can trigger hiding; any other focused view returns false.
        if ((view != null) && (view instanceof EditText)) {
            int[] l = {0, 0};
            // Fills l with the view's top-left position in the window, which is then compared with
            // the touch coordinates.
            view.getLocationInWindow(l);

            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            // The comparisons are strict, so a touch exactly on the view's edge counts as outside
            // and hides the keyboard.
            if ((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom)) {
                // If the touch point is in the current EditText then return false, this event is handled in the default method.
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘方法
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS asks to hide the keyboard only if it was not forced open.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
