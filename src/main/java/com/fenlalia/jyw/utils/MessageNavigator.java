package com.fenlalia.jyw.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.fenlalia.jyw.bean.MessageListResp;
import com.fenlalia.jyw.ui.OrderDetailActivity;
import com.fenlalia.jyw.ui.TransportInfoActivity;

/**
 * Opens the screen a message names: an order message (messageType 1) its order, a logistics
 * message (messageType 2) the order's tracking; any other message with a link goes where its
 * linkType/linkValue point, the same link types as ads and pushes (ActivityJumpUtils).
 */
public class MessageNavigator {

    public static final int MESSAGE_TYPE_ORDER = 1;
    public static final int MESSAGE_TYPE_LOGISTICS = 2;

    public static void openMessage(FragmentActivity activity, MessageListResp.ResultBean.ContentBean message) {
        dispatchMessage(activity, message);
    }

    public static void dispatchMessage(Activity activity, MessageListResp.ResultBean.ContentBean message) {
        if (activity == null || message == null) {
            return;
        }
        String orderNo = message.getBusinessId();
        if (message.getMessageType() == MESSAGE_TYPE_ORDER && !TextUtils.isEmpty(orderNo)) {
            OrderDetailActivity.goOrderDetailActivity(activity, orderNo);
        } else if (message.getMessageType() == MESSAGE_TYPE_LOGISTICS && !TextUtils.isEmpty(orderNo)) {
            Intent intent = new Intent(activity, TransportInfoActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("commitTime", message.getAddTime());
            activity.startActivity(intent);
        } else if (message.getLinkType() > 0 && !TextUtils.isEmpty(message.getLinkValue())) {
            ActivityJumpUtils.handleAction(activity, message.getLinkType(), message.getLinkValue(),
                    message.getMessageTitle(), message.getMessageTitle(), message.getImages(), 0);
        }
    }
}
