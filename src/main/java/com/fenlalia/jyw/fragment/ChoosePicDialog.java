/*
 * Full-screen dialog offering a choice between taking a photo with the camera and picking one from
 * the album. A tap on either option first dismisses the dialog and then calls the matching method
 * of the listener set through setListener. The cancel and close views only dismiss, and with no
 * listener set every option just closes the dialog.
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

public class ChoosePicDialog extends DialogFragment {
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_choose_pic, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window win = this.getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setLayout(width, height);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_photo, R.id.tv_photograph, R.id.rl_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_photograph:
                dismiss();
                // The listener is optional and is read only at click time, so it may be set after
                // the dialog is shown.
                if (listener != null) {
                    listener.onCameraSelected();
                }
                break;
            case R.id.tv_photo:
                dismiss();
                if (listener != null) {
                    listener.onAlbumSelected();
                }
                break;
            case R.id.rl_close:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * A plain field, so a dialog instance that the framework recreates starts with no listener.
     */
    private PicChoiceListener listener;

    public void setListener(PicChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the two picture sources. The dialog has already been dismissed when either
     * method is called.
     */
    public interface PicChoiceListener {
        void onCameraSelected();

        void onAlbumSelected();
    }
}
