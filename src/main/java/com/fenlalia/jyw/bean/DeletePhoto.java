/*
 * Holds the URL of one image to remove, with a plain getter and setter.
 */
package com.fenlalia.jyw.bean;

public class DeletePhoto {
        private String deleteImgUrl;

    public String getDeleteImgUrl() {
        return deleteImgUrl;
    }

    public void setDeleteImgUrl(String deleteImgUrl) {
        this.deleteImgUrl = deleteImgUrl;
    }
}
