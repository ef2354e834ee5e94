/*
 * Shows cart product thumbnails in a RecyclerView using the photo-cell layout. The RecyclerView
 * hooks forward to createProductViewHolder and bindViewHolder, which inflate the cell and load the
 * product image with Glide. addProducts appends to the same list the caller passed in and
 * refreshes everything.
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
import com.fenlalia.jyw.bean.CartProduct;

import java.util.List;

public class CartProductAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CartProduct> products;

    public CartProductAdapter(Context context, List<CartProduct> products) {
        this.context = context;
        this.products = products;

    }

    /**
     * The list from the constructor must not be null here, since addAll is called on it directly.
     */
    public void addProducts(List<CartProduct> productList) {
        products.addAll(productList);
        notifyDataSetChanged();
    }

    public CartProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_photo, parent, false);
        return new CartProductViewHolder(view);
    }

    public void bindViewHolder(CartProductViewHolder holder, int position) {

        // The same placeholder shows while the image loads and when it fails.
        // DiskCacheStrategy.SOURCE caches the downloaded original rather than the resized result.
        Glide.with(context).load(products.get(position).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_product_placeholder)
                .error(R.drawable.icon_product_placeholder)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return (products != null && products.size() > 0) ? products.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CartProductViewHolder.
        bindViewHolder((CartProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    public static class CartProductViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public CartProductViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
