/*
 * Text view whose setMText stores text as a Spannable buffer, which keeps image spans such as a
 * tag in front of a product name.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图文混排的文字控件：setMText 接受普通文字或带图片 Span 的文字（如商品名前的“包邮”标签）。
 */
public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMText(CharSequence text) {
        // With SPANNABLE, getText() can later be cast to Spannable and spans added or removed in
        // place.
        setText(text, BufferType.SPANNABLE);
    }
}
