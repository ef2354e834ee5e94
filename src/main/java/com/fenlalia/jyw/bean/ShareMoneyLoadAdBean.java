/*
 * Holds a reply of ad groups. Each AdListBean has its own code and a list of AdContentListBean
 * entries, and each entry carries one content string. A caller walks the chain getAdList, then
 * getAdContentList, then getContent, and any list is null when its key is missing.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ShareMoneyLoadAdBean {

    private int code;
    private String msg;
    private List<AdListBean> adList;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public static class AdListBean {

        /**
         * A String here, while the outer class keeps code as an int, so the two codes are compared
         * differently.
         */
        private String code;
        private List<AdContentListBean> adContentList;

        public String getCode() {
            return code;
        }

        public List<AdContentListBean> getAdContentList() {
            return adContentList;
        }

        public static class AdContentListBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
