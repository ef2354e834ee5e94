// Stand-in for GalleryPick's picking screen (the library is not served): it hands the pick to the system.
package com.yancy.gallerypick.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs one pick for GalleryPick and finishes. It asks the system's image picker (ACTION_PICK, else
 * ACTION_GET_CONTENT) for up to maxSize images, or the camera (ACTION_IMAGE_CAPTURE) for a photo
 * saved under the config's filePath, turns what comes back into file paths and reports them
 * through the config's IHandlerCallBack: onStart, then onSuccess, onCancel or onError, then onFinish.
 */
public class GalleryActivity extends Activity {
    private static final String TAG = "GalleryPick";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final String STATE_PHOTO = "photo";

    private GalleryConfig config;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = GalleryPick.getInstance().getGalleryConfig();
        if (config == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            String photo = savedInstanceState.getString(STATE_PHOTO);
            cameraFile = photo == null ? null : new File(photo);
            return;
        }
        callback().onStart();
        if (config.isOpenCamera()) {
            openCamera();
        } else {
            openPicker();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_PHOTO, cameraFile.getAbsolutePath());
        }
    }

    private IHandlerCallBack callback() {
        IHandlerCallBack cb = config.getIHandlerCallBack();
        if (cb != null) {
            return cb;
        }
        return new IHandlerCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<String> photoList) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        };
    }

    /**
     * Hands the choice to the system's image picker instead of GalleryPick's own image grid, so
     * isShowCamera, pathList and the config's ImageLoader have no effect on the pick here.
     */
    private void openPicker() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        if (pick.resolveActivity(getPackageManager()) == null) {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
        }
        if (config.isMultiSelect() && config.getMaxSize() > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(pick, REQUEST_PICK);
    }

    private void openCamera() {
        File dir = new File(Environment.getExternalStorageDirectory(), config.getFilePath());
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot make " + dir);
            fail();
            return;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        cameraFile = new File(dir, name);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera gets a plain file: Uri and the config's provider authority is not used,
        // unlike GalleryPick, which passes a FileProvider content Uri on newer Android versions.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        start(capture, REQUEST_CAMERA);
    }

    private void start(Intent intent, int request) {
        if (intent.resolveActivity(getPackageManager()) == null) {
            Log.e(TAG, "no app here handles " + intent.getAction());
            fail();
            return;
        }
        startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (cameraFile != null && cameraFile.length() == 0) {
                cameraFile.delete();
            }
            callback().onCancel();
            done();
            return;
        }
        List<String> paths = new ArrayList<String>();
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile != null && cameraFile.length() > 0) {
                paths.add(cameraFile.getAbsolutePath());
            }
        } else if (data != null) {
            List<Uri> uris = new ArrayList<Uri>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int max = config.isMultiSelect() ? Math.max(1, config.getMaxSize()) : 1;
            for (Uri uri : uris) {
                if (paths.size() >= max) {
                    break;
                }
                String path = toPath(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        if (paths.isEmpty()) {
            fail();
            return;
        }
        // Paths are reported as picked even when the config asks for crop, unlike GalleryPick,
        // which first opens its crop screen for the chosen photo.
        callback().onSuccess(paths);
        done();
    }

    /** A file path for a picked image: its own for file: and media-store items, else a copy in the cache. */
    private String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no path column for " + uri);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = new File(getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void fail() {
        callback().onError();
        done();
    }

    private void done() {
        callback().onFinish();
        finish();
    }
}
