/*
 * Shows orders awaiting payment as list rows, each with a nested product list fed by a
 * WaitPayOrderAdapter2 over that order's items. getView reuses views through a WaitPayHolder
 * stored in the tag. It then rebinds the item total, the fee, the commit time and an optional
 * support message. The pay button hands the order number and fee to WaitPayClickListener.click1.
 * Tapping any product row starts WaitPayDetailActivity for that order directly through the
 * context.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.ui.WaitPayDetailActivity;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class WaitPayOrderAdapter extends BaseAdapter {
    private List<OrderInfoDetail> orders;
    private LayoutInflater inflater;
    private Context context;
    private WaitPayClickListener listener;
    private WaitPayOrderAdapter2 productAdapter;
    /**
     * This is a field rather than a local and is reassigned at the start of each getView, so its
     * value belongs only to the current call.
     */
    WaitPayHolder holder;

    /**
     * A null list becomes an empty ArrayList. A non-null list is kept without copying, so
     * setOrders and addOrders also change the caller's list.
     */
    public WaitPayOrderAdapter(Context context,
                               List<OrderInfoDetail> orders,
                               WaitPayClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (orders == null) {
            this.orders = new ArrayList<OrderInfoDetail>();
        } else {
            this.orders = orders;
        }
        this.listener = listener;
    }

    /**
     * Clears and refills the kept list; passing null clears every row.
     */
    public void setOrders(List<OrderInfoDetail> orders) {
        if (orders == null) {
            orders = new ArrayList<OrderInfoDetail>();
        }

        this.orders.clear();
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void addOrders(List<OrderInfoDetail> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when orders are added or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new WaitPayHolder();
            convertView = inflater.inflate(R.layout.item_wait_pay, parent, false);
            holder.productList = (MyListView) convertView.findViewById(R.id.lv_wait_pay_product);
            holder.payButton = (Button) convertView.findViewById(R.id.bt_goto_pay);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_wait_pay_num);
            holder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.commitTimeText = (TextView) convertView.findViewById(R.id.tv_commit_Time);
            holder.supportText = (TextView) convertView.findViewById(R.id.tv_support_text);

            convertView.setTag(holder);
        } else {
            holder = (WaitPayHolder) convertView.getTag();
        }
        // The order number is captured once for the listener, while the fee is read from the list
        // at the moment the button is pressed.
        final String orderNo = orders.get(position).getOrderNo();
        holder.payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.click1(v, orderNo, orders.get(position).getOrderFee());
            }
        });
        // Sums the item amounts; for example, items of 1 and 4 units show "5".
        int goodsCount = 0;
        for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
            goodsCount += orders.get(position).getListOrderItems().get(i).getGoodsAmount();
        }
        holder.numText.setText(goodsCount + "");
        TextFormatUtils.setPriceTextSized(context, holder.totalPriceText, orders.get(position).getOrderFee() + "", 18f, 13f);
        holder.commitTimeText.setText(orders.get(position).getCommitTime());
        productAdapter = new WaitPayOrderAdapter2(context, orders.get(position).getListOrderItems());
        holder.productList.setAdapter(productAdapter);
        // TextUtils.isEmpty is true for null or "", and in that case the text is made INVISIBLE,
        // keeping its layout space so rows stay aligned.
        if (!TextUtils.isEmpty(orders.get(position).getSupportMsg())) {
            holder.supportText.setText(orders.get(position).getSupportMsg());
            holder.supportText.setVisibility(View.VISIBLE);
        } else {
            holder.supportText.setVisibility(View.INVISIBLE);
        }

        holder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                Intent intent = new Intent(context, WaitPayDetailActivity.class);
                intent.putExtra("orderNo", orders.get(position).getOrderNo());
                intent.putExtra("price", orders.get(position).getOrderFee());
                // Starting an activity from a context that may not be an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class WaitPayHolder {
        MyListView productList;
        Button payButton;
        TextView numText;
        TextView totalPriceText;
        TextView commitTimeText;
        TextView supportText;
    }

    public interface WaitPayClickListener {
        /**
         * orderPrice carries the fee exactly as getOrderFee returns it.
         */
        public void click1(View v, String orderNo, String orderPrice);
    }
}
