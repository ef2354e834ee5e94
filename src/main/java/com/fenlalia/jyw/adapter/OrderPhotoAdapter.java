/*
 * Shows the images of an order's items in a RecyclerView, one cell per ListOrderItems, each loaded
 * with Glide. The framework callbacks onCreateViewHolder and onBindViewHolder only delegate to the
 * public createHolder and bindHolder. Tapping any image calls the listener given to
 * setClickListener, and no position or item is passed with the call.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ListOrderItems;

import java.util.List;

public class OrderPhotoAdapter extends RecyclerView.Adapter<OrderPhotoAdapter.PhotoHolder> {
    private Context context;
    private List<ListOrderItems> items;
    private PhotoClickListener clickListener;


    /**
     * The list is kept as given rather than copied, so addItems appends to the caller's list.
     */
    public OrderPhotoAdapter(Context context, List<ListOrderItems> items) {
        this.context = context;
        this.items = items;
    }

    public void addItems(List<ListOrderItems> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PhotoHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_photo, parent, false);
        return new PhotoHolder(v);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(PhotoHolder holder, int position) {
        // DiskCacheStrategy.SOURCE makes Glide cache the original downloaded data, and the
        // placeholder drawable is shown both while loading and when the load fails.
        com.bumptech.glide.Glide.with(context)
                .load(items.get(position).getImageUrl())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_product_placeholder)
                .error(R.drawable.icon_product_placeholder)
                .into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPhotoClick();
            }
        });
    }

    public void setClickListener(PhotoClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero cells.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PhotoHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    public interface PhotoClickListener {
        void onPhotoClick();
    }
}
