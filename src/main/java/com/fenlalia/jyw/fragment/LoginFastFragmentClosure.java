package com.fenlalia.jyw.fragment;

import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ToastUtils;

class LoginFastFragmentClosure implements ResponseCallback {
    final LoginFastFragment loginFragment;

    LoginFastFragmentClosure(LoginFastFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onResult(Object result) {
        NewAddressResponse response = (NewAddressResponse) result;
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
