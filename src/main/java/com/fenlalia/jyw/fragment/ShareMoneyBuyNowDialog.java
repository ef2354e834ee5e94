/*
 * Full-screen dialog that tells the user a product must be bought before its VIP share right is
 * granted, with part of the message tinted red. The layout is inflated, bound and given its styled
 * message in onCreateView, and the window is stretched in onActivityCreated. The OK button
 * dismisses the dialog and then notifies the listener set through setListener; the close icon and
 * the cancel button only dismiss it.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

public class ShareMoneyBuyNowDialog extends DialogFragment {
    private View rootView;
    /**
     * Must be at least eight characters long, because buildHighlightedText spans offsets 5 to 8; a
     * shorter non-empty message makes setSpan throw an IndexOutOfBoundsException.
     */
    private String tipMessage = "此商品需要先购买，才能获取VIP分享权。稳赚超市当中收益比例最高的商品，想赚钱的就赶快购买吧！真正的卖多少赚多少！！";
    /**
     * Null until setListener is called; onClick checks it before use.
     */
    private OnBuyConfirmListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, and DialogFragment
        // sets it only after onCreateView returns, so this call cannot move later.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_share_buy_now, container, false);
        ButterKnife.bind(this, rootView);
        showMessage();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the dialog
        // window fills the screen.
        getDialog().getWindow().setLayout(-1, -1);
    }

    private void showMessage() {
        TextView messageView = (TextView) rootView.findViewById(R.id.tv_msg);
        // An empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(tipMessage)) {
            messageView.setText(buildHighlightedText(tipMessage));
        }
    }

    private SpannableStringBuilder buildHighlightedText(String msg) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);
        // The span covers offsets 5 up to, not including, 8 and only changes how that text is
        // drawn; its onClick does nothing.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super sets the link color and underline, so both are overridden here: no
                // underline, and new_red instead of the link color.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.new_red));
            }
        }, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    @OnClick({R.id.btn_ok, R.id.iv_close, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Dismisses before calling the listener, so the callback runs with the dialog
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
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

    public void setListener(OnBuyConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnBuyConfirmListener {
        void onConfirm();
    }
}
