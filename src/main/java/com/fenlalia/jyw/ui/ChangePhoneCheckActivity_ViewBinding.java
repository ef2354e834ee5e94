/*
 * Links the annotated fields of ChangePhoneCheckActivity to the views of its layout and routes
 * clicks on the send-code and next buttons to its onClick; unbind undoes both.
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

public class ChangePhoneCheckActivity_ViewBinding<T extends ChangePhoneCheckActivity> implements Unbinder {
    /**
     * The activity that receives the views. It becomes null after unbind, which is how a second
     * unbind call is detected.
     */
    protected T target;

    /**
     * The send-code button view, kept only so that unbind can remove its click listener.
     */
    private View view2131755280;

    /**
     * The next-button view, kept only so that unbind can remove its listener; the activity has no
     * field for it.
     */
    private View view2131755271;

    @UiThread
    public ChangePhoneCheckActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has another type, and puts the
        // quoted description in the message, so a layout without these views fails here rather
        // than later.
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_send_auth_code, "field 'btSendAuthCode' and method 'onClick'");
        target.btSendAuthCode = Utils.castView(view, R.id.bt_send_auth_code, "field 'btSendAuthCode'", Button.class);
        view2131755280 = view;
        // DebouncingOnClickListener drops rapid repeated taps; together with the disabling done in
        // onClick, this keeps one burst of taps from sending two requests.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected with this exception instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerLayout = null;
        target.btSendAuthCode = null;
        target.tvphonenum = null;
        target.et_auth_code = null;

        // Listeners are removed so that the views no longer reference the activity after
        // unbinding.
        view2131755280.setOnClickListener(null);
        view2131755280 = null;
        view2131755271.setOnClickListener(null);
        view2131755271 = null;

        this.target = null;
    }
}
