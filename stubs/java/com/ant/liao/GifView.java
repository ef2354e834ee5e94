// Stand-in for the GifView widget (com.ant.liao.GifView, an old unserved jar).
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Shows a GIF resource, animated: it decodes the GIF as an android.graphics.Movie and draws the
 * frame for the time elapsed, looping. If the GIF cannot be decoded that way it shows the first
 * frame as a still bitmap.
 */
public class GifView extends View {
    private Movie movie;
    private Bitmap still;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void setGifImage(int resId) {
        movie = null;
        still = null;
        movieStart = 0;
        InputStream in = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(in);
        } catch (RuntimeException e) {
            movie = null;
        } finally {
            try {
                in.close();
            } catch (java.io.IOException ignored) {
            }
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            movie = null;
            still = BitmapFactory.decodeResource(getResources(), resId);
        }
        if (movie != null) {
            // Movie frames are drawn in software; a hardware layer would not draw them
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = movie != null ? movie.width() : still != null ? still.getWidth() : 0;
        int h = movie != null ? movie.height() : still != null ? still.getHeight() : 0;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
            movie.draw(canvas, getPaddingLeft(), getPaddingTop());
            if (duration > 0) {
                postInvalidateOnAnimation();
            }
        } else if (still != null) {
            canvas.drawBitmap(still, getPaddingLeft(), getPaddingTop(), null);
        }
    }
}
