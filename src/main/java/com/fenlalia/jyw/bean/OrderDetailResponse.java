/*
 * Holds a numeric code, a message, an apply status number, a display text and an OrderDetailInfo,
 * all read-only.
 */
package com.fenlalia.jyw.bean;

public class OrderDetailResponse {

    private int code;
    private String msg;
    private int applyStatus;
    private String textShow;
    private OrderDetailInfo orderInfo;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getTextShow() {
        return textShow;
    }

    public OrderDetailInfo getOrderInfo() {
        return orderInfo;
    }
}
