package com.fenlalia.jyw.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品规格选项布局：选项按钮按行排列、放不下换行。SKUInterface 是选择规格时的回调。
 */
public class SKUView extends TagsLayout {

    public interface SKUInterface {
        /** 选中的规格文字（如“红色 XL”）。 */
        void selectValue(String str);

        void selectedAttribute(boolean isUncheck, int selectAttrIndex, int selectValueIndex);

        void selectedKeyAttribute(boolean isUncheck, int selectAttrIndex, int selectValueIndex);

        void uncheckAttribute(int attributeIndex, int valueIndex);
    }

    public SKUView(Context context) {
        super(context);
    }

    public SKUView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SKUView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
