/*
 * Fills WaitPayActivity's four bound view fields from the inflated layout and gives the
 * return-to-top button a debounced click listener that calls target.onClick. unbind later nulls
 * those fields, detaches the listener and drops the target, so the binding no longer references
 * the activity.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;
import com.xrecyclerview.XRecyclerView;

/**
 * 待支付
 */
public class WaitPayActivity_ViewBinding<T extends WaitPayActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still detach the click listener after the target's field is cleared.
     */
    private View returnTopView;

    @UiThread
    public WaitPayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Fails with the given field description if the id is missing or the view has the wrong
        // type.
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
        target.lvWaitPay = Utils.findRequiredViewAsType(source, R.id.lv_wait_pay, "field 'lvWaitPay'", XListView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
        target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
        returnTopView = view;
        // The debouncing listener ignores rapid repeat taps, so one burst of clicks scrolls to the
        // top once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerLayout = null;
        target.lvWaitPay = null;
        target.recyclerView = null;
        target.btn_return_top = null;

        returnTopView.setOnClickListener(null);
        returnTopView = null;

        this.target = null;
    }
}
