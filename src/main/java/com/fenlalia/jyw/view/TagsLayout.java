package com.fenlalia.jyw.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自测用药的 com.obvevia.view.FlowLayout，用应用代码里的类名（规格、套餐选项用）
 */
public class TagsLayout extends com.obvevia.view.FlowLayout {

    public TagsLayout(Context context) {
        super(context);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
