/*
 * Binds the views of an order detail layout to fields of a WaitTakeDetailActivity and sends clicks
 * on four buttons to that activity's onClick. The constructor finds each view by resource id in a
 * source view and keeps its own reference to each clickable view. unbind later clears the
 * activity's fields and detaches those listeners, and it can succeed only once per binding.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.MyListView;

/**
 * The generic T lets this binding serve any subclass of the activity. Because target is protected,
 * a subclass of this binding can read it.
 */
public class WaitTakeDetailActivity_ViewBinding<T extends WaitTakeDetailActivity> implements Unbinder {
    protected T target;
    /**
     * These four fields hold the views that received click listeners, so that unbind can remove
     * those listeners later.
     */
    private View confirmOrderView;
    private View suggestView;
    private View afterSaleView;
    private View buyAgainView;

    @UiThread
    public WaitTakeDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Ids and field names do not always match. This field uses mlv_wait_pay_detail, and the
        // next uses tv_wait_pay_state. A layout rename must therefore change these ids, not the
        // field names.
        target.mlvWaitTakeDetail = Utils.findRequiredViewAsType(source, R.id.mlv_wait_pay_detail, "field 'mlvWaitTakeDetail'", MyListView.class);
        target.tvOrderDetailTransport = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_state, "field 'tvOrderDetailTransport'", TextView.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.tvOrderUsername = Utils.findRequiredViewAsType(source, R.id.tv_order_username, "field 'tvOrderUsername'", TextView.class);
        target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
        target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
        target.tvTransportPrice = Utils.findRequiredViewAsType(source, R.id.tv_transport_price, "field 'tvTransportPrice'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvWaitTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_total_price, "field 'tvWaitTotalPrice'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.tvOrderNotes = Utils.findRequiredViewAsType(source, R.id.tv_order_notes, "field 'tvOrderNotes'", TextView.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
        target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
        target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
        target.tv_invoice_title = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tv_invoice_title'", TextView.class);
        target.tv_invoice_content = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tv_invoice_content'", TextView.class);
        target.tv_invoice_left = Utils.findRequiredViewAsType(source, R.id.tv_invoice_left, "field 'tv_invoice_left'", TextView.class);
        target.btn_look_logistics = Utils.findRequiredViewAsType(source, R.id.btn_look_logistics, "field 'btn_look_logistics'", Button.class);
        target.btn_chat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'btn_chat'", Button.class);
        // The view is fetched untyped first because it both fills a field and gets a listener.
        // castView then checks that it is a Button. The description text names both uses, so a
        // lookup error names both too.
        view = Utils.findRequiredView(source, R.id.btn_confirm_order, "field 'btn_confirm_order' and method 'onClick'");
        target.btn_confirm_order = Utils.castView(view, R.id.btn_confirm_order, "field 'btn_confirm_order'", Button.class);
        confirmOrderView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
        // double tap on confirm reaches onClick once. All four listeners pass the clicked view
        // along, so the activity's onClick must tell the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ll_order_complete = Utils.findRequiredViewAsType(source, R.id.ll_order_complete, "field 'll_order_complete'", LinearLayout.class);
        target.ll_look_logistics = Utils.findRequiredViewAsType(source, R.id.ll_look_logistics, "field 'll_look_logistics'", LinearLayout.class);
        // The buy-again, suggest and after-sale buttons get only a listener and no activity field.
        // This binding holds them only so it can unbind them.
        view = Utils.findRequiredView(source, R.id.bt_order_buy_again, "method 'onClick'");
        buyAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_suggest, "method 'onClick'");
        suggestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_after_sale, "method 'onClick'");
        afterSaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null at the end of a successful unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mlvWaitTakeDetail = null;
        target.tvOrderDetailTransport = null;
        target.tvOrderCode = null;
        target.tvOrderUsername = null;
        target.tvOrderPhone = null;
        target.tvOrderAddress = null;
        target.tvProductPrice = null;
        target.tvTransportPrice = null;
        target.tvOrderTime = null;
        target.tvWaitTotalPrice = null;
        target.tvPayWay = null;
        target.tvOrderNotes = null;
        target.headerLayout = null;
        target.tv_discount_price = null;
        target.tv_invoice = null;
        target.tv_invoice_title = null;
        target.tv_invoice_content = null;
        target.tv_invoice_left = null;
        target.btn_look_logistics = null;
        target.btn_chat = null;
        target.btn_confirm_order = null;
        target.ll_order_complete = null;
        target.ll_look_logistics = null;

        // Removing each listener drops the anonymous listener's hold on target, which would
        // otherwise keep the activity reachable from its views.
        confirmOrderView.setOnClickListener(null);
        confirmOrderView = null;
        buyAgainView.setOnClickListener(null);
        buyAgainView = null;
        suggestView.setOnClickListener(null);
        suggestView = null;
        afterSaleView.setOnClickListener(null);
        afterSaleView = null;

        // This is nulled last because it serves as the cleared flag tested above.
        this.target = null;
    }
}
