/*
 * Builds a small white panel in code, with a prompt line and two buttons, and passes a contact
 * choice to a listener the caller sets. The caller registers an OnContactListener subclass before
 * showing the panel. A tap on either button dismisses the panel first, and only the contact button
 * then calls onContact.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Offers to contact customer service; the contact listener opens the chat. */
public class CustomerServiceDialog extends DialogFragment {

    private OnContactListener onContactListener;

    /**
     * A class rather than an interface: callers override onContact, and the base version does
     * nothing.
     */
    public static class OnContactListener {
        public void onContact() {
        }
    }

    public void setOnContactListener(OnContactListener onContactListener) {
        this.onContactListener = onContactListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 16 dp to pixels for the padding; for example, a density of 3.0 gives 48 px on
        // each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(getActivity());
        tip.setText("原手机号无法接收验证码?请联系客服处理");
        tip.setTextColor(Color.BLACK);
        tip.setGravity(Gravity.CENTER);
        root.addView(tip);
        Button contact = new Button(getActivity());
        contact.setText("联系客服");
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener set, the contact button only dismisses the panel.
                if (onContactListener != null) {
                    onContactListener.onContact();
                }
            }
        });
        root.addView(contact);
        Button cancel = new Button(getActivity());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }
}
