/*
 * Holds a numeric code, a message and the list of OrderComment goods, which is read through
 * getOrderGoods.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class OrderCommentResponse {

    private int code;
    private String msg;
    private List<OrderComment> orderGoods;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderComment> getOrderGoods() {
        return orderGoods;
    }
}
