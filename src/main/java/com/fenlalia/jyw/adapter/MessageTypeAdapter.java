/*
 * Lists message categories, one row per entry, showing only the category's subject name.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.MessageTypeListResp;

import java.util.List;

/**
 * 消息分类列表
 */
public class MessageTypeAdapter extends CommonAdapter<MessageTypeListResp.ResultBean> {

    public MessageTypeAdapter(Context context, List<MessageTypeListResp.ResultBean> data) {
        super(context, data, R.layout.item_msg_type_list);
    }

    @Override
    public void convert(CommonViewHolder holder, MessageTypeListResp.ResultBean item, int position) {
        holder.setText2(R.id.item_msg_type_name, item.getSubjectName());
    }
}
