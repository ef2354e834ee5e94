/*
 * Binds zero-price-purchase products into a BaseQuickAdapter list, showing image, struck-through
 * market price, stock, a shortened title with a trailing permission badge, price and commission.
 * convert keeps the title in the productTitle field, shortens it through repeated ellipsizeTitle
 * calls and then hands it to showTitleWithIcon. These steps share that field and must run in this
 * order within one bind. The share button reports the holder's layout position to an optional
 * OnBuyClickListener, and tapping the row opens ProductDetailActivity.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ZeroBuyAllProductResp;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

/**
 * 0元购Adapter
 */
public class ZeroBuyProductAdapter extends BaseQuickAdapter<ZeroBuyAllProductResp.ResultBean.ContentBean, BaseViewHolder> {

    /**
     * Working copy of the current row's title: reset at each convert and shortened in place by
     * ellipsizeTitle.
     */
    String productTitle;
    /**
     * Optional; share taps are ignored while it is null.
     */
    ZeroBuyProductAdapter.OnBuyClickListener listener;


    public ZeroBuyProductAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, ZeroBuyAllProductResp.ResultBean.ContentBean bean) {
        ImageView productImage = holder.getView(R.id.product_image);
        Glide.with(mContext).load(bean.getImageUrlTwo())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_advertisement_placeholder)
                .error(R.drawable.icon_advertisement_placeholder)
                .into(productImage);
        TextView oldPriceView = holder.getView(R.id.old_price);
        TextView oldPriceTextView = holder.getView(R.id.old_price_text);
        TextView stockView = holder.getView(R.id.tv_share_stock);
        LinearLayout oldPriceLayout = holder.getView(R.id.ll_old_price);

        //添加删除线
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Both the old-price number and its label get a strike-through paint.
        oldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //若没库存,分享按钮为不可点击状态,库存为0,显示无库存
        if (bean.getAvailableStock() == 0) {
            // With zero stock the share button is disabled and the stock text becomes the no-stock
            // label.
            holder.getView(R.id.btn_share_money).setEnabled(false);
            stockView.setText("无库存");
        } else {
            // Re-enabling is needed because a recycled row may have been bound to a zero-stock
            // product.
            holder.getView(R.id.btn_share_money).setEnabled(true);
            stockView.setText(DisplayUtils.formatTenThousand(String.valueOf(bean.getAvailableStock())));
        }
        //若没有原价,则隐藏原价
        if (bean.getMarketPrice() != 0) {
            oldPriceLayout.setVisibility(View.VISIBLE);
            holder.setText(R.id.old_price, TextFormatUtils.formatPrice(bean.getMarketPrice() + ""));
        } else {
            // INVISIBLE keeps the layout's space, so nearby views do not shift as GONE would.
            oldPriceLayout.setVisibility(View.INVISIBLE);
        }

        TextView nameView = holder.getView(R.id.tv_product_name);

        //商品标题根据宽度进行裁剪
        boolean haveFlag = true;
        // The title is reset from the bean first, so a recycled row never starts from another
        // product's shortened title.
        productTitle = bean.getProductName();
        // Each pass shortens the title once if it is too wide; the loop ends on the first pass
        // that fits.
        while (haveFlag) {
            haveFlag = ellipsizeTitle(nameView);
        }

        //根据分享权限在标题后方添加图标
        if (bean.getSharePower() == 0) {
            // Share power 0 gets the 66 dp quxian badge. Otherwise that badge is used only when
            // isShareNow is "Y", and the 85 dp noquanxian badge is used in every other case,
            // including a null or empty flag.
            showTitleWithIcon(productTitle, nameView, R.drawable.icon_share_money_quxian, 66);
        } else {
            if (!TextUtils.isEmpty(bean.getIsShareNow()) && bean.getIsShareNow().equals("Y")) {
                showTitleWithIcon(productTitle, nameView, R.drawable.icon_share_money_quxian, 66);
            } else {
                showTitleWithIcon(productTitle, nameView, R.drawable.icon_share_money_noquanxian, 85);
            }
        }

        // Prices pass through TextFormatUtils.formatPrice as strings; ecPrice is concatenated to a
        // String first.
        holder.setText(R.id.new_price, TextFormatUtils.formatPrice(bean.getEcPrice() + ""));
        holder.setText(R.id.tv_share_money, TextFormatUtils.formatPrice(bean.getCommision()));


        holder.getView(R.id.btn_share_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getLayoutPosition is read at click time, so the reported index follows the
                    // row even if items moved after binding.
                    listener.onBuyClick(holder.getLayoutPosition());
                }
            }
        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.goProductDetailActivity(mContext, bean.getProductId() + "");
            }
        });
    }

    //标题超出宽度时截短
    private boolean ellipsizeTitle(TextView nameView) {
        // Returns true when it shortened the title, which makes convert measure again.
        boolean flag = false;
        float textViewLength = nameView.getPaint().measureText(productTitle);
        // The limit is 1.5 screen widths minus 32 dp. On a 1080 px screen at density 3 that is
        // 1620 - 96 = 1524 px.
        float maxLength = (float) (ScreenUtils.getScreenWidth(mContext) * 1.5 - dpToPx(mContext, 32));
        Log.e("resp", maxLength + "----" + textViewLength);
        if (textViewLength > maxLength) {
            // Each pass drops five characters and adds one ellipsis, a net loss of four: 30
            // characters become 26, then 22.
            productTitle = productTitle.substring(0, productTitle.length() - 5) + "…";
            flag = true;
        }
        return flag;
    }

    public void setOnBuyClickListener(ZeroBuyProductAdapter.OnBuyClickListener listener) {
        this.listener = listener;
    }

    public void showTitleWithIcon(String title, TextView textView, int resID, int imageWidth) {
        // Four trailing spaces make room for the badge. The span covers the last two, so the
        // drawable replaces them and two spaces stay between title and badge.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(title + "    ");
        Drawable d = mContext.getResources().getDrawable(resID);
        // The badge is imageWidth dp wide and 19 dp tall; 66 dp at density 3 gives 198 x 57 px.
        d.setBounds(0, 0, dpToPx(mContext, imageWidth), dpToPx(mContext, 19));
        ImageSpan span = new ImageSpan(d);
        spannable.setSpan(span, spannable.length() - 2, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    private static int dpToPx(Context context, float dp) {
        // Scales dp by the display density, so 19 dp at density 2 gives 38 px; the int cast drops
        // any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }


    // 点击回调接口
    public interface OnBuyClickListener {
        /**
         * Called with the row's layout position when its share button is tapped.
         */
        void onBuyClick(int position);
    }

}
