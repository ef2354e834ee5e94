/*
 * Response mapping each province name to its list of city names. Both levels are Serializable with
 * a fixed serialVersionUID of 1.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;
import java.util.List;

public class AddressBank implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String province;
        /**
         * City names as plain strings, in the order received.
         */
        private List<String> citys;

        public String getProvince() {
            return province;
        }

        public List<String> getCitys() {
            return citys;
        }
    }
}
