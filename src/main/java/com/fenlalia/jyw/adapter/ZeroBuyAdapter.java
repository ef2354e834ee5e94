/*
 * A RecyclerView adapter that shows AdContentList entries through each entry's productMsg in the
 * item_zero_buy_list layout. Each bind sizes the row to a third of the screen width minus a 15dp
 * gap. The image gets a height 5dp less than the row width, plus a 10dp top margin. The bind then
 * loads the image and sets the price and name. The constructor keeps the caller's list by
 * reference, while setItems copies when needed so it can safely refill that list in place.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.AdContentList;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ZeroBuyAdapter extends RecyclerView.Adapter<ZeroBuyAdapter.ZeroBuyViewHolder> {

    private Context context;
    private List<AdContentList> items;
    private ZeroBuyItemClickListener itemClickListener;

    public void setItemClickListener(ZeroBuyItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * A null list becomes a new empty list. Any other list is shared with the caller, not copied.
     */
    public ZeroBuyAdapter(Context context, List<AdContentList> data) {
        this.context = context;
        if (data == null) {
            items = new ArrayList<>();
        } else {
            items = data;
        }
    }

    /**
     * A null list clears the adapter. If data is the held list itself it is copied first, because
     * clearing items would otherwise empty it before addAll.
     */
    public void setItems(List<AdContentList> data) {
        if (data == null) {
            data = new ArrayList<>();
        } else if (data == items) {
            data = new ArrayList<>(data);
        }
        items.clear();
        items.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public ZeroBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zero_buy_list, parent, false);
        return new ZeroBuyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ZeroBuyViewHolder holder, final int position) {
        // Divides the remaining width by 3 with integer division. For example, a 1080 px screen
        // with 15dp = 45 px gives (1080 − 45) / 3 = 345 px per row.
        int width = (ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dimen_15dp)) / 3;
        // Reuses the params set when the row was inflated against its parent, changing only the
        // width.
        ViewGroup.LayoutParams rootPM = holder.rootLayout.getLayoutParams();
        rootPM.width = width;
        holder.rootLayout.setLayoutParams(rootPM);
        // Continuing the example, 5dp = 15 px gives an image height of 345 − 15 = 330 px, and the
        // image width fills its parent.
        int length = width - context.getResources().getDimensionPixelSize(R.dimen.dimen_5dp); // 图片长宽
        RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, length);
        // At the same density, the 10dp top margin is 30 px, and it is set again on every bind
        // because the params are rebuilt each time.
        pm.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        holder.image.setLayoutParams(pm);
        // Every entry must carry a non-null productMsg, because the image, price, name and click
        // id all come from it.
        com.bumptech.glide.Glide.with(context).load(ImageUtils.toUrl400(items.get(position).getProductMsg().getImgUrl()))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(holder.image);
        TextFormatUtils.setPriceTextSized(context, holder.priceText, items.get(position).getProductMsg().getEcPrice() + "",  14, 14);
        holder.nameText.setText(items.get(position).getProductMsg().getProductName());
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, and the click reports that entry's
                    // productMsg product id.
                    itemClickListener.onItemClick(holder.itemView, items.get(position).getProductMsg().getProductId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ZeroBuyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView priceText;
        TextView nameText;
        TextView typeText;
        LinearLayout rootLayout;

        public ZeroBuyViewHolder(View v) {
            super(v);
            rootLayout = v.findViewById(R.id.ll_root);
            image = v.findViewById(R.id.img_list_item);
            priceText = v.findViewById(R.id.tv_list_item_price);
            nameText = v.findViewById(R.id.tv_product_name);
            typeText = v.findViewById(R.id.iv_show_type);
        }
    }

    public interface ZeroBuyItemClickListener {
        void onItemClick(View v, int pid);
    }
}
