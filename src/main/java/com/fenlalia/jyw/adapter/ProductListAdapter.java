/*
 * Binds products into RecyclerView rows through HeaderFooterAdapter's item hooks:
 * createItemViewHolder inflates item_product_list into a ProductViewHolder, and bindItemViewHolder
 * fills it from the product given for that row. Binding sets description, price, image, a name
 * with an optional leading free-post icon, the sale-price marker, the card icon and a horizontal
 * list of the product's promotions. The FragmentActivity passed in serves as image-loading
 * context, as the origin for opening the detail screen, and as the fragment manager for the card
 * info dialog.
 */
package com.fenlalia.jyw.adapter;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ProductListForDetail;
import com.fenlalia.jyw.fragment.ShowCartInfoDialog;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SpanUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.MTextView;

import java.util.List;

public class ProductListAdapter extends HeaderFooterAdapter<ProductListForDetail> {

    /**
     * Needed as a FragmentActivity, not just a Context, because the card icons show a
     * DialogFragment through its support fragment manager.
     */
    private FragmentActivity activity;

    public ProductListAdapter(List<ProductListForDetail> orders, FragmentActivity activity) {
        super(orders);
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, final ProductListForDetail product) {
        // Other holder types are left untouched, so only rows created by createItemViewHolder are
        // filled here.
        if (holder instanceof ProductViewHolder) {

            ((ProductViewHolder) holder).specs.setText(product.getProductDesc());
            TextFormatUtils.setPriceTextSized(activity, ((ProductViewHolder) holder).price, product.getEcPrice(), 19, 13);

            // 商品图片
            Glide.with(activity).load(ImageUtils.toUrl400(product.getImageUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(((ProductViewHolder) holder).productImage);

            ((ProductViewHolder) holder).productContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for the product bound in this pass; because the
                    // listener is reset on every bind, a recycled row opens its current product.
                    ProductDetailActivity.goProductDetailActivity(activity, product.getProductId());
                }
            });

            // Any supported card shows the card icon and its divider line; with none both are
            // GONE. The look-more icon is GONE in both branches.
            if (product.getSuppprtCards()!=null && product.getSuppprtCards().size()>0) {
                ((ProductViewHolder) holder).cardIconView.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).lookMoreCardIcon.setVisibility(View.GONE);
                ((ProductViewHolder) holder).cardLine.setVisibility(View.VISIBLE);
            } else {
                ((ProductViewHolder) holder).cardLine.setVisibility(View.GONE);
                ((ProductViewHolder) holder).cardIconView.setVisibility(View.GONE);
                ((ProductViewHolder) holder).lookMoreCardIcon.setVisibility(View.GONE);
            }

            ((ProductViewHolder) holder).lookMoreCardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both card icons open the same dialog with MyDialogStyle and an empty tag,
                    // without passing any product data to it.
                    ShowCartInfoDialog dialog = new ShowCartInfoDialog();
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
                    dialog.show(activity.getSupportFragmentManager(), "");
                }
            });

            ((ProductViewHolder) holder).cardIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowCartInfoDialog dialog = new ShowCartInfoDialog();
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
                    dialog.show(activity.getSupportFragmentManager(), "");
                }
            });

            // In each branch below the name ends up with the free-post icon when getFreePost is
            // non-empty and with a 0 image argument otherwise; for type 3 or 5 the first setMText
            // is replaced by the one that follows, so the shown name is the same for every
            // prescription type.
            String drugPrescriptionType = product.getDrugPrescriptionType();
            if (!TextUtils.isEmpty(drugPrescriptionType)) {
                // Types are compared as strings, so only exactly "3" or "5" take this branch.
                if (drugPrescriptionType.equals("3") || drugPrescriptionType.equals("5")) {
                    ((ProductViewHolder) holder).productName.setMText(SpanUtils.createLeadingImageText(activity, product.getProductName(), 0));
                    if (TextUtils.isEmpty(product.getFreePost())) {
                        ((ProductViewHolder) holder).productName.setMText(SpanUtils.createLeadingImageText(activity, product.getProductName(), 0));
                    } else {
                        ((ProductViewHolder) holder).productName.setMText(SpanUtils.createLeadingImageText(activity, product.getProductName(), R.drawable.icon_post_for_free));
                    }
                } else {
                    if (TextUtils.isEmpty(product.getFreePost())) {
                        ((ProductViewHolder) holder).productName.setMText(SpanUtils.createLeadingImageText(activity, product.getProductName(), 0));
                    } else {
                        ((ProductViewHolder) holder).productName.setMText(SpanUtils.createLeadingImageText(activity, product.getProductName(), R.drawable.icon_post_for_free));
                    }
                }
            } else {
                if (TextUtils.isEmpty(product.getFreePost())) {
                    ((ProductViewHolder) holder).productName.setMText(SpanUtils.createLeadingImageText(activity, product.getProductName(), 0));
                } else {
                    ((ProductViewHolder) holder).productName.setMText(SpanUtils.createLeadingImageText(activity, product.getProductName(), R.drawable.icon_post_for_free));
                }
            }

            // The sale-price marker depends only on whether a special price string is present, not
            // on its value.
            if (TextUtils.isEmpty(product.getSpecialPrice())) {
                ((ProductViewHolder) holder).salePriceIcon.setVisibility(View.GONE);
            } else {
                ((ProductViewHolder) holder).salePriceIcon.setVisibility(View.VISIBLE);
            }

            // A new horizontal LinearLayoutManager and ActivityTypeAdapter are set on each bind,
            // so a recycled row never keeps the previous product's promotions; with a null or
            // empty list the row is hidden.
            if (product.getPmtList() != null && product.getPmtList().size() > 0) {
                // 设置支持的活动类型
                ActivityTypeAdapter adapter = new ActivityTypeAdapter(activity, product.getPmtList());
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((ProductViewHolder) holder).activityList.setLayoutManager(manager);
                ((ProductViewHolder) holder).activityList.setAdapter(adapter);
                ((ProductViewHolder) holder).activityList.setVisibility(View.VISIBLE);
            } else {
                ((ProductViewHolder) holder).activityList.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Looks up every child view once per inflated row, so binding only has to set content and
     * visibility.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView specs;      // 规格
        public TextView price;
        public ImageView productImage; // 商品图片
        public RelativeLayout productContainer;
        public MTextView productName;
        public GridView cardGrid;
        public TextView cardLine;
        public RecyclerView activityList;
        public ImageView cardIconView;
        public ImageView lookMoreCardIcon;
        public ImageView salePriceIcon;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productName = (MTextView) itemView.findViewById(R.id.tv_product_name);
            specs = (TextView) itemView.findViewById(R.id.tv_specs);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            productImage = (ImageView) itemView.findViewById(R.id.iv_product);
            productContainer = (RelativeLayout) itemView.findViewById(R.id.rl_product);
            cardGrid = (GridView) itemView.findViewById(R.id.gv_card_list);
            activityList = (RecyclerView) itemView.findViewById(R.id.gv_activity_list);
            cardIconView = (ImageView) itemView.findViewById(R.id.iv_card);
            lookMoreCardIcon = (ImageView) itemView.findViewById(R.id.iv_look_more_card);
            salePriceIcon = (ImageView) itemView.findViewById(R.id.iv_sale_price);
            cardLine = (TextView) itemView.findViewById(R.id.tv_card_line);
        }
    }


}
