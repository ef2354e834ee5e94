/*
 * Turns a Volley request error into a message string from the app's resources. Checks run in a
 * fixed order: timeout, then server or authentication failure, then network or no-connection, and
 * anything else, null included, gets the server message.
 */
package com.fenlalia.jyw.net;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.fenlalia.jyw.App;
import com.fenlalia.jyw.R;

public class ErrorMessages {
    public static String getErrorMessage(final Object responseError,
                                         final Context context) {
        String errorMessage = "";

        if (responseError instanceof TimeoutError) {
            errorMessage = App.getInstance().getApplicationContext()
                    .getResources().getString(R.string.error_timeout);

        } else if (ErrorMessages.isServerError(responseError)) {
            errorMessage = App.getInstance().getApplicationContext()
                    .getResources().getString(R.string.error_server);

        } else if (ErrorMessages.isConnectionError(responseError)) {
            errorMessage = App.getInstance().getApplicationContext()
                    .getResources().getString(R.string.error_internet);

        } else {

            // Example: a plain VolleyError or a non-Volley object ends here and shows the same
            // text as a ServerError.
            errorMessage = App.getInstance().getApplicationContext()
                    .getResources().getString(R.string.error_server);


        }

        return errorMessage;
    }

    private static boolean isConnectionError(final Object responseError) {
        boolean isConnect = false;
        isConnect = responseError instanceof NetworkError
                || responseError instanceof NoConnectionError;

        return isConnect;
    }

    private static boolean isServerError(final Object responseError) {
        boolean isServer = false;

        // Authentication failures are grouped with server errors, so they show error_server rather
        // than a message of their own.
        isServer = responseError instanceof ServerError
                || responseError instanceof com.android.volley.AuthFailureError;

        return isServer;
    }

}
