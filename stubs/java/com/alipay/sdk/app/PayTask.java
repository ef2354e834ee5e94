// Stand-in for the Alipay SDK's PayTask (no Alipay client or service is here).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string through Alipay. No Alipay is here, so every payment comes back unpaid,
 * as the failed status 4000, with a memo saying why. Nothing in main code can make it
 * answer paid.
 */
public class PayTask {
    private static final String TAG = "PayTask-standin";
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.i(TAG, "payV2 from " + (activity == null ? null : activity.getClass().getName())
                + " loading=" + showPayLoading + " order=" + orderInfo);
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "not paid: no Alipay is here");
        return result;
    }
}
