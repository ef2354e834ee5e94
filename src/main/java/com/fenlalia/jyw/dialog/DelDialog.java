/*
 * Shows a full-screen confirmation dialog that asks whether to delete. The OK button dismisses the
 * dialog and then calls an optional OnConfirmListener, and the cancel button only dismisses it.
 * Views are bound with ButterKnife in onCreateView, and the window is resized in
 * onActivityCreated, once the dialog window exists. To receive the confirmation, the caller must
 * set the listener before the user taps OK.
 */
package com.fenlalia.jyw.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

public class DelDialog extends DialogFragment {
    private View rootView;
    private int flags;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    private OnConfirmListener listener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requesting no title must happen before content is attached to the dialog window, which
        // is why it runs here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_address_delete, container, false);
        ButterKnife.bind(this, rootView);
        initViews();

        // These fixed texts override whatever the layout sets, and they can only be set after
        // bind() has filled the fields.
        tv_msg.setText("是否确认删除?");
        btn_ok.setText("确认");

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Stretches the dialog window to the whole screen in both directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initViews() {
    }
    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // 确认回调
                dismiss();
                // With no listener set, OK behaves like cancel and only closes the dialog.
                if(listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Callback run after the dialog has been dismissed with OK.
     */
    public interface OnConfirmListener{
        void onConfirm();
    }
}
