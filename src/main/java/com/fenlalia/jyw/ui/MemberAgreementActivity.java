/*
 * Shows a fixed agreement page in a WebView under a header with a back button and a title.
 * initView enables JavaScript, loads the page and installs a client that opens every clicked link
 * inside the same WebView. initData has nothing to do.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.view.HeaderLayout;

public class MemberAgreementActivity extends BaseActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.wv_member_agreement)
    WebView wvMemberAgreement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_agreement);

        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("安和会员注册协议");
        WebSettings setting = wvMemberAgreement.getSettings();
        //支持javascript
        setting.setJavaScriptEnabled(true);
        wvMemberAgreement.loadUrl("https://m.shop.example/registerAgreementForWebView.html");
        wvMemberAgreement.setWebViewClient(new MemberAgreementWebViewClient());
    }

    @Override
    protected void initData() {

    }

    private class MemberAgreementWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true means the WebView does not handle the
            // navigation itself, so every link opens through this explicit loadUrl and stays in
            // this screen.
            view.loadUrl(url);
            return true;
        }
    }
}
