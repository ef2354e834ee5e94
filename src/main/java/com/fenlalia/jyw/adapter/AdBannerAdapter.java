/*
 * Feeds a vertical banner view with ad images: the base adapter holds the list, getView inflates
 * an empty item layout, and setItem fills it by loading the item's content URL as an image through
 * Glide.
 */
package com.fenlalia.jyw.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.AdContentList;
import com.taobao.library.BaseBannerAdapter;
import com.taobao.library.VerticalBannerView;

import java.util.List;

public class AdBannerAdapter extends BaseBannerAdapter<AdContentList> {

    /**
     * Used both as the inflater context and as the owner of every Glide request.
     */
    private Activity activity;

    @Override
    public void setItem(View view, AdContentList item) {
        bindAd(view, item);
    }

    public AdBannerAdapter(Activity activity, List<AdContentList> dataset) {
        super(dataset);
        this.activity = activity;
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // With a null root, the layout's root layout attributes are not applied during inflation.
        return LayoutInflater.from(activity).inflate(R.layout.item_vertical_binner, null);
    }

    public void bindAd(View view, AdContentList bannerAd) {
        ImageView image = (ImageView) view.findViewById(R.id.iv_ad);
        // The content field is loaded as an image URL; the same placeholder shows while loading
        // and on failure.
        Glide.with(activity).load(bannerAd.getContent()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_advertisement_placeholder).error(R.drawable.icon_advertisement_placeholder).into(image);
    }

}
