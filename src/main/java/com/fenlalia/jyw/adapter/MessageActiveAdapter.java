/*
 * Binds message list entries to a row. Glide loads the entry's images value with an ad placeholder
 * drawable used while loading and on failure. Time, title and body text are then set on the row's
 * text views.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.MessageListResp;

import java.util.List;

public class MessageActiveAdapter extends CommonAdapter<MessageListResp.ResultBean.ContentBean> {

    public MessageActiveAdapter(Context context, List mDatas) {
        super(context, mDatas, R.layout.item_msg_active_list);
    }

    @Override
    public void convert(CommonViewHolder holder, MessageListResp.ResultBean.ContentBean item, int position) {
        ImageView imageView = holder.getView(R.id.item_msg_active_img);
        // A null entry skips every step of binding, so a recycled row keeps whatever image and
        // text it showed before.
        if (item != null) {
            com.bumptech.glide.Glide.with(context).load(item.getImages()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_advertisement_placeholder).error(R.drawable.icon_advertisement_placeholder).into(imageView);
            holder.setText2(R.id.item_msg_active_time, item.getAddTime());
            holder.setText2(R.id.item_msg_active_title, item.getMessageTitle());
            holder.setText2(R.id.item_msg_active_desc, item.getBody());
        }
    }
}
