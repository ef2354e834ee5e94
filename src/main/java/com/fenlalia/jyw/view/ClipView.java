/*
 * A mask view for cropping that computes one crop rectangle from the screen size, a
 * height-to-width ratio and the top bar height, then darkens everything outside it and outlines
 * it. computeClipRect runs in the constructor and again whenever the top bar height changes. The
 * getters expose that same rectangle so the caller can place the image against it. The draw
 * listener is called at the end of every onDraw while one is set.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 裁剪图片时盖在图片上的遮罩：中间留出一个宽高比为 clipRatio（高/宽）的透明框，四周半透明变暗，
 * 框画白边。框水平居中、在顶部栏以下的区域里竖直居中。第一次画完后通知 OnDrawListenerComplete，
 * 调用方据此把图片对准框。
 */
public class ClipView extends View {

    public interface OnDrawListenerComplete {
        void onDrawCompelete();
    }

    private final double clipRatio;
    private final int screenWidth;
    private final int screenHeight;
    private int customTopBarHeight;
    private int clipLeftMargin;
    private int clipTopMargin;
    private int clipWidth;
    private int clipHeight;
    private OnDrawListenerComplete listenerComplete;
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipView(Context context, double clipRatio, int screenWidth, int screenHeight) {
        super(context);
        this.clipRatio = clipRatio;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, 2 * context.getResources().getDisplayMetrics().density));
        computeClipRect();
    }

    private void computeClipRect() {
        // Leaves a margin of one twentieth of the width on each side. The height follows the ratio
        // unless that would leave less than this margin above and below; in that case the height
        // is capped and the width is recomputed from it.
        int margin = screenWidth / 20;
        int availableHeight = Math.max(1, screenHeight - customTopBarHeight);
        clipWidth = screenWidth - 2 * margin;
        clipHeight = (int) (clipWidth * clipRatio);
        // Example at 1080×1920 with no top bar: ratio 1 gives a 972×972 frame at left 54, top 474.
        // Ratio 2 would need a height of 1944, so the height becomes 1812, the width 906, left 87
        // and top 54.
        if (clipHeight > availableHeight - 2 * margin) {
            clipHeight = Math.max(1, availableHeight - 2 * margin);
            clipWidth = (int) (clipHeight / clipRatio);
        }
        clipLeftMargin = (screenWidth - clipWidth) / 2;
        clipTopMargin = customTopBarHeight + (availableHeight - clipHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int left = clipLeftMargin;
        int top = clipTopMargin;
        int right = left + clipWidth;
        int bottom = top + clipHeight;
        // Four bands, above, below, left and right of the frame, darken the rest so the frame
        // itself stays undimmed.
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(left, top, right, bottom, borderPaint);
        if (listenerComplete != null) {
            listenerComplete.onDrawCompelete();
        }
    }

    public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
        this.listenerComplete = listener;
    }

    public void removeOnDrawCompleteListener() {
        this.listenerComplete = null;
    }

    public void setCustomTopBarHeight(int height) {
        this.customTopBarHeight = height;
        computeClipRect();
        invalidate();
    }

    public float getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }
}
