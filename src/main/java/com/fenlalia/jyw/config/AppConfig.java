/*
 * App-wide settings and the values the screens share while the app runs: the app's own folder
 * (the splash image is kept there), the referral values a scheme link or the splash cache brings
 * (sent with registration, login and order submission), the unread-message count shown on the
 * badges, and the order-failure code that means "no network".
 */
package com.fenlalia.jyw.config;

import android.os.Environment;

public class AppConfig {

    /** The app-specific folder on external storage, writable by the app without a permission. */
    public static String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.fenlalia.jyw/files";

    /** Sent as "_sessionId" with every request the base classes build. */
    public static String mEmptyString = "";

    /** Referral values from the last scheme link: fromMedia, wi_yiqifa, euid and mid. */
    public static String mLastSavedValue = "";
    public static String mSavedPhone = "";
    public static String mSavedToken = "";
    public static String mSavedAccount = "";

    /** Unread message count; the badges show it when it is above 0. */
    public static int mSplashShown = 0;

    /** Order-failure code for a network failure (the retry layout); other codes come from the server. */
    public static int mZeroCounter = -1;
}
