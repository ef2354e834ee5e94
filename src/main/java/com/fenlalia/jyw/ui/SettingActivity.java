/*
 * Runs the settings screen. It shows the masked login name, cache size, app version and
 * auto-update switch, and sends each row's click to address, password, phone, dialer, feedback,
 * about, cache clearing, version check or logout. Login state comes from SharedPrefsUtils: an
 * empty memberId means nobody is logged in, which hides the logout button and sends protected rows
 * to LoginActivity. A version check sends the current version to the server and compares the
 * returned latest version with the installed versionName. On a mismatch it shows
 * CheckVersionDialog, or downloads at once through UpdateService on Wi-Fi when auto-update is on.
 * EventBus is registered in onCreate and unregistered in onDestroy.
 */
package com.fenlalia.jyw.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.uiapi.Ntalker;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.HistoryModel;
import com.fenlalia.jyw.event.LogisticsModel;
import com.fenlalia.jyw.event.NamedCountBean;
import com.fenlalia.jyw.event.ShopModel;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.ResultBean;
import com.fenlalia.jyw.bean.VersionCheckResponse;
import com.fenlalia.jyw.fragment.CheckVersionDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.CacheUtils2;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

import me.shenfan.updateapp.UpdateService;

public class SettingActivity extends BaseActivity {

    public static final String TAG = "SettingActivity";
    public static final int SHOW_UPDATE_DIALOG = 1;
    public static final int ERROR = 2;

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.button)
    Button button;// 退出当前用户的按钮
    @BindView(R.id.tv_setting_cache)
    TextView tvSettingCache;
    @BindView(R.id.siv_setting_update)
    PasswordSwitchImageView sivSettingUpdate;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Kept in a field so that LogoutListener can dismiss the dialog that called it.
     */
    private LoginExitDialog loginExitDialog;
    /**
     * Re-read on every onResume, then shown masked and passed to ChangePasswordActivity.
     */
    private String loginName;
    /**
     * Set by initData; the empty default stands for a logged-out user.
     */
    private String memberId="";
    /**
     * Last size text from CacheUtils2, shown in the cache row and quoted by the clear-cache toast.
     * If getCacheSize throws, it keeps its previous value, which is null on the first load.
     */
    private String cacheSize = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_setting);
        // Binding must happen before initData and initView, because both write to bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so a login or a number change made on another
        // screen shows when the user returns.
        loginName = SharedPrefsUtils.getString2(SettingActivity.this,"loginName","");
        // An 11-character name keeps its first three and last four characters. For example,
        // 12345678901 becomes 123****8901. Any other length, including the empty default, is shown
        // unchanged.
        if (loginName.length()==11){
            String head = loginName.substring(0, 3);
            String last = loginName.substring(7, loginName.length());
            String replaceStr = head+"****"+last;
            tv_phone.setText(replaceStr);
        }else{
            tv_phone.setText(loginName);
        }
        initTracker("set", "");
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("设置");

    }

    @Override
    protected void initData() {
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        // INVISIBLE rather than GONE, so the logout button keeps its layout space while hidden.
        if (!memberId.equals("")){
            button.setVisibility(View.VISIBLE);
        }else {
            button.setVisibility(View.INVISIBLE);
        }
        // Defaults to true when never set, the same default checkVersion uses for auto-update.
        boolean ifUpdate = SharedPrefsUtils.getBoolean2(getApplicationContext(), "update", true);
        sivSettingUpdate.setSwitchStatus(ifUpdate);
        try {
            cacheSize = CacheUtils2.getInstance().getCacheSize(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvSettingCache.setText(cacheSize);
        tv_version.setText("V"+ DeviceUtils.getAppVersion(activity));
    }

    @Subscribe
    public void onEvent(NamedCountBean namedCountBean) {
        // Reloads login state, switch, cache size and version text in place.
        initData();
    }

    @Subscribe
    public void onEvent(HistoryModel historyModel) {
        // Closes this screen whenever a HistoryModel is posted.
        activity.finish();
    }

    @OnClick({R.id.rl_address, R.id.rl_password, R.id.rl_phone, R.id.rl_service,
            R.id.siv_setting_update, R.id.rl_clear_cache, R.id.rl_version_check,
            R.id.rl_about_us, R.id.rl_feedback,  R.id.button
            })
    public void onClick(View view) {
        switch (view.getId()) {
            // 收货地址
            case R.id.rl_address:
                // Each protected row reads memberId from prefs again instead of using the field,
                // so a login made after initData is honoured.
                String memberID = SharedPrefsUtils.getString2(this, "memberId", "");
                if (!TextUtils.isEmpty(memberID)) {//判断是否已经登录,若登录,跳转到地址管理页面,否调到登录页面
                    Intent intentAdd = new Intent(SettingActivity.this, AddressActivity.class);
                    startActivity(intentAdd);
                } else {
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // 修改密码
            case R.id.rl_password:
                String memberID1 = SharedPrefsUtils.getString2(this, "memberId", "");
                if (!TextUtils.isEmpty(memberID1)) {//判断是否已经登录,若登录,跳转到密码页面,否调到登录页面
                    Intent intentPass = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                    intentPass.putExtra("loginName",loginName);
                    intentPass.putExtra("memberId",memberId);
                    startActivity(intentPass);
                } else {
                    Intent intent2 = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            // 修改手机号
            case R.id.rl_phone:
                String memberID2 = SharedPrefsUtils.getString2(this, "memberId", "");
                if (!TextUtils.isEmpty(memberID2)) {//判断是否已经登录,若登录,跳转到修改手机号页面,否调到登录页面
                    Intent intentPhone = new Intent(SettingActivity.this, ChangePhoneOldCheckActivity.class);
                    startActivity(intentPhone);
                } else {
                    Intent intent2 = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            // 自动更新切换按钮
            case R.id.siv_setting_update:
                // Flip the switch first, then persist its new state under "update", the key that
                // initData and checkVersion read.
                sivSettingUpdate.changeSwitchStatus();
                SharedPrefsUtils.putBoolean2(getApplicationContext(), "update", sivSettingUpdate.getSwitchStatus());
                break;
            // 清除缓存
            case R.id.rl_clear_cache:
                CacheUtils2.getInstance().clearCache(activity);
                // cacheSize still holds the size read before clearing, so the toast quotes the
                // amount removed. initData then reads and shows the new size.
                Toast.makeText(this, "已清除" + cacheSize + "缓存", Toast.LENGTH_SHORT).show();
                initData();
                break;
            // 版本检测
            case R.id.rl_version_check:
                checkVersion();
                break;
            // 关于我们
            case R.id.rl_about_us:
                Intent intent3 = new Intent(SettingActivity.this, AboutOursActivity.class);
                startActivity(intent3);
                break;
            // 意见反馈
            case R.id.rl_feedback:
                Intent intentFeed = new Intent(SettingActivity.this, FeedbackActivity.class);
                startActivity(intentFeed);
                break;
            // 客服热线
            case R.id.rl_service:
                Intent intentPhoneNumber = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000000"));
                // NEW_TASK is set on the dialer intent; from an Activity context it is not
                // required.
                intentPhoneNumber.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPhoneNumber);
                break;
            // 退出当前登录用户
            case R.id.button:
                // A fresh dialog is created on every tap, and the field is overwritten so
                // LogoutListener dismisses the latest one.
                loginExitDialog = new LoginExitDialog();
                loginExitDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                loginExitDialog.show(getSupportFragmentManager(), "");
                loginExitDialog.setConfirmListener(new LogoutListener());

                break;
        }
    }

    CheckVersionDialog versionDialog;
    private ProgressDialog progressDialog;

    /**
     * Runs when the user confirms logout. The login name is copied to loginPhone before the
     * session keys are removed, so that value survives removal of loginName. LogisticsModel and
     * ShopModel are then posted to any EventBus subscribers, LoginActivity is opened, and the chat
     * service is logged out. This screen is not finished, so returning to it shows the logout
     * button hidden.
     */
    public class LogoutListener implements LoginExitDialog.ConfirmListener {

        @Override
        public void onConfirm() {
            loginExitDialog.dismiss();
            SharedPrefsUtils.putString2(activity,"loginPhone",SharedPrefsUtils.getString2(activity,"loginName",""));
            SharedPrefsUtils.removeValue(activity,"memberKey");
            SharedPrefsUtils.removeValue(activity,"memberId");
            SharedPrefsUtils.removeValue(activity, "loginName");
            SharedPrefsUtils.removeValue(activity, "memberRankId");
            SharedPrefsUtils.removeValue(activity, "settingPasswordShow");
            LogisticsModel model = new LogisticsModel();
            EventBus.getDefault().post(model);
            ShopModel model1=new ShopModel();
            EventBus.getDefault().post(model1);
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            button.setVisibility(View.INVISIBLE);
            logoutNtalker();
        }
    }
    /**
     * Set just before each showUpdateDialog call and passed to the dialog as updateState. The
     * dialog's cancel path checks versionResult instead.
     */
    private boolean forceUpdate = false;// 是否强制更新
    /**
     * Result of the latest successful check; showUpdateDialog reads its description from here.
     */
    private ResultBean versionResult;

    public void checkVersion() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appType", "1");
        params.put("appVersion", DeviceUtils.getAppVersion(activity) + "");
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/app/checkVersion.html", params, new ResponseCallback() {

            @Override
            public void onResult(Object response) {
                VersionCheckResponse checkResponse = (VersionCheckResponse) response;
                // Code is compared as the string "0". Any other code shows the same up-to-date
                // toast as a matching version.
                if (checkResponse.getCode().equals("0")) {
                    versionResult = checkResponse.getResult();
                    String version = checkResponse.getResult().getLastVersion();
                    downloadUrl = checkResponse.getResult().getLastAndroidVersionUrl();
                    // Only string equality is tested, so any difference counts as an update. For
                    // example, installed 2.1.0 against server 2.1.1 takes the update path. So does
                    // the fallback text from getPackageVersion.
                    if (SettingActivity.getPackageVersion(getApplicationContext()).equals(version)) {
                        Log.i(TAG, "版本号一致,无需升级");
                        Toast.makeText(activity, "已经是最新版本了", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i(TAG, "版本号不一致,提示用户升级.");
                        // Only the exact value "Y" forces the update; null, empty or any other
                        // value takes the optional branch.
                        if (versionResult != null && !TextUtils.isEmpty(versionResult.getForceUpdate()) && versionResult.getForceUpdate().equals("Y")) {// 强制更新
                            forceUpdate = true;
                            showUpdateDialog("来啊健康", checkResponse.getResult().getAppDescription(), checkResponse.getResult().getForceUpdate());
                        } else {// 非强制更新
                            // 如果是wifi且开启了自动更新就直接升级,否则提示用户升级.
                            String type = DeviceUtils.getNetworkType(getApplicationContext());
                            boolean auto_Update = SharedPrefsUtils.getBoolean2(getApplicationContext(), "update", true);// 自动更新,默认是自动更新
                            // The auto-update setting uses the same "update" key and default as
                            // the settings switch, and the network type must equal exactly "WIFI".
                            if (type.equals("WIFI") && auto_Update) {
                                // 直接升级,下载APK
                                update();
                            } else {
                                forceUpdate = false;
                                showUpdateDialog("来啊健康", checkResponse.getResult().getAppDescription(), checkResponse.getResult().getForceUpdate());
                            }
                        }
                    }
                } else {
                    Toast.makeText(SettingActivity.this.activity, "已经是最新版本了", Toast.LENGTH_SHORT).show();
                }
            }

            // Request failures are ignored, so the user sees no feedback.
            @Override
            public void onMessage(String errorMsg) {
            }
        }, VersionCheckResponse.class));

    }

    /**
     * Builds the dialog's content from versionResult and its state from the forceUpdate field, not
     * from the parameters, so checkVersion must set both before calling.
     */
    private void showUpdateDialog(String title, String content, String forceUpdate) {
        versionDialog = new CheckVersionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content",versionResult.getAppDescription());
        bundle.putBoolean("updateState",this.forceUpdate);
        versionDialog.setArguments(bundle);
        versionDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        versionDialog.show(getSupportFragmentManager(), "");
        // Not cancelable, so back or an outside tap cannot close it; only the dialog's confirm and
        // cancel actions lead anywhere.
        versionDialog.setCancelable(false);
        versionDialog.setListener(new CheckVersionDialog.DialogActionListener() {
            @Override
            public void onConfirm() {
                // 开始更新
                update();
            }

            @Override
            public void onCancel() {
                // Cancelling a forced update closes the whole settings screen, and cancelling an
                // optional one closes only the dialog.
                if (!TextUtils.isEmpty(versionResult.getForceUpdate()) && versionResult.getForceUpdate().equals("Y")) {// 强制更新,点击取消关闭当前页面
                    activity.finish();
                } else {
                    versionDialog.dismiss();
                }

            }
        });

    }

    // 新版本安装包的下载地址
    private String downloadUrl;

    /**
     * 版本升级
     */
    public void update() {
        UpdateService.Builder updateManager =
                UpdateService.Builder.create(downloadUrl)
                        .setIsSendBroadcast(true)
                        .setDownloadSuccessNotificationFlag(1)
                        .setDownloadErrorNotificationFlag(1)
                        .setIcoResId(R.mipmap.ic_launcher)
                        .setIcoSmallResId(R.mipmap.ic_launcher);
        // Starts the download from this activity; the success toast is shown right away, not when
        // the download finishes.
        updateManager.build(SettingActivity.this);
        ToastUtils.showSuccessToast(activity,"正在下载中....");
    }


    /**
     * Returns the installed versionName for checkVersion to compare. If the package is not found,
     * it returns a fixed error text instead, which will not match a normal server version.
     */
    public static String getPackageVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "解析版本号失败";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events arrive after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    private void logoutNtalker(){
        // 注销Ntalker客服登录
        int loginCode = Ntalker.getInstance().logout();
        // A return of 0 from Ntalker logout is logged as success, and any other code is logged
        // with its value.
        if (loginCode ==0){
            Log.e("logOut","注销成功");
        }else {
            Log.e("logOut","注销失败，错误码:"+loginCode);
        }
    }
}
