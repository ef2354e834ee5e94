/*
 * Read-only holder for an order number, a payment name, a paid fee and an is-paid flag, all kept
 * as strings.
 */
package com.fenlalia.jyw.bean;

public class PayState {

    private String orderNo;
    private String payName;
    private String orderPayFee;
    private String isPay;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayName() {
        return payName;
    }

    public String getOrderPayFee() {
        return orderPayFee;
    }

    public String getIsPay() {
        return isPay;
    }
}
