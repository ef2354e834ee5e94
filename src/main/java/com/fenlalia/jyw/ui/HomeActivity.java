/*
 * The app's main tabbed screen. It hosts five fragments in one container and swaps them with
 * hide/show transactions driven by a RadioGroup, gating the category and cart tabs behind login.
 * On creation it forwards push-notification extras to a target screen, restores or parses
 * deep-link scheme data into AppConfig statics, and starts network requests for area data, the
 * splash ad, the cart count, the app version and the login status, whose results update badges,
 * SharedPreferences and the CacheManager. EventBus events from other screens switch tabs, update
 * the cart badge and react to login or logout. The memberId field mirrors the stored "memberId"
 * preference and decides which requests and tabs are allowed.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xiaoneng.uiapi.Ntalker;

import com.bumptech.glide.Glide;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.event.AlbumModel;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.LogisticsModel;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.event.SizeBean;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AdList;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartCountsResponse;
import com.fenlalia.jyw.bean.LoginResponse;
import com.fenlalia.jyw.bean.ResultBean;
import com.fenlalia.jyw.bean.SchemeInfo;
import com.fenlalia.jyw.bean.VersionCheckResponse;
import com.fenlalia.jyw.fragment.CheckVersionDialog;
import com.fenlalia.jyw.fragment.HomeLaiaFragment;
import com.fenlalia.jyw.fragment.HomeNewFragment;
import com.fenlalia.jyw.fragment.MessageFragment;
import com.fenlalia.jyw.fragment.MySelfFragment;
import com.fenlalia.jyw.fragment.ShopCartFragment;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.CountFormatter;
import com.fenlalia.jyw.utils.DateTimeUtils;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shenfan.updateapp.UpdateService;

/**
 * Listens to its own bottom RadioGroup, so every checked change, including the ones made in code
 * by selectTabByIndex and selectPage, runs onCheckedChanged and switches fragments.
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "HomeActivity";
    /**
     * Tab index constants; each is also the position of that tab's fragment in fragments and its
     * tag in pageTags, and they are the only values showFragment and selectTabByIndex act on.
     */
    public static final int CATEGORY_PAGE_INDEX = 1;
    public static final int ZEROBUY_PAGE_INDEX = 2;
    public static final int HOME_PAGE_INDEX = 0;
    public static final int CART_PAGE_INDEX = 3;
    public static final int MYSELF_PAGE_INDEX = 4;
    public static final int SHOW_UPDATE_DIALOG = 1;
    public static final int ERROR = 2;
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until then, so bind must run
     * before initFragments touches rgGroup.
     */
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    @BindView(R.id.rb_category)
    RadioButton rb_category;
    @BindView(R.id.rb_zerobuy)
    RadioButton rb_zerobuy;
    @BindView(R.id.rb_shopcart)
    RadioButton rb_shopcart;
    @BindView(R.id.rb_myself)
    RadioButton rb_myself;
    /**
     * Cart badge container and count text, resized and shown or hidden by getCartCounts and
     * updateCartCounts.
     */
    @BindView(R.id.ll_count)
    LinearLayout ll_count;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Unread-message badge, driven only by updateMessageBadge.
     */
    @BindView(R.id.ll_count_msg)
    LinearLayout llCountMsg;
    @BindView(R.id.tv_count_msg)
    TextView tvCountMsg;
    /**
     * Overlay that is hidden whenever any tab other than zero-buy is selected; the zero-buy paths
     * leave its visibility as it was.
     */
    @BindView(R.id.iv_zerobuy_select)
    ImageView iv_zerobuy_select;
    /**
     * Public static flag, true from onCreate until onDestroy or the double-back exit path clears
     * it.
     */
    public static boolean isInit = false;
    private FragmentManager fragmentManager;
    /**
     * One fragment per tab, indexed by the *_PAGE_INDEX constants; the length comes from pageTags,
     * so five entries.
     */
    private BaseFragment[] fragments;
    private String[] pageTags = {"home", "category", "zerobuy", "shopcart", "myself"};
    /**
     * Index of the fragment now visible; showFragment hides fragments[currentPage] before showing
     * the next one, so it must always stay within 0..4.
     */
    private int currentPage = 0; // 0表示首页
    /**
     * Requested tab, taken from the launch intent, a SizeBean event or pendingPageIndex after a
     * login; selectTabByIndex reads it.
     */
    private int pageIndex = 0;
    /**
     * Cached copy of the stored member id; empty means logged out, which blocks
     * refreshMessageCount and sends the category and cart tabs to login.
     */
    private String memberId = "";
    /**
     * Time of the last back press that showed the exit toast, in milliseconds; 0 makes the first
     * press always show it.
     */
    private long lastBackPressTime = 0;
    CheckVersionDialog versionDialog;
    /**
     * Set by checkVersion before showUpdateDialog runs, because the dialog and its cancel handler
     * read it directly.
     */
    private ResultBean versionResult;
    private boolean forceUpdate = false;

    /**
     * ProgressDialog field; no method in the class assigns or reads it.
     */
    private ProgressDialog progressDialog;
    /**
     * Download address from the version response; update() passes it to UpdateService, so it is
     * set only after checkVersion has had a successful answer.
     */
    private String apkUrl;
    /**
     * Splash image address handed over by goHomeActivity(Context, String); handleAdList compares
     * it with the newest ad address to decide whether to download again.
     */
    private String splashUrl = "";
    private CacheManager cache;
    /**
     * Image address of the first ad content entry, set by handleAdList and read by
     * downloadSplashImage on its worker thread.
     */
    private String adContent = "";
    private List<AdList> adList;
    /**
     * Seven days in milliseconds (7 × 24 × 60 × 60 × 1000 = 604,800,000), the lifetime of cached
     * scheme data.
     */
    private long schemeCacheDuration = 604800000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on their order: views must be bound before initFragments, cache
        // must exist before handleSchemeUri and loadAreaData, and pageIndex must be read before
        // selectTabByIndex.
        super.onCreate(savedInstanceState);
        isInit = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // AppConfig.mSplashShown holds the unread message count here (refreshMessageCount writes
        // it); it starts at zero so the badge stays hidden until the server answers.
        AppConfig.mSplashShown = 0;
        // Read before getCartCounts, which sends this value; loginStatue may replace it later when
        // its answer arrives.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        // Must run before selectTabByIndex, because checking a radio button leads to showFragment,
        // which needs fragmentManager and the fragments array.
        initFragments();
        cache = CacheManager.getInstance(activity);
        handleClickType();
        handleSchemeUri();
        // Missing extra gives 0, the home tab.
        pageIndex = getIntent().getIntExtra(PAGE_INDEX, 0);
        getCartCounts();
        // Checks the radio button for pageIndex; onCheckedChanged then shows the matching
        // fragment.
        selectTabByIndex();
        checkVersion();
        checkLogin();
        // Assigned before loadAdContent sends its request, so handleAdList sees the handed-over
        // address when the response arrives.
        splashUrl = getIntent().getStringExtra("splashImgUrl");
        loadAdContent();
        loadAreaData();
    }

    private void loadAreaData() {
        // The area list is fetched once and cached under the request URL as a key; when that entry
        // exists the network call is skipped entirely.
        String areaData = cache.getAsString("https://api.shop.example/mall-api-mobile/baseinfo/area/getAllData.html");
        if (TextUtils.isEmpty(areaData)) {
            HashMap<String, String> maps = new HashMap<String, String>();
            executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/baseinfo/area/getAllData.html", maps, new ResponseCallback() {
                @Override
                public void onResult(Object object) {
                    // The raw response string is cached as is; on a failed call onMessage does
                    // nothing, so the next launch finds no entry and tries again.
                    Log.d("PROVINCES", object.toString());
                    String areas = object.toString();
                    cache.put("https://api.shop.example/mall-api-mobile/baseinfo/area/getAllData.html", areas);
                }

                @Override
                public void onMessage(String msg) {
                }
            }, String.class));
        }

    }

    /**
     * clickType, 启动页点击类型 1、商品详情 2、商品搜索 3、商品分类 4、外链地址 5、分享赚钱 6、我的赚钱
     * value 商品id或者链接地址
     */
    public static void goHomeActivityForPushReceiver(Context context, int clickType, String value, String title, String imgUrl) {
        // The extras written here are read back by handleClickType in onCreate;
        // FLAG_ACTIVITY_NEW_TASK is needed because a non-Activity Context cannot start an activity
        // without it.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("clickType", clickType);
        intent.putExtra("value", value);
        intent.putExtra("title", title);
        intent.putExtra("imgUrl", imgUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void handleClickType() {
        Intent intent = getIntent();
        // -1 means the intent carries no click payload, and nothing is opened.
        int clickType = intent.getIntExtra("clickType", -1);
        String value = intent.getStringExtra("value");
        String title = intent.getStringExtra("title");
        String imgUrl = intent.getStringExtra("imgUrl");
        if (clickType != -1) {
            Intent intent1 = null;
            // Types 1 to 6 each pick a target screen; any other value leaves intent1 null, so
            // nothing starts.
            switch (clickType) {
                case 1:
                    intent1 = new Intent(this, ProductDetailActivity.class);
                    intent1.putExtra("productId", value);
                    break;
                case 2:
                    intent1 = new Intent(this, ProductListActivity.class);
                    intent1.putExtra("k", value);
                    break;
                case 3:
                    intent1 = new Intent(this, ProductListActivity.class);
                    intent1.putExtra("c3", value);
                    break;
                case 4:
                    // On API 21 and above the external link opens in WebViewActivity, below that
                    // in X5WebViewActivity; both get the same url, title and imgUrl extras.
                    if (Build.VERSION.SDK_INT >= 21) {
                        intent1 = new Intent(this, WebViewActivity.class);
                    } else {
                        intent1 = new Intent(this, X5WebViewActivity.class);
                    }
                    intent1.putExtra("url", value);
                    intent1.putExtra("title", title);
                    intent1.putExtra("imgUrl", imgUrl);
                    break;
                case 5:
                    intent1 = new Intent(this, ShareMoneyNewActivity.class);
                    break;
                case 6:
                    // Reads the stored id instead of the field; an empty value sends the user to
                    // LoginActivity rather than the target screen.
                    String memberId = SharedPrefsUtils.getString2(this, "memberId", "");
                    if (memberId.equals("")) {
                        intent1 = new Intent(this, LoginActivity.class);
                    } else {
                        intent1 = new Intent(this, MyShareMoneyNewDescActivity.class);
                    }
                    break;
            }
            if (intent1 != null) {
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        }
    }

    private void handleSchemeUri() {
        // Cleared first so that a stale value never survives when there is neither valid cached
        // data nor a new link.
        AppConfig.mLastSavedValue = "";
        String schemeInfoStr = cache.getAsString("schemeInfo");
        if (!TextUtils.isEmpty(schemeInfoStr)) {
            // Cached scheme data carries the time it was saved, stamped by handleScheme.
            SchemeInfo schemeCache = JsonUtils.fromJson(schemeInfoStr, SchemeInfo.class);
            Log.d("initURLData", "schemeCache = " + schemeCache.toString());
            long currentTimeInLong = DateTimeUtils.currentTimeMillis();
            Log.d("initURLData", "time7day = " + schemeCacheDuration);
            Log.d("initURLData", "currentTimeInLong - cacheTimeInLong " + (currentTimeInLong - schemeCache.getTime()));
            Log.d("initURLData", "失效了 = " + ((currentTimeInLong - schemeCache.getTime()) >= schemeCacheDuration));
            // Example: data saved eight days ago gives 691,200,000 ms ≥ 604,800,000, so the values
            // are cleared and the entry removed; at six days the cached values are restored
            // instead.
            if ((currentTimeInLong - schemeCache.getTime()) >= schemeCacheDuration) { // 缓存的数据离现在超过了7天的时间
                AppConfig.mLastSavedValue = "";
                AppConfig.mSavedPhone = "";
                AppConfig.mSavedToken = "";
                AppConfig.mSavedAccount = "";
                cache.remove("schemeInfo");
            } else {
                AppConfig.mLastSavedValue = schemeCache.getFromMedia();
                AppConfig.mSavedToken = schemeCache.getEuid();
                AppConfig.mSavedAccount = schemeCache.getMid();
                AppConfig.mSavedPhone = schemeCache.getWi_yiqifa();
                Log.d("initURLData", "fromMedia = " + AppConfig.mLastSavedValue);
            }
        }
        // The link in the launch intent is handled after the cache step, so a new link overwrites
        // any values restored from the cache.
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String s = intent.getDataString();
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String query = uri.getQuery();
                Log.d("initURLData", "dataString = " + s + " | scheme = " + scheme + " | host = " + host + " | query = " + query);
                // The decoded string must have at least 22 characters; the first 22 are dropped
                // and the rest is parsed as JSON. Example: a decoded string of 30 characters
                // leaves 8 to parse, and one of 21 is ignored.
                s = Uri.decode(s);
                if (s.length() < 22) {
                    return;
                }
                s = s.substring(22);
                Log.d("initURLData", "dataString = " + s);
                handleScheme(s);
            }
        }
    }

    private void handleScheme(String dataString) {
        SchemeInfo schemeInfo = null;
        // A string that cannot be parsed leaves schemeInfo null, and the method returns without
        // touching the cache or AppConfig.
        try {
            schemeInfo = JsonUtils.fromJson(dataString, SchemeInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (schemeInfo == null) {
            return;
        }
        // Restamping with the current time restarts the seven-day lifetime checked in
        // handleSchemeUri each time a link arrives.
        schemeInfo.setTime(DateTimeUtils.currentTimeMillis());
        cache.put("schemeInfo", JsonUtils.toJson(schemeInfo));
        AppConfig.mLastSavedValue = schemeInfo.getFromMedia();
        AppConfig.mSavedToken = schemeInfo.getEuid();
        AppConfig.mSavedAccount = schemeInfo.getMid();
        AppConfig.mSavedPhone = schemeInfo.getWi_yiqifa();
        Log.d("initURLData", "schemeInfo=" + schemeInfo.toString());
        // Types 1 to 3 pass 2 as the last argument to ActivityJumpUtils.handleAction; type 4
        // passes 4 when shareStatus is "Y" and 3 otherwise; type 5 opens ShareMoneyNewActivity;
        // any other type only stores the values.
        switch (schemeInfo.getType()) {
            case 1: {
                ActivityJumpUtils.handleAction(this, schemeInfo.getType(), schemeInfo.getValue(), schemeInfo.getTitle(), schemeInfo.getDescription(), schemeInfo.getZhuantiImg(), 2);
                break;
            }
            case 2: {
                ActivityJumpUtils.handleAction(this, schemeInfo.getType(), schemeInfo.getValue(), schemeInfo.getTitle(), schemeInfo.getDescription(), schemeInfo.getZhuantiImg(), 2);
                break;
            }
            case 3: {
                ActivityJumpUtils.handleAction(this, schemeInfo.getType(), schemeInfo.getValue(), schemeInfo.getTitle(), schemeInfo.getDescription(), schemeInfo.getZhuantiImg(), 2);
                break;
            }
            case 4: {
                if ("Y".equals(schemeInfo.getShareStatus())) {
                    ActivityJumpUtils.handleAction(this, schemeInfo.getType(), schemeInfo.getValue(), schemeInfo.getTitle(), schemeInfo.getDescription(), schemeInfo.getZhuantiImg(), 4);
                } else {
                    ActivityJumpUtils.handleAction(this, schemeInfo.getType(), schemeInfo.getValue(), schemeInfo.getTitle(), schemeInfo.getDescription(), schemeInfo.getZhuantiImg(), 3);
                }
                break;
            }
            case 5: {// 跳分享赚钱页面
                ShareMoneyNewActivity.startActivity(this);
                break;
            }
        }
    }


    public static void goHomeActivity(Context context, String splashImgUrl) {
        // The splash address extra is read into splashUrl by onCreate.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("splashImgUrl", splashImgUrl);
        context.startActivity(intent);
    }

    private void loadAdContent() {
        Map<String, String> maps = new HashMap<String, String>();
        // Asks for one ad code for client type 1; handleAdList uses only the first entry of the
        // answer.
        maps.put("adCodeAndClientType", "[{'code':'YDQD01','clientType':1}]");
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/ad/adContent3.html", maps, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                AdListResponse response = (AdListResponse) object;
                handleAdList(response);
            }

            @Override
            public void onMessage(String msg) {

            }
        }, AdListResponse.class));
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the message badge follows changes made on
        // other screens.
        super.onResume();
        refreshMessageCount();
    }

    private void refreshMessageCount() {
        // Only logged-in users are asked; when memberId is empty the badge and count keep their
        // current state.
        if (!TextUtils.isEmpty(memberId)) {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("memberId", memberId);
            maps.put("isNewVersion", "3");
            executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/message/messageCount.html", maps, new ResponseCallback() {
                @Override
                public void onResult(Object object) {
                    BaseResponse response = (BaseResponse) object;
                    if (response.getCode() == 0) {
                        try {
                            // The result string is parsed as the count; a parse failure is routed
                            // to onMessage, which resets the count to zero.
                            AppConfig.mSplashShown = Integer.parseInt(response.getResult());
                            // AlbumModel is posted so that other EventBus subscribers re-read
                            // AppConfig.mSplashShown; a response code other than 0 changes
                            // nothing.
                            EventBus.getDefault().post(new AlbumModel());
                            updateMessageBadge();
                        } catch (Exception e) {
                            onMessage(e.getMessage());
                        }
                    }
                }

                @Override
                public void onMessage(String msg) {
                    AppConfig.mSplashShown = 0;
                    EventBus.getDefault().post(new AlbumModel());
                }
            }, BaseResponse.class));
        }
    }

    private void updateMessageBadge() {
        // Re-reads the stored id instead of the field, so the badge is hidden as soon as the
        // preference is cleared.
        String memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        if (!TextUtils.isEmpty(memberId)) {
            // Shown only for a positive count; CountFormatter.formatBadge turns the number into
            // the badge text.
            if (AppConfig.mSplashShown > 0) {
                llCountMsg.setVisibility(View.VISIBLE);
                tvCountMsg.setText(CountFormatter.formatBadge(AppConfig.mSplashShown));
            } else {
                llCountMsg.setVisibility(View.GONE);
            }
        } else {
            llCountMsg.setVisibility(View.GONE);
        }

    }

    private void handleAdList(AdListResponse response) {
        // Any non-zero code leaves adList, the cache and the splash image as they were.
        if (response.getCode() == 0) {
            adList = response.getAdList();
            // The whole response is cached as JSON under the ad URL, including when it holds no
            // usable entry.
            cache.put("https://api.shop.example/mall-api-mobile/ad/adContent3.html", JsonUtils.toJson(response));
            if (adList != null && !adList.isEmpty() && adList.get(0).getAdContentList() != null && adList.get(0).getAdContentList().size() >= 1) {
                // If no splash.jpg exists on disk, the handed-over address is cleared so the check
                // below always downloads.
                if (!new File(AppConfig.APP_DIR + "/" + "splash" + ".jpg").exists()) {
                    splashUrl = "";
                }
                adContent = adList.get(0).getAdContentList().get(0).getContent();
                // A download starts when splashUrl is empty or differs from the new ad address.
                // Example: splashUrl equals adContent and splash.jpg exists, so nothing is
                // downloaded.
                if (!TextUtils.isEmpty(splashUrl)) {
                    if (!splashUrl.equals(adContent))
                        new Thread(new Runnable() {
                            public void run() {
                                downloadSplashImage();
                            }
                        }).start();
                } else {
                    new Thread(new Runnable() {
                        public void run() {
                            downloadSplashImage();
                        }
                    }).start();
                }
            }
        }
    }


    private void downloadSplashImage() {
        try {
            // Glide's get() waits for the image, center-cropped to 750 × 1080 pixels.
            Bitmap mBitmap = Glide
                    .with(activity)
                    .load(adContent)
                    .asBitmap()
                    .centerCrop()
                    .into(750, 1080)
                    .get();

            // Creates the app directory on first use so that the file can be opened for writing.
            File dirFile = new File(AppConfig.APP_DIR);
            if (!dirFile.exists())
                dirFile.mkdirs();
            // Overwrites the previous splash.jpg, the file handleAdList checks for.
            File myCaptureFile = new File(dirFile, "/splash.jpg");
            FileOutputStream out = new FileOutputStream(myCaptureFile);
            try {
                // JPEG at quality 100; the finally block closes the stream even when compress or
                // flush throws.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Any load or write failure is only printed; no partial result is reported, and the
            // next ad response will try again.
            e.printStackTrace();
        }
    }

    private void checkLogin() {
        // Login status is checked by the same request that loginStatue sends.
        loginStatue();
    }

    public void loginStatue() {
        // An empty key is sent when nothing is stored; the server's answer then decides which
        // stored values are kept.
        String memberKey = SharedPrefsUtils.getString2(activity, "memberKey", "");
        Map<String, String> maps = new HashMap<>();
        maps.put("memberKey", memberKey);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/member/getMemberByKey.queryMemberByKey.html", maps, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                LoginResponse response = (LoginResponse) object;
                // Code 0 stores the member's id, login name and rank; code 108 stores the same and
                // also sets settingPasswordShow to "Y"; every other code removes all three.
                if (response.getCode() == 0) {
                    SharedPrefsUtils.putString2(activity, "memberId", "" + response.getMember().getMemberId());
                    SharedPrefsUtils.putString2(activity, "loginName", "" + response.getMember().getLoginName());
                    SharedPrefsUtils.putInt2(activity, "memberRankId", response.getMember().getMemberRankId());
                } else if (response.getCode() == 108) {
                    SharedPrefsUtils.putString2(activity, "memberId", "" + response.getMember().getMemberId());
                    SharedPrefsUtils.putString2(activity, "loginName", "" + response.getMember().getLoginName());
                    SharedPrefsUtils.putInt2(activity, "memberRankId", response.getMember().getMemberRankId());
                    SharedPrefsUtils.putString2(activity, "settingPasswordShow", "Y");
                } else {
                    SharedPrefsUtils.removeValue(activity, "memberId");
                    SharedPrefsUtils.removeValue(activity, "loginName");
                    SharedPrefsUtils.removeValue(activity, "memberRankId");
                }
                // The field is refreshed from the preferences just written, so later tab gating
                // follows the server's answer; Ntalker login happens only when both id and name
                // are present.
                memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
                String loginName = SharedPrefsUtils.getString2(activity, "loginName", "");
                if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(loginName)) {
                    loginXiaoneng(memberId, loginName);
                }
            }

            // A failed request leaves the stored login values unchanged.
            @Override
            public void onMessage(String msg) {

            }
        }, LoginResponse.class));
    }


    public void checkVersion() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("appType", "1");
        // The installed app version is sent together with appType 1.
        maps.put("appVersion", "" + DeviceUtils.getAppVersion(activity));
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/app/checkVersion.html", maps, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                VersionCheckResponse response = (VersionCheckResponse) object;
                // The code is compared as a string; anything other than "0" ends the check
                // silently.
                if (response.getCode().equals("0")) {
                    versionResult = response.getResult();
                    String lastVersion = response.getResult().getLastVersion();
                    apkUrl = response.getResult().getLastAndroidVersionUrl();
                    String versionName = getPackageVersion(activity);
                    // Versions are compared by exact string equality of versionName and
                    // lastVersion, so any difference counts as an update.
                    if (versionName.equals(lastVersion)) {
                        Log.i(TAG, "版本号一致,无需升级");
                    } else {
                        Log.i(TAG, "版本号不一致,提示用户升级.");
                        // A forced update always shows the dialog, on every launch.
                        if (versionResult != null && !TextUtils.isEmpty(versionResult.getForceUpdate()) && versionResult.getForceUpdate().equals("Y")) {
                            forceUpdate = true;
                            showUpdateDialog("示例商城", response.getResult().getAppDescription(), response.getResult().getForceUpdate());
                        } else {
                            // Optional updates are offered at most once a day: the "day" entry
                            // holds the month/day text of the last offer, and a matching value
                            // skips the offer.
                            String value = cache.getAsString("day");
                            String day = DateTimeUtils.currentMonthText() + "/" + DateTimeUtils.currentDay();
                            if (!TextUtils.isEmpty(value) && value.equals(day)) {
                                Log.i("MM", "今天已经打开了");
                            } else {
                                cache.put("day", day);
                                // On Wi-Fi with the "update" preference on (true when unset) the
                                // download starts without a dialog; otherwise a dismissible dialog
                                // is shown.
                                if (DeviceUtils.getNetworkType(activity).equals("WIFI") && SharedPrefsUtils.getBoolean2(activity, "update", true)) {
                                    update();
                                } else {
                                    forceUpdate = false;
                                    showUpdateDialog("示例商城", response.getResult().getAppDescription(), response.getResult().getForceUpdate());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onMessage(String msg) {

            }
        }, VersionCheckResponse.class));
    }


    private void showUpdateDialog(String title, String context, String state) {
        // The dialog text comes from versionResult and the forced flag from the forceUpdate field,
        // so both must be set before this is called.
        versionDialog = new CheckVersionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", versionResult.getAppDescription());
        bundle.putBoolean("updateState", forceUpdate);
        versionDialog.setArguments(bundle);
        versionDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        versionDialog.show(getSupportFragmentManager(), "");
        // Not cancelable by back or outside touch; the user must confirm or cancel.
        versionDialog.setCancelable(false);
        versionDialog.setListener(new CheckVersionDialog.DialogActionListener() {
            @Override
            public void onConfirm() {
                update();
            }

            @Override
            public void onCancel() {
                // Cancelling a forced update closes the activity; cancelling an optional one only
                // dismisses the dialog.
                if (!TextUtils.isEmpty(versionResult.getForceUpdate()) && versionResult.getForceUpdate().equals("Y")) {
                    activity.finish();
                } else {
                    versionDialog.dismiss();
                }
            }
        });


    }

    public void update() {
        // UpdateService downloads the APK from apkUrl and shows notifications for success and
        // failure, using the launcher icon.
        UpdateService.Builder.create(apkUrl)
                .setIsSendBroadcast(true)
                .setDownloadSuccessNotificationFlag(1)
                .setDownloadErrorNotificationFlag(1)
                .setIcoResId(R.mipmap.ic_launcher)
                .setIcoSmallResId(R.mipmap.ic_launcher)
                .build(activity);
        ToastUtils.showMessageToast(activity, "正在下载中....");
    }

    /**
     * 获取当前apk的版本号 在build.gradle中的versionName
     *
     * @return 成功则返回版本名,失败则返回"解析版本号失败"
     */
    public static String getPackageVersion(Context context) {
        // Returns the installed versionName, or a fixed error text when the app's own package
        // cannot be found.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "解析版本号失败";
        }
        return versionName;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the flag is already false while teardown runs.
        isInit = false;
        super.onDestroy();
    }

    private void initFragments() {
        // Set before any radio button is checked in code, so the first selectTabByIndex already
        // switches fragments.
        rgGroup.setOnCheckedChangeListener(this);
        fragments = new BaseFragment[pageTags.length];
        // Category shows MessageFragment and zero-buy shows HomeNewFragment; all five are created
        // here, but only the home fragment is added now, and the others are added by showFragment
        // on first use.
        fragments[0] = new HomeLaiaFragment();
        fragments[1] = new MessageFragment();
        fragments[2] = new HomeNewFragment();
        fragments[3] = new ShopCartFragment();
        fragments[4] = new MySelfFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        if (!fragments[0].isAdded()) {
            fragmentTransaction.add(R.id.fl_content, fragments[0])
                    .commit(); // 提交
        } else {
            fragmentTransaction.hide(fragments[currentPage]).show(fragments[0]).commit();
        }
    }

    /**
     * 根据 index 显示某一页
     */
    private void selectTabByIndex() {
        // Checking a button fires onCheckedChanged, which shows the page; an index outside 0..4
        // does nothing.
        Log.d("pageIndex", pageIndex + "");
        switch (pageIndex) {
            case HOME_PAGE_INDEX:
                iv_zerobuy_select.setVisibility(View.GONE);
                rb_home.setChecked(true);
                break;
            case CATEGORY_PAGE_INDEX:
                iv_zerobuy_select.setVisibility(View.GONE);
                rb_category.setChecked(true);
                break;
            case ZEROBUY_PAGE_INDEX:
                rb_zerobuy.setChecked(true);
                break;
            case CART_PAGE_INDEX:
                iv_zerobuy_select.setVisibility(View.GONE);
                rb_shopcart.setChecked(true);
                break;
            case MYSELF_PAGE_INDEX:
                iv_zerobuy_select.setVisibility(View.GONE);
                rb_myself.setChecked(true);
                break;
        }
    }

    @Subscribe
    public void changeHomePage(SizeBean sizeBean) {
        // The event's size is used as the tab index; without a threadMode the handler runs on the
        // thread that posted it, and it changes views.
        pageIndex = sizeBean.getSize();
        selectTabByIndex();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every tab switch also refreshes the message count; category and cart go through the
        // login gate in selectPage, while the others are shown at once.
        switch (checkedId) {
            case R.id.rb_home:
                refreshMessageCount();
                showFragment(HOME_PAGE_INDEX);
                iv_zerobuy_select.setVisibility(View.GONE);
                break;
            case R.id.rb_category:
                refreshMessageCount();
                selectPage(CATEGORY_PAGE_INDEX);
                iv_zerobuy_select.setVisibility(View.GONE);
                break;
            case R.id.rb_zerobuy:
                refreshMessageCount();
                showFragment(ZEROBUY_PAGE_INDEX);
                break;
            case R.id.rb_shopcart:
                refreshMessageCount();
                selectPage(CART_PAGE_INDEX);
                iv_zerobuy_select.setVisibility(View.GONE);
                break;
            case R.id.rb_myself:
                refreshMessageCount();
                showFragment(MYSELF_PAGE_INDEX);
                iv_zerobuy_select.setVisibility(View.GONE);
                break;
        }
    }


    // 未登录时记下要打开的页面，登录返回后再切换过去
    int pendingPageIndex = 0;

    private void selectPage(int index) {
        pendingPageIndex = index;
        if (!TextUtils.isEmpty(memberId)) {
            showFragment(index);
        } else {
            // When logged out, the login screen opens and the button of the still-visible page is
            // checked again. Example: on home, tapping cart sets pendingPageIndex to 3, opens
            // login and re-checks rb_home, which shows home again. If currentPage is category or
            // cart, no button is re-checked.
            LoginActivity.goLoginActivity(this, 1995);
            switch (currentPage) {
                case HOME_PAGE_INDEX:
                    rb_home.setChecked(true);
                    iv_zerobuy_select.setVisibility(View.GONE);
                    break;
                case ZEROBUY_PAGE_INDEX:
                    rb_zerobuy.setChecked(true);
                    break;
                case MYSELF_PAGE_INDEX:
                    rb_myself.setChecked(true);
                    iv_zerobuy_select.setVisibility(View.GONE);
                    break;
            }
        }

    }

    private void showFragment(int index) {
        // Each case hides the current fragment, then adds the target the first time or shows it
        // afterwards, and records it as current. Example: currentPage 0 and index 3 for the first
        // time hides home, adds the cart fragment and sets currentPage to 3.
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        switch (index) {
            case HOME_PAGE_INDEX:
                if (!fragments[index].isAdded()) {
                    fragmentTransaction
                            .hide(fragments[currentPage])
                            .add(R.id.fl_content, fragments[index]);
                } else {
                    fragmentTransaction.hide(fragments[currentPage]).show(
                            fragments[index]);
                }
                currentPage = index;
                break;
            case CATEGORY_PAGE_INDEX:
                if (!fragments[index].isAdded()) {
                    fragmentTransaction
                            .hide(fragments[currentPage])
                            .add(R.id.fl_content, fragments[index]);
                } else {
                    fragmentTransaction.hide(fragments[currentPage]).show(
                            fragments[index]);
                }
                currentPage = index;
                break;
            case ZEROBUY_PAGE_INDEX:
                if (!fragments[index].isAdded()) {
                    fragmentTransaction
                            .hide(fragments[currentPage])
                            .add(R.id.fl_content, fragments[index]);
                } else {
                    fragmentTransaction.hide(fragments[currentPage]).show(
                            fragments[index]);
                }
                currentPage = index;
                break;
            case CART_PAGE_INDEX:
                if (!fragments[index].isAdded()) {
                    fragmentTransaction
                            .hide(fragments[currentPage])
                            .add(R.id.fl_content, fragments[index]);
                } else {
                    fragmentTransaction.hide(fragments[currentPage]).show(
                            fragments[index]);
                }
                currentPage = index;
                break;
            case MYSELF_PAGE_INDEX:
                if (!fragments[index].isAdded()) {
                    fragmentTransaction
                            .hide(fragments[currentPage])
                            .add(R.id.fl_content, fragments[index]);
                } else {
                    fragmentTransaction.hide(fragments[currentPage]).show(
                            fragments[index]);
                }
                currentPage = index;
                break;
        }
        // An index outside 0..4 commits an empty transaction and leaves currentPage unchanged.
        fragmentTransaction.commit();
    }

    public static void goHomeActivity(Context context, int pageIndex) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The key matches PAGE_INDEX, which onCreate reads into pageIndex; FLAG_ACTIVITY_CLEAR_TOP
        // removes any activities above an existing HomeActivity in the task.
        intent.putExtra("page_index", pageIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static final String PAGE_INDEX = "page_index";


    /**
     * 获取购物车里的商品数量
     **/
    public void getCartCounts() {
        // Sends the memberId field as it is, empty when logged out.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("memberId", memberId);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/shopping160/getGoodsTotalNumber.html", maps, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                CartCountsResponse response = (CartCountsResponse) object;
                int count = response.getGoodsTotalNumber();
                // More than 9 items gives a 23 × 15 dp badge, 1 to 9 a 15 × 15 dp badge, and 0 or
                // less hides it. Example: 12 gets the wide badge. CountFormatter.setBadgeCount
                // always writes the text afterwards.
                if (count > 0) {
                    if (count > 9) {
                        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(activity, 23), ScreenUtils.dp2px(activity, 15));
                        tv_count.setLayoutParams(params);
                        ll_count.setBackgroundResource(R.drawable.shape_bg_record);
                    } else {
                        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(activity, 15), ScreenUtils.dp2px(activity, 15));
                        tv_count.setLayoutParams(params);
                        ll_count.setBackgroundResource(R.drawable.shape_bg_record);
                    }
                    ll_count.setVisibility(View.VISIBLE);
                } else {
                    ll_count.setVisibility(View.GONE);
                }
                CountFormatter.setBadgeCount(tv_count, count);
            }

            // A failed request leaves the badge as it was.
            @Override
            public void onMessage(String msg) {

            }
        }, CartCountsResponse.class));
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateCartCounts(LevelBean levelBean) {
        // Uses the same sizing rules as getCartCounts, but for a count pushed by another screen;
        // it runs on the main thread because it changes views.
        int count = levelBean.getLevel();
        if (count > 0) {
            if (count > 9) {
                android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(this, 23), ScreenUtils.dp2px(this, 15));
                tv_count.setLayoutParams(params);
                ll_count.setBackgroundResource(R.drawable.shape_bg_record);
            } else {
                android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(this, 15), ScreenUtils.dp2px(this, 15));
                tv_count.setLayoutParams(params);
                ll_count.setBackgroundResource(R.drawable.shape_bg_record);
            }
            ll_count.setVisibility(View.VISIBLE);
        } else {
            ll_count.setVisibility(View.GONE);
        }
        CountFormatter.setBadgeCount(tv_count, count);
        // Re-reads the stored id, so the login state is brought up to date by every cart-count
        // event as well.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
    }

    /***
     *  登录小能客服
     *  userId：用户id
     *  userName：用户名称
     */
    private void loginXiaoneng(String userId, String userName) {
        // Logs in to Ntalker with the member id and login name; a return code of 0 means success,
        // and any other code is only logged.
        int code = Ntalker.getInstance().login(userId, userName, 0);
        if (code == 0) {
            Log.e("loginXN", "登录成功");
        } else {
            Log.e("loginXN", "登录失败，错误码:" + code);
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitLogin(LogisticsModel model) {
        // Logout event: the field is re-read from the preferences, which should be empty by now,
        // and the cart badge is hidden.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        ll_count.setVisibility(View.GONE);
        // Drops the cached zhuantiShare response and zeroes the message count; AlbumModel tells
        // other subscribers to re-read that count.
        cache.remove("https://api.shop.example/mall-api-mobile/zhuanti/zhuantiShare.html");
        AppConfig.mSplashShown = 0;
        EventBus.getDefault().post(new AlbumModel());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginSuccess(RefundModel model){
        // Login event: the cart badge is hidden until getCartCounts answers with the new member's
        // count.
        memberId = SharedPrefsUtils.getString2(this,"memberId","");
        ll_count.setVisibility(View.GONE);
        refreshMessageCount();
        getCartCounts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen opened by selectPage (request 1995)
        // switches to the tab the user asked for; the refreshed memberId then lets selectPage show
        // it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1995) {
                memberId = SharedPrefsUtils.getString2(this, "memberId", "");
                pageIndex = pendingPageIndex;
                selectTabByIndex();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through the double-press check.
        exitOnBackPress();
    }

    private void exitOnBackPress() {
        // A press more than 2000 ms after the last recorded one shows the toast and records the
        // time; a second press within 2000 ms clears isInit and calls exitApplication. Example:
        // presses at t and t + 1500 exit; at t and t + 2500 the toast is shown again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            isInit = false;
            exitApplication();
        }
    }
}
