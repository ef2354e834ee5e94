/*
 * Asks, in a full-screen untitled dialog, whether an address should be deleted. Confirming posts a
 * new ItemModel on the default EventBus and dismisses the dialog; cancelling only dismisses it.
 * The message text is set in code after binding.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.ItemModel;

import de.greenrobot.event.EventBus;

public class DeleteAddressDialog extends DialogFragment {

    @BindView(R.id.tv_msg)
    TextView tv_msg;

    private View rootView;
    private int cachedIndex;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_address_delete, container, false);
        ButterKnife.bind(this, rootView);
        init();
        // Runs after ButterKnife.bind, because tv_msg is only assigned during binding. Any text in
        // the layout is replaced.
        tv_msg.setText("是否确认删除该地址?");
        return rootView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        // Stretches the dialog window to fill the screen in both directions.
        window.setLayout(width, height);
    }

    private void init(){

    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_ok:
                // Nothing is set on the model before posting, so subscribers receive only an
                // ItemModel with default values.
                ItemModel model = new ItemModel();
                EventBus.getDefault().post(model);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

}
