/*
 * Serializable holder for two image string fields, imageUrl and imgUrl, each read through its own
 * getter.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class Img implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String imgUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
