/*
 * A RecyclerView adapter that shows ProductForMiao rows. Each row gets an image, a sized sale
 * price, a name and a struck-through market price. The constructor keeps the caller's list by
 * reference, and setItems refills that same list in place, so the caller sees the change too. The
 * click listener is attached only while a row is bound, so setItemClickListener should run before
 * rows bind or be followed by a refresh.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ProductForMiao;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.HorizontalViewHolder> {

    private Context context;
    private List<ProductForMiao> items;
    /**
     * This listener is read only inside onBindViewHolder. Rows bound while it is null get no click
     * handler from this adapter.
     */
    private HorizontalItemClickListener itemClickListener;

    public void setItemClickListener(HorizontalItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * A null list becomes a new empty list. Any other list is kept by reference, not copied.
     */
    public HorizontalListAdapter(Context context, List<ProductForMiao> data) {
        this.context = context;
        if (data == null) {
            items = new ArrayList<>();
        } else {
            items = data;
        }
    }

    public void setItems(List<ProductForMiao> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // The copy comes first because data may be the very list held in items. Clearing items
        // before copying would then empty data, and the adapter would end up empty.
        List<ProductForMiao> copy = new ArrayList<>(data);
        items.clear();
        items.addAll(copy);
        this.notifyDataSetChanged();
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_list, parent, false);
        return new HorizontalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HorizontalViewHolder holder, final int position) {
        com.bumptech.glide.Glide.with(context).load(ImageUtils.toUrl400(items.get(position).getImageUrl()))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(holder.image);
        // The price is turned into a String before formatting, so a null price becomes the text
        // null. The numbers 16 and 13 are the text sizes passed to setPriceTextSized.
        TextFormatUtils.setPriceTextSized(context, holder.titleText, items.get(position).getEcPrice() + "",  16, 13);
        holder.nameText.setText(items.get(position).getProductName());
        String mp = items.get(position).getMarkePrice();
        // Character 165 is the yen sign, so a non-empty market price is shown as ¥ followed by
        // formatDecimal2's output. A null or empty price clears the text so a recycled row shows
        // no old value.
        if (!TextUtils.isEmpty(mp)) {
            mp = "" + (char)165 + TextFormatUtils.formatDecimal2(mp);
            holder.originalPriceText.setText(mp);
        } else {
            holder.originalPriceText.setText("");
        }
        // setFlags replaces every paint flag with strike-through plus anti-alias. It runs on every
        // bind, so each row keeps both.
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, so the click reports the
                    // product id at that position in items.
                    itemClickListener.onItemClick(holder.itemView, items.get(position).getProductId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the view tree
     * again.
     */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;
        TextView nameText;
        TextView originalPriceText;

        public HorizontalViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.img_list_item);
            titleText = v.findViewById(R.id.tv_list_item);
            nameText = v.findViewById(R.id.tv_product_name);
            originalPriceText = v.findViewById(R.id.tv_original_price);
        }
    }

    public interface HorizontalItemClickListener {
        void onItemClick(View v, int pid);
    }
}
