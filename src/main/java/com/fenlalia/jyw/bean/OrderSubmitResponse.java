/*
 * Holds a numeric code, a message and an OrderInfoBean with an order number and a fee, both
 * strings. Both levels are Serializable with fixed serialVersionUIDs, so the whole reply can be
 * serialized and passed on.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class OrderSubmitResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private OrderInfoBean orderInfo;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String orderNo;
        private String orderFee;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderFee() {
            return orderFee;
        }
    }
}
