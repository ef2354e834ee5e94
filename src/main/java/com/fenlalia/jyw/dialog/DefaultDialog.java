/*
 * Builds the tip dialog's whole view in code rather than from a layout file, stacking an image, a
 * title, an optional description and a close button in a white vertical column. Tapping the button
 * and every other way of closing both end in onDismiss, which forwards to the listener given to
 * setDismissListener.
 */
package com.fenlalia.jyw.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tip dialog: the arguments "title", "desc" and an optional image "imgid", with one button that
 * closes it; the dismiss listener hears when it closes.
 */
public class DefaultDialog extends DialogFragment {

    private DismissListener dismissListener;

    /**
     * A class rather than an interface, so callers override only onDismiss; the base method does
     * nothing.
     */
    public static class DismissListener {
        public void onDismiss() {
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments an empty Bundle is used, so getInt gives 0 and getString gives null:
        // no image, a blank title and no description.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels; at density 2.0 this is 32 px, and the description gets half
        // of it, 16 px, above and below.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (args.getInt("imgid") != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(args.getInt("imgid"));
            root.addView(image);
        }
        TextView title = new TextView(getContext());
        title.setText(args.getString("title"));
        title.setTextColor(Color.BLACK);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        if (!TextUtils.isEmpty(args.getString("desc"))) {
            TextView desc = new TextView(getContext());
            desc.setText(args.getString("desc"));
            desc.setTextColor(Color.DKGRAY);
            desc.setGravity(Gravity.CENTER);
            desc.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(desc);
        }
        Button ok = new Button(getContext());
        ok.setText("知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; without one, closing only dismisses.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
