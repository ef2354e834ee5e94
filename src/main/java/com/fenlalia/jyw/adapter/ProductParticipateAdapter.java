/*
 * Binds ProductForPmt items into RecyclerView rows through the item hooks of HeaderFooterAdapter,
 * createItemViewHolder and bindItemViewHolder. Each row shows the description, a sized price, a
 * Glide-loaded image, the name with an optional leading image, a card icon and a sale-price icon.
 * Taps go three ways. The row body opens ProductDetailActivity, the join button calls the
 * JoinListener set through setJoinListener, and the card icons open ShowCartInfoDialog. The
 * FragmentActivity passed to the constructor serves as the Glide owner, the span and price
 * context, the launcher and the fragment-manager source.
 */
package com.fenlalia.jyw.adapter;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ProductForPmt;
import com.fenlalia.jyw.fragment.ShowCartInfoDialog;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SpanUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.MTextView;

import java.util.List;

public class ProductParticipateAdapter extends HeaderFooterAdapter<ProductForPmt> {

    /**
     * Used for the Glide request, price and name formatting, launching product detail, and
     * supplying the support FragmentManager for the card dialog.
     */
    private FragmentActivity activity;
    private List<ProductForPmt> productList;
    /**
     * Holds the join callback until a row's join button is tapped; each click calls it directly,
     * so it must be set before the user can tap join.
     */
    private JoinListener joinListener;

    /**
     * Gets both the product's numeric id and its product code, read from the bound item at tap
     * time.
     */
    public interface JoinListener{
        void onJoin(int productId,String code);
    }

    public ProductParticipateAdapter(List<ProductForPmt> items, FragmentActivity activity) {
        super(items);
        this.activity = activity;
        productList = items;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_participate, parent, false);
        return new ProductViewHolder(itemView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, final ProductForPmt product) {
        // Any other holder type is left untouched by this method.
        if (holder instanceof ProductViewHolder) {

            ((ProductViewHolder) holder).specsText.setText(product.getProductDesc());
            //设置价格字体的大小显示
            TextFormatUtils.setPriceTextSized(activity,((ProductViewHolder) holder).priceText,product.getEcPrice(),19,13);

            // Loads the resized image URL tied to the activity's lifecycle; SOURCE disk caching
            // keeps the original download, and the same placeholder drawable is shown while
            // loading and on error.
            com.bumptech.glide.Glide.with(activity).load(ImageUtils.toUrl400(product.getImageUrl()))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(((ProductViewHolder) holder).productImage);

            ((ProductViewHolder) holder).productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The int id becomes a String by concatenation, e.g. 1024 becomes "1024".
                    ProductDetailActivity.goProductDetailActivity(activity, "" + product.getProductId());
                }
            });

            ((ProductViewHolder) holder).joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Listeners are created anew on every bind and capture this position's
                    // product, so a recycled holder reports the item it currently shows.
                    joinListener.onJoin(product.getProductId(),product.getProductCode());
                }
            });

            // A null or empty card list hides cardIcon. moreCardIcon is set to GONE in both
            // branches, so only cardIcon can appear, and both open the same dialog.
            if (product.getSuppprtCards() != null && product.getSuppprtCards().size() > 0) {
                ((ProductViewHolder) holder).cardIcon.setVisibility(View.VISIBLE);
                ((ProductViewHolder) holder).moreCardIcon.setVisibility(View.GONE);
            } else {
                ((ProductViewHolder) holder).cardIcon.setVisibility(View.GONE);
                ((ProductViewHolder) holder).moreCardIcon.setVisibility(View.GONE);
            }

            ((ProductViewHolder) holder).moreCardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built for each tap and shown with an empty fragment tag; no
                    // product data is passed to it here.
                    ShowCartInfoDialog fragment = new ShowCartInfoDialog();
                    fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
                    fragment.show(activity.getSupportFragmentManager(), "");
                }
            });
            ((ProductViewHolder) holder).cardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowCartInfoDialog fragment = new ShowCartInfoDialog();
                    fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
                    fragment.show(activity.getSupportFragmentManager(), "");
                }
            });

            // Picks the name's leading image. Codes "3" and "5" always pass 0. Any other code, or
            // a null or empty one, passes the free-post drawable only when getFreePost() is
            // non-empty. Example: type "1" with a non-empty freePost gets the drawable, while type
            // "5" with the same freePost does not.
            String drugPrescriptionType = product.getDrugPrescriptionType();
            if (!TextUtils.isEmpty(drugPrescriptionType)) {
                if (drugPrescriptionType.equals("3") || drugPrescriptionType.equals("5")) {
                    //处方药
                    ((ProductViewHolder) holder).nameText.setMText(SpanUtils.createLeadingImageText(activity,
                            product.getProductName(), 0));
                } else {
                    //非处方
                    if (TextUtils.isEmpty(product.getFreePost())) {
                        ((ProductViewHolder) holder).nameText.setMText(SpanUtils.createLeadingImageText(activity,
                                product.getProductName(), 0));
                    } else {
                        ((ProductViewHolder) holder).nameText.setMText(SpanUtils.createLeadingImageText(activity,
                                product.getProductName(), R.drawable.icon_post_for_free));
                    }
                }
            } else {
                //类型为空时按非处方处理，包邮则显示包邮标签
                if (TextUtils.isEmpty(product.getFreePost())) {
                    ((ProductViewHolder) holder).nameText.setMText(SpanUtils.createLeadingImageText(activity,
                            product.getProductName(), 0));
                } else {
                    ((ProductViewHolder) holder).nameText.setMText(SpanUtils.createLeadingImageText(activity,
                            product.getProductName(), R.drawable.icon_post_for_free));
                }
            }

            // TextUtils.isEmpty treats null and "" alike, so any non-empty special price shows the
            // icon.
            if (TextUtils.isEmpty(product.getSpecialPrice())){
                ((ProductViewHolder) holder).salePriceIcon.setVisibility(View.GONE);;
            }else{
                ((ProductViewHolder) holder).salePriceIcon.setVisibility(View.VISIBLE);;
            }

        }
    }

    /**
     * Finds every row view once when the holder is created, so binds reuse these references; each
     * cast requires the layout to declare that id with a matching view type.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView specsText;
        public TextView priceText;
        public MTextView nameText;
        public ImageView productImage;
        public RelativeLayout productLayout;
        public GridView cardGrid;
        public ImageView cardIcon;
        public ImageView moreCardIcon;
        public ImageButton joinButton;
        public ImageView salePriceIcon;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameText = (MTextView) itemView.findViewById(R.id.tv_product_name);
            specsText = (TextView) itemView.findViewById(R.id.tv_specs);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            productImage = (ImageView) itemView.findViewById(R.id.iv_product);
            productLayout = (RelativeLayout) itemView.findViewById(R.id.rl_product);
            cardGrid = (GridView) itemView.findViewById(R.id.gv_card_list);
            cardIcon = (ImageView) itemView.findViewById(R.id.iv_card);
            moreCardIcon = (ImageView) itemView.findViewById(R.id.iv_look_more_card);
            joinButton=(ImageButton) itemView.findViewById(R.id.btn_join);
            salePriceIcon=(ImageView)itemView.findViewById(R.id.iv_sale_price);
        }
    }

    /**
     * Click handlers read this field at tap time, so a listener set after binding still takes
     * effect for existing rows.
     */
    public void setJoinListener(JoinListener joinListener) {
        this.joinListener = joinListener;
    }
}
