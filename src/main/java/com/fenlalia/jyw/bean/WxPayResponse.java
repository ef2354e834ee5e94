/*
 * Holds a status in place of the usual code, plus one WxPay as data.
 */
package com.fenlalia.jyw.bean;

public class WxPayResponse {

    private int status;
    private WxPay data;

    public int getStatus() {
        return status;
    }

    public WxPay getData() {
        return data;
    }
}
