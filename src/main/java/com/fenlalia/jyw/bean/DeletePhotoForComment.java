/*
 * Groups a comment's DeletePhoto entries into one list, and the getter returns the same reference
 * that was set.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class DeletePhotoForComment {
    private List<DeletePhoto> deletePhoto;

    public List<DeletePhoto> getDeletePhoto() {
        return deletePhoto;
    }

    public void setDeletePhoto(List<DeletePhoto> deletePhoto) {
        this.deletePhoto = deletePhoto;
    }
}
