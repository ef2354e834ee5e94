/*
 * Share-to-earn description page: shows the rules/help page whose address the share screens got
 * from the server (share info URL, help URL) in a WebView under a header with a back button. The
 * header shows the page's own title once it is known; links open in the same WebView.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.view.HeaderLayout;

public class ShareMoneyDescActivity extends BaseActivity {

    HeaderLayout headerLayout;
    WebView wvDesc;
    private String url;

    public static void startShareMoneyDescActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, ShareMoneyDescActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_agreement);
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        wvDesc = (WebView) findViewById(R.id.wv_member_agreement);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        wvDesc.getSettings().setJavaScriptEnabled(true);
        wvDesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wvDesc.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    headerLayout.showTitle(title);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            wvDesc.loadUrl(url);
        }
    }
}
