// Stand-in for the Alipay SDK's AuthTask (no Alipay client or service is here).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks Alipay to authorize a sign-in. No Alipay is here, so every request comes back not
 * authorized, as the user-cancelled status 6001, with a memo saying why.
 */
public class AuthTask {
    private static final String TAG = "AuthTask-standin";
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Log.i(TAG, "authV2 from " + (activity == null ? null : activity.getClass().getName())
                + " loading=" + showLoading + " info=" + authInfo);
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not authorized: no Alipay is here");
        return result;
    }
}
