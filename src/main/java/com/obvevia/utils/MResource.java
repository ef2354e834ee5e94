package com.obvevia.utils;

import android.content.Context;

/**
 * 按名称查找资源id（布局、控件、图片等）
 */
public class MResource {

    /**
     * @param context 上下文
     * @param className 资源类型，如 "layout"、"id"、"drawable"
     * @param name 资源名
     * @return 资源id，找不到时为0
     */
    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
