// Stand-in for the WeChat SDK's callback interface (the old com.tencent.mm.sdk package is not served).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Receives what WeChat sends back to the app's entry activity (IWXAPI.handleIntent). */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
