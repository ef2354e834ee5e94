// Stand-in for Umeng share 6.x UMShareAPI (the Umeng share SDK is not served).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** The share SDK's handle; the stand-in starts no platform activity, so results are only logged. */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI-standin", "onActivityResult request=" + requestCode + " result=" + resultCode);
    }
}
