// Stand-in for the WeChat SDK's API handle (the old com.tencent.mm.sdk package is not served).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Hands the answer WeChat started the app's entry activity with to the handler; false if the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
