/*
 * Read-only reply holding a numeric code, a message and the list of CollectProduct entries.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class CollectProductResponse {

    private int code;
    private String msg;
    private List<CollectProduct> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CollectProduct> getResult() {
        return result;
    }
}
