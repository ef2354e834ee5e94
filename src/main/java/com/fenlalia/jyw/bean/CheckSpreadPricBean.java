/*
 * Wraps one nested ResultBean with a total price and free-post figures, all read through getters.
 */
package com.fenlalia.jyw.bean;

public class CheckSpreadPricBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Boxed, so getTotalPrice returns null if unset; unboxing that null into a double throws
         * NullPointerException.
         */
        private Double totalPrice;
        private int freePostLeftAmount;
        private String freePostContent;

        public Double getTotalPrice() {
            return totalPrice;
        }

        public int getFreePostLeftAmount() {
            return freePostLeftAmount;
        }

        public String getFreePostContent() {
            return freePostContent;
        }
    }
}
