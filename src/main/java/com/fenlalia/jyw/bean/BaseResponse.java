/*
 * Read-only holder for a numeric code, a message and a single string result.
 */
package com.fenlalia.jyw.bean;

public class BaseResponse {

    private int code;
    private String msg;
    private String result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }
}
