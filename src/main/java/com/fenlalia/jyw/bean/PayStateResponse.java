/*
 * Wraps a result code, a message, a PayState for the order and three loosely typed extra values,
 * each behind a plain getter and setter.
 */
package com.fenlalia.jyw.bean;

public class PayStateResponse {

    /**
     * orderInfo : {"multiChannelId":"SN000033","orderNo":"2017031202","isPay":"0","paymentType":"0","commitTime":"2017-03-12 16:16:18"}
     * code : 0
     * msg : 订单创建成功
     * distribution : 0
     * goodsTotalNumber : 0
     * suppprt : 0
     */

    private PayState orderInfo;
    private int code;
    private String msg;
    /**
     * These three fields are typed Object, so they accept any value, including a number for one
     * response and a string for another. Callers must test with instanceof before casting, or a
     * ClassCastException follows.
     */
    private Object distribution;
    private Object goodsTotalNumber;
    private Object suppprt;

    public PayState getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(PayState orderInfo) {
        this.orderInfo = orderInfo;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getDistribution() {
        return distribution;
    }

    public void setDistribution(Object distribution) {
        this.distribution = distribution;
    }

    public Object getGoodsTotalNumber() {
        return goodsTotalNumber;
    }

    public void setGoodsTotalNumber(Object goodsTotalNumber) {
        this.goodsTotalNumber = goodsTotalNumber;
    }

    public Object getSuppprt() {
        return suppprt;
    }

    public void setSuppprt(Object suppprt) {
        this.suppprt = suppprt;
    }


}
