package com.obvevia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.c.a.a.b.a.g;
import com.c.a.b.a.e;
import com.c.a.b.c.b_2;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.obvevia.utils.SPUtil;

public class StoreValue {

    private Activity mActivity;

    public StoreValue(Context context) {
        mActivity = (Activity)context;
        SPUtil.set(mActivity, "channel", "9ywm");
        // 图片加载显示选项
        c_2 options=new c_2.a_2().c(true)
                .b(true)
                .a(new b_2(50))
                .a(Bitmap.Config.RGB_565)
        .a(e.EXACTLY)
        .d();

        // 图片加载器配置，内存缓存16MB
        e_2 Cconfig= new e_2.a_2(mActivity)
                .a(new g(16*1024*1024))
                .a(options)
                .c();
        d_2.a().a(Cconfig);
    }

    /**
     * uuid
     */
    public String getUuid() {
        return "i_" + SPUtil.get(mActivity, "channel") + "_" + SPUtil.get(mActivity,"visitorOnlyMark");
    }
}
