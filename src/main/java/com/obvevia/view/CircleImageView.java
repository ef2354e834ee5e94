/*
 * Draws the image clipped to the largest circle centred in the padded content area, by clipping
 * the canvas before the normal ImageView drawing.
 */
package com.obvevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示图片的ImageView（如评价用户头像）
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Using the smaller side keeps the circle inside the content area: a 100x60 area gets
        // radius 30.
        float radius = Math.min(w, h) / 2f;
        // The path is reused on every draw and reset first, so circles from earlier sizes do not
        // accumulate.
        mClipPath.reset();
        mClipPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, Path.Direction.CW);
        // Saving and restoring the canvas keeps the clip to this image's drawing and away from
        // whatever is drawn afterwards.
        int count = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
