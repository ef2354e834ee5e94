// Stand-in for Umeng share 6.x UMImage (the Umeng share SDK is not served).
package com.umeng.socialize.media;

import android.content.Context;

/** An image to go with a share: a URL or one of the app's drawable resources. */
public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    @Override
    public String toString() {
        return url != null ? url : "res:" + resId;
    }
}
