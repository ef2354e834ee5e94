/*
 * Pages through product images and ends with one extra text page. The constructor inflates every
 * view up front: one item_product_img view per image plus a trailing item_look_img_text view, so
 * three images give four pages and an empty or null list gives none. instantiateItem adds the
 * prebuilt view for a position to the container, loads that image with Glide, and makes a tap open
 * ShowImageActivity at that index. destroyItem only removes the view, so the same view is reused
 * when its page comes back.
 */
package com.fenlalia.jyw.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.Img;
import com.fenlalia.jyw.ui.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * Holds the view most recently handed to the pager. It starts as the trailing text view.
     */
    private View currentView;

    public List<Img> images;

    private ArrayList<View> views = new ArrayList<View>();

    public ImagePagerAdapter(Activity activity, List<Img> images) {
        this.images = images;
        this.activity = activity;

        if (images != null && images.size() > 0) {
            for (int index = 0; index < images.size(); ++index) {
                views.add(LayoutInflater.from(activity).inflate(R.layout.item_product_img, null, false));
            }
            currentView = LayoutInflater.from(activity).inflate(R.layout.item_look_img_text, null, false);
            views.add(currentView);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so object identity is the match test.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        currentView = views.get(position);
        // The index one past the last image is the trailing text page, which has no image to load
        // and no tap handler.
        if (position == images.size()) {
            container.addView(currentView);
        } else {
            ImageView image = (ImageView) views.get(position).findViewById(R.id.iv_img);
            Glide.with(activity).load(images.get(position).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(image);
            container.addView(currentView);

            views.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowImageActivity.goShowImageActivity(ImagePagerAdapter.this.activity, images, position);
                }
            });
        }


        return currentView;
    }
}
