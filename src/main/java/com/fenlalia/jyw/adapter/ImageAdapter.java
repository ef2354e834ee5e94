/*
 * Shows image URLs in a RecyclerView, one per row, loading each with Glide into the iv_img view of
 * item_order_product. A tap on any image is reported to ItemClickListener without its position.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlalia.jyw.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

	private Context context;
	private List<String> imageUrls;
	private ItemClickListener listener;

	public ImageAdapter(Context context, List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	public void addImageUrls(List<String> imageUrls) {
		// Appends to the same list object given to the constructor, so that list must be non-null
		// and modifiable. Every row is then rebound.
		this.imageUrls.addAll(imageUrls);
		notifyDataSetChanged();
	}

	@Override
	public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_order_product, parent, false);
		return new ImageViewHolder(root);
	}

	@Override
	public void onBindViewHolder(ImageViewHolder holder, final int position) {

		// Caches source data on disk and shows the product placeholder both while loading and on
		// error.
		com.bumptech.glide.Glide.with(context)
				.load(imageUrls.get(position))
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
				.placeholder(R.drawable.icon_product_placeholder)
				.error(R.drawable.icon_product_placeholder)
				.into(holder.image);
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setListener must have been called before any image is tapped.
				listener.onItemClick();
			}
		});
	}

	@Override
	public int getItemCount() {
		// Null and empty lists both give 0.
		return (imageUrls != null && imageUrls.size() > 0) ? imageUrls.size() : 0;
	}

	public static class ImageViewHolder extends RecyclerView.ViewHolder {

		ImageView image;

		public ImageViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.iv_img);
		}
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public interface ItemClickListener {
		void onItemClick();
	}

}
