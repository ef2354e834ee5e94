/*
 * Shows a full-screen, untitled success dialog that closes on an outside touch or on the close
 * button. The close button dismisses it first and then tells an optional listener. The text in
 * tv_msg comes from message and is set once, when the view is created.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

/**
 * 分享赚钱成功对话框
 */
public class ShareMoneySuccessDialog extends DialogFragment {

    /**
     * Written into tv_msg only when non-empty; otherwise the layout's own text stays.
     */
    private String message;
    private View rootView;

    private OnCloseListener closeListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removing the title must happen before content is added, so it runs at the start of
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_share_money_success, container, false);
        ButterKnife.bind(this, rootView);
        showMessage();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, once the dialog's window exists, so the dialog fills the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showMessage() {
        TextView msgTv = (TextView) rootView.findViewById(R.id.tv_msg);

        if (!TextUtils.isEmpty(message)) {
            msgTv.setText(message);
        }
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Dismisses before calling the listener, so onClose runs with the dialog already
                // closing.
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
        }
    }

    /**
     * Optional; with null, closing only dismisses.
     */
    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
