/*
 * Holds a stock reply made of a code, a message and a nested ResultBean that carries two counts.
 * Callers read the counts through getResult, which is null if the reply has no result.
 */
package com.fenlalia.jyw.bean;

public class ProductStockInfo {

    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * A static nested class, so it can be created without a ProductStockInfo instance.
     */
    public static class ResultBean {

        private int availableStock;
        /**
         * An int, so it is 0 when the reply omits it.
         */
        private int orderLimitAmount;

        public int getAvailableStock() {
            return availableStock;
        }

        public int getOrderLimitAmount() {
            return orderLimitAmount;
        }
    }
}
