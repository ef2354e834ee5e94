/*
 * Fills grid cells for zero-buy products with image, name and price. A cell tap opens the product
 * detail, and a tap on the join button hands the product id and code to an OnJoinListener. The
 * inflater and context come from the CommonAdapter base; the optional fragment only decides which
 * Glide owner loads the image.
 */
package com.fenlalia.jyw.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ZeroBuyAllProductResp;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

public class ZeroBuyProductAdapter2 extends CommonAdapter<ZeroBuyAllProductResp.ResultBean.ContentBean> {

    OnJoinListener listener;
    /**
     * Null when the three-argument constructor is used.
     */
    private Fragment fragment;

    public ZeroBuyProductAdapter2(Activity activity, List<ZeroBuyAllProductResp.ResultBean.ContentBean> list, int layoutId) {
        super(activity, list, layoutId);
        this.inflater = LayoutInflater.from(activity);
    }

    public ZeroBuyProductAdapter2(Activity activity, Fragment fragment, List<ZeroBuyAllProductResp.ResultBean.ContentBean> list, int layoutId) {
        super(activity, list, layoutId);
        this.inflater = LayoutInflater.from(activity);
        this.fragment = fragment;
    }

    @Override
    public void convert(CommonViewHolder holder, final ZeroBuyAllProductResp.ResultBean.ContentBean item, int position) {
        ImageView image = (ImageView) holder.getView(R.id.iv_grid_image);
        if (fragment != null) {
            // Glide.with(fragment) ties the load to the fragment's lifecycle, so requests pause or
            // stop with it; otherwise the context's lifecycle is used.
            Glide.with(fragment).load(ImageUtils.toUrl400(item.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(image);
        } else {
            Glide.with(context).load(ImageUtils.toUrl400(item.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(image);
        }
        // Appending "" turns the name into text, showing "null" for a null name.
        holder.setText2(R.id.tv_product_name, item.getProductName() + "");
        TextFormatUtils.setSmallPriceText((TextView) holder.getView(R.id.tv_product_price), item.getEcPrice() + "", context);
        holder.getView(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id is converted to text for the detail screen.
                ProductDetailActivity.goProductDetailActivity(context, item.getProductId() + "");
            }
        });
        holder.getView(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must run before any
                // join button is tapped.
                listener.onJoin(item.getProductId(), item.getProductCode());
            }
        });
    }


    public interface OnJoinListener {
        void onJoin(int productId, String productCode);
    }

    public void setListener(OnJoinListener listener) {
        this.listener = listener;
    }
}
