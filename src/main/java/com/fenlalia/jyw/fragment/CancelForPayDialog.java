/*
 * Shows a two-button confirmation dialog that reports OK to a host callback. OK dismisses the
 * dialog and then calls the CancelForPayCallback set through setConfirmListener. Cancel or a touch
 * outside only closes it. Nothing is read from arguments.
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

public class CancelForPayDialog extends DialogFragment {
    private View contentView;
    /**
     * Set through setConfirmListener and may stay null, in which case OK only closes the dialog.
     */
    private CancelForPayCallback confirmListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        contentView = inflater.inflate(R.layout.dialog_cancel_for_pay, container, false);
        ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Dismiss runs before the callback, so the callback is invoked while the dialog is
                // already closing.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setConfirmListener(CancelForPayCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The host implements this to act when the user confirms with OK.
     */
    public interface CancelForPayCallback{
        void onConfirm();
    }
}
