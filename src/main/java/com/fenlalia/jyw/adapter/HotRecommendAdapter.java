/*
 * A RecyclerView adapter that shows HomeTopProduct rows. Each row's root is one third of the
 * screen width and shows an image, a price and a name. An optional 1-based rank badge can also be
 * shown. Clicks are decided when they happen: a listener that is set gets the parsed product id,
 * and without one the adapter opens ProductDetailActivity itself. The held list is the caller's
 * own list, and setItems refills it in place.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendAdapter extends RecyclerView.Adapter<HotRecommendAdapter.HotRecommendViewHolder> {

    private Context context;
    private List<HomeTopProduct> items;
    private HotRecommendItemClickListener itemClickListener;
    /**
     * When true, every row shows its 1-based position as a rank. The default is hidden.
     */
    private boolean showIndex = false;

    public void setItemClickListener(HotRecommendItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * A null list becomes a new empty list. Any other list is kept by reference, so the caller and
     * adapter share it.
     */
    public HotRecommendAdapter(Context context, List<HomeTopProduct> data) {
        this.context = context;
        if (data == null) {
            items = new ArrayList<>();
        } else {
            items = data;
        }
    }

    /**
     * Clears and refills the held list in place. If data is that same list, clear empties it
     * before addAll, and the adapter ends up with no items.
     */
    public void setItems(List<HomeTopProduct> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        items.clear();
        items.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Refreshes all rows because the badge visibility is set only while a row is bound.
     */
    public void setShowIndex(boolean show) {
        showIndex = show;
        this.notifyDataSetChanged();
    }

    @Override
    public HotRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_recommend, parent, false);
        return new HotRecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HotRecommendViewHolder holder, final int position) {
        // New layout params are built on every bind with a width of screen width divided by 3,
        // using integer division. For example, a 1080 px screen gives 360 px rows, and the height
        // wraps its content.
        RelativeLayout.LayoutParams rootPM = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.rootLayout.setLayoutParams(rootPM);
        com.bumptech.glide.Glide.with(context).load(ImageUtils.toUrl400(items.get(position).getProductImgUrl()))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(holder.image);
        TextFormatUtils.setPriceTextSized(context, holder.titleText, items.get(position).getPrice(),  16, 13);
        holder.nameText.setText(items.get(position).getProductShowName());
        // The listener is checked at click time rather than bind time, so a listener set after
        // binding still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener receives an int, so getProductId must be a decimal integer
                    // string or Integer.parseInt throws NumberFormatException.
                    itemClickListener.onItemClick(v, Integer.parseInt(items.get(position).getProductId()));
                } else {
                    ProductDetailActivity.goProductDetailActivity(context, items.get(position).getProductId());
                }
            }
        });
        if (showIndex) {
            holder.indexText.setVisibility(View.VISIBLE);
            // Position 0 is shown as 1, position 1 as 2, and so on.
            holder.indexText.setText("" + (position + 1));
        } else {
            holder.indexText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HotRecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;
        TextView nameText;
        TextView indexText;
        RelativeLayout rootLayout;

        public HotRecommendViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.img_list_item);
            titleText = v.findViewById(R.id.tv_list_item);
            nameText = v.findViewById(R.id.tv_product_name);
            rootLayout = v.findViewById(R.id.rl_item);
            indexText = v.findViewById(R.id.tv_show_type);
        }
    }

    public interface HotRecommendItemClickListener {
        void onItemClick(View v, int pid);
    }
}
