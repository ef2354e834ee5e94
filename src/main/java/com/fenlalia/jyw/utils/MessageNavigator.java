package com.fenlalia.jyw.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.fenlalia.jyw.bean.MessageListResp;

public class MessageNavigator {

    public static void openMessage(FragmentActivity activity, MessageListResp.ResultBean.ContentBean message) {
        dispatchMessage(activity, message);
    }

    public static void dispatchMessage(Activity activity, MessageListResp.ResultBean.ContentBean message) {
    }
}
