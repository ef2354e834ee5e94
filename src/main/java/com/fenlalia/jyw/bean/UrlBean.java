/*
 * Holds one image address, which can be set but has no getter.
 */
package com.fenlalia.jyw.bean;

public class UrlBean {

    private String imgUrl;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
