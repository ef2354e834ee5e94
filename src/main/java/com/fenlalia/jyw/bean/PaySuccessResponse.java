/*
 * Holds a numeric status and a DataBean whose only field is an orderInfo string.
 */
package com.fenlalia.jyw.bean;

public class PaySuccessResponse {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
