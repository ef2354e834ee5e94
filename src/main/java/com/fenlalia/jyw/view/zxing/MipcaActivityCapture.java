/*
 * Runs a camera preview and decodes barcodes from single frames on a background thread. onResume
 * starts the decode thread, and the camera opens once the activity is resumed and the surface
 * exists: whichever of onResume or surfaceCreated comes later calls openCamera, which first asks
 * for camera permission if needed. Each scan cycle requests one preview frame, decodes it on the
 * decode thread, then reports back on the main thread. A hit stops scanning and calls doSomething;
 * a miss requests the next frame. onPause stops scanning, releases the camera and quits the decode
 * thread.
 */
package com.fenlalia.jyw.view.zxing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.jyw.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * 扫码页的基类：打开后摄像头预览，把预览帧交给 zxing 识别条形码/二维码，识别出内容后停止识别并
 * 调用 doSomething(内容)；子类处理完后调用 restartScan() 继续扫描。
 * 没有摄像头、没有相机权限或相机打不开时，页面照常显示（提示无法打开相机），只是不会有识别结果。
 */
public abstract class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "MipcaActivityCapture";
    /**
     * Request code used to recognise this request's answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0x51;
    /**
     * 2,073,600 pixels, so a 1920x1080 preview still qualifies.
     */
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private TextView hintView;

    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. openCamera needs a surface for
     * setPreviewDisplay.
     */
    private boolean hasSurface;
    private boolean activityResumed;
    /**
     * Once true, later openCamera calls show the unavailable hint instead of asking for permission
     * again.
     */
    private boolean permissionDenied;
    /**
     * The scan cycle continues only while this is true; clearing it ends the cycle at the next
     * check in onPreviewFrame or its main-thread callback.
     */
    private volatile boolean scanning;
    /**
     * Read back from the camera after configuring it, so decode uses the dimensions of the frames
     * actually delivered.
     */
    private int previewWidth;
    private int previewHeight;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One reader, with hints set in onCreate, used from the decode thread. Frames are decoded one
     * at a time, because a new frame is only requested after the previous decode has reported
     * back.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * 识别出内容后调用（在主线程）。此时识别已暂停，要继续扫描请调用 restartScan()。
     */
    public abstract void doSomething(String result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());

        // Limiting formats to this list keeps zxing from trying others. TRY_HARDER spends more
        // time per frame for accuracy, and UTF-8 is the character set assumed for text in the
        // codes.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    private View buildContentView() {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewfinderView = new ViewfinderView(this);
        root.addView(viewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0x99000000);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (14 * density);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back);
        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // An empty 60dp view on the right balances the back button, so the weighted title stays
        // roughly centered.
        View balance = new View(this);
        titleBar.addView(balance, new LinearLayout.LayoutParams((int) (60 * density), 1));
        root.addView(titleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        hintView = new TextView(this);
        hintView.setText("将条形码/二维码放入框内，即可自动扫描");
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        hintParams.bottomMargin = (int) (80 * density);
        root.addView(hintView, hintParams);
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityResumed = true;
        // A fresh thread is started on each resume, because onPause quits the previous one.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise surfaceCreated will
        // call openCamera.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        activityResumed = false;
        // Cleared before the camera is released, so a decode that finishes later finds scanning
        // false and neither calls doSomething nor requests a frame.
        scanning = false;
        releaseCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        // When a surface exists, the callback stays registered so surfaceDestroyed and a later
        // surfaceCreated still arrive; otherwise it is removed here and onResume adds it again.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    /**
     * 继续扫描（识别出一个结果后调用）。
     */
    public void restartScan() {
        // Set before requestFrame, which does nothing unless scanning is true and a camera is
        // open.
        scanning = true;
        viewfinderView.setScanning(true);
        requestFrame();
    }

    // ------------------------------------------------------------ 相机

    private void openCamera(SurfaceHolder holder) {
        // Prevents a second open when both onResume and surfaceCreated get here, and prevents
        // opening after onPause.
        if (camera != null || !activityResumed) {
            return;
        }
        // Without permission the method just returns; a later grant re-enters it through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (permissionDenied) {
                showCameraUnavailable();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
            return;
        }
        try {
            // Camera.open() with no id opens the first back-facing camera and returns null on
            // devices that have none.
            camera = Camera.open();
            if (camera == null) {
                showCameraUnavailable();
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                // Continuous focus is preferred and auto focus is the fallback; if neither is
                // supported, the camera's default is kept.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
            camera.setParameters(parameters);
            // This rotates only the on-screen preview. Frame data stays in sensor orientation,
            // which is why decode rotates it.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // Read back after setParameters, so the stored size matches what the camera uses even
            // when choosePreviewSize returned null.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            camera.startPreview();
            // Starts the first frame request now that the preview is running.
            restartScan();
        } catch (Exception e) {
            Log.w(TAG, "camera unavailable", e);
            releaseCamera();
            showCameraUnavailable();
        }
    }

    /** 选和屏幕宽高比（横向）最接近、且不超过 1080p 的最大预览尺寸。 */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Long side over short side, so the device's orientation does not matter; Math.max(1, …)
        // avoids dividing by zero. A 1080x1920 screen gives about 1.778.
        float screenRatio = (float) Math.max(screenWidth, screenHeight) / Math.max(1, Math.min(screenWidth, screenHeight));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes above the cap are skipped, and so is a zero height, which would break the
            // ratio.
            if (size.width * size.height > MAX_PREVIEW_PIXELS || size.height == 0) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            // A size wins if it is the first, at least 0.01 closer in ratio, or within 0.01 and
            // larger. Against a 1.778 screen, 1920x1080 (diff 0) beats 1280x720 (same diff, fewer
            // pixels) and 640x480 (diff 0.444).
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        // If every size was skipped, the camera's first listed size is used.
        return best != null ? best : sizes.get(0);
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // Clearing the callback first means no frame arrives after release; a failure to
                // stop is only logged, and release still runs.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                Log.w(TAG, "stop preview", e);
            }
            camera.release();
            camera = null;
        }
    }

    private void showCameraUnavailable() {
        scanning = false;
        viewfinderView.setScanning(false);
        hintView.setText("无法打开相机，请检查相机权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty result array, as from a cancelled request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // If the surface is not ready yet, surfaceCreated opens the camera later.
            if (hasSurface) {
                openCamera(surfaceView.getHolder());
            }
        } else {
            permissionDenied = true;
            showCameraUnavailable();
        }
    }

    private void requestFrame() {
        if (camera != null && scanning) {
            try {
                // A one-shot callback delivers a single frame and then needs a new request, so at
                // most one frame is being decoded at a time.
                camera.setOneShotPreviewCallback(this);
            } catch (Exception e) {
                Log.w(TAG, "preview callback", e);
            }
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // The handler and sizes are copied into locals, so the posted work keeps consistent values
        // even if onPause clears the fields.
        final Handler handler = decodeHandler;
        final int width = previewWidth;
        final int height = previewHeight;
        // An NV21 frame's luminance plane is width*height bytes, so shorter data cannot be read.
        // Returning here also ends the cycle, since no further frame is requested.
        if (!scanning || handler == null || data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return;
        }
        // If the decode thread has already quit, the post is dropped and nothing more happens.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, because onPause or
                        // showCameraUnavailable may have stopped scanning during the decode.
                        if (!scanning) {
                            return;
                        }
                        if (text != null) {
                            scanning = false;
                            viewfinderView.setScanning(false);
                            doSomething(text);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    /**
     * 识别一帧 NV21 预览数据（横向的传感器画面，显示时转了 90 度）：取亮度平面转成竖向，
     * 截取中间的方形区域识别。识别不出返回 null。
     */
    private String decode(byte[] data, int width, int height) {
        // Only the Y plane is copied, rotated 90° clockwise: source pixel (x, y) becomes row x,
        // column height-1-y. For width 4 and height 2, pixel (0,0) lands at index 1.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        // Crops a centered square three quarters of the short side. A 1920x1080 preview gives a
        // 1080x1920 portrait image, with side 810, left 135 and top 555.
        int side = Math.min(portraitWidth, portraitHeight) * 3 / 4;
        int left = (portraitWidth - side) / 2;
        int top = (portraitHeight - side) / 2;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                left, top, side, side, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // Uses the hints set in onCreate; a miss throws a ReaderException, which becomes null.
            Result result = reader.decodeWithState(bitmap);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset after every frame, hit or miss, so no state carries over to the next decode.
            reader.reset();
        }
    }

    // ------------------------------------------------------------ SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation opens the camera; surfaceDestroyed resets the flag for the next
        // one.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
