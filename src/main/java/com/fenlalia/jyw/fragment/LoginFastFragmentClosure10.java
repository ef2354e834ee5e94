package com.fenlalia.jyw.fragment;

import org.json.JSONObject;

class LoginFastFragmentClosure10 extends LoginFastFragment.QqLoginListener {
    final LoginFastFragment loginFragment;

    LoginFastFragmentClosure10(LoginFastFragment loginFragment) {
        loginFragment.super();
        this.loginFragment = loginFragment;
    }

    @Override
    protected void handleResult(Object result) {
        JSONObject response = (JSONObject) result;
    }
}
