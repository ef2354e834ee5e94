/*
 * Hosts an H5 page in a ProgressWebView and turns objc links from that page into native actions:
 * product detail, add to cart, coupon claim, login, coupon product list, buy now and discounts.
 * initView reads the launch extras, builds the load URL with a memberKey parameter and
 * appType=android, configures the WebView and installs a WebViewClient whose
 * shouldOverrideUrlLoading parses those links. The cart, buy-now and coupon actions share the
 * memberId, loginName, productId and productCode fields and send requests through executeRequest.
 * Without a memberId they open login with request code 1995; onActivityResult and the RefundModel
 * event then refresh the member fields or resume a pending buy. Sharing tags the URL with a
 * source, hands it to ShareHelper and reports each successful share to the server.
 */
package com.fenlalia.jyw.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.ShareHelper;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.ReceiveCouponResponse;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra keys written by the goWebViewActivity starters and read back in initView.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String IMG_URL = "imgUrl";
    public static final String SHARE_TYPE = "shareType";
    public static final String CONTENT = "content";

    // Action types carried by objc:// links from the H5 page
    private static final int ACTION_PRODUCT_DETAIL = 1;
    /**
     * Each value is the number that appears between ":////" and the first "+/" in an objc link.
     */
    private static final int ACTION_ADD_TO_CART = 2;
    private static final int ACTION_RECEIVE_COUPON = 3;
    private static final int ACTION_LOGIN = 4;
    private static final int ACTION_COUPON_INFO = 5;
    private static final int ACTION_BUY_NOW = 6;
    private static final int ACTION_MY_DISCOUNT = 7;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.webview)
    ProgressWebView webView;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_lookmore)
    ImageView ivLookmore;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Final load URL: intentUrl plus the memberKey suffix plus "&appType=android".
     */
    private String webUrl = "";
    private String title = "";
    private String loginName;
    /**
     * Launch URL after any "amp;" is stripped; it is also the reference host for isFromStartHost
     * and the base for reloads after login.
     */
    String intentUrl;

    private String shareTitle;
    private String shareContent;
    private String shareImgUrl;
    /**
     * Starts equal to the launch URL and gains a source parameter the first time share() runs.
     */
    private String shareUrl;
    private String shareDesc;
    /**
     * Read with a default of -1 when the extra is absent; 4 sends sharing to
     * ShareMoneyShareActivity and 5 hides the share icon.
     */
    private int shareType;
    private String content;
    /**
     * Set only when buy-now needs a login, so that onLoginSuccess retries the purchase instead of
     * reloading the page.
     */
    boolean pendingLogin;
    /**
     * Both are parsed from the objc link of the add-to-cart or buy-now action and read later by
     * the request builders.
     */
    String productId;
    String productCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Registration is paired with unregister in onDestroy so that onLoginSuccess receives
        // RefundModel events only while this activity exists.
        EventBus.getDefault().register(this);
        // Views must be bound before initView, which reads and changes them straight away.
        ButterKnife.bind(this);
        initView();
        initData();
        trackAdClick();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers stops JavaScript timers for every WebView in the process, not only this one,
        // and onResume turns them back on.
        webView.pauseTimers();

    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("webViewH5", "");
        webView.resumeTimers();
        webView.onResume();

    }

    private void trackAdClick() {
        List<String> theme = new ArrayList<>();
        theme.add("ActivityPage");
        // The event is recorded once per creation of the activity, under the "ActivityPage" theme.
        MobclickAgent.onEvent(activity, theme, 12, "广告位点击事件");
    }
    /**
     * Leaves SHARE_TYPE and CONTENT unset, so initView sees shareType -1 and a null content.
     */
    public static void goWebViewActivity(Context activity, String url, String title, String imgUrl) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(IMG_URL, imgUrl);
        activity.startActivity(intent);
    }

    public static void goWebViewActivity(Context activity, String url, String title, String imgUrl, int shareType, String content) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(IMG_URL, imgUrl);
        intent.putExtra(SHARE_TYPE, shareType);
        activity.startActivity(intent);
    }

    /**
     * Back navigates the page history first; close always finishes the activity, whatever the
     * history holds.
     */
    @OnClick({R.id.ll_back, R.id.iv_share, R.id.iv_lookmore, R.id.tv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                switch (shareType) {
                    case 4:
                        // Only this path passes the content extra; every other shareType goes
                        // through share() and the fixed shareContent text.
                        ShareMoneyShareActivity.startShareMoneyShareActivity(this, shareTitle, content, shareUrl, shareImgUrl);
                        break;
                    default:
                        share();
                        break;
                }
                break;
            case R.id.iv_lookmore:
                LookMoreFragment fragment = new LookMoreFragment();
                fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.look_more_dialog_style);
                fragment.show(getFragmentManager(), "");
                break;
            case R.id.tv_close:
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back one page in the WebView and hides the close button once no earlier page
        // remains; the activity closes only when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
            if (!webView.canGoBack()) {
                tvClose.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {

        intentUrl = getIntent().getStringExtra(URL);
        title = getIntent().getStringExtra(TITLE);
        shareImgUrl = getIntent().getStringExtra(IMG_URL);
        shareType = getIntent().getIntExtra(SHARE_TYPE, -1);
        content = getIntent().getStringExtra(CONTENT);

        shareUrl = intentUrl;
        // The share title joins the launch title with a fixed suffix; the share text is fixed and
        // is reused as the description.
        shareTitle = title + "|示例商城 ";
        shareContent = "我在示例商城发现了一个不错的活动，赶快来看看吧~";
        shareDesc = shareContent;

        Log.d("resp", "webview-intentUrl: " + intentUrl);
        // Strips HTML-escaped ampersands, e.g. "page?a=1&amp;b=2" becomes "page?a=1&b=2", before
        // the URL is extended or used as the host reference.
        if (intentUrl != null && intentUrl.contains("amp;")) {
            intentUrl = intentUrl.replaceAll("amp;", "");
        }
        // The five special title values show an image title with the look-more icon instead of
        // sharing; any other title is shown as text with the share icon. Every branch builds
        // webUrl the same way.
        if (title.equals("H5URL0元说")) {
            ivTitle.setBackgroundResource(R.drawable.icon_title_tzs);
            iv_share.setVisibility(View.GONE);
            ivLookmore.setVisibility(View.VISIBLE);
            webUrl = intentUrl + buildMemberKeySuffix();
        } else if (title.equals("H5URL0元抢")) {
            ivTitle.setBackgroundResource(R.drawable.icon_title_tzq);
            iv_share.setVisibility(View.GONE);
            ivLookmore.setVisibility(View.VISIBLE);
            webUrl = intentUrl + buildMemberKeySuffix();
        } else if (title.equals("H5URL0元团")) {
            ivTitle.setBackgroundResource(R.drawable.icon_title_tzt);
            iv_share.setVisibility(View.GONE);
            ivLookmore.setVisibility(View.VISIBLE);
            webUrl = intentUrl + buildMemberKeySuffix();
        } else if(title.equals("H5URL领券中心")){
            ivTitle.setBackgroundResource(R.drawable.icon_title_lqzx);
            iv_share.setVisibility(View.GONE);
            ivLookmore.setVisibility(View. VISIBLE);
            webUrl = intentUrl + buildMemberKeySuffix();
        }else if(title.equals("H5URL秒杀疯抢")){
            ivTitle.setBackgroundResource(R.drawable.icon_title_msfq);
            iv_share.setVisibility(View.GONE);
            ivLookmore.setVisibility(View. VISIBLE);
            webUrl = intentUrl  + buildMemberKeySuffix();
        } else {
            titleView.setText(title);
            iv_share.setVisibility(View.VISIBLE);
            ivLookmore.setVisibility(View.GONE);
            webUrl = intentUrl + buildMemberKeySuffix();
        }
        // Applied after the title branches, so shareType 5 hides sharing even for ordinary titles.
        if (shareType == 5) {
            iv_share.setVisibility(View.GONE);
        }

        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        loginName = SharedPrefsUtils.getString2(activity, "loginName", "");

        // The memberKey suffix has already added a "?" or "&", so the query string exists and "&"
        // is the right separator here.
        webUrl = webUrl + "&appType=android";

        Log.d("resp", "webview-url: " + intentUrl);

        Log.d("resp", "Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setSaveFormData(true);// 保存表单数据
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
        webView.getSettings().setSupportZoom(true);// 支持缩放

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadsImagesAutomatically(true); //可以自动打开图片

        webView.getSettings().setDomStorageEnabled(true);//setDomStorageEnabled这个属性是HTML5的一种新特性sessionStorage
        webView.getSettings().setDatabaseEnabled(true);// 允许数据库
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);// 启用 localStorage
        webView.getSettings().setLoadWithOverviewMode(true);// 结合setUseWideViewPort方法一起用，使WebView进行缩放
        webView.getSettings().setUseWideViewPort(true);// 适应屏幕
        // On a load error the user sees a toast and the view is given an empty URL.
        webView.setLoadFinishListener(new ProgressWebView.LoadFinishListener() {
            @Override
            public void loadFinish() {

            }

            @Override
            public void loadError() {
                Toast.makeText(activity, "加载失败", Toast.LENGTH_LONG).show();
                webView.loadUrl("");
            }
        });
        Log.d("resp-file", Environment.getExternalStorageDirectory().getPath());
        webView.loadUrl(webUrl);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means that a page with a certificate error stops loading rather than
                // continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // objc links carry a type and values separated by "+/" and are handled in the app
                if (url.contains("objc") && url.contains(":////") && url.indexOf("+/") >= url.indexOf(":////") + 5) {
                    // An objc link is acted on only while the current page shares the host of the
                    // launch URL; otherwise it is swallowed without action.
                    if (!isFromStartHost(view)) {
                        return true;
                    }
                    Log.d("resp", "objc-url=" + url);
                    String type = url.substring(url.indexOf(":////") + 5, url.indexOf("+/"));
                    String value = url.substring(url.indexOf("+/") + 2, url.length());
                    Log.d("resp", "objc-type=" + type);
                    Log.d("resp", "objc-value=" + value);
                    // Only the numbers 1 to 7 lead to an action; any other number is consumed and
                    // nothing happens.
                    int action = Integer.parseInt(type);
                    if (action == ACTION_PRODUCT_DETAIL) {
                        ProductDetailActivity.goProductDetailActivity(activity, value);
                    } else if (action == ACTION_ADD_TO_CART) {
                        // The value is split at its first "+/", e.g. "105+/A01" gives productId
                        // "105" and productCode "A01".
                        productId = value.substring(0, value.indexOf("+/"));
                        productCode = value.substring(value.indexOf("+/") + 2, value.length());
                        addCurrentProductToCart();
                    } else if (action == ACTION_RECEIVE_COUPON) {
                        String couponId = value.substring(0, value.indexOf("+/"));
                        String batchId = value.substring(value.indexOf("+/") + 2, value.length());
                        Log.d("resp", "objc-couponId=" + couponId);
                        Log.d("resp", "objc-batchId=" + batchId);
                        receiveCoupon(couponId, batchId);
                    } else if (action == ACTION_LOGIN) {
                        LoginActivity.goLoginActivity(activity, 0);
                    } else if (action == ACTION_COUPON_INFO) {
                        String couponId = value.substring(0, value.indexOf("+/"));
                        Log.d("resp", "objc-couponId=" + couponId);

                        // Example value "7+/20+/100": couponId "7", couponInfo "20+/100",
                        // couponAmt "20", usableAmt "100", which produces the text "…满100减20…".
                        String couponInfo = value.substring(couponId.length() + 2, value.length());
                        String couponAmt = couponInfo.substring(0, couponInfo.indexOf("+/"));
                        Log.d("resp", "objc-couponAmt=" + couponAmt);

                        String usableAmt = couponInfo.substring(couponAmt.length() + 2, couponInfo.length());
                        Log.d("resp", "objc-usableAmt=" + usableAmt);

                        String content = "限时促销: 以下商品可以使用满" + usableAmt + "减" + couponAmt + "的优惠劵";
                        ProductParticipateActivity.goProductParticipateActivityForCoupon(activity, "" + couponId, content);
                    } else if (action == ACTION_BUY_NOW) {
                        productId = value.substring(0, value.indexOf("+/"));
                        productCode = value.substring(value.indexOf("+/") + 2, value.length());
                        buyNow();
                    } else if (action == ACTION_MY_DISCOUNT) {
                        MyDiscountActivity.goMyDiscountActivity(activity);
                    }
                } else {
                    tvClose.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                }
                return true;
            }
        });

    }

    /**
     * Compares hosts without regard to case; it returns false when the view has no current URL or
     * the launch URL has no host.
     */
    private boolean isFromStartHost(WebView view) {
        String pageUrl = view.getUrl();
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(intentUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * Reads memberKey from preferences each time and sends "_" when it is empty. The separator
     * depends on intentUrl, e.g. "page?id=3" gets "&memberKey=…" and "page" gets "?memberKey=…".
     */
    private String buildMemberKeySuffix() {
        String memberKeySuffix;
        String memberKey = SharedPrefsUtils.getString2(this, "memberKey", "");
        if (TextUtils.isEmpty(memberKey)) {
            memberKeySuffix = "memberKey=" + "_";
        } else {
            memberKeySuffix = "memberKey=" + memberKey;
        }
        return intentUrl.contains("?") ? "&" + memberKeySuffix : "?" + memberKeySuffix;
    }

    private void buyNow() {
        // With no member, the purchase is deferred: pendingLogin lets onLoginSuccess call buyNow
        // again, and that call checks memberId anew.
        if (TextUtils.isEmpty(memberId)) {
            pendingLogin = true;
            LoginActivity.goLoginActivity(activity, 1995);
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("memberId", memberId);
            param.put("productId", productId);
            param.put("productCode", productCode);
            param.put("count", "1");
            ResponseCallback responseCallback = new ResponseCallback() {
                @Override
                public void onResult(Object object) {
                    BaseResponse response = (BaseResponse) object;
                    // Code 0 opens order confirmation for this product with quantity "1" as sent
                    // above; any other code shows the server message.
                    if (response.getCode() == 0) {
                        OrdersConfirmationActivity.goOrdersConfirmationActivity(activity, 1, productId, productCode);
                    } else {
                        Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onMessage(String error) {
                    ToastUtils.showRetryToast(activity);
                }
            };
            executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/shopping160/buyNow.html", param, responseCallback, BaseResponse.class));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The caches are cleared each time the activity leaves the foreground, not only when it is
        // destroyed.
        clearWebViewCache();
    }

    public void clearWebViewCache() {
        //清理webview缓存
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each directory is removed only if present; deleteDatabase for a missing database simply
        // does nothing.
        File webviewCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
        File webviewCacheDir2 = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        //删除webview缓存目录
        if (webviewCacheDir2.exists()) {
            deleteFile(webviewCacheDir2);
        }
        //删除webview缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
    }

    /**
     * Deletes children depth-first before the node itself, because File.delete removes a directory
     * only once it is empty.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    private void share() {
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");

        // The source parameter is added only once; later shares find "source=" and reuse the URL.
        // Example: "page?id=3" with memberId "88" becomes "page?id=3&source=share-88", and without
        // a member it carries the device source id.
        if (!shareUrl.contains("source=")) {
            String separator = shareUrl.contains("?") ? "&" : "?";
            if (TextUtils.isEmpty(memberId)) {
                shareUrl = shareUrl + separator + "source=" + DeviceUtils.getSourceId(this);
            } else {
                shareUrl = shareUrl + separator + "source=share-" + memberId;
            }
        }

        ShareHelper.getInstance().share2(this, shareTitle, shareContent, shareUrl, shareImgUrl, shareDesc, new ShareListener());
    }

    private class ShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("Share-Success", platform.toString());
            // Every successful share is reported to the server first, whatever the platform.
            reportShare(platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
            } else if (platform == SHARE_MEDIA.MORE || platform == SHARE_MEDIA.SMS
                    || platform == SHARE_MEDIA.EMAIL || platform == SHARE_MEDIA.FLICKR
                    || platform == SHARE_MEDIA.FOURSQUARE || platform == SHARE_MEDIA.TUMBLR
                    || platform == SHARE_MEDIA.POCKET || platform == SHARE_MEDIA.PINTEREST

                    || platform == SHARE_MEDIA.LINKEDIN || platform == SHARE_MEDIA.INSTAGRAM
                    || platform == SHARE_MEDIA.GOOGLEPLUS
                    || platform == SHARE_MEDIA.YNOTE
                    || platform == SHARE_MEDIA.EVERNOTE) {
            } else {

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("Share-onError", platform.toString());
            Log.d("Share-Throwable", String.valueOf(t.getMessage()));
            // The throwable message goes to the share library's log only for platforms outside
            // this list; the null check guards that call.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.LINKEDIN
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                if (t != null) {
                    com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("Share-onCancel", platform.toString());
        }
    }

    private void reportShare(SHARE_MEDIA platform) {
        // WEIXIN, WEIXIN_CIRCLE, QQ, QZONE and SINA map to 1 to 5; any other platform is reported
        // as 0.
        int sharePlatform = 0;

        switch (platform) {
            case WEIXIN:
                sharePlatform = 1;
                break;
            case WEIXIN_CIRCLE:
                sharePlatform = 2;
                break;
            case QQ:
                sharePlatform = 3;
                break;
            case QZONE:
                sharePlatform = 4;
                break;
            case SINA:
                sharePlatform = 5;
                break;
            default:
                break;
        }

        Map<String, String> params = new HashMap<>();
        params.put("sharePlatform", sharePlatform + "");
        // The shareTitle field carries the shareType number, e.g. "-1" when the activity was
        // started without one.
        params.put("shareTitle", shareType + "");

        ResponseCallback responseCallback = new ResponseCallback() {

            @Override
            public void onResult(Object object) {
                AdListResponse response = (AdListResponse) object;
                // Only a code of 0 shows the server message as a success toast; failures are not
                // shown.
                if (response.getCode() == 0) {
                    ToastUtils.showSuccessToast(WebViewActivity.this, response.getMsg());
                }
            }

            @Override
            public void onMessage(String error) {

            }
        };
        this.executeRequest(HttpClient.request(this, "https://api.mall.example/mall-api-mobile/zhuanti/saveMemberShare.html", params, responseCallback, AdListResponse.class));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any configuration change, such as rotation, asks ShareHelper to close.
        ShareHelper.getInstance().close();
    }


    private void receiveCoupon(String couponId, String batchId) {
        if (TextUtils.isEmpty(memberId)) {
            LoginActivity.goLoginActivity(activity, 1995);
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("memberId", memberId);
            // The stored loginName is sent as the member mobile number; the platform is fixed to
            // "android".
            param.put("memberMobile", loginName);
            param.put("couponId", couponId);
            param.put("batchId", batchId);
            param.put("obtainPlatform", "android");

            ResponseCallback responseCallback = new ResponseCallback() {
                @Override
                public void onResult(Object object) {
                    ReceiveCouponResponse response = (ReceiveCouponResponse) object;
                    if (response.getCode() == 0) {
                        Toast.makeText(activity, "亲~领取成功了哦~", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onMessage(String error) {

                }
            };
            executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/member/coupon/obtain.html", param, responseCallback, ReceiveCouponResponse.class));
        }
    }

    private void addCurrentProductToCart() {
        if (TextUtils.isEmpty(memberId)) {
            LoginActivity.goLoginActivity(activity, 1995);

        } else {
            // productId from the link must be a decimal integer, because the cart request takes a
            // numeric id.
            int productId = Integer.parseInt(this.productId);
            addToCart(productId, productCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK first so that its callbacks fire. Only an OK
        // result for the login request code 1995 reloads the member fields.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1995) {
            memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
            loginName = SharedPrefsUtils.getString2(activity, "loginName", "");
        }
    }
    private void addToCart(int goodsId, String productCode) {
        List<AddCart> productList = new ArrayList<AddCart>();
        // The cart request carries a JSON list with one AddCart built from the id, 1 and the
        // product code.
        AddCart addCart = new AddCart(goodsId, 1, productCode);
        productList.add(addCart);
        String product = JsonUtils.toJson(productList);

        Map<String, String> param = new HashMap<>();
        param.put("memberId", memberId);
        param.put("product", product);


        ResponseCallback responseCallback = new ResponseCallback() {

            @Override
            public void onResult(Object object) {
                CartListResponse updateResponse = (CartListResponse) object;
                if (updateResponse.getCode() == 0) {
                    Toast.makeText(activity, updateResponse.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, updateResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The goods total and an IndexBean with index 1 are posted whether or not the
                // server accepted the item.
                EventBus.getDefault().post(new LevelBean(updateResponse.getGoodsTotalNumber()));
                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                EventBus.getDefault().post(indexBean);
            }

            @Override
            public void onMessage(String error) {
            }
        };
        executeRequest(HttpClient
                .request(activity, "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", param, responseCallback, CartListResponse.class));

    }

    @Override
    protected void initData() {
    }

    /**
     * Builds an object whose jsMethod, once the object is added as a JavaScript interface, can be
     * called by page script; it only logs the message.
     */
    private Object createJsBridge() {
        Object jsBridge = new Object() {
            @JavascriptInterface
            public void jsMethod(String message) {
                Log.e("MM", message);
            }
        };
        Log.e("MM", jsBridge + "");
        return jsBridge;
    }
    @Subscribe
    public void onLoginSuccess(RefundModel model) {
        // A deferred buy-now is resumed and the flag is cleared first, so the retry runs at most
        // once per login. Otherwise the launch URL is reloaded with a fresh memberKey suffix.
        if (pendingLogin) {
            pendingLogin = false;
            buyNow();
        } else {
            Log.d("resp", "onLoginSuccess-webview-url: " + intentUrl);
            webView.loadUrl(intentUrl + buildMemberKeySuffix() + "&appType=android&app");
        }
    }
}
