/*
 * Shows a product's detail page in a web view and turns special links in that page into native
 * actions. initView builds the page address from the URL_KEY argument plus the stored member key,
 * loads it, and installs clients on both the platform and the X5 web view that intercept any
 * address containing "objc". Such an address carries a numeric type and a payload: type 2 adds a
 * product to the cart, or opens login when no member is signed in, and any other type goes to
 * ActivityJumpUtils.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.ActivityModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.ProgressWebView;
import com.fenlalia.jyw.view.X5CustWebView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProductDetailFooterFragment extends BaseFragment {
    /**
     * Both views come from the same layout: webview is the platform ProgressWebView and webView
     * the X5 one; only the former is given a URL here.
     */
    private ProgressWebView webView;
    private X5CustWebView x5WebView;
    private String url;
    /**
     * Filled by a type-2 link just before addToCartOrLogin runs, so both hold the values of the
     * most recent such link.
     */
    private String productId;
    private String skuInfo;
    public static final String URL_KEY = "url";

    public ProductDetailFooterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_product_detail_footer, null);
        webView = (ProgressWebView) rootView.findViewById(R.id.webview);
        x5WebView = (X5CustWebView) rootView.findViewById(R.id.webView);
        rootView.findViewById(R.id.btn_return_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ActivityModel());
            }
        });
        return rootView;
    }

    private boolean hasLoaded = false;

    @Override
    protected void initData() {

    }

    /**
     * ProductDetailFragment calls this each time the user drags to the second page, so the page is
     * reloaded and the clients reinstalled on every such drag.
     */
    @Override
    protected void initView() {
        String memberKey = SharedPrefsUtils.getString2(getActivity(), "memberKey", "");
        // An empty stored key becomes "_" so the memberKey parameter is never blank.
        memberKey = TextUtils.isEmpty(memberKey)? "_": memberKey;
        String baseUrl = getArguments().getString(URL_KEY);
        // For an argument "detail?id=7" and no stored key the result is
        // "detail?id=7&appType=android&memberKey=_"; the argument must already hold a query
        // string, since the parameters are joined with "&". An empty or missing argument leaves
        // url null and nothing is loaded.
        url = TextUtils.isEmpty(baseUrl) ? null : baseUrl + "&appType=android&memberKey=" + memberKey;
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            // The platform view is shown and the X5 view hidden only when there is a URL;
            // otherwise both keep their layout visibility.
            webView.setVisibility(View.VISIBLE);
            x5WebView.setVisibility(View.GONE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("objc")) {
                    String s1 = url.substring(url.indexOf(":////") + 5, url.indexOf("+/"));
                    String s2 = url.substring(url.indexOf("+/") + 2, url.length());
                    int type = Integer.parseInt(s1);
                    if (type == 2) {
                        productId = s2.substring(0, s2.indexOf("+/"));
                        skuInfo = s2.substring(s2.indexOf("+/") + 2, s2.length());
                        addToCartOrLogin();
                    } else {
                        ActivityJumpUtils.handleAction(getActivity(), type, s2, "", "", "",2);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // The X5 client repeats the parsing of the platform client above, so a change to the link
        // format must be made in both.
        x5WebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                if (url.contains("objc")) {
                    String s1 = url.substring(url.indexOf(":////") + 5, url.indexOf("+/"));
                    String s2 = url.substring(url.indexOf("+/") + 2, url.length());
                    int type = Integer.parseInt(s1);
                    if (type == 2) {
                        productId = s2.substring(0, s2.indexOf("+/"));
                        skuInfo = s2.substring(s2.indexOf("+/") + 2, s2.length());
                        addToCartOrLogin();
                    } else {
                        ActivityJumpUtils.handleAction(getActivity(), type, s2, "", "", "",2);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    private void addToCartOrLogin() {
        // An empty memberId means no one is signed in, and login opens with request code 1995.
        // Otherwise productId is parsed as an int, so a non-numeric id throws
        // NumberFormatException.
        if (TextUtils.isEmpty(memberId)) {
            LoginActivity.goLoginActivity(getActivity(), 1995);
        } else {
            addToCart(Integer.parseInt(productId), skuInfo);
        }
    }

    private void addToCart(int productId, String skuInfo) {
        List<AddCart> addCartList = new ArrayList<>();
        // The request sends a one-element JSON list built from the parsed id and the sku text,
        // together with the member id.
        addCartList.add(new AddCart(productId, 1, skuInfo));
        String addCartListStr = JsonUtils.toJson(addCartList);

        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", addCartListStr);
        executeRequest(HttpClient.request(getActivity(), "https://api.example/mall-api-mobile/shopping160/addCarts.html", map, new ResponseCallback() {
            @Override
            public void onMessage(String error) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(Object cartListResponse) {
                final CartListResponse response = (CartListResponse) cartListResponse;
                // Both branches show the server message; only code 0 goes on to post a LevelBean
                // with the goods total and an IndexBean with index 1.
                if (response.getCode() != 0) {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
                EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                EventBus.getDefault().post(indexBean);
            }
        }, CartListResponse.class));
    }
}
