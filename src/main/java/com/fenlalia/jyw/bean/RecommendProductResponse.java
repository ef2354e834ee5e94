/*
 * Holds a list of HomeRecommend items together with a code, a message and a separate count.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class RecommendProductResponse {

    private int code;
    private String msg;
    /**
     * The reply sends this value as its own field; it is not worked out from the size of the
     * recommend list.
     */
    private int count;
    private List<HomeRecommend> recommend;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }

    public List<HomeRecommend> getRecommend() {
        return recommend;
    }
}
