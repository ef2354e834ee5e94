/*
 * Holds a code, a message and a ResultBean carrying an AdList and a recommendation list. The list
 * is typed HomeTopProduct, so without a cast its entries expose only the getters of that class.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class HomeRecommendResp {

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

        private AdList ad;
        private List<HomeTopProduct> recomList;

        public AdList getAd() {
            return ad;
        }

        public List<HomeTopProduct> getRecomList() {
            return recomList;
        }
    }
}
