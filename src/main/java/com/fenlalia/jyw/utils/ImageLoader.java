/*
 * Loads an image URL into an ImageView with Glide, tied to the fragment's life cycle.
 */
package com.fenlalia.jyw.utils;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void load(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }
}
