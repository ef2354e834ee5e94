/*
 * Connects OrderCompleteDetailActivity to its layout. The constructor looks up each required view
 * by id, stores it in the matching activity field, and wires the three buttons to the activity's
 * onClick through debouncing listeners. The button views are also kept here so unbind can detach
 * their listeners. unbind clears the activity fields and listeners and may run only once per
 * binding.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.MyListView;

public class OrderCompleteDetailActivity_ViewBinding<T extends OrderCompleteDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on null here to detect a second call.
     */
    protected T target;

    /**
     * Held only so unbind can remove the click listeners; the buy-again view has no field in the
     * activity at all.
     */
    private View afterSaleView;
    private View suggestView;
    private View buyAgainView;

    @UiThread
    public OrderCompleteDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when a view with the id is missing or has another type, so
        // the layout must contain every id listed here.
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
        target.tvOrderUsername = Utils.findRequiredViewAsType(source, R.id.tv_order_username, "field 'tvOrderUsername'", TextView.class);
        target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
        target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.tvOrderNotes = Utils.findRequiredViewAsType(source, R.id.tv_order_notes, "field 'tvOrderNotes'", TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
        target.tvTransportPrice = Utils.findRequiredViewAsType(source, R.id.tv_transport_price, "field 'tvTransportPrice'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
        target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
        target.tv_invoice_title = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tv_invoice_title'", TextView.class);
        target.tv_invoice_content = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tv_invoice_content'", TextView.class);
        target.tv_invoice_left = Utils.findRequiredViewAsType(source, R.id.tv_invoice_left, "field 'tv_invoice_left'", TextView.class);
        target.tvOrderFee = Utils.findRequiredViewAsType(source, R.id.tv_order_fee, "field 'tvOrderFee'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_order_list, "field 'listView'", MyListView.class);
        // The after-sale button is both a field and a click source, so the raw view is found once,
        // cast into the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_after_sale, "field 'btn_after_sale' and method 'onClick'");
        target.btn_after_sale = Utils.castView(view, R.id.btn_after_sale, "field 'btn_after_sale'", Button.class);
        afterSaleView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onClick, so a
        // double tap does not open two chats or add to the cart twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_suggest, "field 'btn_suggest' and method 'onClick'");
        target.btn_suggest = Utils.castView(view, R.id.btn_suggest, "field 'btn_suggest'", Button.class);
        suggestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The buy-again button is looked up only to attach its listener; no activity field holds
        // it.
        view = Utils.findRequiredView(source, R.id.bt_order_buy_again, "method 'onClick'");
        buyAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls every bound field so the activity stops referencing the views, then detaches the click
     * listeners; a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerLayout = null;
        target.tvOrderUsername = null;
        target.tvOrderPhone = null;
        target.tvOrderAddress = null;
        target.tvPayWay = null;
        target.tvOrderNotes = null;
        target.tvProductPrice = null;
        target.tvTransportPrice = null;
        target.tvOrderTime = null;
        target.tvOrderCode = null;
        target.tv_discount_price = null;
        target.tv_invoice = null;
        target.tv_invoice_title = null;
        target.tv_invoice_content = null;
        target.tv_invoice_left = null;
        target.tvOrderFee = null;
        target.tvOrderStatus = null;
        target.listView = null;
        target.btn_after_sale = null;
        target.btn_suggest = null;

        // Removing the listeners stops the views from forwarding clicks to the activity after
        // unbind.
        afterSaleView.setOnClickListener(null);
        afterSaleView = null;
        suggestView.setOnClickListener(null);
        suggestView = null;
        buyAgainView.setOnClickListener(null);
        buyAgainView = null;

        // Clearing target last makes a repeated unbind fail at the null check above.
        this.target = null;
    }
}
