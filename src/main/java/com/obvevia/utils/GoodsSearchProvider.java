/*
 * Holds one host-supplied callback in a static field, which other utilities drive with a numeric
 * type and a message, and offers a helper that opens the self-test drug screen.
 */
package com.obvevia.utils;

import android.content.Context;
import android.content.Intent;

import com.obvevia.ui.SelfDrugDirActivity;

public abstract class GoodsSearchProvider {
    /**
     * 执行外部接口方法
     */
    public abstract void execute(int type, String msg);

    public static GoodsSearchProvider instance = null;

    public static final void setInstance(GoodsSearchProvider provider) {
        instance = provider;
    }

    /**
     * Does nothing for a null context; the mark reaches the screen as the "visitorOnlyMark" extra.
     */
    public static void goSelfTest(Context mContext, String visitorOnlyMark) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, SelfDrugDirActivity.class);
            intent.putExtra("visitorOnlyMark", visitorOnlyMark);
            mContext.startActivity(intent);
        }
    }
}
