/*
 * Holds a code, a message and a list of catalogs, each made of an id, a name and a prompting text.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ShareProductCatalogResp {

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

    public static class ResultBean {

        /**
         * An int id that defaults to 0 when missing.
         */
        private int catalogId;
        private String catalogName;
        private String prompting;

        public int getCatalogId() {
            return catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getPrompting() {
            return prompting;
        }
    }
}
