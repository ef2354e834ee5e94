/*
 * Holds a string code, a message and a nested ResultBean with two amounts, a real name, a bank
 * name, a bank card number and a status string. Both levels implement Serializable with fixed
 * serialVersionUIDs, so the whole object can be serialized, nested result included.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class JcodeMyselfbean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Both amounts are primitive doubles, so a missing value reads as 0.0 rather than null.
         */
        private double accountFee;
        private double orderFree;
        private String realname;
        private String bankName;
        private String bankCardNo;
        private String status;

        public double getAccountFee() {
            return accountFee;
        }

        public double getOrderFree() {
            return orderFree;
        }

        public String getRealname() {
            return realname;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public String getStatus() {
            return status;
        }
    }
}
