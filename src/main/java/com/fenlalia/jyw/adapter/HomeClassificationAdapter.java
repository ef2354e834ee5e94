/*
 * Fills grid cells for home-page category icons. Each cell loads an icon URL with Glide and shows
 * a caption. Captions shrink to 10 sp when ScreenUtils.getScreenWidth reports 480 or less.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.HomeClassificationDetail;
import com.fenlalia.jyw.utils.ScreenUtils;

import java.util.List;

public class HomeClassificationAdapter extends CommonAdapter<HomeClassificationDetail> {

    /**
     * Holds the same Context the base class receives, and is used for Glide and the screen-width
     * check.
     */
    private Context context4;

    public HomeClassificationAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
        this.context4 = context;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, HomeClassificationDetail item, int currentPosition) {

        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_home_classification);
        Glide.with(context4).load(item.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_product_placeholder)
                .error(R.drawable.icon_product_placeholder)
                .into(imageView);

        TextView tv = (TextView) viewHolder.getView(R.id.tv_home_classification);
        // The width check runs on every bind. Since the screen width does not change between
        // binds, every cell gets the same text size.
        if (ScreenUtils.getScreenWidth(context4) <= 480) {
            tv.setTextSize(10.0F);
        }
        tv.setText(item.getIconShowText());
    }
}
