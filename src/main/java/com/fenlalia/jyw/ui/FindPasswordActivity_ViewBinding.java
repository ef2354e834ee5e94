/*
 * Binds FindPasswordActivity's view fields to the views in its layout and routes clicks on four of
 * them to its onClick method. The constructor looks up each view by id in source and stores it on
 * the target. It also keeps the four clickable views in its own fields so that unbind can remove
 * their listeners later. unbind clears the target's fields and the listeners, and can succeed only
 * once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.PasswordSwitchImageView;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second call is detected.
     */
    protected T target;
    /**
     * These views are held separately because unbind nulls the target's fields first and still
     * needs these views to remove the listeners.
     */
    private View viewSendAuthCode;
    private View viewFindPasswordNext;
    private View viewShowNewPassword;
    private View viewPasswordChange;

    @UiThread
    public FindPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequired lookups throw, naming the quoted field, if the id is missing from
        // source. castView also throws if the view has a different type.
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_send_auth_code, "field 'btSendAuthCode' and method 'onClick'");
        target.btSendAuthCode = Utils.castView(view, R.id.bt_send_auth_code, "field 'btSendAuthCode'", Button.class);
        viewSendAuthCode = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and the main thread has moved on, so a double tap does not fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
        target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.etNewPasswords = Utils.findRequiredViewAsType(source, R.id.et_new_passwords, "field 'etNewPasswords'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_find_password_next, "field 'btn_find_password_next' and method 'onClick'");
        target.btn_find_password_next = Utils.castView(view, R.id.btn_find_password_next, "field 'btn_find_password_next'", Button.class);
        viewFindPasswordNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_new_password, "field 'iv_show_new_password' and method 'onClick'");
        target.iv_show_new_password = Utils.castView(view, R.id.iv_show_new_password, "field 'iv_show_new_password'", PasswordSwitchImageView.class);
        viewShowNewPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_change, "field 'ivPasswordChange' and method 'onClick'");
        target.ivPasswordChange = Utils.castView(view, R.id.iv_password_change, "field 'ivPasswordChange'", PasswordSwitchImageView.class);
        viewPasswordChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws IllegalStateException instead of acting on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerLayout = null;
        target.btSendAuthCode = null;
        target.etRegisterPhone = null;
        target.etAuthCode = null;
        target.etNewPassword = null;
        target.etNewPasswords = null;
        target.btn_find_password_next = null;
        target.iv_show_new_password = null;
        target.ivPasswordChange = null;

        // Listeners are removed so the views stop referencing the anonymous listeners, which hold
        // the target.
        viewSendAuthCode.setOnClickListener(null);
        viewSendAuthCode = null;
        viewFindPasswordNext.setOnClickListener(null);
        viewFindPasswordNext = null;
        viewShowNewPassword.setOnClickListener(null);
        viewShowNewPassword = null;
        viewPasswordChange.setOnClickListener(null);
        viewPasswordChange = null;

        this.target = null;
    }
}
