package com.fenlalia.jyw.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the app's server requests: the params go as form fields of a POST, the JSON answer is
 * parsed with Gson into the given type (String.class: the raw text), and the callback hears on
 * the main thread, with the text of net.ErrorMessages on failure. The caller queues the request
 * (App.addRequest, through BaseActivity/BaseFragment).
 */
public class HttpClient {

    private static final int TIMEOUT_MS = 15000;

    private static final Gson GSON = new Gson();

    public static Request<?> request(final Context context, final String url,
                                     final Map<String, String> params,
                                     final ResponseCallback callback, final Class<?> type) {
        Request<Object> request = new Request<Object>(Request.Method.POST, url,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onMessage(ErrorMessages.getErrorMessage(error, context));
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> fields = new HashMap<String, String>();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            fields.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                return fields;
            }

            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                try {
                    String text = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    Object result = type == null || type == String.class
                            ? text : GSON.fromJson(text, type);
                    if (result == null) {
                        return Response.error(new ParseError(response));
                    }
                    return Response.success(result, null);
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (RuntimeException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(Object response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }
}
