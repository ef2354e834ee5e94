/*
 * Holds a numeric code, a message, a count and a list of OrderInfoDetail entries; the count is a
 * separate field and is not the size of the list.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class OrderAllResponse {

    private int code;
    private String msg;
    private int count;
    private List<OrderInfoDetail> orderInfoDetail;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }

    public List<OrderInfoDetail> getOrderInfoDetail() {
        return orderInfoDetail;
    }
}
