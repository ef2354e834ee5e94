// Stand-in for the WeChat SDK's sign-in request (the old com.tencent.mm.sdk package is not served).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {
    private SendAuth() {
    }

    /** Asks WeChat to sign the user in with the given scope; state comes back unchanged. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public String getKind() {
            return "SendAuth.Req scope=" + scope + " state=" + state;
        }
    }
}
