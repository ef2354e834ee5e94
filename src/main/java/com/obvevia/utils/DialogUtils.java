/*
 * Builds a modal prompt whose layout and views are looked up by resource name at run time, then
 * routes each of its two buttons to an optional caller callback before closing the dialog. Callers
 * pass the listener interfaces declared here as those callbacks.
 */
package com.obvevia.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Android提示框控件
 *
 */
public class DialogUtils {
    public interface OnClickYesListener {
        void onClickYes();
    }

    public interface OnClickNoListener {
        void onClickNo();
    }

    public interface OnClickOtherListener {
        void onClickOther();
    }

    private Context mContext;

    public DialogUtils() {
    }

    public DialogUtils(Context context) {
        mContext = context;
    }

    /**
     * 消息提示框
     */
    public static void showQuestionDialog(Context context, String text,
                                          final OnClickYesListener listenerYes,
                                          final OnClickNoListener listenerNo) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // show() comes before setContentView on the window so the custom layout replaces the
        // content the dialog builds when it is first shown.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(MResource.getIdByName(context, "layout",
                "zcyy_dio_login"));
        TextView teltes = (TextView) window.findViewById(MResource.getIdByName(
                context, "id", "teltes"));

        TextView quxiao = (TextView) window
                .findViewById(MResource.getIdByName(context, "id", "quxiao"));
        TextView qued = (TextView) window.findViewById(MResource.getIdByName(
                context, "id", "qued"));
        teltes.setText(text);// 提示文本
        // 为按钮绑定点击事件监听器
        // 取消
        quxiao.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SdCardPath")
            public void onClick(View v) {
                if (listenerNo != null) {
                    listenerNo.onClickNo();
                }
                dlg.dismiss();
            }
        });
        // 确定
        qued.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SdCardPath")
            public void onClick(View v) {
                if (listenerYes != null) {
                    listenerYes.onClickYes();
                }
                dlg.dismiss();
            }
        });
        // Not cancelable, so back or an outside tap will not close it; only the two buttons do.
        dlg.setCancelable(false);
    }

}
