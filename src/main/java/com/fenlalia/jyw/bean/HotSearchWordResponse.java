/*
 * Holds a string code, unlike the int codes of the other replies, and a list of HotSearch
 * keywords.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class HotSearchWordResponse {

    private String code;
    private List<HotSearch> hotSearch;

    public String getCode() {
        return code;
    }

    public List<HotSearch> getHotSearch() {
        return hotSearch;
    }
}
