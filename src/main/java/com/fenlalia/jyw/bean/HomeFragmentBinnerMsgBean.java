/*
 * Pairs a numeric code with a list of message entries, reusing the nested ContentBean type from
 * MessageListResp.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class HomeFragmentBinnerMsgBean {

    private int code;
    private List<MessageListResp.ResultBean.ContentBean> result;

    public int getCode() {
        return code;
    }

    public List<MessageListResp.ResultBean.ContentBean> getResult() {
        return result;
    }
}
