/*
 * Holds one comment photo as two strings, imgUrl and path, both settable; the class is
 * Serializable with a fixed serialVersionUID.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class CommentPhoto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imgUrl;
    private String path;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
