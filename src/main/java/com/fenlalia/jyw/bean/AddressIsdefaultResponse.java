/*
 * Response with only a code and a message.
 */
package com.fenlalia.jyw.bean;

public class AddressIsdefaultResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
