/*
 * Two-state image toggle. switchStatus is mirrored into the view's selected state, so a selector
 * drawable shows the matching image. When no drawable is set, onDraw paints its own graphic,
 * chosen by the shape of the content area. It draws a pill switch when the area is at least 1.5
 * times as wide as it is high, and otherwise an eye that gets a slash while the status is false.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 两态开关图标（显示/隐藏密码的眼睛、设置里的开关）。状态为 true 时处于“打开”（显示密码），
 * 用 selected 状态反映到图片选择器上；没有设置图片时自己画一个眼睛（窄）或开关（宽）。
 */
public class PasswordSwitchImageView extends ImageView {

    private boolean switchStatus;
    /**
     * One anti-aliased paint is shared by both drawings, and each drawing sets its own style and
     * colour before use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordSwitchImageView(Context context) {
        super(context);
    }

    public PasswordSwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordSwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void changeSwitchStatus() {
        setSwitchStatus(!switchStatus);
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean status) {
        switchStatus = status;
        // selected drives the drawable's state, and invalidate() repaints the fallback drawing.
        setSelected(status);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A drawable set from layout or code takes over completely, and the painted fallback is
        // skipped.
        if (getDrawable() != null) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // The content area's width against its height picks the shape. For example, 60x30 draws
        // the switch and 30x30 draws the eye.
        if (w >= h * 1.5f) {
            drawSwitch(canvas, w, h);
        } else {
            drawEye(canvas, w, h);
        }
        canvas.restore();
    }

    private void drawSwitch(Canvas canvas, float w, float h) {
        // The track's corner radius is half its height, which gives round ends. The knob sits at
        // the right end when on and the left end when off, at 80% of that radius.
        float r = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(switchStatus ? Color.parseColor("#f23030") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = switchStatus ? w - r : r;
        canvas.drawCircle(cx, r, r * 0.8f, paint);
    }

    private void drawEye(Canvas canvas, float w, float h) {
        // The eye fits a centred square of the smaller side. Its oval spans 90% of the square's
        // width and half its height, with a filled pupil in the middle.
        float size = Math.min(w, h);
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        paint.setColor(Color.parseColor("#999999"));
        paint.setStrokeWidth(size / 12f);
        paint.setStyle(Paint.Style.STROKE);
        RectF eye = new RectF(left + size * 0.05f, top + size * 0.25f, left + size * 0.95f, top + size * 0.75f);
        canvas.drawOval(eye, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(eye.centerX(), eye.centerY(), size * 0.12f, paint);
        // A diagonal slash marks the false state (password hidden).
        if (!switchStatus) {
            canvas.drawLine(left + size * 0.15f, top + size * 0.15f, left + size * 0.85f, top + size * 0.85f, paint);
        }
    }
}
