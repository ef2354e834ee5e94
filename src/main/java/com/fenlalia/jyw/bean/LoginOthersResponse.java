/*
 * Read-only reply holding a numeric code, a message and a LoginOthers member.
 */
package com.fenlalia.jyw.bean;

public class LoginOthersResponse {

    private int code;
    private String msg;
    private LoginOthers member;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginOthers getMember() {
        return member;
    }
}
