/*
 * Binds the views of an OrderAllFragment layout to the fragment's fields, and undoes that binding
 * later. The constructor looks up each required view in source by id, casts it and stores it on
 * target. The return-to-top button also gets a click listener that forwards to target.onClick.
 * unbind clears those fields, detaches the listener and drops target, so it may run only once per
 * binding.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.xrecyclerview.XRecyclerView;

public class OrderAllFragment_ViewBinding<T extends OrderAllFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener that the constructor set.
     */
    private View returnTopButtonView;

    @UiThread
    public OrderAllFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.lv_all_order = Utils.findRequiredViewAsType(source, R.id.lv_all_order, "field 'lv_all_order'", XListView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        View view;
        // Looked up once as a plain View so the same reference serves both the field cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
        target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
        returnTopButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.stateViews = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateViews'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_all_order = null;
        target.recyclerView = null;
        target.btn_return_top = null;
        target.stateViews = null;

        returnTopButtonView.setOnClickListener(null);
        returnTopButtonView = null;

        this.target = null;
    }
}
