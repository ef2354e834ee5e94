/*
 * Holds a paged list of orders. The result has a total and content rows, and each row has an order
 * number, a status, notes, a commission sum, two times, a receiving user, a new marker and the
 * ordered items. Callers reach each row through getResult and then getContent.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ShareMoneyOrderListResp {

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

    public static class ResultBean {

        /**
         * The total is sent as its own field and is not derived from the size of content.
         */
        private int total;
        private List<ContentBean> content;

        public int getTotal() {
            return total;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String orderNo;
            /**
             * The status is an int code and defaults to 0 when absent.
             */
            private int orderStatus;
            private String codeNotes;
            /**
             * The sum stays as reply text and must be parsed before any arithmetic.
             */
            private String commisionSum;
            /**
             * Both times are kept as raw text and are not parsed into dates here.
             */
            private String commitTime;
            private String txTime;
            private String receiveUser;
            /**
             * The marker is a String, so it is compared as text and is null when missing.
             */
            private String isNew;
            private List<ListOrderItems> listOrderItems;

            public String getOrderNo() {
                return orderNo;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getCodeNotes() {
                return codeNotes;
            }

            public String getCommisionSum() {
                return commisionSum;
            }

            public String getCommitTime() {
                return commitTime;
            }

            public String getTxTime() {
                return txTime;
            }

            public String getReceiveUser() {
                return receiveUser;
            }

            public String getIsNew() {
                return isNew;
            }

            public List<ListOrderItems> getListOrderItems() {
                return listOrderItems;
            }
        }
    }
}
