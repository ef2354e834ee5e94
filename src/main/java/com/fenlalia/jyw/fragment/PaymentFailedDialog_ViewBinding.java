/*
 * Connects PaymentFailedDialog to its inflated layout. The constructor stores the pay-type text
 * view on the dialog and routes clicks on the cancel and OK buttons to the dialog's onClick, which
 * tells them apart by id. unbind reverses this: it clears the field, removes both listeners and
 * drops target, and a second call throws.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class PaymentFailedDialog_ViewBinding<T extends PaymentFailedDialog> implements Unbinder {
    protected T target;

    /**
     * Both button views are held only so unbind can detach their listeners; the dialog has no
     * fields for them.
     */
    private View cancelButtonView;
    private View okButtonView;

    @UiThread
    public PaymentFailedDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same view variable is reused here, because the previous button is already saved in
        // cancelButtonView.
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        okButtonView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_pay_type = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;

        this.target = null;
    }
}
