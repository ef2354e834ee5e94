/*
 * Holds a code and a result with two AdContentList lists, one for today's goods and one for
 * tomorrow's goods.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ShareMoneyTodayProductResp {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Both lists share the element type AdContentList, and each is null when its key is
         * absent.
         */
        private List<AdContentList> todayGoodsList;
        private List<AdContentList> tomorrowGoodsList;

        public List<AdContentList> getTodayGoodsList() {
            return todayGoodsList;
        }

        public List<AdContentList> getTomorrowGoodsList() {
            return tomorrowGoodsList;
        }
    }
}
