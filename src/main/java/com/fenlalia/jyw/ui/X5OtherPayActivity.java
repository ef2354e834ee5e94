/*
 * Shows a third-party payment page in an X5 web view. When the page navigates to a completion URL,
 * it asks the server for the order's pay state and opens PaySuccessActivity with the result.
 * Callers start it through goX5OtherPayActivity, which puts the URL, title and order number into
 * the intent; initView reads them back, fills the header and loads the page. The web view client
 * intercepts navigation and calls getPayState on the completion URL. getPayState's callback shows
 * the order's real details for a zero response code and a generic failure screen for anything
 * else.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.PayState;
import com.fenlalia.jyw.bean.PayStateResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.utils.X5WebView;

import java.util.HashMap;
import java.util.Map;

/***
 * 第三方支付
 */

public class X5OtherPayActivity extends BaseActivity {

    @BindView(R.id.webview)
    X5WebView webView;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    public static final String URL = "url";
    public static final String TITLE = "title";
    /**
     * These key strings only have to match between goX5OtherPayActivity and initView, which both
     * use these constants.
     */
    public static final String ORDER_NO = "orderN0";

    private String loginName;
    /**
     * The empty defaults are replaced in initView by getStringExtra, which returns null for an
     * extra that was not supplied.
     */
    private String pageUrl = "";
    private String pageTitle = "";
    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_other_pay);
        // Binding has to follow setContentView so the views exist, and has to precede initView,
        // which uses webView and headerLayout at once.
        ButterKnife.bind(this);
        initView();
    }

    public static void goX5OtherPayActivity(Context context, String url, String title, String orderNo) {
        Intent intent = new Intent(context, X5OtherPayActivity.class);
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

        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // isIntercept is never changed, so both the completion branch and the explicit
                // reload branch report the URL as handled and keep the web view from navigating on
                // its own.
                boolean isIntercept = true;
                // the payment page signals completion by navigating to a url containing "objc"
                if (url.contains("objc")) {
                    getPayState();
                } else {
                    // A null hit test result sends a non-empty URL to an explicit loadUrl in this
                    // same view; an empty URL or a non-null result falls back to the default
                    // handling.
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                        view.loadUrl(url);
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return isIntercept;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load over a connection whose certificate failed
                // checks, so the payment page does not open in that case.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    public void getPayState() {
        Map<String, String> params = new HashMap<>();
        // The status request sends only the order number taken from the intent; if that extra was
        // absent the value sent is null.
        params.put("orderNo", orderNo);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                // The cast holds because the request below passes PayStateResponse.class as the
                // type to parse the reply into.
                PayStateResponse payStateResponse = (PayStateResponse) response;
                PayState payState = payStateResponse.getOrderInfo();
                // Example: code 0 with isPay "Y" opens the success screen marked paid with the
                // order's pay name, fee and number. Code 0 with any other isPay value shows the
                // same details marked unpaid. Any nonzero code shows the fixed failure label with
                // an empty fee and order number.
                if (payStateResponse.getCode() == 0) {
                    boolean isPay = payState.getIsPay().equals("Y") ? true : false;
                    // Concatenating with "" turns whatever getOrderPayFee returns into its string
                    // form for the success screen.
                    PaySuccessActivity.goPaySuccessActivity(activity, payState.getPayName(), payState.getOrderPayFee() + "", isPay, payState.getOrderNo());
                } else {
                    PaySuccessActivity.goPaySuccessActivity(activity, "支付异常", "", false, "");
                }
            }

            @Override
            public void onMessage(String response) {
                // A message callback leads to the same failure screen as a nonzero code, so the
                // user cannot tell the two apart.
                PaySuccessActivity.goPaySuccessActivity(activity, "支付异常", "", false, "");
            }
        };

        // The callback runs only after executeRequest dispatches this request, which is built from
        // this activity, the status endpoint, the order-number params and the response class used
        // for parsing.
        executeRequest(HttpClient.request(this, "https://api.pharmacy.example/mall-api-mobile/order/order-status", params,
                callback, PayStateResponse.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Object createJsInterface() {
        Object jsInterface = new Object() {
            @JavascriptInterface
            public void jsMethod(String paramFromJS) {
                Log.e("MM", paramFromJS);
            }
        };
        Log.e("MM", "" + jsInterface);
        return jsInterface;
    }

    @Override
    protected void initData() {

    }
}
