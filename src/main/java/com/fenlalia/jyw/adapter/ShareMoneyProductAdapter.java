/*
 * Supplies the item rows of a HeaderFooterAdapter list of share-for-commission products. Each row
 * shows the product name, the price and an image URL passed through ImageUtils.toUrl400. Tapping
 * the image opens ProductDetailActivity. Tapping the share button passes the product id and code
 * to the OnShareActionListener registered through setOnItemClickListener. That listener must be
 * set before any share button is tapped, since onClick calls it without a null check.
 */
package com.fenlalia.jyw.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ShareMoneyProductBean;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.ImageUtils;

import java.util.List;

/**
 * 余额揽金Adapter
 */
public class ShareMoneyProductAdapter extends HeaderFooterAdapter<ShareMoneyProductBean.ResultBean.ContentBean> {

    /**
     * Receives share-button taps; it is set through setOnItemClickListener.
     */
    private OnShareActionListener shareActionListener;
    private FragmentActivity activity;
    /**
     * Reference to the constructor's list, which is also handed to the parent.
     */
    private List<ShareMoneyProductBean.ResultBean.ContentBean> products;

    public ShareMoneyProductAdapter(List<ShareMoneyProductBean.ResultBean.ContentBean> products, FragmentActivity activity) {
        super(products);
        this.activity = activity;
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every item row uses one layout, whatever viewType is passed.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_share_money_home_vp_list, parent, false);
        return new ShareProductViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, final ShareMoneyProductBean.ResultBean.ContentBean bean) {
        // The instanceof check leaves any holder not made by createItemViewHolder unbound.
        if (viewHolder instanceof ShareProductViewHolder) {
            ((ShareProductViewHolder) viewHolder).nameView.setText(bean.getProductName());
            ((ShareProductViewHolder) viewHolder).newPriceView.setText(bean.getEcPrice() + "");
            // The price text is ecPrice converted by concatenation. The image is cached on disk
            // from source, with the placeholder shown while loading or on error.
            Glide.with(activity).load(ImageUtils.toUrl400(bean.getImageUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(((ShareProductViewHolder) viewHolder).productImage);
            ((ShareProductViewHolder) viewHolder).productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Concatenation passes the product id to the detail screen as a String.
                    ProductDetailActivity.goProductDetailActivity(activity, bean.getProductId() + "");
                }
            });
            ((ShareProductViewHolder) viewHolder).shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareActionListener.onShare(bean.getProductId(), bean.getProductCode());
                }
            });
        }
    }

    /**
     * Registers the listener that the share button calls.
     */
    public void setOnItemClickListener(OnShareActionListener listener) {
        this.shareActionListener = listener;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; child views are
     * looked up once per inflated row.
     */
    public class ShareProductViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, shareMoneyView;
        public TextView oldPriceView, newPriceView;
        public ImageView productImage;
        public Button shareButton;

        public ShareProductViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_product_name);
            oldPriceView = (TextView) itemView.findViewById(R.id.old_price);
            newPriceView = (TextView) itemView.findViewById(R.id.new_price);
            shareMoneyView = (TextView) itemView.findViewById(R.id.tv_share_money);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            shareButton = (Button) itemView.findViewById(R.id.btn_share_money);
        }
    }

    /**
     * Called with the product's id and code when its share button is tapped.
     */
    public interface OnShareActionListener {
        void onShare(String productId, String productCode);
    }
}
