/*
 * Lists share-earnings messages through CommonAdapter, binding each ContentBean's time, title and
 * body into item_msg_share_money_list. A checkbox on each row expands the body: checked removes
 * the line limit and unchecked limits it to two lines.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.MessageListResp;

import java.util.List;

public class ShareMoneyMessageAdapter extends CommonAdapter<MessageListResp.ResultBean.ContentBean> {
       public ShareMoneyMessageAdapter(Context context, List data) {
        super(context, data, R.layout.item_msg_share_money_list);
    }

    @Override
    public void convert(CommonViewHolder helper, MessageListResp.ResultBean.ContentBean item, int position) {
        helper.setText2(R.id.item_msg_share_money_time, item.getAddTime());
        helper.setText2(R.id.item_msg_share_money_title, item.getMessageTitle());
        helper.setText2(R.id.item_msg_share_money_desc, item.getBody());
        final CheckBox checkBox = (CheckBox) helper.getView(R.id.item_msg_share_money_open);
        final TextView descText = (TextView) helper.getView(R.id.item_msg_share_money_desc);
        // Attached again on every bind so it refers to this row's own checkbox and description
        // view. Only the checkbox uses this listener, so the id switch always takes its single
        // case.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_msg_share_money_open:
                        if (checkBox.isChecked()) {
                            descText.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            descText.setMaxLines(2);
                        }
                        break;
                }
            }
        });
    }

}
