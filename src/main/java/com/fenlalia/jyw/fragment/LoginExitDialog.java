/*
 * Logout confirmation dialog: OK calls a ConfirmListener supplied by the caller, and Cancel
 * dismisses the dialog. If the listener has not been set through setConfirmListener before the
 * user taps OK, OK does nothing. OK does not close the dialog; dismissing is left to the listener.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

/**
 * 退出登录确认对话框
 */
public class LoginExitDialog extends DialogFragment {
    private View rootView;
    private int dialogStyle;
    private ConfirmListener confirmListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title bar is removed before the layout is inflated, and a tap outside the dialog
        // cancels it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // Reuses the address-delete dialog layout, so that layout must contain btn_ok and
        // btn_cancel.
        rootView = inflater.inflate(R.layout.dialog_address_delete, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        // Applied after super.onActivityCreated, which places the content view into the dialog, so
        // the full-screen size is set after that step.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setupViews() {

    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
