// Stand-in for Umeng share 6.x ShareAction (the Umeng share SDK is not served).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shares a web page to a platform. No share client (WeChat...) is here, so nothing is shared:
 * share() records the attempt (see {@link #attempts()}), then tells the callback onStart and
 * onError on the main thread.
 */
public class ShareAction {
    private static final List<String> ATTEMPTS = new ArrayList<String>();

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final String attempt = platform + " " + web;
        synchronized (ATTEMPTS) {
            ATTEMPTS.add(attempt);
        }
        Log.i("ShareAction-standin", "share (not sent, no share client here): " + attempt);
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onError(target, new Throwable("not shared: no " + target + " client is here"));
            }
        });
    }

    /** The shares asked for so far, oldest first. */
    public static List<String> attempts() {
        synchronized (ATTEMPTS) {
            return Collections.unmodifiableList(new ArrayList<String>(ATTEMPTS));
        }
    }
}
