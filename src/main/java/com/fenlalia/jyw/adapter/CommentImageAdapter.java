/*
 * Shows comment images in a RecyclerView, loading each URL with Glide and opening the full image
 * viewer at the tapped index. The adapter keeps a reference to the caller's list, so addImages
 * changes that list and then redraws every row.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.Img;
import com.fenlalia.jyw.ui.ShowImageActivity;

import java.util.List;

public class CommentImageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stored as given; a null list still counts as zero rows, but addImages needs it to be
     * non-null.
     */
    private List<Img> images;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CommentImageAdapter(Context context, List<Img> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Appends to the shared list and refreshes all rows, which also rebinds the positions captured
     * by the click listeners.
     */
    public void addImages(List<Img> images) {
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public ImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_comment, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindImage(ImageViewHolder holder, final int position) {
        Glide.with(context).load(images.get(position).getImgUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(holder.image);
        // position is captured at bind time; the viewer receives the whole list plus that index,
        // e.g. tapping the third image passes index 2.
        holder.image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowImageActivity.goShowImageActivity(context, images, position);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so an adapter built with null shows nothing instead of
        // failing.
        return images != null && images.size() > 0 ? images.size() : 0;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
