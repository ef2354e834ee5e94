/*
 * Holds the string values of one payment request: order and payment-type identifiers, channel and
 * business type, a post URL, a return URL and an order info string, each with a plain getter and
 * setter. None of them is checked or encoded here, so every URL and info text is used exactly as
 * set.
 */
package com.fenlalia.jyw.bean;

public class PingAnPay {




    private String orderId;
    private String paymentTypeNo;
    private String channel;
    private String businessType;
    /**
     * Both URL fields are stored as plain strings, not URL objects, so malformed values are not
     * rejected here.
     */
    private String postUrl;
    private String wapReturnUrl;
    private String orderInfo;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentTypeNo() {
        return paymentTypeNo;
    }

    public void setPaymentTypeNo(String paymentTypeNo) {
        this.paymentTypeNo = paymentTypeNo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getWapReturnUrl() {
        return wapReturnUrl;
    }

    public void setWapReturnUrl(String wapReturnUrl) {
        this.wapReturnUrl = wapReturnUrl;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
