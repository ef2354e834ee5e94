/*
 * Callback contract: onResult receives a response object, onMessage a text message.
 */
package com.fenlalia.jyw.net;

public interface ResponseCallback {
    void onResult(final Object response);

    void onMessage(final String message);
}
