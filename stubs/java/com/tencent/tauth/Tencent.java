// Stand-in for the QQ open SDK's entry class (the QQ SDK is not served by any registry).
package com.tencent.tauth;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * QQ sign-in. There is no QQ app on this machine: a login request is logged and answered at once
 * with {@link IUiListener#onCancel()}, so no one is ever signed in through QQ.
 */
public class Tencent {
    private static final String TAG = "Tencent-standin";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        Log.i(TAG, "login (not carried out, no QQ here) app=" + appId + " scope=" + scope);
        listener.onCancel();
        return 0;
    }

    public void logout(Context context) {
        Log.i(TAG, "logout app=" + appId);
    }
}
