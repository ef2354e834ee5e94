/*
 * One ad list: a code plus its content entries.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class AdList {

    private String code;
    private List<AdContentList> adContentList;

    public String getCode() {
        return code;
    }

    public List<AdContentList> getAdContentList() {
        return adContentList;
    }
}
