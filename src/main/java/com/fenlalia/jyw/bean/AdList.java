package com.fenlalia.jyw.bean;

import java.util.List;

public class AdList {

    private int code;
    private List<AdContentList> adContentList;

    public int getCode() {
        return code;
    }

    public List<AdContentList> getAdContentList() {
        return adContentList;
    }
}
