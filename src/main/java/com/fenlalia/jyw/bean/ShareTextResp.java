/*
 * Holds a code, a message and a list of ResultBean entries, each carrying one tooltip string.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ShareTextResp {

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

    /**
     * A static nested class, so the list elements can be created without a ShareTextResp instance.
     */
    public static class ResultBean {

        private String tooltip;

        public String getTooltip() {
            return tooltip;
        }
    }
}
