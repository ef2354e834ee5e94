/*
 * First step of changing the bound phone number: it shows the current login number from shared
 * preferences, masked, lets the user request an SMS code for it, and submits the typed code for
 * checking. As on the new-number screen, btSendAuthCode is driven by the replies to sendCode and
 * by a Timer whose ticks reach the main thread through handler, counting down 120 seconds before a
 * resend is allowed. A correct code opens ChangePhoneActivity and closes this screen. A separate
 * link opens a customer-service dialog that can launch an Ntalker chat window.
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
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.event.AttachmentModel;
import com.fenlalia.jyw.fragment.prodcutdetail.CustomerServiceDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DeviceUtils;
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

public class ChangePhoneOldCheckActivity extends BaseActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.bt_send_auth_code)
    Button btSendAuthCode;
    @BindView(R.id.tv_phone_num)
    TextView tvphonenum;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;

    private Timer timer;
    private String phoneNumber;
    /**
     * Seconds until a resend is allowed. The Timer task lowers it, and it is reset to 120 when it
     * reaches 0.
     */
    private int countdown = 120;
    /**
     * Rebuilt on every call to startChat5 and handed to Ntalker.
     */
    private ChatParamsBody chatParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_old_phone_check);
        ButterKnife.bind(this);
        initData();
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("修改绑定手机号码");
        headerLayout.showLeftBackButton();
    }

    /**
     * Unlike the new-number step, no SMS is requested when the screen opens; the user must press
     * the send button.
     */
    @Override
    protected void initData() {
        // With no stored loginName, the default "" is used; its length is 0, so it is shown as-is.
        phoneNumber = SharedPrefsUtils.getString2(this, "loginName", "");
        // Same masking as the new-number screen: an 11-character number becomes its first three
        // characters, "****", and its last four.
        if (phoneNumber.length() == 11) {
            String phoneNum = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
            tvphonenum.setText(phoneNum);
        } else {
            tvphonenum.setText(phoneNumber);
        }
    }

    /**
     * tv_phone_error has no field; it only needs a click handler to open the customer-service
     * dialog.
     */
    @OnClick({R.id.bt_send_auth_code, R.id.bt_change_phone_next, R.id.tv_phone_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send_auth_code:
                btSendAuthCode.setText("发送中...");
                btSendAuthCode.setEnabled(false);
                sendCode();
                break;
            case R.id.bt_change_phone_next:
                verifyOldCode();
                break;

            case R.id.tv_phone_error:
                CustomerServiceDialog dialog = new CustomerServiceDialog();
                dialog.setStyle(0, R.style.MyDialogStyle); //设置它的样式
                dialog.show(getFragmentManager(), "");
                // The listener is attached after show. onContact opens the chat with the current
                // page title and an empty url and goods id, then records a tracker event.
                dialog.setOnContactListener(new CustomerServiceDialog.OnContactListener() {
                    @Override
                    public void onContact() {
                        startChat5(DeviceUtils.getStartPageTitle(activity), "", "");
                        initTracker("contactCustomerService-1","");
                    }
                });
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AttachmentModel bookModel) {
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
    }

    /**
     * Sends the number and the typed code for checking. On code 0 it opens ChangePhoneActivity and
     * finishes this activity, so pressing back does not return here; any other code shows the
     * server's message.
     */
    private void verifyOldCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("code", et_auth_code.getText().toString());

        String url = "https://appsoa.9drug.com/mall-api-mobile/baseinfo/message/checkMsg.html";
        executeRequest(HttpClient.request(this, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                NewAddressResponse response = (NewAddressResponse) obj;
                if (response.getCode() == 0) {
                    Intent intent = new Intent(activity, ChangePhoneActivity.class);
                    startActivity(intent);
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
     * The same send flow as the new-number screen but without the sendMessageType parameter;
     * success starts the countdown, and failures restore the button.
     */
    public void sendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber + "06");
        params.put("channel", "android");
        params.put("sendType", "1");

        String url = "https://appsoa.9drug.com/mall-api-mobile/baseinfo/sms/sendMsg.html";
        executeRequest(HttpClient.request(this, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                NewAddressResponse response = (NewAddressResponse) obj;
                // The countdown starts only after the server accepts the send, so a rejected
                // request leaves the button usable.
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
     * Created on the main thread as a field, so it can update btSendAuthCode safely for ticks
     * posted by the Timer thread; only what == 1 is handled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The first tick arrives with countdown already at 119. When a tick brings it
                    // to 0, the timer is cancelled and the red resend button comes back.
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
                        countdown = 120;
                    }
                    break;
            }
        }
    };


    /**
     * Each call makes a new Timer that first ticks after 100 ms and then every 1000 ms. The
     * background task only lowers countdown and posts message 1.
     */
    public void RunTimer() {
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

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fills a new ChatParamsBody with the given title, url and goods id plus fixed item flags of
     * 1, then opens the chat window for ThirdPartyConfig.mKfSessionOne and
     * ThirdPartyConfig.GROUP_PRE_SALE.
     */
    private void startChat5(String title, String url, String goodsId) {
        chatParams = new ChatParamsBody();
        chatParams.startPageTitle = title;
        chatParams.startPageUrl = url;
        chatParams.erpParam = "";
        chatParams.itemparams.clientgoodsinfo_type = 1;
        chatParams.itemparams.clicktoshow_type = 1;
        chatParams.itemparams.itemparam = "";
        chatParams.itemparams.appgoodsinfo_type = 1;
        chatParams.itemparams.goods_id = goodsId;
        // 启动聊天窗口
        int res1 = Ntalker.getInstance().startChat(activity, ThirdPartyConfig.mKfSessionOne, ThirdPartyConfig.GROUP_PRE_SALE, null, null, chatParams);
        // A result of 0 is logged as the window opening; any other value is logged with its code,
        // and nothing is shown to the user.
        if (res1 == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + res1);
        }
    }
}
