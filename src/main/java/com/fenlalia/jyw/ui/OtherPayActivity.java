/*
 * Shows an external payment page in a WebView. Once the page navigates to its completion address,
 * it asks the server for the order's payment state and opens the result screen. goOtherPayActivity
 * packs the page URL, title and order number as extras, and initView reads them back, sets up the
 * header and WebView and starts loading. The WebViewClient's redirect check is what triggers
 * getPayState, and its callback chooses the result screen's arguments.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.PayState;
import com.fenlalia.jyw.bean.PayStateResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import java.util.HashMap;
import java.util.Map;

/***
 * 第三方支付 (5.0及以上, 原生WebView)
 */
public class OtherPayActivity extends BaseActivity {

    WebView webView;
    HeaderLayout headerLayout;

    public static final String URL = "url";
    public static final String TITLE = "title";
    /**
     * goOtherPayActivity and initView both go through these constants, so the extra keys always
     * match.
     */
    public static final String ORDER_NO = "orderN0";

    private String loginName;
    private String pageUrl = "";
    private String pageTitle = "";
    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_pay);
        webView = (WebView) findViewById(R.id.webview);
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        initView();
    }

    public static void goOtherPayActivity(Context context, String url, String title, String orderNo) {
        Intent intent = new Intent(context, OtherPayActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ORDER_NO, orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        pageUrl = getIntent().getStringExtra(URL);
        pageTitle = getIntent().getStringExtra(TITLE);
        orderNo = getIntent().getStringExtra(ORDER_NO);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(pageTitle);
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        loginName = SharedPrefsUtils.getString2(activity, "loginName", "");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 支付页面付完后会跳到含 "objc" 的地址
                if (url.contains("objc")) {
                    // Returning true stops the WebView from loading the completion address; only
                    // the status query runs.
                    getPayState();
                    return true;
                }
                // Other non-empty URLs load inside the same WebView when getHitTestResult returns
                // null; otherwise the default handling decides.
                if (!TextUtils.isEmpty(url) && view.getHitTestResult() == null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts the load on any certificate error instead of
                // proceeding.
                handler.cancel();
            }
        });
        webView.loadUrl(pageUrl);
    }

    /**
     * 向服务器查询订单支付状态
     */
    public void getPayState() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                // The cast relies on the PayStateResponse.class passed to HttpClient.request
                // below.
                PayStateResponse payStateResponse = (PayStateResponse) response;
                PayState payState = payStateResponse.getOrderInfo();
                // Code 0 passes the server's pay name, fee and order number, plus isPay, which is
                // true only for the exact string "Y". Any other code shows a failure text with an
                // empty fee and order number.
                if (payStateResponse.getCode() == 0) {
                    boolean isPay = "Y".equals(payState.getIsPay());
                    PaySuccessActivity.goPaySuccessActivity(activity, payState.getPayName(), payState.getOrderPayFee() + "", isPay, payState.getOrderNo());
                } else {
                    PaySuccessActivity.goPaySuccessActivity(activity, "支付异常", "", false, "");
                }
            }

            @Override
            public void onMessage(String response) {
                // Network and parse failures arrive here and show the same failure screen as a
                // non-zero code.
                PaySuccessActivity.goPaySuccessActivity(activity, "支付异常", "", false, "");
            }
        };

        executeRequest(HttpClient.request(this, "https://api.pharmacy.example/mall-api-mobile/order/order-status", params,
                callback, PayStateResponse.class));
    }

    @Override
    protected void initData() {

    }
}
