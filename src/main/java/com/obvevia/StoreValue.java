/*
 * Sets up app-wide image loading and builds a visitor identifier. The constructor writes a fixed
 * channel value into shared preferences and initializes the process-wide ImageLoader with disk and
 * memory caching, circular display and RGB_565 bitmaps. getUuid later reads that channel back
 * together with a stored visitor mark, so it relies on the constructor having run first.
 */
package com.obvevia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obvevia.utils.SPUtil;

public class StoreValue {

    private Activity mActivity;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public StoreValue(Context context) {
        mActivity = (Activity)context;
        // Rewritten on every construction, so getUuid always finds this channel value.
        SPUtil.set(mActivity, "channel", "9ywm");
        // 图片加载显示选项
        DisplayImageOptions options=new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true)
                .displayer(new CircleBitmapDisplayer(50))
                .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();

        // 图片加载器配置，内存缓存16MB
        ImageLoaderConfiguration Cconfig= new ImageLoaderConfiguration.Builder(mActivity)
                .memoryCache(new UsingFreqLimitedMemoryCache(16*1024*1024))
                .defaultDisplayImageOptions(options)
                .build();
        // Initializes the shared singleton, so a StoreValue has to be constructed before any
        // ImageLoader display call.
        ImageLoader.getInstance().init(Cconfig);
    }

    /**
     * uuid
     */
    public String getUuid() {
        // Joins a prefix, the channel and the visitor mark with underscores; a stored mark of abc
        // gives i_9ywm_abc.
        return "i_" + SPUtil.get(mActivity, "channel") + "_" + SPUtil.get(mActivity,"visitorOnlyMark");
    }
}
