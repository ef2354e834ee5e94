/*
 * Fills grid cells for recommended products on the home page. Each cell loads the product image,
 * after passing its URL through ImageUtils.toUrl400, and shows the name. The price is formatted
 * with TextFormatUtils.setSmallPriceText.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.HomeRecommend;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

public class HomeRecommendAdapter extends CommonAdapter<HomeRecommend> {

    private Context context3;

    public HomeRecommendAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
        // The base constructor never sets inflater, so this adapter assigns it here.
        inflater = LayoutInflater.from(context);
        this.context3 = context;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, HomeRecommend item, int currentPosition) {

        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_grid_image);
        Glide.with(context3).load(ImageUtils.toUrl400(item.getImageUrl())).placeholder(R.drawable.icon_product_placeholder).error
                (R.drawable.icon_product_placeholder)
                .into(imageView);

        // Concatenating with an empty string turns a null name into the text "null" rather than
        // throwing.
        viewHolder.setText2(R.id.tv_product_name, "" + item.getProductName());
        TextView priceView = (TextView) viewHolder.getView(R.id.tv_product_price);
        TextFormatUtils.setSmallPriceText(priceView, "" + item.getEcPrice(), context3);
    }
}
