/*
 * Lays out comment photos as fixed-size squares in a RecyclerView and, on tap, opens a dialog
 * fragment that receives the whole photo list and the tapped index. The square size is computed
 * from the screen width on each bind. A null list is replaced by an empty one, so addPhotos always
 * has a target.
 */
package com.fenlalia.jyw.adapter;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.CommentPhoto;
import com.fenlalia.jyw.fragment.ShowCommentPhotoDialog;
import com.fenlalia.jyw.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentPhotoAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<CommentPhoto> photos;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CommentPhotoAdapter(Activity activity, List<CommentPhoto> photos) {
        this.activity = activity;
        // A null argument becomes a private empty list; otherwise the caller's list is shared and
        // later changed by addPhotos.
        if (photos == null) {
            this.photos = new ArrayList<>();
        } else {
            this.photos 
                    = photos;
        }
    }

    public void addPhotos(List<CommentPhoto> photos) {
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    public PhotoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindPhoto(PhotoViewHolder holder, final int position) {
        // five square photos per row between the side paddings
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.dimen_15dp) * 2;
        int interval = activity.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp) * 4;
        // Four gaps separate five photos; with a 1080 px screen, 45 px side padding and 15 px
        // gaps: padding 90, interval 60, w = (1080 - 90 - 60) / 5 = 186 px.
        int w = (screenWidth - padding - interval) / 5;
        // Requires iv_img to sit directly inside a LinearLayout, otherwise this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        layoutParams.height = w;
        layoutParams.width = w;
        holder.image.setLayoutParams(layoutParams);
        Glide.with(activity).load(photos.get(position).getImgUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(holder.image);
        holder.image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotoDialog(position);
                    }
                });
    }

    private void showPhotoDialog(int position) {
        ShowCommentPhotoDialog dialog = new ShowCommentPhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The cast needs the stored list to implement Serializable, which the default ArrayList
        // does; a list type that doesn't throws ClassCastException here.
        bundle.putSerializable("images", (Serializable) photos);
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        // Shown through the activity's framework fragment manager with an empty tag.
        dialog.show(activity.getFragmentManager(), "");
    }

    @Override
    public int getItemCount() {
        return photos != null && photos.size() > 0 ? photos.size() : 0;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PhotoViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
