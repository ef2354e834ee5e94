/*
 * Builds a list footer in code: a centered, padded row holding a small spinner and a grey hint
 * label. setState picks the hint text and shows the spinner only while loading. show and hide
 * toggle that row, which is the footer's only child, so with a wrap-content height the footer
 * shrinks away while the list row itself stays in place.
 */
package com.fenlalia.jyw.view.xlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XListView 的加载更多底部：提示文字，加载中显示转圈，没有更多时显示“没有更多了”。
 * hide() 后高度为 0。
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;

    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView hintView;
    /**
     * Starts at -1, but the constructor immediately sets STATE_NORMAL, so getState never reports
     * -1 once the footer is built.
     */
    private int state = -1;

    public XListViewFooter(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        // AbsListView.LayoutParams because the footer is added as a list row; the wrap-content
        // height is what lets hiding the content shrink it.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        content.setPadding(padding, padding, padding, padding);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int iconSize = (int) (20 * density);
        progressBar = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(iconSize, iconSize);
        progressParams.rightMargin = (int) (8 * density);
        content.addView(progressBar, progressParams);
        hintView = new TextView(context);
        hintView.setTextColor(Color.parseColor("#999999"));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        content.addView(hintView);
        setState(STATE_NORMAL);
    }

    public void setState(int newState) {
        // Runs on every call, even one that repeats the current state, because there is no early
        // return.
        progressBar.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        switch (newState) {
            case STATE_READY:
                hintView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                hintView.setText("正在加载...");
                break;
            case STATE_NO_MORE:
                hintView.setText("没有更多了");
                break;
            // Any value not listed, including STATE_NORMAL, shows the default hint, but the raw
            // value is still stored in state.
            default:
                hintView.setText("查看更多");
                break;
        }
        state = newState;
    }

    public int getState() {
        return state;
    }

    public void hide() {
        content.setVisibility(GONE);
    }

    public void show() {
        content.setVisibility(VISIBLE);
    }
}
