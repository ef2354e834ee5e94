/*
 * Image loader for the gallery picker, backed by Glide. Each image is center-cropped into its
 * ImageView and resized when a size is given, and the transformed result is kept in the disk
 * cache.
 */
package com.fenlalia.jyw.view;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yancy.gallerypick.inter.ImageLoader;

/**
 * 图片选择器使用的图片加载器：用 Glide 把本地图片按给定大小显示出来。
 */
public class GlideImageLoader implements ImageLoader {

    private Context appContext;

    @Override
    public void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height) {
        // Keeps the application context from the most recent call. clearMemoryCache() needs it and
        // does nothing before the first displayImage().
        appContext = context.getApplicationContext();
        DrawableRequestBuilder<String> request = Glide.with(context)
                .load(path)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT);
        // Forces the decode size only when width and height are both positive; otherwise Glide
        // sizes the image from the view.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }
}
