/*
 * Full-screen success dialog with a message line and OK and Cancel buttons. The title bar is
 * removed and a touch outside cancels it; once the activity is created the window is stretched to
 * fill the screen. OK dismisses and then notifies the OnCloseListener, which must be set
 * beforehand, while Cancel only dismisses.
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
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

/**
 * 成功提示弹窗
 */
public class ChangeCashSuccessDialog extends DialogFragment {

    private View rootView;
    /**
     * Shown in tv_msg only when non-empty; otherwise the layout's own text remains.
     */
    private String message;
    private OnCloseListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_change_cash_success, container, false);
        ButterKnife.bind(this, rootView);


        showMessage();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void showMessage() {
        // Looked up directly rather than bound as a field.
        TextView tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
        if (!TextUtils.isEmpty(message)){
                tv_msg.setText(message);
        }
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Dismissal comes first, so the listener runs after the dialog is gone.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onConfirm();
    }
}
