package com.fenlalia.jyw.net;

import android.content.Context;

import com.android.volley.i;
import com.android.volley.k;
import com.android.volley.s;
import com.android.volley.t;
import com.fenlalia.jyw.App;
import com.fenlalia.jyw.R;

public class ErrorMessages {
    public static String getErrorMessage(final Object responseError,
                                         final Context context) {
        String errorMessage = "";

        if (responseError instanceof t) {
            errorMessage = App.getInstance().getApplicationContext()
                    .getResources().getString(R.string.error_timeout);

        } else if (ErrorMessages.isServerError(responseError)) {
            errorMessage = App.getInstance().getApplicationContext()
                    .getResources().getString(R.string.error_server);

        } else if (ErrorMessages.isConnectionError(responseError)) {
            errorMessage = App.getInstance().getApplicationContext()
                    .getResources().getString(R.string.error_internet);

        } else {

            errorMessage = App.getInstance().getApplicationContext()
                    .getResources().getString(R.string.error_server);


        }

        return errorMessage;
    }

    private static boolean isConnectionError(final Object responseError) {
        boolean isConnect = false;
        isConnect = responseError instanceof i
                || responseError instanceof k;

        return isConnect;
    }

    private static boolean isServerError(final Object responseError) {
        boolean isServer = false;

        isServer = responseError instanceof s
                || responseError instanceof com.android.volley.a_2;

        return isServer;
    }

}
