// Stand-in for GalleryPick's image loader contract (the library is not served).
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
