/*
 * Binds one service message per row into the item_msg_service_list layout: add time, title and
 * body text, with no image.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.MessageListResp;

import java.util.List;

/**
 * 通知消息列表
 */
public class ServiceMessageAdapter extends CommonAdapter<MessageListResp.ResultBean.ContentBean> {

    public ServiceMessageAdapter(Context context, List<MessageListResp.ResultBean.ContentBean> data) {
        super(context, data, R.layout.item_msg_service_list);
    }

    @Override
    public void convert(CommonViewHolder holder, MessageListResp.ResultBean.ContentBean item, int position) {
        holder.setText2(R.id.item_msg_service_time, item.getAddTime());
        holder.setText2(R.id.item_msg_service_title, item.getMessageTitle());
        holder.setText2(R.id.item_msg_service_desc, item.getBody());
    }
}
