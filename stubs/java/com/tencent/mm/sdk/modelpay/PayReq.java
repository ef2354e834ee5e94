// Stand-in for the WeChat Pay request (the old com.tencent.mm.sdk package is not served).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The signed prepay order the app asks WeChat to pay. The stand-in never pays it. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public String getKind() {
        return "PayReq appId=" + appId + " partnerId=" + partnerId + " prepayId=" + prepayId;
    }
}
