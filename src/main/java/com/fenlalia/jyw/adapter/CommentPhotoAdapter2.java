/*
 * Drives a comment photo picker: one cell per chosen photo, followed by one trailing empty cell.
 * Taps and delete taps are reported by position through OnPhotoActionListener. Because the
 * trailing cell has index getPhotoCount(), the listener can tell an add tap from a photo tap.
 * addPhotos appends and rebinds every cell.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.CommentPhoto;

import java.util.ArrayList;
import java.util.List;

public class CommentPhotoAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<CommentPhoto> photos;
    private OnPhotoActionListener listener;


    public CommentPhotoAdapter2(Context context, List<CommentPhoto> photos) {
        this.context = context;
        // Replacing null with an empty list lets addPhotos, getPhotoCount and bindPhotoViewHolder
        // use photos without checks.
        this.photos = photos == null ? new ArrayList<>() : photos;
    }

    public void addPhotos(List<CommentPhoto> photosList) {
        photos.addAll(photosList);
        notifyDataSetChanged();

    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_photo_for_comment, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindPhotoViewHolder(PhotoViewHolder holder, final int position) {
        // Positions below photos.size() are real photos. The single position equal to it is the
        // trailing slot.
        if (position < photos.size()) {
            holder.deleteView.setVisibility(View.VISIBLE);
            CommentPhoto photo = photos.get(position);
            Glide.with(context).load(photo.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(holder.imageView);
        } else {
            // Glide.clear cancels any load still pending on a recycled view, so a previous photo
            // cannot arrive later and overwrite the placeholder. The delete button is hidden so
            // the trailing slot offers only taps.
            holder.deleteView.setVisibility(View.GONE);
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(holder.defaultDrawable);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener has to run before
                // the user can tap a cell.
                listener.onPhotoClick(position);
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra slot after the photos
        return (photos != null && photos.size() > 0) ? photos.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhotoViewHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    public int getPhotoCount() {
        return photos.size();
    }

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView deleteView;
        Drawable defaultDrawable;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
            // Captures whatever drawable the layout assigns to the image. Binding the trailing
            // slot restores it after a recycled photo cell showed a loaded image.
            defaultDrawable = imageView.getDrawable();
        }
    }

    public interface OnPhotoActionListener {
        void onPhotoClick(int position);

        void onDeleteClick(int position);
    }
}
