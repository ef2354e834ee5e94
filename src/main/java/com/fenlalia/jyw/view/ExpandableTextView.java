/*
 * Text view that switches between at most 3 lines with a trailing ellipsis and unlimited lines
 * each time it is clicked. expanded is its only state, and applyState() turns it into max lines
 * and ellipsize. After each click the listener hears the new value, so a list adapter can store it
 * and pass it back through setText(text, expanded).
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开/收起的文字（评价内容）：收起时最多显示 3 行，末尾省略；点击切换，并通知监听器新的状态。
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The view is its own click listener. Setting another OnClickListener replaces it, and
        // clicks then stop toggling.
        setOnClickListener(this);
        applyState();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置文字和展开状态（列表复用条目时恢复上次的状态）。
     *
     * @param expanded 与监听器上次报告的 isExpanded 同义：true 展开，false 收起
     */
    public void setText(CharSequence text, boolean expanded) {
        // Applies the state before the text and does not report to the listener, so a recycled row
        // shows its saved state silently.
        this.expanded = expanded;
        applyState();
        setText(text);
    }

    @Override
    public void onClick(View v) {
        // Toggles first and then reports, so the listener's isExpanded matches what is now shown.
        expanded = !expanded;
        applyState();
        if (listener != null) {
            listener.onExpandStateChanged(this, expanded);
        }
    }

    private void applyState() {
        // Integer.MAX_VALUE removes the line limit, and a null ellipsize removes the trailing
        // dots.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
