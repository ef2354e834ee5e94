/*
 * Shows a read-only list of cart products handed over in the launching intent, with the total item
 * count in the header. goCommodityListActivity puts the list and the count into extras. initView
 * reads them back and gives the list to an adapter, whose convert fills one row per product with a
 * name, optional attribute text, count, price and thumbnail. No request is made, and initData is
 * empty.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.CartProduct;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SpanUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.MTextView;

import java.io.Serializable;
import java.util.List;

public class CommodityListActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.listView)
    ListView listView;

    private List<CartProduct> productList;
    private CartProductAdapter adapter;
    private int productCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);
        // Binding must finish before initView uses headerLayout and listView.
        ButterKnife.bind(this, activity);
        initView();
    }

    public static void goCommodityListActivity(Context context, List<CartProduct> cartProductList, int productCount) {
        Intent intent = new Intent(context, CommodityListActivity.class);
        // The cast throws ClassCastException when the caller's list type is not Serializable;
        // ArrayList, for example, is.
        intent.putExtra("list", (Serializable) cartProductList);
        intent.putExtra("productCount", productCount);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("\u5546\u54c1\u6e05\u5355");
        headerLayout.showLeftBackButton();

        // This cast back to the list type is unchecked. productCount is 0 when the extra is
        // missing.
        productList = (List<CartProduct>) getIntent().getSerializableExtra("list");
        productCount = getIntent().getIntExtra("productCount", 0);

        // The count is placed between two fixed strings, so a productCount of 3 puts "3" in the
        // middle of the label.
        headerLayout.showRightTextButton("\u5171" + productCount + "\u4ef6", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adapter = new CartProductAdapter(activity, productList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    class CartProductAdapter extends CommonAdapter<CartProduct> {

        public CartProductAdapter(Context context, List<CartProduct> list) {
            super(context, list, R.layout.item_commodity);
        }

        @Override
        public void convert(CommonViewHolder holder, CartProduct cartProduct, int position) {
            MTextView mc =(MTextView)holder.getView(R.id.tv_product_name);
            // A null or empty attribute name hides the description line. Otherwise the line is
            // shown and filled, which also restores rows reused from a hidden state.
            if (TextUtils.isEmpty(cartProduct.getSkuAttrName())) {
                holder.setVisibility2(R.id.tv_product_desc, View.GONE);
            } else {
                holder.setVisibility2(R.id.tv_product_desc, View.VISIBLE);
                holder.setText2(R.id.tv_product_desc,cartProduct.getSkuAttrName());
            }
            // Promotion type 11 puts the post-for-free drawable before the name; every other type
            // passes resource 0.
            switch (cartProduct.getPmtType()) {
                case 11:
                    mc.setMText(SpanUtils.createLeadingImageText(activity,  cartProduct.getProductName(), R.drawable.icon_post_for_free));
                    break;
                default:
                    mc.setMText(SpanUtils.createLeadingImageText(activity, cartProduct.getProductName(), 0));
                    break;
            }
            // This check runs after the switch, so main type 23 replaces whatever the promotion
            // type set with the redemption icon.
            if(cartProduct.getMainType()==23){
                mc.setMText(SpanUtils.createLeadingImageText(activity, cartProduct.getProductName(), R.drawable.icon_redemption_for_detail));
            }
            // The count gets an "x" prefix, so 3 becomes "x3".
            holder.setText2(R.id.tv_count, "x" + cartProduct.getCount());
            TextView tv_product_price = (TextView)holder.getView(R.id.tv_product_price);
            TextView tv_line = (TextView)holder.getView(R.id.tv_line);
            TextFormatUtils.setPriceSpans(tv_product_price, cartProduct.getEcPrice(), activity);
            ImageView imageView = (ImageView)holder.getView(R.id.iv_order_image);
            // The image URL goes through ImageUtils.toUrl120 before loading, and the placeholder
            // drawable is passed to both chained calls.
            Glide.with(activity).load(ImageUtils.toUrl120(cartProduct.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(imageView);
        }

    }
}
