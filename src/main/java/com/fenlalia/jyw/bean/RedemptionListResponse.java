/*
 * Wraps a code, a message and one RedemptionList as its result.
 */
package com.fenlalia.jyw.bean;

public class RedemptionListResponse {

    private int code;
    private String msg;
    private RedemptionList result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RedemptionList getResult() {
        return result;
    }
}
