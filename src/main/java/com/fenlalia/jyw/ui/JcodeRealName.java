/*
 * Real-name verification form. After binding, initView restyles the info text with a clickable red
 * span. A text-change callback keeps the submit button enabled only while both the name and the ID
 * number are filled in. Tapping the button disables it and posts memberId, the name and the ID
 * number to the real-name endpoint. On code "0" it returns the parsed JcodeActiveBean through
 * setResult with isReal set to true, sends a CustomerModel through EventBus and finishes; on any
 * other code it re-enables the button and shows the server's message.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.CustomerModel;
import com.fenlalia.jyw.base.InputActivity;
import com.fenlalia.jyw.bean.JcodeActiveBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SpanUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class JcodeRealName extends InputActivity {


    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.et_bank_card)
    EditText et_bank_card;
    @BindView(R.id.tv_select_bank)
    TextView tv_select_bank;
    @BindView(R.id.btn_real_name)
    Button btn_real_name;
    /**
     * Holds the last parsed response; on success the same object is returned to the caller as the
     * data extra.
     */
    JcodeActiveBean activeBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcode_real_name);
        ButterKnife.bind(this);
        initView();
        initHeader();
    }

    private void initHeader() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("实名认证");
    }

    @Override
    public void closeInput() {

    }

    @Override
    protected void initView() {
        // The text comes from the layout, so it is read here, then restyled and set back.
        String str = tv_info.getText().toString();
        SpannableStringBuilder builder = SpanUtils.createClickableText(this, str, 0, 4, R.color.new_red);
        tv_info.setText(builder);
    }

    @Override
    protected void initData() {

    }


    @OnTextChanged(value = {R.id.et_name, R.id.et_id_card, R.id.et_bank_card}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textChange(CharSequence s, int start, int before, int count) {
        // The bank card field is not checked: with name and ID filled in and the card field empty,
        // the button is still enabled.
        if (TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(et_id_card.getText().toString())) {
            btn_real_name.setEnabled(false);
        } else {
            btn_real_name.setEnabled(true);
        }
    }

    @OnClick({R.id.btn_real_name, R.id.tv_select_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_real_name:
                // Disabled before the request so repeated taps cannot send a second submission;
                // every failure path turns it back on.
                btn_real_name.setEnabled(false);
                submitRealName();

                break;
        }
    }

    private void submitRealName() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("realname", et_name.getText().toString());
        map.put("idNo", et_id_card.getText().toString());
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/memberRealName/auth.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                activeBean = (JcodeActiveBean) object;
                // getCode is compared as a string with equals, so the value must be non-null and
                // exactly "0".
                if (activeBean.getCode().equals("0")) {
                    ToastUtils.showSuccessToast(activity, "认证成功");
                    Intent intent = new Intent();
                    intent.putExtra("isReal", true);
                    intent.putExtra("data", activeBean);
                    // Result code 0 has the same value as Activity.RESULT_CANCELED; success is
                    // signalled by the isReal and data extras.
                    setResult(0, intent);
                    EventBus.a().d(new CustomerModel());
                    finish();

                } else {
                    btn_real_name.setEnabled(true);
                    // Sends the server's message through onMessage, so every failure shows its
                    // toast and re-enables the button in one place.
                    onMessage(activeBean.getMsg());
                }

            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showErrorToast(activity, message);
                btn_real_name.setEnabled(true);
            }
        }, JcodeActiveBean.class));
    }


}
