/*
 * Hosts a web page in the X5 web view and turns specially formatted in-page links into native shop
 * actions. Callers start it through a static launcher that passes the URL, title, image and an
 * optional share type and content as extras. initView reads these, sets up the header by title,
 * appends the member key and app type to the URL, and installs a client that either navigates
 * inside the view or runs an "objc" command link. The commands fill the productId, productCode,
 * memberId and loginName fields, which the cart, coupon and buy-now requests then read; each of
 * these opens login when no member id is stored. A login event from the event bus either retries a
 * deferred buy-now or reloads the page with the new member key.
 */
package com.fenlalia.jyw.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.utils.X5WebView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class X5WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    X5WebView webView;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_lookmore)
    ImageView ivLookmore;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    /**
     * The URL actually loaded: baseUrl, then the member key query from buildMemberKeyQuery, then
     * "&appType=android".
     */
    private String fullUrl = "";
    /**
     * Intent URL with every "amp;" removed; it is the reference host for command links and the
     * base for the reload after login.
     */
    String baseUrl;
    private String pageTitle = "";
    private String shareImgUrl;
    /**
     * -1 when the extra is absent. Value 2 sends the share button to ShareMoneyShareActivity, and
     * value 5 hides the share icon.
     */
    private int shareType;
    /**
     * Command codes parsed from the part of an objc link between ":////" and the first "+/".
     */
    private static final int TYPE_PRODUCT_DETAIL = 1;
    private static final int TYPE_ADD_CART = 2;
    private static final int TYPE_RECEIVE_COUPON = 3;
    private static final int TYPE_LOGIN = 4;
    private static final int TYPE_PARTICIPATE_COUPON = 5;
    private static final int TYPE_BUY_NOW = 6;
    private static final int TYPE_MY_DISCOUNT = 7;
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String IMG_URL = "imgUrl";
    public static final String SHARE_TYPE = "shareType";
    public static final String CONTENT = "content";
    private String extraContent;
    /**
     * Set when buy-now had to wait for login; onLoginSuccess clears it and retries the purchase.
     */
    boolean pendingBuyNow;
    /**
     * Written by add-cart and buy-now command links just before addCurrentProductToCart or buyNow
     * reads them.
     */
    String productCode, productId;
    private String loginName;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareDescription;

    /**
     * Sends no share type, so shareType falls back to -1 and the share button uses the generic
     * share().
     */
    public static void goX5WebViewActivity(Context mContext, String url, String title, String imgUrl) {
        Intent intent = new Intent(mContext, X5WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(IMG_URL, imgUrl);
        mContext.startActivity(intent);
    }

    /**
     * shareContent arrives as extraContent, which only the share-type-2 money share screen uses.
     */
    public static void goX5WebViewActivity(Context mContext, String url, String title, String imgUrl, int shareType, String shareContent) {
        Intent intent = new Intent(mContext, X5WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, shareContent);
        intent.putExtra(IMG_URL, imgUrl);
        intent.putExtra(SHARE_TYPE, shareType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web_view);
        // Kept paired with unregister in onDestroy, so a finished page stops receiving login
        // events.
        EventBus.getDefault().register(this);
        // Binding must come before initView, because initView writes to the bound header views and
        // the web view.
        ButterKnife.bind(this);
        initView();
        initData();
        trackAdClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for every web view in the process, so resumeTimers
        // in onResume has to undo it.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("webViewH5", "");
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        webView.destroy();
    }

    @OnClick({R.id.ll_back, R.id.tv_close, R.id.iv_share, R.id.iv_lookmore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.onBackPressed();
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.iv_share:
                // Type 2 opens the money share screen with the page's title, content, URL and
                // image; any other type uses the generic share.
                switch (shareType) {
                    case 2:
                        ShareMoneyShareActivity.startShareMoneyShareActivity(this, shareTitle, extraContent, shareUrl, shareImgUrl);
                        break;
                    default:
                        share();
                }
                break;
            case R.id.iv_lookmore:
                LookMoreFragment fragment = new LookMoreFragment();
                fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.look_more_dialog_style);
                fragment.show(getFragmentManager(), "");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first. Once the step back reaches the first page, the close
        // button is hidden again, because back alone can now leave.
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
        // Runs before any load, so the first page is not served from old cached data.
        clearWebViewCache();
        baseUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        shareImgUrl = getIntent().getStringExtra(IMG_URL);
        shareType = getIntent().getIntExtra(SHARE_TYPE, -1);
        extraContent = getIntent().getStringExtra(CONTENT);

        shareUrl = baseUrl;
        // The share title is the page title plus a shop suffix; shareContent and shareDescription
        // use the same fixed promotional text.
        shareTitle = pageTitle + "|悦享商城 ";
        shareContent = "我在悦享商城发现了一个不错的活动，赶快来看看吧~";
        shareDescription = shareContent;
        Log.d("resp", "webview-intentUrl: " + baseUrl);
        // For example, "p?a=1&amp;b=2" becomes "p?a=1&b=2". The pattern has no regex
        // metacharacters, so replaceAll matches it literally.
        if (baseUrl != null && baseUrl.contains("amp;")) {
            baseUrl = baseUrl.replaceAll("amp;", "");
        }

        // Each of the five special titles shows an image header in place of text, hides share and
        // shows look-more. Every branch builds fullUrl the same way.
        if (pageTitle.equals("H5URL0元说")) {
            ivTitle.setBackgroundResource(R.drawable.icon_title_tzs);
            iv_share.setVisibility(View.GONE);
            ivLookmore.setVisibility(View.VISIBLE);
            fullUrl = baseUrl + this.buildMemberKeyQuery();
        } else if (pageTitle.equals("H5URL0元抢")) {
            ivTitle.setBackgroundResource(R.drawable.icon_title_tzq);
            iv_share.setVisibility(View.GONE);
            ivLookmore.setVisibility(View.VISIBLE);
            fullUrl = baseUrl + this.buildMemberKeyQuery();
        } else if (pageTitle.equals("H5URL0元团")) {
            ivTitle.setBackgroundResource(R.drawable.icon_title_tzt);
            iv_share.setVisibility(View.GONE);
            ivLookmore.setVisibility(View.VISIBLE);
            fullUrl = baseUrl + this.buildMemberKeyQuery();
        } else if (pageTitle.equals("H5URL领券中心")) {
            ivTitle.setBackgroundResource(R.drawable.icon_title_lqzx);
            iv_share.setVisibility(View.GONE);
            ivLookmore.setVisibility(View.VISIBLE);
            fullUrl = baseUrl + this.buildMemberKeyQuery();
        } else if (pageTitle.equals("H5URL秒杀疯抢")) {
            ivTitle.setBackgroundResource(R.drawable.icon_title_msfq);
            iv_share.setVisibility(View.GONE);
            ivLookmore.setVisibility(View.VISIBLE);
            fullUrl = baseUrl + this.buildMemberKeyQuery();
        } else {
            titleView.setText(pageTitle);
            iv_share.setVisibility(View.VISIBLE);
            ivLookmore.setVisibility(View.GONE);
            fullUrl = baseUrl + this.buildMemberKeyQuery();
        }
        // Applied after the title branches, so type 5 hides share whatever the title.
        if (shareType == 5) {
            iv_share.setVisibility(View.GONE);
        }
        // Read again here because the coupon, cart and buy-now paths decide whether to ask for
        // login from these values.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        loginName = SharedPrefsUtils.getString2(activity, "loginName", "");
        // buildMemberKeyQuery always opens or continues a query string, so "&" is correct here.
        // For example, "h/p" with no stored key loads "h/p?memberKey=_&appType=android".
        fullUrl = fullUrl + "&appType=android";
        Log.d("resp", "webview-url: " + baseUrl);
        Log.d("resp", "Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
        webView.loadUrl(fullUrl);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//拒绝证书无效的页面
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面指令格式：...:////类型+/参数
                if (url.contains("objc")) {
                    // A command is run only while the current page is on the same host as baseUrl.
                    // Otherwise the link is silently swallowed.
                    if (!isFromStartHost(view)) {
                        return true;
                    }
                    Log.d("resp", "objc-url=" + url);
                    try {
                    // For example, ":////2+/123+/SKU9" gives type "2" and value "123+/SKU9",
                    // because indexOf finds the first "+/".
                    String type = url.substring(url.indexOf(":////") + 5, url.indexOf("+/"));
                    String value = url.substring(url.indexOf("+/") + 2, url.length());

                    Log.d("resp", "objc-type=" + type);
                    Log.d("resp", "objc-value=" + value);
                    int typeInt = Integer.parseInt(type);
                    if (typeInt == TYPE_PRODUCT_DETAIL) {
                        ProductDetailActivity.goProductDetailActivity(activity, value);
                    } else if (typeInt == TYPE_ADD_CART) {
                        // With value "123+/SKU9", productId is "123" and productCode is "SKU9".
                        productId = value.substring(0, value.indexOf("+/"));
                        productCode = value.substring(value.indexOf("+/") + 2, value.length());
                        addCurrentProductToCart();
                    } else if (typeInt == TYPE_RECEIVE_COUPON) {
                        String couponId = value.substring(0, value.indexOf("+/"));
                        String batchId = value.substring(value.indexOf("+/") + 2, value.length());
                        receiveCoupon(couponId, batchId);
                    } else if (typeInt == TYPE_LOGIN) {
                        LoginActivity.goLoginActivity(activity, 0);
                    } else if (typeInt == TYPE_PARTICIPATE_COUPON) {
                        // Value holds three fields. For "c7+/10+/100", couponId is c7, couponAmt
                        // is 10 and usableAmt is 100, and the subtitle offers 10 off a spend of
                        // 100.
                        String couponId = value.substring(0, value.indexOf("+/"));
                        Log.d("resp", "objc-couponId=" + couponId);
                        value = value.substring(couponId.length() + 2, value.length());
                        String couponAmt = value.substring(0, value.indexOf("+/"));
                        Log.d("resp", "objc-couponAmt=" + couponAmt);
                        value = value.substring(couponAmt.length() + 2, value.length());
                        String usableAmt = value;
                        Log.d("resp", "objc-usableAmt=" + usableAmt);
                        String subTitle = "限时促销: 以下商品可以使用满" + usableAmt + "减" + couponAmt + "的优惠劵";
                        ProductParticipateActivity.goProductParticipateActivityForCoupon(activity, couponId + "", subTitle);
                    } else if (typeInt == TYPE_BUY_NOW) {
                        productId = value.substring(0, value.indexOf("+/"));
                        productCode = value.substring(value.indexOf("+/") + 2, value.length());
                        buyNow();
                    } else if (typeInt == TYPE_MY_DISCOUNT) {
                        MyDiscountActivity.goMyDiscountActivity(activity);
                    }
                    } catch (IndexOutOfBoundsException | NumberFormatException e) {
                        Log.d("resp", "objc-url malformed: " + url);
                    }
                } else {
                    // An ordinary link loads in the same view and shows the close button, so the
                    // user can leave without stepping back through every page.
                    tvClose.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                }
                // Returning true on every path means the web view never follows a link on its own.
                return true;
            }
        });


    }

    /**
     * Appends a source parameter once per page. shareUrl is a field, so the "source=" check stops
     * repeat shares from adding it again.
     */
    private void share() {

        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        if (!shareUrl.contains("source=")) {
            String separator = shareUrl.contains("?") ? "&" : "?";
            if (TextUtils.isEmpty(memberId)) {
                // For example, "p?a=1" becomes "p?a=1&source=share-42" for member 42. Without a
                // member id, the device source id is used in place of "share-" plus the member id.
                shareUrl += separator + "source=" + DeviceUtils.getSourceId(this);
            } else {
                shareUrl += separator + "source=share-" + memberId;
            }
        }

        ShareHelper.getInstance().share2(this, shareTitle, shareContent, shareUrl, shareImgUrl, shareDescription, new ShareListener());
    }

    /**
     * A static nested class, so the share callback keeps no reference to the activity.
     */
    private static class ShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (!platform.name().equals("WEIXIN_FAVORITE")) {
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

                }

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The message is logged only for a platform not in this list, and only when a
            // throwable is present.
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
                    && platform != SHARE_MEDIA.EVERNOTE && t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ShareHelper.getInstance().close();
    }

    /**
     * With no member id, this opens login with request 1995, and onActivityResult reloads
     * memberId. The coupon is not claimed again automatically, so the user must tap again.
     */
    private void receiveCoupon(String couponId, String batchId) {
        if (TextUtils.isEmpty(memberId)) {
            LoginActivity.goLoginActivity(activity, 1995);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("memberId", memberId);
            params.put("memberMobile", loginName);
            params.put("couponId", couponId);
            params.put("batchId", batchId);
            params.put("obtainPlatform", "android");
            executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/member/coupon/obtain.html", params, new ResponseCallback() {
                @Override
                public void onResult(Object tag) {
                    ReceiveCouponResponse response = (ReceiveCouponResponse) tag;
                    // Code 0 means the coupon was claimed. Any other code shows the server's
                    // message.
                    if (response.getCode() == 0) {
                        Toast.makeText(activity, "亲~领取成功了哦~", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onMessage(String errorMsg) {

                }
            }, ReceiveCouponResponse.class));

        }
    }

    /**
     * Hosts are compared case-insensitively. A null page URL, meaning nothing has loaded yet, or a
     * baseUrl with no host returns false, so commands are refused.
     */
    private boolean isFromStartHost(WebView view) {
        String pageUrl = view.getUrl();
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(baseUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * An empty stored key still sends "memberKey=_". The separator follows baseUrl, so "p?id=3"
     * with key k1 gives "&memberKey=k1", and "p" gives "?memberKey=k1".
     */
    private String buildMemberKeyQuery() {
        String memberKey = SharedPrefsUtils.getString2(this, "memberKey", "");
        String memberKeyParam = TextUtils.isEmpty(memberKey) ? "memberKey=_" : "memberKey=" + memberKey;
        return baseUrl.contains("?") ? "&" + memberKeyParam : "?" + memberKeyParam;
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds an object whose jsMethod, marked with JavascriptInterface, writes each string it
     * receives to the log.
     */
    private Object createJsBridge() {
        Object object = new Object() {
            @JavascriptInterface
            public void jsMethod(String data) {
                Log.e("MM", data);
            }
        };
        Log.e("MM", object + "");
        return object;
    }

    /**
     * Called once from onCreate, so each opening of this page records one analytics event with the
     * "ActivityPage" attribute.
     */
    private void trackAdClick() {
        //友盟事件
        List<String> list=new ArrayList<>();
        list.add("ActivityPage");
        com.umeng.analytics.MobclickAgent.onEvent(activity,list,12,"广告位点击事件");
    }

    /**
     * Removes two web view databases and two cache directories. A failed database delete is
     * printed and ignored, so the page still loads.
     */
    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");

        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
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

    /**
     * With no member id, the purchase is deferred by pendingBuyNow and login opens. Otherwise it
     * asks the server to buy one unit of the current product.
     */
    private void buyNow() {
        if (TextUtils.isEmpty(memberId)) {
            pendingBuyNow = true;
            LoginActivity.goLoginActivity(activity, 1995);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("memberId", memberId);
            params.put("productId", productId);
            params.put("productCode", productCode);
            params.put("count", "1");
            executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/shopping160/buyNow.html", params, new ResponseCallback() {
                @Override
                public void onResult(Object tag) {
                    BaseResponse response = (BaseResponse) tag;
                    // Code 0 opens order confirmation with quantity 1 for the same product and
                    // code. A transport failure goes to onMessage and shows a retry toast.
                    if (response.getCode() == 0) {
                        OrdersConfirmationActivity.goOrdersConfirmationActivity(activity, 1, productId, productCode);
                    } else {
                        Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onMessage(String errorMsg) {
                    ToastUtils.showRetryToast(activity);
                }
            }, BaseResponse.class));
        }
    }

    /**
     * Called on each posted RefundModel. buyNow reads memberId, which onActivityResult refreshes;
     * if memberId is still empty, the flag is set again and login reopens.
     */
    @Subscribe
    public void onLoginSuccess(RefundModel refundModel) {
        if (pendingBuyNow) {
            pendingBuyNow = false;
            buyNow();
        } else {
            Log.d("resp", "onLoginSuccess-x5webview-url: " + baseUrl);
            // Reloads from baseUrl, not fullUrl, so the page picks up the member key stored at
            // login.
            webView.loadUrl(baseUrl + this.buildMemberKeyQuery() + "&appType=android&app");
        }
    }

    private void addCurrentProductToCart() {
        if (TextUtils.isEmpty(memberId)) {
            LoginActivity.goLoginActivity(activity, 1995);
        } else {
            // A non-numeric productId throws here. This runs synchronously inside the command
            // handler, so that handler's catch logs it.
            addToCart(Integer.parseInt(productId), productCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1995, the login request used by this page,
        // refreshes the member id and login name. Other codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1995:
                    memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
                    loginName = SharedPrefsUtils.getString2(activity, "loginName", "");
                    break;
                default:
            }
        }
    }

    private void addToCart(int productId, String skuCode) {
        final List<AddCart> addCarts = new ArrayList<>();
        // Sends a one-item JSON list holding the product id, quantity 1 and SKU code.
        addCarts.add(new AddCart(productId, 1, skuCode));
        String productJson = JsonUtils.toJson(addCarts);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("memberId", memberId);
        requestParams.put("product", productJson);
        executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", requestParams, new ResponseCallback() {
            @Override
            public void onResult(Object tag) {
                CartListResponse response = (CartListResponse) tag;
                if (response.getCode() != 0) {
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // These events are posted whatever the response code: the cart total from the
                // response, then an IndexBean with index 1.
                EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                IndexBean bean = new IndexBean();
                bean.setIndex(1);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onMessage(String errorMsg) {

            }
        }, CartListResponse.class));
    }

}
