/*
 * Response with a code, a message and the user's bank details.
 */
package com.fenlalia.jyw.bean;

public class BankInfo {

    private int code;
    private String msg;
    private RealNameDotBean realNameDot;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RealNameDotBean getRealNameDot() {
        return realNameDot;
    }

    /**
     * Real-name and bank card details: holder name, bank name, card number, bank address, province
     * and city, all strings.
     */
    public static class RealNameDotBean {

        private String realname;
        private String bankName;
        private String bankCardNo;
        private String bankAddress;
        private String province;
        private String city;

        public String getRealname() {
            return realname;
        }

        public String getBankName() {
            return bankName;
        }

        /**
         * The card number is a string, so leading zeros and long numbers survive unchanged.
         */
        public String getBankCardNo() {
            return bankCardNo;
        }

        public String getBankAddress() {
            return bankAddress;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }
}
