package com.fenlalia.jyw.bean;

import java.util.List;

public class HotSearchWordResponse {

    private int code;
    private List<HotSearch> hotSearch;

    public int getCode() {
        return code;
    }

    public List<HotSearch> getHotSearch() {
        return hotSearch;
    }
}
