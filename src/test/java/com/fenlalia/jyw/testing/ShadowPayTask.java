package com.fenlalia.jyw.testing;

import com.alipay.sdk.app.PayTask;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: makes the Alipay stand-in answer the result status a test sets (the stand-in itself always answers unpaid). */
@Implements(PayTask.class)
public class ShadowPayTask {
    public static volatile String resultStatus = "4000";

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "set by the test");
        return result;
    }
}
