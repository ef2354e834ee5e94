/*
 * Lets the user enter a code and its password, accept the checkbox, and send both to an activation
 * endpoint. Three listeners keep the activate button enabled only while both fields are filled and
 * the box is checked. A click validates the fields and calls initData, which posts the request and
 * branches on the response code. Success clears the form and posts an "A" event on EventBus. Codes
 * 201 and 203 show a JcodeDialog whose confirm opens a customer-service chat through startChat4.
 * Any other code shows an error toast.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.event.DescriptionBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.JcodeActiveBean;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.fenlalia.jyw.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class JcodeActiveFragment extends BaseFragment {

    /**
     * Last parsed activation response; assigned only inside onResult.
     */
    JcodeActiveBean activeResult;
    @BindView(R.id.et_jcode)
    EditText et_jcode;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_active)
    Button btn_active;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.tv_action)
    TextView tv_action;

    private View rootView;
    private String siteId;
    /**
     * siteId and chatSettingId stay null until a dialog confirm assigns them, and startChat4 reads
     * them, so they must be set before it runs.
     */
    private String chatSettingId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jcode_active, container, false);
        // Binding must happen before initView, because the listeners registered there dereference
        // the bound views.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    protected void initView() {
        // Checking the box enables the button only if both fields have text; unchecking always
        // disables it. For example, a code entered but an empty password keeps it disabled even
        // when checked.
        cb_agree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                if(TextUtils.isEmpty(et_jcode.getText().toString())
                        || TextUtils.isEmpty(et_password.getText().toString()) ){
                    btn_active.setEnabled(false);
                }else {
                    btn_active.setEnabled(true);
                }
            }else {
                btn_active.setEnabled(false);
            }
        });
        // Both text watchers apply the same three-part rule and read both fields, not just the
        // changed text, so editing either field re-evaluates the whole condition.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(et_jcode.getText().toString())
                        || TextUtils.isEmpty(et_password.getText().toString())
                        || !cb_agree.isChecked()){
                    btn_active.setEnabled(false);
                }else {
                    btn_active.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_jcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(et_jcode.getText().toString())
                        || TextUtils.isEmpty(et_password.getText().toString())
                        || !cb_agree.isChecked()){
                    btn_active.setEnabled(false);
                }else {
                    btn_active.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // The button is disabled while the request is in flight so it cannot be resubmitted. Every
        // result branch except success re-enables it; success leaves it disabled because the
        // fields are cleared.
        btn_active.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        // Values are read at request time; click has already rejected empty fields before calling
        // this method.
        map.put("cardId", et_jcode.getText().toString());
        map.put("cardPassword", et_password.getText().toString());
        ResponseCallback callback = new ResponseCallback() {

            @Override
            public void onResult(Object result) {
                activeResult = (JcodeActiveBean) result;
                if (activeResult.getCode().equals("0")) {
                    ToastUtils.showSuccessToast(getContext(), "激活成功");
                    et_jcode.setText("");
                    et_password.setText("");
                    btn_active.setEnabled(false);
                    // The list fragment's checkrb subscribes to this event and reloads its
                    // active-status page.
                    EventBus.getDefault().post(new DescriptionBean("A"));
                } else if (activeResult.getCode().equals("201")) {
                    btn_active.setEnabled(true);
                    JcodeDialog jcodeDialog = new JcodeDialog();
                    jcodeDialog.setMessage(activeResult.getMsg());
                    jcodeDialog.setStyle(0, R.style.ActionSheetDialogStyle);
                    // The callback is attached after show; this works because the dialog reads it
                    // only when its OK button is clicked.
                    jcodeDialog.show(getFragmentManager(), "");
                    jcodeDialog.setCallback(new JcodeDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Both chat fields are assigned before startChat4, because that method
                            // reads them.
                            siteId = ThirdPartyConfig.GROUP_AFTER_SALE;
                            chatSettingId = ThirdPartyConfig.mKfSessionTwo;
                            initTracker("contactCustomerService-3", "");
                            startChat4();
                        }
                    });
                } else if (activeResult.getCode().equals("203")) {
                    btn_active.setEnabled(true);
                    JcodeDialog jcodeDialog = new JcodeDialog();
                    jcodeDialog.setMessage(activeResult.getMsg());
                    jcodeDialog.setStyle(0, R.style.ActionSheetDialogStyle);
                    jcodeDialog.show(getFragmentManager(), "");
                    jcodeDialog.setCallback(new JcodeDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            siteId = ThirdPartyConfig.GROUP_AFTER_SALE;
                            chatSettingId = ThirdPartyConfig.mKfSessionTwo;
                            initTracker("contactCustomerService-3", "");
                            startChat4();
                        }
                    });
                } else {
                    btn_active.setEnabled(true);
                    // Any other code is routed through onMessage, which re-enables the button and
                    // shows the message as an error toast.
                    onMessage(activeResult.getMsg());
                }
            }

            @Override
            public void onMessage(String errMsg) {
                // Re-enabling lets the user retry after an error.
                btn_active.setEnabled(true);
                ToastUtils.showErrorToast(getContext(), errMsg);
            }
        };
        // The request is handed to executeRequest, and the response is parsed into JcodeActiveBean
        // before it reaches the callback.
        executeRequest(HttpClient.request(getContext(), "https://api.shop.example/mall-api-mobile/memberJAccount/activeMyCode.html", map, callback, JcodeActiveBean.class));
    }

    @OnClick({R.id.btn_active, R.id.tv_action})
    public void click(View view) {
        // The rules text opens a web page; the activate button goes through validation first.
        switch (view.getId()) {
            case R.id.tv_action:
                ActivityJumpUtils.openWebPage(getActivity(), "https://m.shop.example/jcodeRuleApp.html?appType=android", "活动规则", null, 5, null);
                break;
            case R.id.btn_active:
                // Each empty field gets its own toast and stops the click before any request is
                // sent, even if the button was enabled.
                if (TextUtils.isEmpty(et_jcode.getText().toString())) {
                    ToastUtils.showErrorToast(getContext(), "请输入您的J码");
                    return;
                }
                if (TextUtils.isEmpty(et_password.getText().toString())) {
                    ToastUtils.showErrorToast(getContext(), "请输入您的密码");
                    return;
                }
                initData();
                break;
        }
    }

    /**
     * Builds the chat parameters and opens a chat window for the stored chatSettingId and siteId.
     * A return value of 0 is logged as success; any other value is logged together with the code.
     */
    private void startChat4() {
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        chatParamsBody.erpParam = "";
        chatParamsBody.clickurltoshow_type = 0;
        chatParamsBody.itemparams.clientgoodsinfo_type = 1;
        chatParamsBody.itemparams.clicktoshow_type = 1;
        chatParamsBody.itemparams.itemparam = "";
        chatParamsBody.itemparams.appgoodsinfo_type = 1;
        chatParamsBody.itemparams.goods_id = "abcdefgsdfj";
        // getActivity() is passed as the host, so this must run while the fragment is attached.
        int ret = Ntalker.getInstance().startChat(getActivity(), chatSettingId, siteId, null, null, chatParamsBody);
        if (ret == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + ret);
        }
    }
}
