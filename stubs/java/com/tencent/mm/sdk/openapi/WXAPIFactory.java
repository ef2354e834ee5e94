// Stand-in for the WeChat SDK's API factory (the old com.tencent.mm.sdk package is not served).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes IWXAPI handles. There is no WeChat app on this machine: a handle says WeChat is not
 * installed, and a request sent to it is logged and kept in {@link #sentRequests()}, never
 * carried out. So no sign-in happens and no payment is made (a pay request stays unpaid).
 */
public final class WXAPIFactory {
    private static final String TAG = "WXAPI-standin";
    private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, final String appId, final boolean checkSignature) {
        Log.i(TAG, "createWXAPI appId=" + appId + " checkSignature=" + checkSignature);
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                Log.i(TAG, "registerApp " + id);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                synchronized (SENT) {
                    SENT.add(req);
                }
                Log.i(TAG, "sendReq (not carried out, no WeChat here) app=" + registered + ": " + req);
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }
        };
    }

    /** The requests sent so far, oldest first. */
    public static List<BaseReq> sentRequests() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<BaseReq>(SENT));
        }
    }
}
