/*
 * Shows a titleless, full-screen dialog whose heading comes from the "title" argument and which
 * closes on an outside tap or the cancel button.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

public class UpdateNickNameDialog extends DialogFragment {
    private String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_update_nick_name, container, false);
        ButterKnife.bind(this, rootView);
        // getArguments must be non-null, so the dialog has to be created with a Bundle. A missing
        // "title" key gives null, which TextView shows as empty text.
        title = getArguments().getString("title");
        tv_title.setText(title);
        return rootView;
    }

    private View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        // Resizing runs after the content is attached, so the window fills the screen instead of
        // wrapping the layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @BindView(R.id.tv_title)
    TextView tv_title;

    @OnClick(R.id.btn_cancel)
    public void onClick(View view) {
        // Only btn_cancel is bound to this handler and it just dismisses; any other id falls
        // through the switch with no effect.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

        }
    }
}
