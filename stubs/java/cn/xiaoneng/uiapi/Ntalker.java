// Stand-in for the Xiaoneng (Ntalker) customer-service chat SDK (the SDK is not served).
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.util.Log;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat SDK's entry point. No chat service is here: every call is logged and kept in
 * {@link #requests()} and answers 0 (success), as the SDK does when it accepts a call. No chat
 * window opens.
 */
public class Ntalker {
    private static final String TAG = "Ntalker-standin";
    private static Ntalker instance;

    private final List<String> requests = new ArrayList<String>();
    private String account;
    private String userId;

    private Ntalker() {
    }

    public static synchronized Ntalker getInstance() {
        if (instance == null) {
            instance = new Ntalker();
        }
        return instance;
    }

    private int record(String what) {
        synchronized (requests) {
            requests.add(what);
        }
        Log.i(TAG, what);
        return 0;
    }

    public int initSDK(Context context, String siteAccount, String deviceId) {
        account = siteAccount;
        return record("initSDK account=" + siteAccount + " device=" + deviceId);
    }

    public int enableDebug(boolean debug) {
        return record("enableDebug " + debug);
    }

    public int login(String id, String name, int level) {
        userId = id;
        return record("login id=" + id + " name=" + name + " level=" + level);
    }

    public int logout() {
        String was = userId;
        userId = null;
        return record("logout id=" + was);
    }

    public int startAction(TrailActionBody action) {
        return record("startAction user=" + userId + " " + action);
    }

    public int startChat(Context context, String settingId, String groupName, String kfUid, String kfName,
                         ChatParamsBody params) {
        return record("startChat account=" + account + " user=" + userId + " setting=" + settingId
                + " group=" + groupName + " kf=" + kfUid + "/" + kfName + " " + params);
    }

    /** The calls made so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return Collections.unmodifiableList(new ArrayList<String>(requests));
        }
    }
}
