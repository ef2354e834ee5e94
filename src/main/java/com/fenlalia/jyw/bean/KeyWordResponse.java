/*
 * Holds a numeric code and a ResultBean whose list carries KeyWordBean entries, so the keywords
 * are reached through getResult().getList().
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class KeyWordResponse {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<KeyWordBean> list;

        public List<KeyWordBean> getList() {
            return list;
        }
    }
}
