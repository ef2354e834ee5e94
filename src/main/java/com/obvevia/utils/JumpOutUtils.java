/*
 * Forwards outside requests to the registered GoodsSearchProvider callback: type 4 carries a
 * search keyword, type -1 an error message. Nothing happens while no provider is set, and
 * exceptions from the callback are swallowed.
 */
package com.obvevia.utils;

import android.content.Context;

/**
 * 供第三方跳转方法
 */
public class JumpOutUtils {

    /**
     * 通过药品名模糊搜索
     */
    public static void searchByName(Context mContext, String keyWord) {
        try {
            if (GoodsSearchProvider.instance != null && mContext != null) {
                GoodsSearchProvider.instance.execute(4, keyWord);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 参数异常
     */
    public static void myExcption() {
        try {
            if (GoodsSearchProvider.instance != null) {
                GoodsSearchProvider.instance
                        .execute(-1, "参数异常！");
            }
        } catch (Exception e) {
        }
    }
}
