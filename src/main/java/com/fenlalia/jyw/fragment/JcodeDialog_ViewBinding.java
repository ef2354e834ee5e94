/*
 * Connects JcodeDialog's cancel, OK and close views to its onClick method. Each view is looked up
 * by id and given a debounced click listener, so quick repeated taps produce a single call. No
 * fields on the dialog are assigned. unbind removes the three listeners and clears the target, and
 * may run only once.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class JcodeDialog_ViewBinding<T extends JcodeDialog> implements Unbinder {
    protected T target;

    private View viewBtnCancel;
    private View viewBtnOk;
    private View viewIvClose;

    @UiThread
    public JcodeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A single local variable is reused for all three lookups; each found view is also kept in
        // its own field so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewIvClose = view;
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
        // A repeated unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Removing the listeners stops the views from holding a reference back to the dialog.
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;

        this.target = null;
    }
}
