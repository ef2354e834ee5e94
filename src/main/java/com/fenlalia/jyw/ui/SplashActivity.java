/*
 * Shows a full-screen portrait launch screen that records the installed version, sets several
 * preference flags and starts the Ntalker SDK. About 1.5 seconds later it either shows a stored ad
 * or moves straight on. loadAd parses the ad response and showAdIfValid checks the ad's end time
 * and image file. startCountdown runs a background thread whose one-second ticks reach
 * countdownHandler on the main thread. The flags are shared by the click handlers, the tick thread
 * and the handler: counting ends the tick loop, and skipped makes the handler ignore ticks. Every
 * forward path goes through openNextScreen.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.uiapi.Ntalker;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AdList;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.utils.ActivityRouter;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.DateTimeUtils;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;

import java.io.File;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private ImageView adImage;
    private LinearLayout adLayout;
    private TextView versionText;
    private CacheManager httpHelper;
    private Button skipButton;
    /**
     * adContent holds the first ad item's content and is handed to the home screen and the ad
     * link; it stays null when no ad item was parsed.
     */
    private String adContent, showEndTime = "", content = "";
    /**
     * Set when the user skips, taps the ad or presses back, and on some automatic exits;
     * countdownHandler ignores every tick after that.
     */
    private boolean skipped = false;
    /**
     * Seconds left on the skip button; each tick lowers it by one, and the screen moves on when it
     * reaches zero.
     */
    private int countdown = 3;
    /**
     * Loop condition of the tick thread, written on the main thread; the thread checks it only
     * after sending a tick, so at most one more tick follows after it is cleared.
     */
    private boolean counting = true;
    /**
     * Together with the stored is_guide_show flag, decides whether openNextScreen opens
     * GuideActivity instead of the home screen.
     */
    private boolean showGuide = false;
    private int linkType;
    private String linkValue, linkName;
    private List<AdList> adList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so the no-title
        // and fullscreen setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Fetched before the task-root check; loadAd later reads the ad response through it.
        httpHelper = CacheManager.getInstance(activity);
        // When this activity is not the root of its task, an existing task is already running
        // beneath it, so it closes at once and none of the version, SDK or ad steps run again.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        versionText = (TextView) findViewById(R.id.tv_splash_version);
        adImage = (ImageView) findViewById(R.id.iv_ad_pic);
        adLayout = (LinearLayout) findViewById(R.id.ll_show_ad);
        skipButton = (Button) findViewById(R.id.btn_ad_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping opens the next screen right away; skipped then makes any tick still in
                // flight do nothing.
                openNextScreen();
                skipped = true;
            }
        });
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ad leaves like skipping, then also opens the ad's target built from
                // linkType, linkValue and linkName, with the ad content, an empty string and 1.
                skipped = true;
                openNextScreen();
                ActivityRouter.navigateByType(activity, linkType, linkValue, linkName, "", adContent, 1);
            }
        });
        // Compares the running version with the one stored at the last launch.
        String versionName = DeviceUtils.getAppVersion(getApplicationContext());
        String currentVersion = SharedPrefsUtils.getString2(getApplicationContext(), "lastVersionName", "");
        // An upgrade, e.g. stored 1.2 and running 1.3, clears is_guide_show and stores 1.3; a
        // launch with the same version changes neither value.
        if (!TextUtils.isEmpty(currentVersion) && !versionName.equals(currentVersion)) {
            //版本不同
            SharedPrefsUtils.putBoolean2(getApplicationContext(), "is_guide_show", false);
            SharedPrefsUtils.putString2(getApplicationContext(), "lastVersionName", versionName);
        }
        // Gets the same reset as an upgrade, so every later launch finds a stored version to
        // compare.
        if (TextUtils.isEmpty(currentVersion)) {//首次进入
            SharedPrefsUtils.putBoolean2(getApplicationContext(), "is_guide_show", false);
            SharedPrefsUtils.putString2(getApplicationContext(), "lastVersionName", versionName);
        }
        // These four flags are set to true on every launch, whatever the version check found.
        SharedPrefsUtils.putBoolean2(this, "getTitleForShopCart", true);
        SharedPrefsUtils.putBoolean2(this, "getTitleForSubmitOrder", true);
        SharedPrefsUtils.putBoolean2(this, "showLoginErrorMessage", true);
        SharedPrefsUtils.putBoolean2(this, "getTitleForOrderDetail", true);
        initSdk();
        // countdownHandler was built on the main thread together with the activity, so loadAd runs
        // on the main thread 1500 ms after onCreate and may touch views.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!skipped) {
                    loadAd();
                }
            }
        }, 1500);
    }

    /**
     * Reads the ad response string from httpHelper and keeps the fields of the first content item
     * of the first ad, then hands over to showAdIfValid. Missing, empty or unparsable data sends
     * the user straight on instead.
     */
    private void loadAd() {
        String httpResult = httpHelper.getAsString("https://api.shop.example/mall-api-mobile/ad/adContent3.html");
        if (!TextUtils.isEmpty(httpResult)) {
            try {
                adList = JsonUtils.fromJson(httpResult, AdListResponse.class).getAdList();
                // An empty adList throws on get(0); the catch below turns that, like any parse
                // error, into openNextScreen.
                if (adList == null || adList.get(0).getAdContentList() == null || adList.get(0).getAdContentList().size() < 1) {
                    openNextScreen();
                } else {
                    // Only the first content item of the first ad is used; any later items are
                    // ignored.
                    showEndTime = adList.get(0).getAdContentList().get(0).getShowEndTime();
                    content = adList.get(0).getAdContentList().get(0).getContent();
                    linkType = adList.get(0).getAdContentList().get(0).getLinkType();
                    linkValue = adList.get(0).getAdContentList().get(0).getLinkValue();
                    linkName = adList.get(0).getAdContentList().get(0).getName();
                    adContent = content;
                    showAdIfValid();
                }
            } catch (Exception e) {
                e.printStackTrace();
                openNextScreen();
            }
        } else {
            // With no stored response, the screen is marked skipped so that no tick is counted,
            // and then the next screen opens.
            skipped = true;
            openNextScreen();
        }
    }

    /**
     * 展示广告页。
     */
    private void showAdIfValid() {
        if (!TextUtils.isEmpty(showEndTime)) {
            // DateTimeUtils turns the end time into milliseconds for comparison with now: an end
            // time one hour ahead shows the ad, while one already past hides the layout and moves
            // on.
            long l = System.currentTimeMillis();
            long adTimeOut = DateTimeUtils.parseDateTime(showEndTime);
            if (adTimeOut > l) {// 广告有效期内，展示广告
                // The image is read from splash.jpg in the app folder. When that file is missing,
                // the layout keeps its current visibility, but the countdown still runs.
                File f = new File(AppConfig.APP_DIR + "/splash.jpg");
                if (f.exists()) {
                    adLayout.setVisibility(View.VISIBLE);
                    Bitmap bitmapImage = BitmapFactory.decodeFile(f.getAbsolutePath());
                    adImage.setImageBitmap(bitmapImage);
                }
                startCountdown();
            } else {
                adLayout.setVisibility(View.GONE);
                skipped = true;
                openNextScreen();
            }
        } else {
            openNextScreen();
        }
    }

    /**
     * Starts a background thread that sends message 0 to countdownHandler once a second until
     * counting turns false; the thread itself never touches views.
     */
    private void startCountdown() {
        Thread countdown = new Thread(new Runnable() {
            @Override
            public void run() {
                while (counting) {
                    try {
                        // An interrupted sleep is only logged, so that tick is sent early rather
                        // than dropped.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    countdownHandler.sendEmptyMessage(0);
                }
            }
        });
        countdown.start();
    }

    /**
     * Counts ticks down on the main thread while skipped is false. Starting from 3, the label
     * reads 2s, then 1s; the third tick reaches 0, stops the loop and opens the next screen.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!skipped) {
                countdown--;
                if (countdown == 0) {
                    counting = false;
                    openNextScreen();
                }

                // The tick thread may already be sleeping toward another tick when countdown
                // reaches 0. That extra tick would give -1; this keeps the label at 0s.
                if (countdown <= 0) {
                    countdown = 0;
                }
                skipButton.setText("跳过" + countdown + "s");
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Single way forward from the splash. It stops the tick loop and opens GuideActivity only when
     * showGuide is set and the guide is not yet marked shown. Otherwise it opens the home screen
     * with the current adContent, which may be null.
     */
    private void openNextScreen() {
        // stop the countdown thread once the splash screen is left
        counting = false;
        boolean shown = SharedPrefsUtils.getBoolean2(getApplicationContext(), "is_guide_show", false);
        if (showGuide && !shown) {
            startActivity(new Intent(getApplicationContext(), GuideActivity.class));
        } else {
            HomeActivity.goHomeActivity(activity, adContent);
        }
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * sdk初始化
     */
    private void initSdk() {
        // Starts the Ntalker SDK with the account and device id from ThirdPartyConfig. A return of
        // 0 is logged as success and any other value as the error code; startup continues either
        // way.
        int sdk = Ntalker.getInstance().initSDK(getApplicationContext(), ThirdPartyConfig.mKfAccount, ThirdPartyConfig.mKfDeviceId);
        Ntalker.getInstance().enableDebug(false);
        if (sdk == 0) {
            Log.e("initSDK", "初始化SDK成功");
        } else {
            Log.e("initSDK", "初始化SDK失败，错误码:" + sdk);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told of every resume of this screen, matched by the pause call in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes the splash without opening any other screen; both flags stop the countdown
        // and make late ticks do nothing.
        skipped = true;
        counting = false;
        finish();
    }
}
