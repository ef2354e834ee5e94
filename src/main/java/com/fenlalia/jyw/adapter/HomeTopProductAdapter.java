/*
 * Feeds a RecyclerView with HomeTopProduct cards showing price, display name and an image URL
 * passed through ImageUtils.toUrl400. onCreateViewHolder and onBindViewHolder delegate to
 * inflateViewHolder and bindProduct. Tapping a card opens ProductDetailActivity for that product.
 * Tapping its join button forwards the product id, parsed to an int, and the product code to the
 * listener registered with setOnJoinClickListener. addProducts appends to the same list object
 * given to the constructor and redraws every row.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

/**
 * 首页商品适配器
 */
public class HomeTopProductAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeTopProduct> products;
    /**
     * Set through setOnJoinClickListener and called from every join button; it must be set before
     * a join button is tapped, because onClick calls it directly.
     */
    OnJoinClickListener joinListener;

    public HomeTopProductAdapter(Context context, List<HomeTopProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ProductViewHolder instances.
        bindProduct((ProductViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void addProducts(List<HomeTopProduct> products) {
        // Appends in place to the constructor's list, so the caller's list grows too.
        // notifyDataSetChanged then rebinds every visible row, not just the new range.
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public ProductViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so RecyclerView can add the view itself.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_recommend, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Listeners are set again on each bind and close over the position given here. A click reads
     * products at that index.
     */
    public void bindProduct(ProductViewHolder holder, final int position) {
        TextFormatUtils.setSmallPriceText(holder.priceView,products.get(position).getPrice() , context);
        holder.nameView.setText(products.get(position).getProductShowName());

        Glide.with(context).load(ImageUtils.toUrl400(products.get(position).getProductImgUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_product_placeholder)
                .error(R.drawable.icon_product_placeholder)
                .into(holder.imageView);


    holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Concatenating with an empty string passes the product id as a String.
            ProductDetailActivity.goProductDetailActivity(context, products.get(position).getProductId() + "");
        }
    });

    holder.joinButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The callback receives the id converted with Integer.parseInt and the product code as
            // the bean returns it.
            joinListener.onJoin(Integer.parseInt(products.get(position).getProductId()), products.get(position).getProductCode());
        }
    });
}

    public void setOnJoinClickListener(OnJoinClickListener listener) {
        this.joinListener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return products != null && products.size() > 0 ? products.size() : 0;
    }

    /**
     * Looks up the child views of item_recommend once per inflated row.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView nameView;
        ImageView imageView;
        TextView backgroundText;
        ImageView activityImage;
        FrameLayout backgroundLayout;
        ImageButton joinButton;

        public ProductViewHolder(View itemView) {
            super(itemView);

            priceView = (TextView) itemView.findViewById(R.id.tv_product_price);
            imageView = (ImageView) itemView.findViewById(R.id.iv_grid_image);
            backgroundLayout = (FrameLayout) itemView.findViewById(R.id.rl_bg);
            nameView = (TextView) itemView.findViewById(R.id.tv_product_name);
            backgroundText = (TextView) itemView.findViewById(R.id.tv_bg);
            activityImage = (ImageView) itemView.findViewById(R.id.iv_activity);
            joinButton = (ImageButton) itemView.findViewById(R.id.btn_join);
        }
    }


    /**
     * Callback for the join button; it receives the numeric product id and the product code.
     */
    public interface OnJoinClickListener {
        void onJoin(int productId,String productCode);
    }

}
