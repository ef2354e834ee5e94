/*
 * A RecyclerView adapter that shows ProductForMiao rows using the item_zero_buy_list layout. Each
 * row shows an image, a price at size 14, a name and the item's icon text. The constructor keeps
 * the caller's list by reference, and setItems clears and refills it in place. A click listener is
 * attached only while a row is bound, and it receives the product id at the captured position.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class MiaoProductAdapter extends RecyclerView.Adapter<MiaoProductAdapter.MiaoViewHolder> {

    private Context context;
    private List<ProductForMiao> items;
    private MiaoItemClickListener itemClickListener;

    public void setItemClickListener(MiaoItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * A null list becomes a new empty list. Any other list is shared with the caller, not copied.
     */
    public MiaoProductAdapter(Context context, List<ProductForMiao> data) {
        this.context = context;
        if (data == null) {
            items = new ArrayList<>();
        } else {
            items = data;
        }
    }

    /**
     * Clear runs before addAll. If data is the list the adapter already holds, clear empties it
     * first and the adapter ends with no items.
     */
    public void setItems(List<ProductForMiao> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        items.clear();
        items.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public MiaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zero_buy_list, parent, false);
        return new MiaoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MiaoViewHolder holder, final int position) {
        com.bumptech.glide.Glide.with(context).load(ImageUtils.toUrl400(items.get(position).getImageUrl()))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(holder.image);
        // The price becomes a String before formatting, and both text sizes passed to
        // setPriceTextSized are 14.
        TextFormatUtils.setPriceTextSized(context, holder.priceText, items.get(position).getEcPrice() + "",  14, 14);
        holder.nameText.setText(items.get(position).getProductName());
        // The icon text goes into the TextView found by the id iv_show_type.
        holder.typeText.setText(items.get(position).getIconText());
        // A row bound while no listener is set gets no click handler from this bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Looks up each child view once per inflated row for reuse across binds.
     */
    public class MiaoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView priceText;
        TextView nameText;
        TextView typeText;

        public MiaoViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.img_list_item);
            priceText = v.findViewById(R.id.tv_list_item_price);
            nameText = v.findViewById(R.id.tv_product_name);
            typeText = v.findViewById(R.id.iv_show_type);
        }
    }

    public interface MiaoItemClickListener {
        void onItemClick(View v, int pid);
    }
}
