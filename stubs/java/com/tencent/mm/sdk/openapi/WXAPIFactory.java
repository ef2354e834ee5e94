// Stand-in for the WeChat SDK's API factory (the old com.tencent.mm.sdk package is not served).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes IWXAPI handles for a stand-in WeChat that pays nothing. Every request sent is logged and
 * kept in {@link #sentRequests()}. A pay request is answered unpaid, the way WeChat answers: it
 * starts the app's entry activity (package + ".wxapi.WXPayEntryActivity") carrying a PayResp with
 * errCode -1 (failed), which {@link IWXAPI#handleIntent} hands to the activity. Other requests
 * (sign-in) are not carried out. Nothing in main code can make it answer paid.
 */
public final class WXAPIFactory {
    private static final String TAG = "WXAPI-standin";
    private static final List<BaseReq> SENT = new ArrayList<BaseReq>();
    static final String EXTRA_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, final boolean checkSignature) {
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
                if (!(req instanceof PayReq)) {
                    Log.i(TAG, "sendReq (not carried out) app=" + registered + ": " + req);
                    return false;
                }
                Log.i(TAG, "sendReq app=" + registered + ": " + req + " -> unpaid");
                Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
                answer.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
                answer.putExtra(EXTRA_ERR_CODE, -1);
                answer.putExtra(EXTRA_ERR_STR, "not paid: no WeChat Pay is here");
                answer.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
                if (!(context instanceof Activity)) answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                handler.onResp(resp);
                return true;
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
