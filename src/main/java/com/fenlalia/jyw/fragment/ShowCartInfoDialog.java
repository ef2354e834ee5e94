/*
 * Shows a full-screen, untitled cart information dialog that closes on an outside touch, on the OK
 * button or on the close area. It holds no data; both click ids just dismiss it.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

/**
 * 购物车
 */
public class ShowCartInfoDialog extends DialogFragment {

    private View rootView;
    @BindView(R.id.ll_close)
    LinearLayout ll_close;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removing the title must happen before content is added, so it runs at the start of
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_show_cart_info, container, false);
        ButterKnife.bind(this, rootView);
        initViews();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists only after the dialog is created, so sizing happens here rather than
        // in onCreateView.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        window.setLayout(width, height);
    }

    private void initViews() {

    }

    /**
     * Both ids just dismiss; ll_close is also bound as a field for other use.
     */
    @OnClick({R.id.btn_ok, R.id.ll_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                dismiss();
                break;
            case R.id.ll_close:
                dismiss();
                break;
        }
    }
}
