/*
 * Renders a list of orders in two row layouts chosen from each order's status, each row holding an
 * inner ListView of that order's goods built with a CommonAdapter. The adapter keeps its own
 * orders list: replaceOrders swaps its contents and appendOrders extends it, both followed by a
 * refresh. Actions in a row (the check-transport button, the confirm button, taps on a goods line)
 * are forwarded with the row's order number to the OrderActionListener given at construction.
 * getView records the last bound order number in currentOrderNo.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ListOrderItems;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter2 extends BaseAdapter {
    /**
     * Must equal the number of distinct values getItemViewType returns, so ListView keeps a
     * separate recycle pool per type and a reused convertView always carries the holder class its
     * type expects.
     */
    final int TYPE_COUNT = 2;
    final int TYPE_WAIT_TAKE = 0, TYPE_TRANSPORT = 1;
    /**
     * Overwritten on every getView call, so it holds the order number of whichever row was bound
     * most recently, not of a selected row.
     */
    public String currentOrderNo;
    private Context context;
    private LayoutInflater inflater;
    private List<OrderInfoDetail> orders;
    private OrderActionListener actionListener;
    /**
     * Each is reassigned to a fresh inner adapter on every bind of its row type, so they reference
     * only the most recently bound row's goods.
     */
    private CommonAdapter waitTakeListAdapter;
    private CommonAdapter transportListAdapter;

    public OrderListAdapter2(Context context, List<OrderInfoDetail> orders, OrderActionListener actionListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // A null argument becomes an empty list, so getCount, getItem and replaceOrders can use
        // orders without checking for null.
        if (orders == null) {
            this.orders = new ArrayList<>();
        } else {
            this.orders = orders;
        }
        this.actionListener = actionListener;
    }

    /**
     * 刷新订单列表
     *
     * @param orders 订单
     */
    public void replaceOrders(List<OrderInfoDetail> orders) {
        // Copies the incoming list before clearing: if the caller passes the very list this
        // adapter holds, clear() would empty the source too and addAll would then add nothing.
        orders = orders == null ? new ArrayList<OrderInfoDetail>() : new ArrayList<OrderInfoDetail>(orders);
        this.orders.clear();
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }

    /**
     * 添加更多订单
     *
     * @param orders 订单
     */
    public void appendOrders(List<OrderInfoDetail> orders) {
        // Adds the given orders after the existing ones and refreshes; the caller's list object
        // itself is not kept.
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the order status to a layout: 6 and 9 give TYPE_WAIT_TAKE, 1, 2, 3 and 5 give
        // TYPE_TRANSPORT, and any other status, for example 4 or 0, also falls back to
        // TYPE_WAIT_TAKE.
        OrderInfoDetail order = orders.get(position);
        int orderStatus = order.getOrderStatus();
        int type;
        switch (orderStatus) {
            case 6:
            case 9:
                type = TYPE_WAIT_TAKE;
                break;

            case 1:
            case 2:
            case 3:
            case 5:
                type = TYPE_TRANSPORT;
                break;
            default:
                type = TYPE_WAIT_TAKE;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int index) {
        return orders.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        WaitTakeViewHolder waitTakeViewHolder = null;
        TransportNoViewHolder transportViewHolder = null;
        currentOrderNo = orders.get(position).getOrderNo();
        // The type decides both which layout is inflated and which holder cast is valid on a
        // recycled view.
        int viewType = getItemViewType(position);
        if (convertView == null) {
            switch (viewType) {
                case TYPE_WAIT_TAKE:// 待自提
                    convertView = inflater.inflate(R.layout.item_wait_take, parent, false);
                    waitTakeViewHolder = new WaitTakeViewHolder();
                    waitTakeViewHolder.productList = (ListView) convertView.findViewById(R.id.lv_wait_take_product);
                    waitTakeViewHolder.checkTransportButton = (Button) convertView.findViewById(R.id.bt_check_transport_info);
                    waitTakeViewHolder.totalCount = (TextView) convertView.findViewById(R.id.tv_wait_take_num);
                    waitTakeViewHolder.totalPrice = (TextView) convertView.findViewById(R.id.tv_wait_total_price);
                    waitTakeViewHolder.commitTime = (TextView) convertView.findViewById(R.id.tv_commit_Time);
                    waitTakeViewHolder.confirmButton = (Button) convertView.findViewById(R.id.btn_confirm);
                    convertView.setTag(waitTakeViewHolder);
                    break;
                case TYPE_TRANSPORT:// 待发货
                    convertView = inflater.inflate(R.layout.item_transport_no, parent, false);
                    transportViewHolder = new TransportNoViewHolder();
                    transportViewHolder.transportList = (ListView) convertView.findViewById(R.id.lv_transport_no);
                    transportViewHolder.quantity = (TextView) convertView.findViewById(R.id.tv_wait_take_number);
                    transportViewHolder.totalPrice = (TextView) convertView.findViewById(R.id.tv_wait_total_prices);
                    transportViewHolder.commitTime = (TextView) convertView.findViewById(R.id.tv_commit_Time);
                    convertView.setTag(transportViewHolder);
                    break;
            }
        } else {
            // A recycled convertView comes from the same type's pool, so its tag is already the
            // matching holder; after this only the holder for the current type is non-null.
            switch (viewType) {
                case TYPE_WAIT_TAKE:
                    waitTakeViewHolder = (WaitTakeViewHolder) convertView.getTag();
                    break;
                case TYPE_TRANSPORT:
                    transportViewHolder = (TransportNoViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (viewType) {
            case TYPE_WAIT_TAKE:// 待自提
                // Listeners are set on every bind, not only on inflation, so a recycled row
                // reports the order now at this position rather than the one it first showed.
                waitTakeViewHolder.checkTransportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.click2(v, orders.get(position).getOrderNo(), orders.get(position).getCommitTime());
                    }
                });

                waitTakeViewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the order number is passed; what confirming does is left to the
                        // listener.
                        actionListener.confirmOrder(orders.get(position).getOrderNo());
                    }
                });
                waitTakeViewHolder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        // The goods line index is named position1 so that position here is still
                        // the outer row index; every goods line in the row reports the same order
                        // number.
                        actionListener.click1(view, orders.get(position).getOrderNo());
                    }
                });
                // 商品总数量
                int total = 0;
                // Sums goodsAmount over the order's items, e.g. items with amounts 2 and 3 show 5;
                // an order with no items shows 0.
                for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
                    total += orders.get(position).getListOrderItems().get(i).getGoodsAmount();
                }
                waitTakeViewHolder.totalCount.setText(total + "");
                TextFormatUtils.setPriceTextSized(context, waitTakeViewHolder.totalPrice, orders.get(position).getOrderFee() + "", 18, 13);
                waitTakeViewHolder.commitTime.setText("" + orders.get(position).getCommitTime());
                // A new inner adapter is built on each bind over this order's item list, so the
                // inner ListView always shows the goods of the order now in this row.
                waitTakeViewHolder.productList.setAdapter(waitTakeListAdapter = new CommonAdapter<ListOrderItems>(context,
                        orders.get(position).getListOrderItems(), R.layout.item_wait_pay_list) {
                    @Override
                    public void convert(CommonViewHolder helper, ListOrderItems item, int position) {
                        Glide.with(context).load(ImageUtils.toUrl120(item.getImageUrl()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder)
                                .error(R.drawable.icon_product_placeholder).into((ImageView) helper.getView(R.id.iv_wait_pay_image));
                        helper.setText2(R.id.tv_product_des, item.getGoodsName() + "");
                        helper.setText2(R.id.tv_product_count, item.getGoodsAmount() + "");


                        ImageView iv_card = (ImageView) helper.getView(R.id.iv_card);
                        // Only the first supported card's icon is loaded; INVISIBLE rather than
                        // GONE keeps the icon's space in the line's layout.
                        if (item.getSuppprtCards() != null && item.getSuppprtCards().size() > 0) {
                            Glide.with(context).load(item.getSuppprtCards().get(0).getCardIconUrlApp())
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_card);
                            iv_card.setVisibility(View.VISIBLE);
                        } else {
                            iv_card.setVisibility(View.INVISIBLE);
                        }

                        TextFormatUtils.setPriceTextBlack(context, (TextView) helper.getView(R.id.tv_product_price), item.getGoodsPrice() + "", 13, 13);

                    }


                });
                break;
            case TYPE_TRANSPORT:// 待发货
                // Taps on a goods line in this layout go to click3 rather than click1, again with
                // the row's order number.
                transportViewHolder.transportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        actionListener.click3(view, orders.get(position).getOrderNo());
                    }
                });
                // Same item-amount sum as in the wait-take branch.
                int totals = 0;
                for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
                    totals += orders.get(position).getListOrderItems().get(i).getGoodsAmount();
                }
                transportViewHolder.quantity.setText(totals + "");
                TextFormatUtils.setPriceTextSized(context, transportViewHolder.totalPrice, orders.get(position).getOrderFee() + "", 18, 13);
                transportViewHolder.commitTime.setText(orders.get(position).getCommitTime() + "");
                // Same per-bind inner adapter as above, with the same item layout and card-icon
                // rule.
                transportViewHolder.transportList.setAdapter(transportListAdapter = new CommonAdapter<ListOrderItems>(context,
                        orders.get(position).getListOrderItems(), R.layout.item_wait_pay_list) {
                    @Override
                    public void convert(CommonViewHolder helper, ListOrderItems item, int position) {
                        Glide.with(context).load(ImageUtils.toUrl120(item.getImageUrl()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder)
                                .error(R.drawable.icon_product_placeholder).into((ImageView) helper.getView(R.id.iv_wait_pay_image));
                        helper.setText2(R.id.tv_product_des, item.getGoodsName() + "");
                        helper.setText2(R.id.tv_product_count, item.getGoodsAmount() + "");

                        ImageView iv_card = (ImageView) helper.getView(R.id.iv_card);
                        if (item.getSuppprtCards() != null && item.getSuppprtCards().size() > 0) {
                            Glide.with(context).load(item.getSuppprtCards().get(0).getCardIconUrlApp())
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_card);
                            iv_card.setVisibility(View.VISIBLE);
                        } else {
                            iv_card.setVisibility(View.INVISIBLE);
                        }

                        TextFormatUtils.setPriceTextBlack(context, (TextView) helper.getView(R.id.tv_product_price), item.getGoodsPrice() + "", 13, 13);

                    }
                });
                break;
        }
        return convertView;
    }


    /**
     * Holds the view lookups for item_wait_take so findViewById runs once per inflated row.
     */
    static class WaitTakeViewHolder {
        ListView productList;      // 商品列表
        Button checkTransportButton; // 查看配送信息
        TextView totalCount;
        TextView totalPrice;
        TextView commitTime;
        Button confirmButton;
    }

    static class TransportNoViewHolder {
        ListView transportList;
        TextView quantity;
        TextView totalPrice;
        TextView commitTime;
    }


    /**
     * Each callback receives the order number of the row acted on; click2 also gets that order's
     * commit time.
     */
    public interface OrderActionListener {
        void click1(View view, String order);

        void click2(View view, String orderID, String time);

        void click3(View view0, String order);

        void confirmOrder(String orderNo);

    }

}
