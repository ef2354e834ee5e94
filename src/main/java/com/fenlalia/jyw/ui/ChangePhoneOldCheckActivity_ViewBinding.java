/*
 * Links the annotated fields of ChangePhoneOldCheckActivity to its layout views and sends clicks
 * on the send-code button, the next button and the phone-error link to its onClick. unbind clears
 * those fields and listeners again, and may be called only once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class ChangePhoneOldCheckActivity_ViewBinding<T extends ChangePhoneOldCheckActivity> implements Unbinder {
    /**
     * The activity that receives the views. Set to null by unbind, so a repeated unbind can be
     * detected.
     */
    protected T target;

    /**
     * The send-code button view, held only so that unbind can remove its click listener.
     */
    private View view2131755280;

    /**
     * The next-button view; the activity has no field for it, so it is kept here only for unbind.
     */
    private View view2131755271;

    /**
     * The phone-error link view; it has no activity field and is held only so that unbind can
     * remove its listener.
     */
    private View view2131755281;

    @UiThread
    public ChangePhoneOldCheckActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, makes this throw at bind time, with the quoted
        // description in the error message.
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_send_auth_code, "field 'btSendAuthCode' and method 'onClick'");
        target.btSendAuthCode = Utils.castView(view, R.id.bt_send_auth_code, "field 'btSendAuthCode'", Button.class);
        view2131755280 = view;
        // Debounced listener: a quick second tap is dropped, so a burst of taps on the send button
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvphonenum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvphonenum'", TextView.class);
        target.et_auth_code = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'et_auth_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_change_phone_next, "method 'onClick'");
        view2131755271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The link is also looked up as a required view, so the layout must contain tv_phone_error
        // even though the activity never reads it as a field.
        view = Utils.findRequiredView(source, R.id.tv_phone_error, "method 'onClick'");
        view2131755281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerLayout = null;
        target.btSendAuthCode = null;
        target.tvphonenum = null;
        target.et_auth_code = null;

        // Clearing the listeners stops the views from holding the activity through the click
        // callbacks.
        view2131755280.setOnClickListener(null);
        view2131755280 = null;
        view2131755271.setOnClickListener(null);
        view2131755271 = null;
        view2131755281.setOnClickListener(null);
        view2131755281 = null;

        this.target = null;
    }
}
