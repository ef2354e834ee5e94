/*
 * Full-screen confirmation dialog whose title and optional confirm-button text come from the
 * fragment arguments under the keys title and confirm. Cancel closes it. Confirm only calls the
 * listener passed to setListener, so the dialog stays open unless that listener dismisses it.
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
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

public class CommonDialog extends DialogFragment {
    private View rootView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_common, container, false);
        ButterKnife.bind(this, rootView);
        // setupContent writes into the bound views, so it has to follow ButterKnife.bind.
        setupContent();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void setupContent() {
        // Arguments are required: without them getArguments returns null and the next line throws.
        Bundle arguments = getArguments();
        String title = arguments.getString("title");
        String confirm = arguments.getString("confirm");
        tv_title.setText(title);
        // A null or empty confirm value keeps the button label defined in the layout.
        if (!TextUtils.isEmpty(confirm)) {
            btn_ok.setText(confirm);
        }
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Confirm does not dismiss, and with no listener set, tapping it has no effect.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private LoginExitDialog.ConfirmListener listener;

    public void setListener(LoginExitDialog.ConfirmListener listener) {
        this.listener = listener;
    }

    public interface CommonDialogListener {
        void onConfirm();
    }
}
