/*
 * Response carrying a numeric code, a message and the ad lists.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class AdListResponse {

    private int code;
    private String msg;
    private List<AdList> adList;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AdList> getAdList() {
        return adList;
    }
}
