/*
 * Facts about this device and install that requests and screens send or show: a stable device id,
 * the app version, the platform name and model, the network type, and the page title given to
 * the customer-service chat.
 */
package com.fenlalia.jyw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    private static final String KEY_DEVICE_ID = "deviceId";

    /** The device id: Android's ANDROID_ID, or a random id made once and kept in the preferences. */
    public static String getDeviceId(Context context) {
        String id = SharedPrefsUtils.getString2(context, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            SharedPrefsUtils.putString2(context, KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** The installed app's version name, e.g. "1.0.0", or "" when the package is unknown. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The platform name sent with the tracker requests. */
    public static String getPlatform(Context context) {
        return "android";
    }

    /** The device model sent with payment requests. */
    public static String getDeviceInfo(Context context) {
        return Build.MODEL;
    }

    /** "WIFI" or "MOBILE" for the active connection, "" when there is none. */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        return "MOBILE";
    }

    /** The share source of a visitor (no member logged in): this device. */
    public static String getSourceId(Context context) {
        return "android-" + getDeviceId(context);
    }

    /** The visitor mark the self-test screens are opened with: this device. */
    public static String getSelfTestParam(Context context) {
        return getDeviceId(context);
    }

    /** The title of the page a chat is started from: the activity's title. */
    public static String getStartPageTitle(Activity activity) {
        CharSequence title = activity.getTitle();
        return title == null ? "" : title.toString();
    }
}
