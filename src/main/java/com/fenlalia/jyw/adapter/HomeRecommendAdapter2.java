/*
 * Renders each recommendation section as a product grid with up to two ad images above it. Each
 * bind creates a fresh AdProductGridAdapter from the item's recomList. Ad images get
 * AdClickListener handlers, which hand the entry's link data to ActivityRouter. Every grid built
 * here calls the outer adapter's joinListener when a join button is tapped. That call has no null
 * check, so setJoinListener is expected to run before any join button can be tapped.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.AdContentList;
import com.fenlalia.jyw.bean.HomeRecommendResp;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.ActivityRouter;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.MyGridView;

import java.util.List;

public class HomeRecommendAdapter2 extends CommonAdapter<HomeRecommendResp.ResultBean> {

    public HomeRecommendAdapter2(Context context, List mDatas) {
        super(context, mDatas, R.layout.item_new_home_gv);
    }

    @Override
    public void convert(CommonViewHolder holder, final HomeRecommendResp.ResultBean item, int position) {
        // A new grid adapter is made on every bind, so a recycled row's grid always shows the
        // current item's recomList instead of the one it was first created for.
        MyGridView gridView = holder.getView(R.id.gv_home_ad_product);
        AdProductGridAdapter adapter = new AdProductGridAdapter(context, item.getRecomList());
        gridView.setAdapter(adapter);

        // The checks short-circuit left to right, so a missing ad, a missing list or an empty list
        // all hide the whole ad area without touching the list.
        if (item.getAd() == null || item.getAd().getAdContentList() == null || item.getAd().getAdContentList().isEmpty()) {
            holder.getView(R.id.ll_ad).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_ad).setVisibility(View.VISIBLE);
            // The second slot is filled only when there are at least two entries. For example, a
            // list of size 1 goes to the else branch and the slot stays blank.
            if (item.getAd().getAdContentList().size() > 1) {
                ImageView adImageView = holder.getView(R.id.item_ad_2);
                com.bumptech.glide.Glide.with(context).load(item.getAd().getAdContentList().get(1).getContent()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(adImageView);
                adImageView.setOnClickListener(new AdClickListener(item.getAd().getAdContentList().get(1)));
            } else {
                ImageView adImageView = holder.getView(R.id.item_ad_2);
                // Rows are recycled, so the second slot must be cleared here. Otherwise a pending
                // Glide load, the old image and the old click handler from an earlier item could
                // remain on a one-ad item.
                com.bumptech.glide.Glide.clear(adImageView);
                adImageView.setImageDrawable(null);
                adImageView.setOnClickListener(null);
            }

            // The first entry always exists here, because the empty and null cases were hidden
            // above.
            ImageView adImageView = holder.getView(R.id.item_ad_1);
            com.bumptech.glide.Glide.with(context).load(item.getAd().getAdContentList().get(0).getContent()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(adImageView);
            adImageView.setOnClickListener(new AdClickListener(item.getAd().getAdContentList().get(0)));
        }
    }

    /**
     * This is an inner, non-static class. It uses its own inherited context, but its join buttons
     * reach the enclosing adapter's joinListener.
     */
    public class AdProductGridAdapter extends CommonAdapter<HomeTopProduct> {

        public AdProductGridAdapter(Context context, List mDatas) {
            super(context, mDatas, R.layout.item_home_grid);
        }

        @Override
        public void convert(CommonViewHolder holder, final HomeTopProduct item, int position) {
            ImageView imageView = holder.getView(R.id.iv_grid_image);
            com.bumptech.glide.Glide.with(context).load(ImageUtils.toUrl400(item.getProductImgUrl())).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(imageView);
            // Appending an empty string turns the name into a String. A null name would therefore
            // be shown as the text null.
            holder.setText2(R.id.tv_product_name, item.getProductShowName() + "");
            TextView priceTV = holder.getView(R.id.tv_product_price);
            TextFormatUtils.setSmallPriceText(priceTV, item.getPrice() + "", context);
            holder.getView(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.goProductDetailActivity(context, item.getProductId() + "");
                }
            });
            // The product id must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException on anything else.
            holder.getView(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 加入商品
                    joinListener.onJoin(Integer.parseInt(item.getProductId()), item.getProductCode());
                }
            });
        }
    }

    /**
     * Each instance holds one ad entry fixed at bind time. A click on it routes by that entry's
     * link type, and a null entry makes the click do nothing.
     */
    public class AdClickListener implements View.OnClickListener {
        AdContentList adContent;

        public AdClickListener(AdContentList content) {
            adContent = content;
        }

        @Override
        public void onClick(View v) {
            if (adContent != null) {
                // Passes the entry's link type, link value, name, an empty string, its content and
                // the constant 1 to the router, in that order.
                ActivityRouter.navigateByType(context, adContent.getLinkType(), adContent.getLinkValue(), adContent.getName(), "", adContent.getContent(), 1);
            }
        }
    }

    /**
     * One listener is shared by every grid adapter that convert creates. It is read at tap time,
     * so setting it later still applies to grids that already exist.
     */
    AdJoinListener joinListener;

    public void setJoinListener(AdJoinListener joinListener) {
        this.joinListener = joinListener;
    }

    public interface AdJoinListener {
        void onJoin(int productId, String productCode);
    }
}
