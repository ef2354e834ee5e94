/*
 * Shows a comment's images as a grid of square thumbnails, five to a row, and opens
 * ShowImageActivity at the tapped image. The RecyclerView callbacks forward to
 * createImageViewHolder and bindViewHolder. Each bind sizes the cell, loads the image with Glide
 * and attaches the click handler. addImages appends to the caller's list and refreshes all cells.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.Img;
import com.fenlalia.jyw.ui.ShowImageActivity;
import com.fenlalia.jyw.utils.ScreenUtils;

import java.util.List;

public class CommentImageAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<Img> images;

    public CommentImageAdapter2(Context context, List<Img> images) {
        this.context = context;
        this.images = images;
    }

    public void addImages(List<Img> imgList) {
        images.addAll(imgList);
        notifyDataSetChanged();
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_photo, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindViewHolder(ImageViewHolder holder, final int position) {

        // Five square cells per row, minus side margins and gaps
        int imgSize = (ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.dimen_15dp) * 2 - context.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp) * 4) / 5;
        // Casting to LinearLayout.LayoutParams requires the image's parent in item_comment_photo
        // to be a LinearLayout. Otherwise this throws ClassCastException. As a worked case, with a
        // 1080 px screen, 45 px margins and 15 px gaps, the size is (1080 - 90 - 60) / 5 = 186 px
        // per side.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.height = imgSize;
        params.width = imgSize;
        holder.imageView.setLayoutParams(params);

        Glide.with(context).load(images.get(position).getImgUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_product_placeholder)
                .error(R.drawable.icon_product_placeholder)
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole image list goes to the viewer together with the tapped index, so it
                // can open at that image and page through the rest.
                ShowImageActivity.goShowImageActivity(context, images, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cells, so bindViewHolder is never called.
        return (images != null && images.size() > 0) ? images.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
