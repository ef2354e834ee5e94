/*
 * A full-screen dialog that shows a message and OK, cancel and close controls. The message must be
 * set before the view is created, because onCreateView copies it into the text view only once. OK
 * dismisses the dialog and then calls the optional ConfirmListener; cancel and close only dismiss
 * it.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

public class JcodeDialog extends DialogFragment {

    private View rootView;
    /**
     * Used when setMessage is never called. Setting an empty or null message leaves the layout's
     * own text in place, because showMessage skips empty values.
     */
    private String message = "卡号已激活";
    private ConfirmListener callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //外部点击dialog消失
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_jcode, container, false);
        ButterKnife.bind(this, rootView);
        showMessage();
        return rootView;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists by this point in the lifecycle, so it can be stretched to match the
        // parent in both directions.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void showMessage() {
        TextView textView = (TextView) rootView.findViewById(R.id.tv_msg);
        // An empty or null message leaves the text view unchanged.
        if (TextUtils.isEmpty(message)) {
            //do nothing
        } else {
            textView.setText(message);
        }
    }

    private SpannableStringBuilder buildLinkText(String s) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
        ClickableSpan noUnderlineClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.new_red));
            }
        };
        spannableStringBuilder.setSpan(noUnderlineClickableSpan, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @OnClick({R.id.btn_ok, R.id.iv_close, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // The dialog is dismissed before the callback runs; with no callback set, OK
                // behaves like cancel.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * The stored listener is read only when OK is clicked, so it may be set after show.
     */
    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
