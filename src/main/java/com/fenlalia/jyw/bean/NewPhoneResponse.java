/*
 * Read-only holder for a single numeric code.
 */
package com.fenlalia.jyw.bean;

public class NewPhoneResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
