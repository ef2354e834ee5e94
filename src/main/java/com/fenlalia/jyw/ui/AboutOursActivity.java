/*
 * Shows a screen with a back button, a fixed title and a WebView that loads an about page with
 * JavaScript enabled. Links tapped inside the page open in the same WebView.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.view.HeaderLayout;

public class AboutOursActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.wv_member_agreement)
    WebView wvMemberAgreement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        // initData runs before initView; here it does nothing.
        initData();
        initView();
    }


    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("关于我们");
        wvMemberAgreement.getSettings().setJavaScriptEnabled(true);
        wvMemberAgreement.loadUrl("https://m.shop.example/aboutUsForWebview.html");
        wvMemberAgreement.setWebViewClient(new SameWindowWebViewClient());
    }

    @Override
    protected void initData() {
    }

    /**
     * loadUrl is called on the same view and then true is returned, so navigation stays in this
     * WebView and is not handed to another app.
     */
    private class SameWindowWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
