/*
 * Binds one logistics message per row: time, title and body, plus an image only when the item has
 * one.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.MessageListResp;

import java.util.List;

/**
 * 物流消息列表
 */
public class LogisticsMessageAdapter extends CommonAdapter<MessageListResp.ResultBean.ContentBean> {

    public LogisticsMessageAdapter(Context context, List<MessageListResp.ResultBean.ContentBean> data) {
        super(context, data, R.layout.item_msg_logistics_list);
    }

    @Override
    public void convert(CommonViewHolder holder, MessageListResp.ResultBean.ContentBean item, int position) {
        holder.setText2(R.id.item_msg_logistics_time, item.getAddTime());
        holder.setText2(R.id.item_msg_logistics_title, item.getMessageTitle());
        holder.setText2(R.id.item_msg_logistics_desc, item.getBody());
        ImageView imageView = holder.getView(R.id.item_msg_logistics_img);
        // Visibility is set in both branches, so a reused row never keeps the image state of its
        // previous item.
        if (TextUtils.isEmpty(item.getImages())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Caches the downloaded source data on disk and shows the placeholder both while
            // loading and on failure.
            Glide.with(context).load(item.getImages()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_advertisement_placeholder).error(R.drawable.icon_advertisement_placeholder).into(imageView);
        }
    }
}
