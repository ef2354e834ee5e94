/*
 * Attaches ProductParamtersDialog to its inflated layout. The constructor finds every required
 * view by id and stores the ones the dialog keeps as fields. It also gives each of the five
 * clickable views a listener that forwards to the dialog's onClick. unbind clears the fields,
 * removes all five listeners and drops target, and it throws if the binding was already cleared.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ProductParamtersDialog_ViewBinding<T extends ProductParamtersDialog> implements Unbinder {
    protected T target;

    /**
     * One reference per clickable view, kept only so unbind can remove its listener later.
     */
    private View closeLayoutView;
    private View delButtonView;
    private View addButtonView;
    private View closeButtonView;
    private View okButtonView;

    @UiThread
    public ProductParamtersDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views that are both a field and a click target are found once as a View, then checked
        // against their field type with castView.
        view = Utils.findRequiredView(source, R.id.ll_close, "field 'll_close' and method 'onClick'");
        target.ll_close = Utils.castView(view, R.id.ll_close, "field 'll_close'", LinearLayout.class);
        closeLayoutView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // and then calls the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onClick'");
        target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", Button.class);
        delButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
        target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
        addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views have no click handler, so each is fetched and type-checked in one call.
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_price'", TextView.class);
        target.tv_product_attribute = Utils.findRequiredViewAsType(source, R.id.tv_product_attribute, "field 'tv_product_attribute'", TextView.class);
        target.iv_product = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", ImageView.class);
        // btn_close and btn_ok have no field in the dialog; they are looked up only to attach the
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        // target doubles as the bound flag, and null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields keeps the dialog from holding views of a layout it no longer uses.
        target.ll_close = null;
        target.btn_del = null;
        target.btn_add = null;
        target.tv_count = null;
        target.tv_price = null;
        target.tv_product_attribute = null;
        target.iv_product = null;

        // Removing the listeners stops the views from referring to the dialog through the
        // anonymous classes, which captured target.
        closeLayoutView.setOnClickListener(null);
        closeLayoutView = null;
        delButtonView.setOnClickListener(null);
        delButtonView = null;
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;

        this.target = null;
    }
}
