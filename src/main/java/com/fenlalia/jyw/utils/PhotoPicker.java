/*
 * Picks a photo for a screen: opens the album or the camera, then the crop screen
 * (ClipPictureActivity) with this picker's crop ratio, and hands back the cropped file's path.
 * The screen creates a new PhotoPicker in its onActivityResult and passes every result through
 * handleResult; getResultPath is then the cropped file, or "" while the flow is still on its way.
 */
package com.fenlalia.jyw.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class PhotoPicker {

    public static final int REQUEST_ALBUM = 0x3101;
    public static final int REQUEST_CAMERA = 0x3102;
    public static final int REQUEST_CLIP = 0x3103;
    /** The crop screen, named so that this helper does not depend on the screens. */
    private static final String CLIP_ACTIVITY = "com.fenlalia.jyw.ui.ClipPictureActivity";

    private final Activity activity;
    private final double clipRatio;
    private String resultPath = "";

    public PhotoPicker(Activity activity, double clipRatio) {
        this.activity = activity;
        this.clipRatio = clipRatio;
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openCamera() {
        File file = cameraFile(activity);
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public PhotoPicker handleResult(int requestCode, int resultCode, Intent data, Activity activity) {
        resultPath = "";
        if (resultCode != Activity.RESULT_OK) {
            return this;
        }
        switch (requestCode) {
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    openClip(activity, pathOf(activity, data.getData()));
                }
                break;
            case REQUEST_CAMERA:
                File file = cameraFile(activity);
                if (file.isFile()) {
                    openClip(activity, file.getAbsolutePath());
                }
                break;
            case REQUEST_CLIP:
                if (data != null && data.getStringExtra("file_path") != null) {
                    resultPath = data.getStringExtra("file_path");
                }
                break;
            default:
                break;
        }
        return this;
    }

    public String getResultPath() {
        return resultPath;
    }

    private void openClip(Activity activity, String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, CLIP_ACTIVITY);
        intent.putExtra("path", path);
        intent.putExtra("clipRatio", clipRatio);
        activity.startActivityForResult(intent, REQUEST_CLIP);
    }

    private static File cameraFile(Activity activity) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, "camera_photo.jpg");
    }

    /** The file path behind an album answer (a file: or content: URI), or null. */
    private static String pathOf(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
