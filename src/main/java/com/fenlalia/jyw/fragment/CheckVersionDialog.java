/*
 * Version update prompt fed by its arguments: "content" becomes the message and "updateState"
 * marks a forced update. A forced update changes the title and hides the cancel area. OK then
 * notifies the listener but leaves the dialog open; otherwise OK dismisses first. Touches outside
 * never close the dialog, its window is stretched to full screen once the activity exists, and
 * setListener must be called before any button press.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

/**
 * 版本检查弹框
 */

public class CheckVersionDialog extends DialogFragment {
    private View rootView;
    @BindView(R.id.message) TextView textView;
    @BindView(R.id.ll_cancel) LinearLayout ll_cancel;
    @BindView(R.id.title) TextView title;
    private String content;
    private boolean forceUpdate;
    private DialogActionListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.dialog_version_check, container, false);
        ButterKnife.bind(this, rootView);
        content = getArguments().getString("content");
        // A missing updateState reads as false, so the dialog defaults to an optional update.
        forceUpdate = getArguments().getBoolean("updateState");
        // Only the forced case changes the layout; the normal title comes from the layout itself.
        if(forceUpdate){
            title.setText("强制更新");
            ll_cancel.setVisibility(View.GONE);
        }
        textView.setText(content);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Under a forced update OK leaves the dialog shown, and the listener decides what
                // follows.
                if(!forceUpdate)dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            // Cancel does not dismiss; closing is left to the listener.
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public interface DialogActionListener{
        void onConfirm();
        void onCancel();
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }
}
