/*
 * Binds HomeTopProduct rows to a product cell with an image, name, small-format price, detail link
 * and join button. Image loads use the fragment when one was supplied and the activity otherwise.
 * A tap on the cell background opens ProductDetailActivity. A tap on the join button hands the
 * parsed id and product code to joinListener, which has no null check, so setJoinListener is
 * expected to run before a join button can be tapped.
 */
package com.fenlalia.jyw.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

public class ProductListAdapter2 extends CommonAdapter<HomeTopProduct> {

    private Activity activity;
    /**
     * Stays null when the three-argument constructor is used, and that null makes convert fall
     * back to the activity for Glide.
     */
    private Fragment fragment;

    public ProductListAdapter2(Activity activity, List mDatas, int resId) {
        super(activity, mDatas, resId);
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    public ProductListAdapter2(Activity activity, Fragment fragment, List mDatas, int resId) {
        super(activity, mDatas, resId);
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void convert(CommonViewHolder holder, final HomeTopProduct product, int position) {
        ImageView imageView = holder.getView(R.id.iv_grid_image);
        // Glide.with(fragment) ties the loads to the fragment's lifecycle, so they pause and clear
        // with it rather than with the activity.
        if (this.fragment != null) {
            com.bumptech.glide.Glide.with(this.fragment).load(ImageUtils.toUrl400(product.getProductImgUrl())).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(imageView);
        } else {
            com.bumptech.glide.Glide.with(this.activity).load(ImageUtils.toUrl400(product.getProductImgUrl())).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(imageView);
        }

        // Appending an empty string turns the name into a String, so a null name shows as the text
        // null.
        holder.setText2(R.id.tv_product_name, product.getProductShowName() + "");
        TextView priceTV = holder.getView(R.id.tv_product_price);
        TextFormatUtils.setSmallPriceText(priceTV, product.getPrice() + "", activity);
        holder.getView(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.goProductDetailActivity(activity, product.getProductId() + "");
            }
        });
        // The product id must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        holder.getView(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加入商品
                joinListener.onJoin(Integer.parseInt(product.getProductId()), product.getProductCode());
            }
        });
    }

    /**
     * Read at tap time, so setting it after rows are bound still applies.
     */
    ProductJoinListener joinListener;

    public void setJoinListener(ProductJoinListener joinListener) {
        this.joinListener = joinListener;
    }

    public interface ProductJoinListener {
        void onJoin(int productId, String productCode);
    }
}
