/*
 * Holds a numeric code, a message and a ResultBean with a totalElements count and a content list
 * of customers, each given by a mobile string and a registration time. Nothing in this class ties
 * the count to the size of the list.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class MyCustomerListResp {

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

        private int totalElements;
        private List<ContentBean> content;

        public int getTotalElements() {
            return totalElements;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String mobile;
            private String regTime;

            public String getMobile() {
                return mobile;
            }

            public String getRegTime() {
                return regTime;
            }
        }
    }
}
