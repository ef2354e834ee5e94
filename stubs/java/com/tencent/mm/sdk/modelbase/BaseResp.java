// Stand-in for the WeChat SDK's response base class (the old com.tencent.mm.sdk package is not served).
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request: errCode 0 is done, -1 failed, -2 cancelled by the user. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /** The kind of request answered (ConstantsAPI.COMMAND_*). */
    public abstract int getType();
}
