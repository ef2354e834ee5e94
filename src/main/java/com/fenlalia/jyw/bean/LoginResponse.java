/*
 * Read-only reply holding a numeric code, a message and a MemberInformation member.
 */
package com.fenlalia.jyw.bean;

public class LoginResponse {

    private int code;
    private String msg;
    private MemberInformation member;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MemberInformation getMember() {
        return member;
    }
}
