// Stand-in for the WeChat SDK's request base class (the old com.tencent.mm.sdk package is not served).
package com.tencent.mm.sdk.modelbase;

/** A request the app hands to IWXAPI.sendReq; the stand-in only records it. */
public abstract class BaseReq {
    public String transaction;

    /** The kind of request, for the record the stand-in keeps. */
    public abstract String getKind();

    @Override
    public String toString() {
        return getKind() + (transaction == null ? "" : " transaction=" + transaction);
    }
}
