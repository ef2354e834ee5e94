// Stand-in for the WeChat SDK's API handle (the old com.tencent.mm.sdk package is not served).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
