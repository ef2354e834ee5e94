/*
 * Renders a ListView of orders as a flat list of rows. Each OrderInfoDetail entry is one row, and
 * its getType picks a header (1), product line (2) or footer (3) layout. getView inflates the
 * layout for that type, caches its views in an OrderViewHolder kept as the row's tag, and then
 * binds the row according to the status code from OrderStatusUtils. Because rows are recycled,
 * every bind sets visibility and click handlers again. Actions the host screen must handle go
 * through the OrderActionListener given to setListener. Detail, comment and share screens are
 * opened here directly.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ListOrderItems;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.ui.AddCommentActivity;
import com.fenlalia.jyw.ui.AddMoreCommentActivity;
import com.fenlalia.jyw.ui.OrderDetailActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewShareActivity;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.OrderStatusUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private Context context;

    /**
     * Holder for the row currently being bound. getView reassigns it on every call, so it only
     * means something within a single getView call.
     */
    OrderViewHolder holder = null;

    /**
     * Shared with the caller: setOrders and appendOrders change this same list object.
     */
    public List<OrderInfoDetail> orders;

    /**
     * Set through setListener. The delete handlers check it for null before calling it.
     */
    OrderActionListener listener;

    public OrderAdapter(Context context, List<OrderInfoDetail> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so the list passed to the
     * constructor is cleared and refilled. A null argument leaves the list empty. The list held
     * since construction must be non-null.
     */
    public void setOrders(List<OrderInfoDetail> orders) {
        if (orders == null) {
            orders = new ArrayList<OrderInfoDetail>();
        }
        this.orders.clear();
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }

    /**
     * Adds rows after the existing ones and redraws the whole list.
     */
    public void appendOrders(List<OrderInfoDetail> orders) {
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }

    /**
     * ListView only hands back a convertView built for the same view type, and it needs every type
     * to lie from 0 to 4. The types used here, 1 to 3, fit inside that range.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored in the data decides which layout a row gets, and so which holder fields
        // it fills.
        return orders.get(position).getType();
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout for its type and looks up only that layout's views. The
        // other holder fields stay null, so a holder must only serve rows of its own type.
        if (convertView == null) {
            holder = new OrderViewHolder();
            switch (getItemViewType(position)) {
                case 1: // 订单头
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_header, parent, false);
                    holder.stateText = (TextView) convertView.findViewById(R.id.tv_order_state);
                    holder.shopName = (TextView) convertView.findViewById(R.id.tv_order_time);
                    holder.deleteIcon = (ImageView) convertView.findViewById(R.id.tv_delete_order);
                    break;
                case 2: // 订单商品
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_content, parent, false);
                    holder.productImage = (ImageView) convertView.findViewById(R.id.iv_order_image);
                    holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
                    holder.productDesc = (TextView) convertView.findViewById(R.id.tv_product_desc);
                    holder.productPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
                    holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
                    holder.cardIcon = (ImageView) convertView.findViewById(R.id.iv_card);
                    holder.shareIcon = (ImageView) convertView.findViewById(R.id.iv_can_share);
                    holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_order_detail);
                    break;
                case 3: // 订单尾
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_footer, parent, false);
                    holder.totalCountText = (TextView) convertView.findViewById(R.id.tv_product_count);
                    holder.payLabel = (TextView) convertView.findViewById(R.id.tv_yfk);
                    holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
                    holder.supportText = (TextView) convertView.findViewById(R.id.tv_support_text);
                    holder.primaryButton = (Button) convertView.findViewById(R.id.btn_ok);
                    holder.logisticsButton = (Button) convertView.findViewById(R.id.btn_look_logistics);
                    holder.refundText = (TextView) convertView.findViewById(R.id.tv_refund);
                    holder.stateLayout = (RelativeLayout) convertView.findViewById(R.id.rl_state);
                    holder.evaluateButton = (Button) convertView.findViewById(R.id.btn_evaluate);
                    break;
            }
            // Storing the holder as the view's tag lets a recycled row skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // Header, product and footer rows each read a different part of the same order entry.
        final OrderInfoDetail order = orders.get(position);
        switch (getItemViewType(position)) {
            case 1: {
                // A nonzero haveCfy selects the first of the two fixed store names shown in the
                // header.
                if (order.getHaveCfy() != 0) {
                    holder.shopName.setText("示例药店");
                } else {
                    holder.shopName.setText("示例商城");
                }
                // Reset before the status switch, because a recycled header may still show the
                // delete icon from a completed or cancelled order.
                holder.stateText.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);

                String orderStateStr = "";
                // A code outside 0 to 7 matches no case and leaves the state text empty.
                switch (OrderStatusUtils.toStatusCode(order.getOrderStatus())) {
                    case 0: // 待付款
                        orderStateStr = context.getResources().getString(R.string.str_order_type_wait_pay);
                        // Each status sets its own click handler on the state text. This replaces
                        // any delete handler left over from an earlier binding of this recycled
                        // view.
                        holder.stateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;
                    case 1: // 待收货
                        orderStateStr = context.getResources().getString(R.string.str_order_type_wait_take);
                        holder.stateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;

                    case 2: // 已完成
                        // Completed and cancelled orders can be deleted. Both the icon and the
                        // state text pass the same order to onDeleteClicked.
                        holder.deleteIcon.setVisibility(View.VISIBLE);
                        // The state text ends in " |" only in the two states that also show the
                        // delete icon.
                        orderStateStr = context.getResources().getString(R.string.str_order_type_complete) + " |";
                        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onDeleteClicked(order);
                                }
                            }
                        });

                        holder.stateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onDeleteClicked(order);
                                }
                            }
                        });
                        break;

                    case 3: // 待发货
                        orderStateStr = context.getResources().getString(R.string.str_order_type_wait_deliver);
                        holder.stateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;

                    case 4: // 已取消
                        holder.deleteIcon.setVisibility(View.VISIBLE);
                        orderStateStr = context.getResources().getString(R.string.str_order_type_cancled) + " |";
                        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onDeleteClicked(order);
                                }
                            }
                        });
                        holder.stateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onDeleteClicked(order);
                                }
                            }
                        });
                        break;

                    case 5: // 退货中
                        orderStateStr = context.getResources().getString(R.string.str_order_type_returning);
                        holder.stateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;
                    case 6: // 待审核
                        orderStateStr = context.getResources().getString(R.string.str_order_type_wait_verify);
                        holder.stateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;
                    case 7: // 审核未通过
                        orderStateStr = context.getResources().getString(R.string.str_order_type_verify_not);
                        holder.stateText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;
                }
                // Applied after the switch, so every status shares this single setText call.
                holder.stateText.setText(orderStateStr);
            }
            break;
            case 2: {

                // getOrderPosition picks which item of the order this product row shows, so it
                // must be a valid index into getListOrderItems.
                ListOrderItems items = order.getListOrderItems().get(order.getOrderPosition());
                // The image is requested through ImageUtils.toUrl120. The product placeholder is
                // shown while it loads and if loading fails.
                Glide.with(context).load(ImageUtils.toUrl120(items.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(holder.productImage);

                holder.productName.setText(items.getGoodsName());
                holder.productDesc.setText(items.getSkuAttrName());
                // An amount of 3 shows as "x3".
                holder.countText.setText("x" + items.getGoodsAmount());
                holder.productPrice.setText(TextFormatUtils.formatDecimal2(items.getGoodsPrice()));

                // Tapping the product area opens the detail screen for this order, looked up by
                // its order number.
                holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailActivity.goOrderDetailActivity(OrderAdapter.this.context, order.getOrderNo());
                    }
                });

                //待收货、已完成、待发货状态的商品显示分享图标
                if (OrderStatusUtils.toStatusCode(order.getOrderStatus()) == 1
                        || OrderStatusUtils.toStatusCode(order.getOrderStatus()) == 2
                        || OrderStatusUtils.toStatusCode(order.getOrderStatus()) == 3) {

                    // Worked case: status code 1, isShareProduct "Y", sharePower 2 and isShareNow
                    // "N" hides the icon. With sharePower 0 the icon shows whatever isShareNow
                    // holds. Any status other than 1, 2 or 3 hides it.
                    if (DisplayUtils.equalsNullSafe(items.getIsShareProduct(), "Y")) {//是否分享商品
                        if (items.getSharePower() == 0) { //直接可分享了
                            holder.shareIcon.setVisibility(View.VISIBLE);
                        } else {
                            if (DisplayUtils.nullToEmpty(items.getIsShareNow()).equals("Y")) {
                                holder.shareIcon.setVisibility(View.VISIBLE);
                            } else {
                                holder.shareIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.shareIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.shareIcon.setVisibility(View.GONE);
                }

                // Copied into final locals so the share click handler can capture them. The values
                // are taken at bind time, not at click time.
                final String productName = items.getGoodsName();//商品名称
                final String productDesc = items.getProductDesc();   // 商品描述
                final String imageUrl = items.getImageUrl();    //	商品图片
                final String shareUrl = items.getShareUrl();    //	商品分享链接
                final String commision = items.getCommision();  //	佣金

                // 分享
                holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareMoneyNewShareActivity.startShareMoneyShareActivity(OrderAdapter.this.context,commision, productName, productDesc, shareUrl, imageUrl);
                    }
                });

                // The card icon shows only when the item lists at least one supported card. A null
                // list counts as none.
                if (items.getSuppprtCards() != null && items.getSuppprtCards().size() > 0) {
                    holder.cardIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.cardIcon.setVisibility(View.GONE);
                }

                // Reports the tap without passing an order, unlike the other callbacks.
                holder.cardIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSupportCardClicked();
                    }
                });

            }
            break;
            case 3: {
                // Footer reset: the state bar and primary button start visible and the other
                // controls start hidden. Each status below then turns on only what it needs, so a
                // recycled footer carries nothing over from its last order.
                holder.stateLayout.setVisibility(View.VISIBLE);
                int count = 0;
                // Sums goodsAmount over every item of the order, not just one row. Items with
                // amounts 2 and 3 show "5".
                for (int index = 0; index < order.getListOrderItems().size(); ++index) {
                    count += order.getListOrderItems().get(index).getGoodsAmount();
                }
                holder.totalCountText.setText("" + count);

                // The order fee is written with TextFormatUtils.setPriceTextSized.
                TextFormatUtils.setPriceTextSized(context, holder.totalPrice, order.getOrderFee(), 18, 13);

                holder.refundText.setVisibility(View.GONE);
                holder.logisticsButton.setVisibility(View.GONE);
                holder.supportText.setVisibility(View.GONE);
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.evaluateButton.setVisibility(View.GONE);

                // isPay must be non-null. "N" marks an unpaid order and gets the payable label;
                // any other value gets the paid label.
                if (order.getIsPay().equals("N")) {
                    holder.payLabel.setText("应付款 :");

                } else
                    holder.payLabel.setText("实付款 :");


                switch (OrderStatusUtils.toStatusCode(order.getOrderStatus())) {
                    case 0: // 待付款
                        // Unpaid orders get a pay button, which calls onPayClicked. The support
                        // message is shown below it only when the order carries a non-empty one.
                        holder.primaryButton.setText("去支付");
                        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onPayClicked(order);
                            }
                        });
                        if (!TextUtils.isEmpty(order.getSupportMsg())) {
                            holder.supportText.setText(order.getSupportMsg());
                            holder.supportText.setVisibility(View.VISIBLE);
                        } else {
                            holder.supportText.setVisibility(View.GONE);

                        }
                        break;
                    case 3: // 待发货
                        holder.primaryButton.setVisibility(View.GONE);
                        // Payment type "HDFK" hides the whole state bar. Any other payment type
                        // shows the refund text, which reports the order to onRefundClicked.
                        if (order.getPaymentType().equals("HDFK")) {
                            holder.stateLayout.setVisibility(View.GONE);
                            holder.refundText.setVisibility(View.GONE);
                        } else {
                            holder.refundText.setVisibility(View.VISIBLE);
                            holder.refundText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 申请退款/退货
                                    listener.onRefundClicked(order);
                                }
                            });
                        }
                        break;
                    case 1: // 待收货
                        // For orders awaiting receipt, the primary button confirms receipt through
                        // onReceiveClicked, and the logistics button becomes visible.
                        holder.primaryButton.setText("确认收货");
                        holder.logisticsButton.setVisibility(View.VISIBLE);
                        holder.logisticsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onLogisticsClicked(order);
                            }
                        });

                        holder.refundText.setVisibility(View.GONE);
                        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onReceiveClicked(order);
                            }
                        });
                        break;
                    case 5: // 退货中
                        // Returns in progress show no action button. The primary button keeps
                        // whatever handler it had before, but it is hidden.
                        holder.primaryButton.setVisibility(View.GONE);

                        break;
                    case 2: // 已完成
                        // Completed orders can still show their logistics.
                        holder.logisticsButton.setVisibility(View.VISIBLE);
                        holder.logisticsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onLogisticsClicked(order);
                            }
                        });

                        // 0 不能评价  1评价    2追加评价
                        if (order.getCommentSuperadditionStatus() == 1) {
                            // Comment status 1 opens AddCommentActivity and status 2 opens
                            // AddMoreCommentActivity. In both cases the button is hidden when
                            // haveCfy is nonzero. Any other status hides it.
                            holder.evaluateButton.setText("评价");
                            holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AddCommentActivity.goAddCommentActivity(context, order.getOrderNo());
                                }
                            });
                            if (order.getHaveCfy() != 0) {
                                holder.evaluateButton.setVisibility(View.GONE);
                            } else {
                                holder.evaluateButton.setVisibility(View.VISIBLE);
                            }
                        } else if (order.getCommentSuperadditionStatus() == 2) {
                            holder.evaluateButton.setText("追加评价");
                            holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AddMoreCommentActivity.goAddMoreCommentActivity(context, order.getOrderNo());
                                }
                            });
                            if (order.getHaveCfy() != 0) {
                                holder.evaluateButton.setVisibility(View.GONE);
                            } else {
                                holder.evaluateButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.evaluateButton.setVisibility(View.GONE);
                        }

                        // The label depends on haveCfy, but both labels call onBuyAgainClicked.
                        if (order.getHaveCfy() != 0) {
                            holder.primaryButton.setText("登记需求");
                        } else {
                            holder.primaryButton.setText("再次购买");
                        }
                        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onBuyAgainClicked(order);
                            }
                        });
                        // With haveCfy nonzero, two or more items hide the button, while a single
                        // item keeps it.
                        if (order.getHaveCfy() != 0 && order.getListOrderItems().size() > 1) {
                            holder.primaryButton.setVisibility(View.GONE);
                        }

                        break;
                    case 4: // 已取消
                        // Cancelled orders get the same buy-again button. In the multi-item
                        // haveCfy case, the whole state bar is hidden as well.
                        if (order.getHaveCfy() != 0) {
                            holder.primaryButton.setText("登记需求");
                        } else {
                            holder.primaryButton.setText("再次购买");
                        }
                        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onBuyAgainClicked(order);
                            }
                        });
                        if (order.getHaveCfy() != 0 && order.getListOrderItems().size() > 1) {
                            holder.primaryButton.setVisibility(View.GONE);
                            holder.stateLayout.setVisibility(View.GONE);
                        }

                        break;
                    case 6: // 待审核
                    case 7: // 审核未通过
                        // Orders awaiting review or rejected in review show no footer actions.
                        holder.stateLayout.setVisibility(View.GONE);
                        break;
                }
            }
            break;
        }
        return convertView;
    }

    /**
     * Must be set before rows are tapped so that the footer and card taps reach the host screen.
     */
    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the host screen handles. Each one receives the order entry of the tapped row,
     * except onSupportCardClicked.
     */
    public interface OrderActionListener {
        public void onPayClicked(OrderInfoDetail order);

        public void onBuyAgainClicked(OrderInfoDetail order);

        public void onDeleteClicked(OrderInfoDetail order);

        public void onRefundClicked(OrderInfoDetail order);

        public void onReceiveClicked(OrderInfoDetail order);

        public void onLogisticsClicked(OrderInfoDetail order);

        public void onSupportCardClicked();
    }


    /**
     * One holder class serves all three row types. Which fields are filled depends on the layout
     * inflated for the row.
     */
    public class OrderViewHolder {
        TextView shopName;

        TextView stateText;

        ImageView deleteIcon;

        ImageView productImage;

        TextView productName;

        TextView productDesc;

        TextView productPrice;

        TextView countText;

        ImageView shareIcon;

        ImageView cardIcon;

        LinearLayout detailLayout;

        TextView totalCountText;

        // 应付款 || 实付款
        TextView payLabel;
        TextView totalPrice;

        TextView supportText;

        Button primaryButton;
        Button logisticsButton;
        Button evaluateButton;

        TextView refundText;

        RelativeLayout stateLayout;
    }
}
