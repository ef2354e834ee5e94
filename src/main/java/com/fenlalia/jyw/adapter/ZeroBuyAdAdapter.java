/*
 * Shows ad tiles three to a row in a RecyclerView, sizing each tile from the screen width. A tap
 * is routed through ActivityRouter by the ad's link type and value. replaceAds empties and refills
 * the same list in place, so the reference held since construction never changes.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.AdContentList;
import com.fenlalia.jyw.utils.ActivityRouter;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ZeroBuyAdAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AdContentList> ads;
    private ZeroBuyAdClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAd((ZeroBuyAdViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setListener(ZeroBuyAdClickListener listener) {
        this.listener = listener;
    }


    public ZeroBuyAdAdapter(Context context, List<AdContentList> ads) {
        this.context = context;
        // Null becomes an empty list, so getItemCount and replaceAds never see null; otherwise the
        // caller's list is shared.
        if (ads == null) {
            this.ads = new ArrayList<>();
        } else {
            this.ads = ads;
        }
    }

    public void replaceAds(List<AdContentList> ads) {
        List<AdContentList> newAds;
        if (ads == null) {
            newAds = new ArrayList<>();
        } else {
            // Copying first matters when the argument is this.ads itself: without the copy, clear
            // would empty it before addAll, leaving no ads.
            newAds = new ArrayList<>(ads);
        }
        this.ads.clear();
        this.ads.addAll(newAds);
        notifyDataSetChanged();
    }

    public ZeroBuyAdViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zerobuy_ad, parent, false);
        return new ZeroBuyAdViewHolder(view);
    }

    public void bindAd(ZeroBuyAdViewHolder holder, final int position) {
        // three ads per row
        int layoutW = (ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dimen_15dp)) / 3;
        // The height is the width times 1.76, so 345 px gives 607.2, which the int cast below
        // truncates to 607.
        float h=layoutW * 1.76f;
        Log.d("onBindViewHolder", "width=" + layoutW);
        Log.d("onBindViewHolder", "(395 / 230)=1.7173913");
        Log.d("onBindViewHolder", "height=" + h);
        // Replaces the container's layout parameters outright, dropping any margins or rules the
        // layout defined for it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutW,(int)h);
        holder.container.setLayoutParams(layoutParams);
        Glide.with(context).load(ImageUtils.toUrl400(ads.get(position).getContent())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; the router gets the ad's link type, link
                // value, name, an empty string, the content URL and 1.
                ActivityRouter.navigateByType(context, ads.get(position).getLinkType(), ads.get(position).getLinkValue(), ads.get(position).getName(), "", ads.get(position).getContent(), 1);
            }
        });
    }


    @Override
    public int getItemCount() {
        // No null check is needed, because the constructor never stores null.
        return ads.size();
    }

    public class ZeroBuyAdViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        RelativeLayout container;

        public ZeroBuyAdViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_zerobuy_ad_img);
            textView = (TextView) itemView.findViewById(R.id.tv_zerobuy_ad_text);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    public interface ZeroBuyAdClickListener {
        void onItemClick(View v, int position);
    }
}
