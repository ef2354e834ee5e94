/*
 * Fills rows of item_share_money_share_product with products, showing image, name, description,
 * and the price and commission prefixed with a yen sign. Tapping the share button reports the
 * row's position to an optional OnShareClickListener. Tapping anywhere else on the row opens
 * ProductDetailActivity for that product. convert binds one row per call.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ZeroBuyAllProductResp;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

/***
 * 分享赚钱----分享商品 适配器
 */
public class ShareProductAdapter extends CommonAdapter<ZeroBuyAllProductResp.ResultBean.ContentBean> {

    int padding;
    int gapWidth;
    int spanCount;
    /**
     * Optional; while it is null, share taps do nothing.
     */
    OnShareClickListener shareListener;

    public ShareProductAdapter(Context context, List datas) {
        super(context, datas, R.layout.item_share_money_share_product);
    }


    @Override
    public void convert(CommonViewHolder viewHolder, final ZeroBuyAllProductResp.ResultBean.ContentBean content, final int position) {
        ImageView shareProductImage = viewHolder.getView(R.id.iv_share_product_img);
        // Center-crop scales the image to fill the view and trims the overflow.
        shareProductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(content.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_product_placeholder)
                .error(R.drawable.icon_product_placeholder)
                .into(shareProductImage);
        viewHolder.setText2(R.id.tv_share_product_name, content.getProductName());
        viewHolder.setText2(R.id.tv_share_product_desc, content.getProductDesc());
        // ecPrice is turned into a String by concatenation before withYenSymbol adds the yen sign.
        viewHolder.setText2(R.id.tv_share_product_price, TextFormatUtils.withYenSymbol(content.getEcPrice() + ""));
        viewHolder.setText2(R.id.tv_share_product_commission, TextFormatUtils.withYenSymbol(content.getCommision()));
        viewHolder.getView(R.id.btn_share_product_toshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    // Only the position bound for this row is passed, not the product itself.
                    shareListener.onShare(position);
                }
            }
        });
        // The whole row opens the detail screen; the share button has its own listener above.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.goProductDetailActivity(context, content.getProductId() + "");
            }
        });
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.shareListener = listener;
    }

    public interface OnShareClickListener {
        void onShare(int position);
    }
}
