/*
 * Read-only holder pairing a numeric code with a list of BrowseHistory entries.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class BrowseHistoryResponse {

    private int code;
    private List<BrowseHistory> result;

    public int getCode() {
        return code;
    }

    public List<BrowseHistory> getResult() {
        return result;
    }
}
