package com.fenlalia.jyw.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式标签布局：子视图从左到右排，一行放不下就换行（规格、套餐选项用）。
 * 子视图的外边距（margin）计入间隔。The guide's flow layout under the name the app's code uses.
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
