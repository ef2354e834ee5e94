/*
 * Six-digit numeric password field that never draws its text. onDraw paints a bordered row of six
 * cells and one filled dot per entered character. A length filter stops input at six characters,
 * and the selection is held at the end, so input always appends and deletion removes the last
 * digit.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 密码格输入框：6 个格子，每输入一位在格子里画一个圆点，不显示明文。
 */
public class PwdEditTextView extends EditText {

    private static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays false while the superclass constructor runs, because init() has not set it yet.
     * Selection changes triggered during construction are therefore left alone.
     */
    private boolean ready;

    public PwdEditTextView(Context context) {
        super(context);
        init();
    }

    public PwdEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // setFilters replaces any filters set from XML, such as android:maxLength, with the fixed
        // limit of 6.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Hides the caret and disables the long-press menu, which fits a field whose text is only
        // shown as dots.
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.parseColor("#DDDDDD"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
        ready = true;
    }

    /**
     * super.onDraw is never called, so the digits themselves are never drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float half = borderPaint.getStrokeWidth() / 2f;
        // The width minus the outer stroke is split into six cells. For example, width 600 with a
        // 2 px stroke gives half = 1 and cells of 598 / 6 ≈ 99.7 px.
        float cell = (w - 2 * half) / LENGTH;
        canvas.drawRect(half, half, w - half, h - half, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            float x = half + cell * i;
            canvas.drawLine(x, half, x, h - half, borderPaint);
        }
        int count = length();
        // Each dot's radius is an eighth of the smaller of the cell width and the view height.
        float radius = Math.min(cell, h) / 8f;
        // The i < LENGTH bound keeps the count at six dots at most, whatever length() returns.
        for (int i = 0; i < count && i < LENGTH; i++) {
            RectF box = new RectF(half + cell * i, half, half + cell * (i + 1), h - half);
            canvas.drawCircle(box.centerX(), box.centerY(), radius, dotPaint);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any move of the caret or selection away from the end is pushed back to the end of the
        // text.
        if (ready && (selStart != length() || selEnd != length())) {
            setSelection(length());
        }
    }
}
