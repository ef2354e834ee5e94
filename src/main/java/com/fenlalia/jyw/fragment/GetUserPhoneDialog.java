/*
 * Dialog that asks for a phone number and hands any number passing a basic check to a registered
 * listener. The cancel button dismisses it. The OK button runs submitPhone, which shows a hint for
 * empty or badly formed input and otherwise dismisses the dialog and calls the listener.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

public class GetUserPhoneDialog extends DialogFragment {
    private View rootView;
    @BindView(R.id.tv_phone_title)
    TextView tv_phone_title;
    @BindView(R.id.et_phone)
    EditText et_phone;
    private PhoneSubmitListener phoneListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed before any content is set, since window features cannot be
        // requested once content is added. Tapping outside cancels the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_get_user_phone, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置自定义的宽高
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Done in onActivityCreated, after super has attached the content, so the size set here is
        // the one used; it makes the dialog fill the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // 初始化视图
    private void setupViews() {
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel://取消
                dismiss();
                break;
            case R.id.btn_ok://确定
                submitPhone();
                break;
        }
    }

    private void submitPhone() {
        String phone = et_phone.getText().toString();
        // Checks empty text first, then the format rule. Only the length and the first character
        // are checked, so any 11-character input starting with '1' is accepted.
        if (TextUtils.isEmpty(phone)) {
            tv_phone_title.setText("请输入您的手机号码");
            tv_phone_title.setVisibility(View.VISIBLE);
        } else { // 输入不为空
            if (phone.length() == 11 &&
                    (phone.charAt(0) + "").equals("1")) {
                // 隐藏提示语
                tv_phone_title.setVisibility(View.INVISIBLE);
                // The dialog is dismissed before the listener runs; with no listener the number is
                // simply dropped.
                dismiss();
                // 回调监听
                if (phoneListener != null) {
                    phoneListener.onPhoneSubmitted(phone);
                }
            } else {
                tv_phone_title.setText("您输入的电话格式不对，请输入正确的电话号码！");
                tv_phone_title.setVisibility(View.VISIBLE);
            }
        }
    }

    // 设置电话提交监听
    public void setListener(PhoneSubmitListener phoneListener) {
        // Must be set before OK is pressed for the number to reach anyone.
        this.phoneListener = phoneListener;
    }

    // 电话提交监听
    public interface PhoneSubmitListener {
        void onPhoneSubmitted(String phone);
    }
}
