/*
 * Full-screen confirmation dialog that the back key cannot close, so the user leaves it through
 * the ok or cancel button. Ok calls onDisposeAddress and cancel calls onClose on the optional
 * listener, and each then dismisses. Cancelling by a tap outside calls neither listener method.
 */
package com.fenlalia.jyw.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

public class SettingAddressDialog extends DialogFragment {
    private View rootView;
    private OnAddressActionListener listener;

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // The listener runs before dismiss, so it sees the dialog still attached.
            case R.id.btn_ok:
                if (listener != null) {
                    listener.onDisposeAddress();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除Title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击外部可取消
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_setting_address, container, false);
        ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Window window = getDialog().getWindow();
        window.getAttributes();
        // -1 is MATCH_PARENT for both dimensions, so the window covers the screen.
        window.setLayout(-1, -1);
        // 屏蔽返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes both its down and up events, so back
                // never dismisses the dialog; other keys fall through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    private void setupViews() {

    }

    /**
     * With no listener set, both buttons only dismiss.
     */
    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    public interface OnAddressActionListener {

        /**
         * 确认
         */
        void onDisposeAddress();

        /**
         * 关闭
         */
        void onClose();

    }
}
