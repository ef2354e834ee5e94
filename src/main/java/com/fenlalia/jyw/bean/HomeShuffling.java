/*
 * Describes one banner image by its name, URL, a numeric link type and a link value string, all
 * read-only.
 */
package com.fenlalia.jyw.bean;

public class HomeShuffling {

    private String imgName;
    private String imgUrl;
    private int imgLinkType;
    private String imgLinkValue;

    public String getImgName() {
        return imgName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgLinkType() {
        return imgLinkType;
    }

    public String getImgLinkValue() {
        return imgLinkValue;
    }
}
