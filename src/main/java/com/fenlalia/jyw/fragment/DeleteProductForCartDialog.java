/*
 * Shows a full-screen untitled confirmation dialog using the dialog_cancel_for_submit_order
 * layout. Its ok button dismisses the dialog and then calls the registered ConfirmDeleteListener;
 * its cancel button only dismisses. No view fields are bound, so ButterKnife.bind here only
 * connects the two click handlers.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

public class DeleteProductForCartDialog extends DialogFragment {

    private View rootView;
    private ConfirmDeleteListener listener;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_cancel_for_submit_order, container, false);
        // Binding connects the btn_ok and btn_cancel clicks to onClick. Without it, neither button
        // would respond.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setLayout(width, height);
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_ok:
                // dismiss runs before the listener is called, so the callback fires after the
                // dialog has started closing. With no listener set, ok behaves exactly like
                // cancel.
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

    /**
     * Replaces any earlier listener. Passing null makes the ok button only dismiss.
     */
    public void setListener(ConfirmDeleteListener listener){
        this.listener = listener;
    }

    /**
     * Called with no arguments, so the caller must keep track of which item the confirmation is
     * for.
     */
    public interface ConfirmDeleteListener{
        void onConfirm();
    }
}
