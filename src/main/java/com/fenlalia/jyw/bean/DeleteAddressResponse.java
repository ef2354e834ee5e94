/*
 * Read-only holder for a numeric code and a message.
 */
package com.fenlalia.jyw.bean;

public class DeleteAddressResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
