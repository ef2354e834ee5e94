/*
 * Tags a request URL with device and OS type parameters.
 */
package com.obvevia.utils;

import android.content.Context;

public class GetBaseUrl {

    /**
     * Parameters are joined with "&", so url should already hold a query: "a?id=1" becomes
     * "a?id=1&deviceType=Android_mobile&osType=Android".
     */
    public static String getBaseUrl(Context mContext, String url) {
        String baseUrl = "";
        try {
            baseUrl = url + "&deviceType=Android_mobile" + "&osType=Android";
        } catch (Exception e) {
        }
        return baseUrl;
    }
}
