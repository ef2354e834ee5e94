/*
 * Lists the goods of an order awaiting payment, one row per item with name, count, price, product
 * image and an optional card icon. Rows are recycled through a holder stored in the view tag. The
 * holder field always points at the holder of the row most recently bound.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ListOrderItems;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

public class WaitPayOrderAdapter2 extends BaseAdapter {


    private OrderActionListener listener;
    private Context context;
    private List<ListOrderItems> items;
    /**
     * Shared across all rows and overwritten in every getView call, so it is meaningful only
     * within that call.
     */
    OrderItemViewHolder holder;

    public WaitPayOrderAdapter2(Context context, List<ListOrderItems> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new OrderItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wait_pay_list, parent, false);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_product_count);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_product_des);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.goodsImageView = (ImageView) convertView.findViewById(R.id.iv_wait_pay_image);
            holder.cardView = (ImageView) convertView.findViewById(R.id.iv_card);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemViewHolder) convertView.getTag();
        }
        ListOrderItems listOrderItems = items.get(position);
        // Only the first supported card's icon is shown; with no cards the icon is hidden, so a
        // recycled row doesn't keep an old one.
        if (listOrderItems.getSuppprtCards() != null && listOrderItems.getSuppprtCards().size() > 0) {
            Glide.with(context).load(listOrderItems.getSuppprtCards().get(0).getCardIconUrlApp()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.cardView);
            holder.cardView.setVisibility(View.VISIBLE);
        } else {
            holder.cardView.setVisibility(View.GONE);
        }
        // Concatenating with "" turns any value into text; a null name shows as "null".
        holder.descView.setText("" + listOrderItems.getGoodsName());
        holder.countView.setText("" + listOrderItems.getGoodsAmount());
        // The price goes through setPriceTextBlack, with 13f passed for both size arguments.
        TextFormatUtils.setPriceTextBlack(context, holder.priceView, "" + listOrderItems.getGoodsPrice(), 13f, 13f);
        // The URL is first passed through ImageUtils.toUrl120; the placeholder shows while loading
        // and on failure.
        Glide.with(context).load(ImageUtils.toUrl120(listOrderItems.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(holder.goodsImageView);

        return convertView;
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public interface OrderActionListener {
        void onAction();
    }

    /**
     * Plain view cache kept in each row's tag.
     */
    public class OrderItemViewHolder {
        TextView priceView;
        TextView countView;
        ImageView goodsImageView;
        TextView descView;
        ImageView cardView;
    }
}
