// Stand-in for GalleryPick's GalleryPick entry point (the library is not served).
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.yancy.gallerypick.activity.GalleryActivity;

/**
 * Starts a pick with the config set last: open() lets the user choose images in the system's
 * picker (or takes a photo when the config says isOpenCamera), openCamera() takes a photo. The
 * paths come back through the config's IHandlerCallBack.
 */
public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();

    private GalleryConfig galleryConfig;

    private GalleryPick() {
    }

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.galleryConfig = config;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public void open(Activity activity) {
        if (galleryConfig == null) {
            Log.e("GalleryPick", "open: no GalleryConfig set");
            return;
        }
        activity.startActivity(new Intent(activity, GalleryActivity.class));
    }

    public void openCamera(Activity activity) {
        if (galleryConfig == null) {
            Log.e("GalleryPick", "openCamera: no GalleryConfig set");
            return;
        }
        galleryConfig.getBuilder().isOpenCamera(true);
        open(activity);
    }
}
