/*
 * Builds a pull-to-refresh header in code. Its own layout height is the part shown, while a
 * fixed-height row (arrow or spinner beside the hint and time texts) sits at its bottom. The list
 * calls setVisiableHeight as the finger moves and setState as thresholds are crossed. onMeasure
 * forces that height, so the row slides into view from the top. markRefreshed fills the time line
 * that later pulls show.
 */
package com.fenlalia.jyw.view.xlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * XListView 的下拉刷新头：箭头 + 提示文字 + 上次刷新时间，刷新中显示转圈。
 * 它本身的高度就是露出来的高度（getVisiableHeight），内容高度固定贴在底部。
 */
public class XListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private LinearLayout container;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;
    private TextView timeView;
    /**
     * Matches the widgets' starting look (arrow shown, spinner gone, normal hint), so skipping a
     * first setState(STATE_NORMAL) leaves nothing out of step.
     */
    private int state = STATE_NORMAL;
    /**
     * 60dp converted to pixels, for example 180 at density 3; it never changes after init.
     */
    private int contentHeight;
    private String lastRefreshTime;

    public XListViewHeader(Context context) {
        super(context);
        init(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        contentHeight = (int) (60 * density);
        setOrientation(VERTICAL);
        // Bottom gravity pins the content row to the lower edge. While the header is shorter than
        // the row, the row's top part is clipped and the texts appear to emerge from the bottom.
        setGravity(Gravity.BOTTOM);
        // A zero starting height keeps the header fully hidden until the list sets a visible
        // height.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        // The row keeps this fixed height whatever the header's own height is.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));

        int iconSize = (int) (24 * density);
        arrowView = new ImageView(context);
        arrowView.setImageDrawable(new ArrowDrawable());
        container.addView(arrowView, new LayoutParams(iconSize, iconSize));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        container.addView(progressBar, new LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = (int) (10 * density);
        container.addView(texts, textsParams);
        hintView = new TextView(context);
        hintView.setTextColor(Color.parseColor("#666666"));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setText("下拉刷新");
        texts.addView(hintView);
        timeView = new TextView(context);
        timeView.setTextColor(Color.parseColor("#999999"));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        timeView.setVisibility(GONE);
        texts.addView(timeView);
    }

    public void setState(int newState) {
        // Repeats are skipped, so the arrow rotation and texts are only touched on a real change
        // of state.
        if (newState == state) {
            return;
        }
        if (newState == STATE_REFRESHING) {
            arrowView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        switch (newState) {
            case STATE_NORMAL:
                // Rotation 0 leaves the drawn arrow pointing down; 180 in READY turns it to point
                // up.
                arrowView.setRotation(0);
                hintView.setText("下拉刷新");
                break;
            case STATE_READY:
                arrowView.setRotation(180);
                hintView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                // The arrow keeps its last rotation while hidden; it is reset when NORMAL or READY
                // is set again.
                hintView.setText("正在加载...");
                break;
            default:
                break;
        }
        state = newState;
    }

    public int getState() {
        return state;
    }

    /** 刷新完成时记下时间，下次下拉时显示。 */
    public void markRefreshed() {
        // Locale.CHINA fixes the formatting whatever the device language is; the time line stays
        // hidden until the first call.
        lastRefreshTime = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
        timeView.setText("上次更新：" + lastRefreshTime);
        timeView.setVisibility(VISIBLE);
    }

    /** 内容（箭头和文字）的高度：露出超过它时松手即刷新。 */
    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the row's space, so the bottom-pinned layout does not
        // shift.
        container.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setVisiableHeight(int height) {
        // Negative heights, such as an overshooting upward drag, are clamped to 0, which hides the
        // header.
        if (height < 0) {
            height = 0;
        }
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        // Before the header is attached it may have no params, so new ones are made;
        // setLayoutParams then requests a layout that applies the height.
        if (params == null) {
            params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        setLayoutParams(params);
    }

    /** ListView 把高度 0 当作“不限”来量（露出整个刷新头），这里按露出的高度量。 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With EXACTLY, a visible height of 90px gives a 90px header, whatever height its 60dp
        // child would ask for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getVisiableHeight(), MeasureSpec.EXACTLY));
    }

    public int getVisiableHeight() {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        // Negative special values such as MATCH_PARENT or WRAP_CONTENT read as 0, so only an
        // explicit height counts as visible.
        return params == null ? 0 : Math.max(params.height, 0);
    }

    /** 向下的箭头。 */
    private static class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ArrowDrawable() {
            paint.setColor(Color.parseColor("#999999"));
            // Stroke style: the arrow is made of three line segments, not a filled shape.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            // Line width scales with the bounds but is at least 2px; a 72px icon gets a 7.2px
            // line.
            paint.setStrokeWidth(Math.max(2f, w / 10f));
            float cx = b.left + w / 2f;
            Path path = new Path();
            // The shaft runs down the center from 10% to 90% of the height; the head's two strokes
            // start at 25% and 75% of the width on the 60% line and meet at the shaft's lower end.
            path.moveTo(cx, b.top + h * 0.1f);
            path.lineTo(cx, b.top + h * 0.9f);
            path.moveTo(b.left + w * 0.25f, b.top + h * 0.6f);
            path.lineTo(cx, b.top + h * 0.9f);
            path.lineTo(b.left + w * 0.75f, b.top + h * 0.6f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the strokes leave most of the bounds transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
