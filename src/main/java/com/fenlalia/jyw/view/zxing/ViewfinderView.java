/*
 * Draws the scan overlay. onSizeChanged sets a square frame from the view size. onDraw dims the
 * area around the frame, draws green L-shaped corners and, while scanning, a laser bar that moves
 * down a few pixels per redraw and restarts at the top. onDraw drives the animation itself by
 * posting a delayed invalidate of the frame area, so setScanning(false) stops it after the next
 * draw.
 */
package com.fenlalia.jyw.view.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 扫码取景框：框外变暗，框的四角画绿色折角；扫描中一条红线在框内上下移动。
 */
public class ViewfinderView extends View {

    /**
     * Milliseconds between laser steps, so about 50 redraws per second.
     */
    private static final long FRAME_DELAY = 20;

    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint();
    private final Paint laserPaint = new Paint();
    private final Rect frame = new Rect();
    private final int cornerLength;
    private final int cornerWidth;
    /**
     * -1 lies above any frame top, so the next draw restarts the laser at the top.
     */
    private int laserY = -1;
    private boolean scanning = true;

    public ViewfinderView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        cornerLength = (int) (20 * density);
        cornerWidth = Math.max(2, (int) (4 * density));
        maskPaint.setColor(0x88000000);
        cornerPaint.setColor(Color.parseColor("#22CE22"));
        laserPaint.setColor(Color.parseColor("#f23030"));
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The side is 70% of the short side, centered and shifted up by 5% of the height. For
        // 1080x1920 that gives side 756, left 162 and top 486.
        int side = Math.min(w, h) * 7 / 10;
        int left = (w - side) / 2;
        int top = (h - side) / 2 - h / 20;
        frame.set(left, top, left + side, top + side);
        laserY = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        int l = frame.left;
        int t = frame.top;
        int r = frame.right;
        int b = frame.bottom;
        canvas.drawRect(l, t, l + cornerLength, t + cornerWidth, cornerPaint);
        canvas.drawRect(l, t, l + cornerWidth, t + cornerLength, cornerPaint);
        canvas.drawRect(r - cornerLength, t, r, t + cornerWidth, cornerPaint);
        canvas.drawRect(r - cornerWidth, t, r, t + cornerLength, cornerPaint);
        canvas.drawRect(l, b - cornerWidth, l + cornerLength, b, cornerPaint);
        canvas.drawRect(l, b - cornerLength, l + cornerWidth, b, cornerPaint);
        canvas.drawRect(r - cornerLength, b - cornerWidth, r, b, cornerPaint);
        canvas.drawRect(r - cornerWidth, b - cornerLength, r, b, cornerPaint);

        if (scanning && frame.height() > 0) {
            // Wraps back to the top once the bar would run past the bottom corner strips.
            if (laserY < t || laserY > b - cornerWidth) {
                laserY = t;
            }
            canvas.drawRect(l + cornerWidth, laserY, r - cornerWidth, laserY + Math.max(2, cornerWidth / 2), laserPaint);
            // The step is 1% of the frame height, at least 2px: 7px for a 756px frame.
            laserY += Math.max(2, frame.height() / 100);
            // Only the frame area is redrawn; once scanning stops, no new post is made.
            postInvalidateDelayed(FRAME_DELAY, l, t, r, b);
        }
    }
}
