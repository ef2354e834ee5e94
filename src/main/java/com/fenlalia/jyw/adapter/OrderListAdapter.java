/*
 * Renders a list of orders, choosing one of five row layouts from each order's numeric status and
 * filling the row with a nested product list, a piece count, the fee, the commit time and
 * status-specific buttons. The adapter keeps one shared orders list that replaceOrders and
 * appendOrders change before calling notifyDataSetChanged. getView maps the row to a type through
 * getItemViewType, then either inflates that layout and caches its views in a holder tag, or
 * reuses the tagged holder. User actions are passed to an OrderActionListener as an order number,
 * fee, commit time or a JSON string of items to re-add, except tapping a product in a wait-pay
 * row, which opens WaitPayDetailActivity directly.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.ListOrderItems;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.bean.SupportCard;
import com.fenlalia.jyw.ui.WaitPayDetailActivity;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OrderListAdapter extends BaseAdapter {
    /**
     * Rows are read from this list by index on every bind and every click, so callers that change
     * it must call notifyDataSetChanged; when the constructor got a non-null list, this is the
     * caller's own list object, not a copy.
     */
    public List<OrderInfoDetail> orders;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the product adapter built by the latest wait-pay bind; each such getView replaces it,
     * so it refers only to the row bound most recently.
     */
    private WaitPayProductAdapter waitPayItemAdapter;
    /**
     * Like the fields below, this holds only the nested adapter created by the most recent bind of
     * its row type; earlier rows keep their own adapters through their ListViews.
     */
    private CommonAdapter<ListOrderItems> waitTakeItemAdapter;
    private CommonAdapter<ListOrderItems> completeItemAdapter;
    private CommonAdapter<ListOrderItems> transportItemAdapter;
    private CommonAdapter<ListOrderItems> cancelItemAdapter;
    /**
     * Receives every row action except the wait-pay product tap; nothing checks it for null, so it
     * must be set before any button or product in a row is tapped.
     */
    private OrderActionListener listener;

    /**
     * A null list becomes a new empty ArrayList, so getCount and replaceOrders can always use the
     * field without a null check.
     */
    public OrderListAdapter(Context context, List<OrderInfoDetail> orders, OrderActionListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        if (orders == null) {
            this.orders = new ArrayList<>();
        } else {
            this.orders = orders;
        }
    }

    /**
     * The input is copied before clear so that passing this adapter's own list still works:
     * clearing first would empty the source, and addAll would add nothing. A null argument just
     * empties the list.
     */
    public void replaceOrders(List<OrderInfoDetail> orders) {
        List<OrderInfoDetail> list = orders == null ? new ArrayList<OrderInfoDetail>() : new ArrayList<OrderInfoDetail>(orders);
        this.orders.clear();
        this.orders.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Unlike replaceOrders there is no null guard here, so the argument must be a non-null list;
     * its orders are added after the existing ones, keeping their order.
     */
    public void appendOrders(List<OrderInfoDetail> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * ListView keeps a separate pool of recycled rows per type index, so every value
     * getItemViewType returns (0 to 4 here) must be below this count.
     */
    final int VIEW_TYPE_COUNT = 5;
    final int TYPE_WAIT_PAY = 0;
    final int TYPE_WAIT_TAKE = 1;
    final int TYPE_COMPLETE = 2;
    final int TYPE_TRANSPORT = 3;
    final int TYPE_CANCEL = 4;


    //重写下面2个方法，返回不同的类型数
    @Override
    public int getItemViewType(int position) {
        // Starting at 0 means any status not listed below, such as 4, 8 or 10, is drawn with the
        // wait-pay layout. The case values give the same numbers as the TYPE_ constants: status 6
        // or 9 gives 1 (wait-take), 14 gives 2 (complete), 1, 2, 3 or 5 give 3 (transport), 7
        // gives 4 (cancel) and 16 gives 0.
        int type = 0;
        // The position must be between 0 and getCount() - 1, or get throws
        // IndexOutOfBoundsException.
        int orderStatus = orders.get(position).getOrderStatus();
        switch (orderStatus) {
            case 1:
            case 2:
            case 3:
                type = 3;
                break;
            case 5:
                type = 3;
                break;
            case 6:
                type = 1;
                break;
            case 7:
                type = 4;
                break;
            case 9:
                type = 1;
                break;
            case 14:
                type = 2;
                break;
            case 16:
                type = 0;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView reads this when the adapter is set, so it must already cover every type before
        // the adapter is attached.
        return VIEW_TYPE_COUNT;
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
        // The id is just the index, so the same order gets a different id once earlier orders are
        // replaced or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // All five holders are created on every call, but only the one matching this row's type is
        // filled or replaced below; the other four are never used and are dropped.
        WaitPayOrderHolder waitPayOrderHolder = new WaitPayOrderHolder();
        WaitTakeOrderHolder waitTakeOrderHolder = new WaitTakeOrderHolder();
        CompleteOrderHolder completeOrderHolder = new CompleteOrderHolder();
        TransportOrderHolder transportOrderHolder = new TransportOrderHolder();
        CancelOrderHolder cancelOrderHolder = new CancelOrderHolder();
        int type = getItemViewType(position);
        // A null convertView means no recycled row of this type is available, so the layout is
        // inflated and its views are looked up once and stored in the tag for later binds.
        if (convertView == null) {
            switch (type) {
                case TYPE_WAIT_PAY:
                    // Passing parent with false lets the row get the parent's layout params
                    // without being added to it, which ListView requires because it adds rows
                    // itself.
                    convertView = inflater.inflate(R.layout.item_wait_pay, parent, false);
                    waitPayOrderHolder.productList = (ListView) convertView.findViewById(R.id.lv_wait_pay_product);
                    waitPayOrderHolder.payButton = (Button) convertView.findViewById(R.id.bt_goto_pay);
                    waitPayOrderHolder.goodsNumText = (TextView) convertView.findViewById(R.id.tv_wait_pay_num);
                    waitPayOrderHolder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_total_price);
                    // Several row layouts use the id tv_commit_Time; findViewById on this inflated
                    // row returns only the view inside this row.
                    waitPayOrderHolder.commitTimeText = (TextView) convertView.findViewById(R.id.tv_commit_Time);
                    waitPayOrderHolder.supportText = (TextView) convertView.findViewById(R.id.tv_support_text);
                    convertView.setTag(waitPayOrderHolder);
                    break;
                case TYPE_WAIT_TAKE:
                    convertView = inflater.inflate(R.layout.item_wait_take, parent, false);
                    waitTakeOrderHolder.productList = (ListView) convertView.findViewById(R.id.lv_wait_take_product);
                    waitTakeOrderHolder.checkTransportButton = (Button) convertView.findViewById(R.id.bt_check_transport_info);
                    waitTakeOrderHolder.confirmButton = (Button) convertView.findViewById(R.id.btn_confirm);
                    waitTakeOrderHolder.goodsNumText = (TextView) convertView.findViewById(R.id.tv_wait_take_num);
                    waitTakeOrderHolder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_wait_total_price);
                    waitTakeOrderHolder.commitTimeText = (TextView) convertView.findViewById(R.id.tv_commit_Time);
                    convertView.setTag(waitTakeOrderHolder);
                    break;
                case TYPE_COMPLETE:
                    convertView = inflater.inflate(R.layout.item_complete_order, parent, false);
                    completeOrderHolder.productList = (ListView) convertView.findViewById(R.id.lv_complete_order_product);
                    completeOrderHolder.buyAgainButton = (Button) convertView.findViewById(R.id.bt_buy_again);
                    completeOrderHolder.goodsNumText = (TextView) convertView.findViewById(R.id.tv_num_compelet);
                    completeOrderHolder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_total_price_compelet);
                    completeOrderHolder.commitTimeText = (TextView) convertView.findViewById(R.id.tv_commit_Time);
                    convertView.setTag(completeOrderHolder);
                    break;
                case TYPE_TRANSPORT:
                    convertView = inflater.inflate(R.layout.item_transport_no, parent, false);
                    transportOrderHolder.productList = (ListView) convertView.findViewById(R.id.lv_transport_no);
                    transportOrderHolder.takeNumberText = (TextView) convertView.findViewById(R.id.tv_wait_take_number);
                    transportOrderHolder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_wait_total_prices);
                    transportOrderHolder.commitTimeText = (TextView) convertView.findViewById(R.id.tv_commit_Time);
                    convertView.setTag(transportOrderHolder);
                    break;
                case TYPE_CANCEL:
                    convertView = inflater.inflate(R.layout.item_cancel_order, parent, false);
                    cancelOrderHolder.productList = (ListView) convertView.findViewById(R.id.lv_cancel_order_product);
                    cancelOrderHolder.goodsNumText = (TextView) convertView.findViewById(R.id.tv_num_cancel);
                    cancelOrderHolder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_total_price_cancel);
                    cancelOrderHolder.buyAgainButton = (Button) convertView.findViewById(R.id.bt_buy_again);
                    cancelOrderHolder.commitTimeText = (TextView) convertView.findViewById(R.id.tv_commit_Time);
                    convertView.setTag(cancelOrderHolder);
                    break;

            }

        } else {
            // Each cast depends on ListView only passing back a convertView built earlier for the
            // same type, which holds because getItemViewType is used both here and by ListView's
            // recycler.
            switch (type) {
                case TYPE_WAIT_PAY:
                    waitPayOrderHolder = (WaitPayOrderHolder) convertView.getTag();
                    break;
                case TYPE_WAIT_TAKE:
                    waitTakeOrderHolder = (WaitTakeOrderHolder) convertView.getTag();
                    break;
                case TYPE_COMPLETE:
                    completeOrderHolder = (CompleteOrderHolder) convertView.getTag();
                    break;
                case TYPE_TRANSPORT:
                    transportOrderHolder = (TransportOrderHolder) convertView.getTag();
                    break;
                case TYPE_CANCEL:
                    cancelOrderHolder = (CancelOrderHolder) convertView.getTag();
                    break;

            }
        }

        // Binding runs on new and recycled rows alike, so every listener and text is set again
        // here; otherwise a recycled row would keep the previous order's data and callbacks.
        switch (type) {
            case TYPE_WAIT_PAY:

                // The final position is captured, and orders.get(position) is read only when the
                // tap happens, so the order used is whatever sits at that index at tap time.
                waitPayOrderHolder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                        // This row type opens the detail screen itself, passing the order number
                        // under the extra key "orderNo", instead of calling the listener.
                        Intent intent = new Intent(context, WaitPayDetailActivity.class);
                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                        context.startActivity(intent);

                    }
                });

                waitPayOrderHolder.payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order number and fee to the pay callback; the tapped button
                        // view is passed as well.
                        listener.click2(v, orders.get(position).getOrderNo(), orders.get(position).getOrderFee());
                    }
                });

                // The count totals goodsAmount across the items, so it counts pieces, not product
                // lines: items with amounts 2 and 3 show "5". An empty item list shows "0", while
                // a null item list would throw.
                int count = 0;
                for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
                    count += orders.get(position).getListOrderItems().get(i).getGoodsAmount();
                }
                waitPayOrderHolder.goodsNumText.setText(count + "");
                // The fee becomes a string by concatenation before it is formatted into the total
                // price view.
                TextFormatUtils.setPriceTextSized(context, waitPayOrderHolder.totalPriceText, orders.get(position).getOrderFee() + "", 18, 13);
                waitPayOrderHolder.commitTimeText.setText(orders.get(position).getCommitTime());
                //支持信息
                if (!TextUtils.isEmpty(orders.get(position).getSupportMsg())) {
                    waitPayOrderHolder.supportText.setText(orders.get(position).getSupportMsg());
                    waitPayOrderHolder.supportText.setVisibility(View.VISIBLE);
                } else {
                    waitPayOrderHolder.supportText.setVisibility(View.INVISIBLE);
                }
                // A new product adapter is made for every bind, so a recycled row's nested
                // ListView stops showing the previous order's items.
                waitPayItemAdapter = new WaitPayProductAdapter(context, orders.get(position).getListOrderItems());
                waitPayOrderHolder.productList.setAdapter(waitPayItemAdapter);
                break;
            case TYPE_WAIT_TAKE:
                waitTakeOrderHolder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Tapping any product in a wait-take row reports only the order number;
                        // the index of the tapped product (pos) is not passed on.
                        listener.click3(view, orders.get(position).getOrderNo());
                    }
                });

                waitTakeOrderHolder.checkTransportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logistics callback also gets the order's commit time along with the
                        // order number.
                        listener.click4(v, orders.get(position).getOrderNo(), orders.get(position).getCommitTime());
                    }
                });
                waitTakeOrderHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming receipt passes only the order number, with no view.
                        listener.confirmOrder(orders.get(position).getOrderNo());
                    }
                });

                // Same piece total as the wait-pay row, e.g. amounts 1, 1 and 4 give "6".
                int countW = 0;
                for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
                    countW += orders.get(position).getListOrderItems().get(i).getGoodsAmount();
                }

                waitTakeOrderHolder.goodsNumText.setText(countW + "");
                TextFormatUtils.setPriceTextSized(context, waitTakeOrderHolder.totalPriceText, orders.get(position).getOrderFee() + "", 18, 13);
                waitTakeOrderHolder.commitTimeText.setText(orders.get(position).getCommitTime());
                //订单中产品列表
                waitTakeItemAdapter = new CommonAdapter<ListOrderItems>(context, orders.get(position).getListOrderItems(), R.layout.item_wait_pay_list) {
                    @Override
                    public void convert(CommonViewHolder helper, ListOrderItems item, int position) {
                        //产品图片
                        ImageView imageView = helper.getView(R.id.iv_wait_pay_image);
                        // The image URL first goes through ImageUtils.toUrl120.
                        // DiskCacheStrategy.SOURCE keeps the downloaded source data in Glide's
                        // disk cache, and the placeholder drawable is shown both while loading and
                        // when loading fails.
                        Glide.with(context).load(ImageUtils.toUrl120(item.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).
                                into(imageView);
                        //产品描述
                        helper.setText2(R.id.tv_product_des, item.getGoodsName() + "");
                        //产品数量
                        helper.setText2(R.id.tv_product_count, item.getGoodsAmount() + "");
                        // Only the first entry in the card list is shown. The icon is GONE when
                        // the list is null or empty, so it takes no space, and it is made visible
                        // again when a recycled item has a card.
                        ImageView cardIcon = helper.getView(R.id.iv_card);
                        if (item.getSuppprtCards() != null && item.getSuppprtCards().size() > 0) {
                            Glide.with(context).load(item.getSuppprtCards().get(0).getCardIconUrlApp()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cardIcon);
                            cardIcon.setVisibility(View.VISIBLE);
                        } else {
                            cardIcon.setVisibility(View.GONE);
                        }
                        //产品价格
                        TextView textView = helper.getView(R.id.tv_product_price);
                        // The item price is converted to a string by concatenation, then styled
                        // through TextFormatUtils with 13 for both size arguments.
                        TextFormatUtils.setPriceTextBlack(context, textView, item.getGoodsPrice() + "", 13, 13);
                    }
                };
                waitTakeOrderHolder.productList.setAdapter(waitTakeItemAdapter);
                break;
            case TYPE_COMPLETE:
                completeOrderHolder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        listener.click5(view, orders.get(position).getOrderNo());
                    }
                });

                // Buy-again tells the listener which goods to re-add instead of touching the cart
                // itself.
                completeOrderHolder.buyAgainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds one AddCart per order item from its goods id, amount and goods
                        // number, in item order: an order with two items gives a list of two
                        // entries.
                        List<AddCart> list = new ArrayList<>();
                        for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
                            list.add(new AddCart(orders.get(position).getListOrderItems().get(i).getGoodsId(),
                                    orders.get(position).getListOrderItems().get(i).getGoodsAmount(),
                                    orders.get(position).getListOrderItems().get(i).getGoodsNo()));
                        }
                        // The list is serialized to a single string with JsonUtils, so the
                        // callback gets the whole order's items as one JSON value.
                        String json = JsonUtils.toJson(list);
                        listener.click6(v, json);
                    }
                });

                // The completed-order row shows the same piece total, the sum of goodsAmount.
                int countC = 0;
                for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
                    countC += orders.get(position).getListOrderItems().get(i).getGoodsAmount();
                }

                completeOrderHolder.goodsNumText.setText(countC + "");
                TextFormatUtils.setPriceTextSized(context, completeOrderHolder.totalPriceText, orders.get(position).getOrderFee() + "", 18, 13);
                completeOrderHolder.commitTimeText.setText(orders.get(position).getCommitTime());
                //订单中产品列表

                completeItemAdapter = new CommonAdapter<ListOrderItems>(context, orders.get(position).getListOrderItems(), R.layout.item_wait_pay_list) {
                    @Override
                    public void convert(CommonViewHolder helper, ListOrderItems item, int position) {
                        //产品图片
                        ImageView imageView = helper.getView(R.id.iv_wait_pay_image);
                        Glide.with(context).load(ImageUtils.toUrl120(item.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(imageView);
                        //产品描述
                        helper.setText2(R.id.tv_product_des, item.getGoodsName() + "");
                        //产品数量
                        helper.setText2(R.id.tv_product_count, item.getGoodsAmount() + "");
                        ImageView cardIcon = helper.getView(R.id.iv_card);
                        if (item.getSuppprtCards() != null && item.getSuppprtCards().size() > 0) {
                            Glide.with(context).load(item.getSuppprtCards().get(0).getCardIconUrlApp()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cardIcon);
                            cardIcon.setVisibility(View.VISIBLE);
                        } else {
                            cardIcon.setVisibility(View.GONE);
                        }
                        //产品价格
                        TextView textView = helper.getView(R.id.tv_product_price);
                        TextFormatUtils.setPriceTextBlack(context, textView, item.getGoodsPrice() + "", 13, 13);
                    }
                };
                completeOrderHolder.productList.setAdapter(completeItemAdapter);
                break;
            case TYPE_TRANSPORT:
                // Transport rows have no buttons; tapping a product is their only action and
                // passes the order number to click7.
                transportOrderHolder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        listener.click7(view, orders.get(position).getOrderNo());
                    }
                });

                int countP = 0;
                for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
                    countP += orders.get(position).getListOrderItems().get(i).getGoodsAmount();
                }

                // For this row the piece total goes into takeNumberText, which plays the role
                // goodsNumText has in the other holders.
                transportOrderHolder.takeNumberText.setText(countP + "");
                TextFormatUtils.setPriceTextSized(context, transportOrderHolder.totalPriceText, orders.get(position).getOrderFee() + "", 18, 13);
                transportOrderHolder.commitTimeText.setText(orders.get(position).getCommitTime());
                //订单中产品列表
                transportItemAdapter = new CommonAdapter<ListOrderItems>(context, orders.get(position).getListOrderItems(), R.layout.item_wait_pay_list) {
                    @Override
                    public void convert(CommonViewHolder helper, ListOrderItems item, int position) {
                        //产品图片
                        ImageView imageView = helper.getView(R.id.iv_wait_pay_image);
                        Glide.with(context).load(ImageUtils.toUrl120(item.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(imageView);
                        //产品描述
                        helper.setText2(R.id.tv_product_des, item.getGoodsName() + "");
                        //产品数量
                        helper.setText2(R.id.tv_product_count, item.getGoodsAmount() + "");
                        ImageView cardIcon = helper.getView(R.id.iv_card);
                        if (item.getSuppprtCards() != null && item.getSuppprtCards().size() > 0) {
                            Glide.with(context).load(item.getSuppprtCards().get(0).getCardIconUrlApp()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cardIcon);
                            cardIcon.setVisibility(View.VISIBLE);
                        } else {
                            cardIcon.setVisibility(View.GONE);
                        }
                        //产品价格
                        TextView textView = helper.getView(R.id.tv_product_price);
                        TextFormatUtils.setPriceTextBlack(context, textView, item.getGoodsPrice() + "", 13, 13);
                    }
                };
                transportOrderHolder.productList.setAdapter(transportItemAdapter);
                break;
            case TYPE_CANCEL:
                // Tapping a product in a cancelled order reports the order number through click8.
                cancelOrderHolder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        listener.click8(view, orders.get(position).getOrderNo());
                    }
                });

                // Works like the completed-order buy-again, but sends the JSON through click9 so
                // the listener can tell where it came from.
                cancelOrderHolder.buyAgainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each AddCart is built from goods id, amount and goods number read from
                        // the order at this index at tap time.
                        List<AddCart> list = new ArrayList<>();
                        for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
                            list.add(new AddCart(orders.get(position).getListOrderItems().get(i).getGoodsId(),
                                    orders.get(position).getListOrderItems().get(i).getGoodsAmount(),
                                    orders.get(position).getListOrderItems().get(i).getGoodsNo()));
                        }
                        String json = JsonUtils.toJson(list);
                        listener.click9(v, json);
                    }
                });

                // The cancelled-order piece total is computed the same way, e.g. amounts 3 and 2
                // give "5".
                int countN = 0;
                for (int i = 0; i < orders.get(position).getListOrderItems().size(); i++) {
                    countN += orders.get(position).getListOrderItems().get(i).getGoodsAmount();
                }

                cancelOrderHolder.goodsNumText.setText(countN + "");
                TextFormatUtils.setPriceTextSized(context, cancelOrderHolder.totalPriceText, orders.get(position).getOrderFee() + "", 18, 13);
                cancelOrderHolder.commitTimeText.setText(orders.get(position).getCommitTime());
                //订单中产品列表

                cancelItemAdapter = new CommonAdapter<ListOrderItems>(context, orders.get(position).getListOrderItems(), R.layout.item_wait_pay_list) {
                    @Override
                    public void convert(CommonViewHolder helper, ListOrderItems item, int position) {
                        //产品图片
                        ImageView imageView = helper.getView(R.id.iv_wait_pay_image);
                        Glide.with(context).load(ImageUtils.toUrl120(item.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(imageView);
                        //产品描述
                        helper.setText2(R.id.tv_product_des, item.getGoodsName() + "");
                        //产品数量
                        helper.setText2(R.id.tv_product_count, item.getGoodsAmount() + "");
                        ImageView cardIcon = helper.getView(R.id.iv_card);
                        if (item.getSuppprtCards() != null && item.getSuppprtCards().size() > 0) {
                            Glide.with(context).load(item.getSuppprtCards().get(0).getCardIconUrlApp()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cardIcon);
                            cardIcon.setVisibility(View.VISIBLE);
                        } else {
                            cardIcon.setVisibility(View.GONE);
                        }
                        //产品价格
                        TextView textView = helper.getView(R.id.tv_product_price);
                        TextFormatUtils.setPriceTextBlack(context, textView, item.getGoodsPrice() + "", 13, 13);
                    }
                };
                cancelOrderHolder.productList.setAdapter(cancelItemAdapter);
                break;
        }
        // The returned row is either the newly inflated layout or the recycled one, already bound
        // to this position's order.
        return convertView;
    }

    /**
     * Stored as the tag of a wait-pay row so a reused row does not repeat its findViewById
     * lookups; being static, it keeps no reference to the adapter.
     */
    static class WaitPayOrderHolder {
        ListView productList;//产品列表
        Button payButton;//支付按钮
        TextView goodsNumText;
        TextView totalPriceText;
        TextView commitTimeText;
        /**
         * Filled only when the order has a non-empty support message; otherwise the view is made
         * invisible.
         */
        TextView supportText;
    }

    /**
     * Cached views for a wait-take row: the product list, both action buttons and the three text
     * fields.
     */
    static class WaitTakeOrderHolder {
        ListView productList;//产品列表
        Button checkTransportButton;//查询物流
        TextView goodsNumText;
        TextView totalPriceText;
        TextView commitTimeText;
        /**
         * Its click handler calls confirmOrder with this row's order number.
         */
        Button confirmButton;
    }

    /**
     * Cached views for a completed-order row; buyAgainButton sends the item JSON through click6.
     */
    static class CompleteOrderHolder {
        ListView productList;//产品列表
        Button buyAgainButton;//再次购买
        TextView goodsNumText;
        TextView totalPriceText;
        TextView commitTimeText;
    }

    /**
     * Cached views for a transport row, which has no buttons, only the product list and three
     * texts.
     */
    static class TransportOrderHolder {
        ListView productList;//产品列表
        /**
         * Shows the total piece count of the order.
         */
        TextView takeNumberText;
        TextView totalPriceText;
        TextView commitTimeText;
    }

    /**
     * Cached views for a cancelled-order row; buyAgainButton sends the item JSON through click9.
     */
    static class CancelOrderHolder {
        ListView productList;//产品列表
        TextView goodsNumText;
        TextView totalPriceText;
        Button buyAgainButton;//再次购买
        TextView commitTimeText;
    }

    /**
     * Each method is called from a click handler set in getView and gets the order number read
     * from the list at tap time, or a JSON string of the items to re-add.
     */
    public interface OrderActionListener {
        void click2(View view, String orderNo, String price);//立即支付

        /**
         * Called when a product in a wait-take row is tapped.
         */
        void click3(View view, String orderNo);

        void click4(View view, String orderNo, String time);//查看物流

        /**
         * Called from a wait-take row's confirm button, with only the order number.
         */
        void confirmOrder(String orderNo);

        /**
         * Called when a product in a completed-order row is tapped.
         */
        void click5(View view, String orderNo);

        void click6(View view, String json);//完成再次下单

        /**
         * Called when a product in a transport row is tapped.
         */
        void click7(View view, String orderNo);

        /**
         * Called when a product in a cancelled-order row is tapped.
         */
        void click8(View view, String orderNo);

        void click9(View view, String json);//已取消再次下单
    }
}
