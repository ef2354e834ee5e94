/*
 * Binds each commission order to one row: convert fills the header texts, masks the receiver name
 * and picks the reward label from the order status. It then calls addProductViews, which rebuilds
 * one child view per order item inside the row's product container. The smallText flag, fixed at
 * construction, sets the text size on every bind, and clickMode is read when a product is tapped.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ShareMoneyOrderListResp;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.MoneyUtils;

import java.util.List;

public class ShareMoneyWaitPayAdapter extends CommonAdapter<ShareMoneyOrderListResp.ResultBean.ContentBean> {


    /**
     * When true, each bind shrinks the four header texts to size 10; because the flag is the same
     * for every row, recycled rows never need a reset.
     */
    boolean smallText = false;

    int reservedSecond;

    int reservedFirst;

    /**
     * Read at tap time, not at bind time; the default 0 makes a product tap open its detail
     * screen, and any other value makes taps do nothing.
     */
    int clickMode;

    public ShareMoneyWaitPayAdapter(Context context, List<ShareMoneyOrderListResp.ResultBean.ContentBean> datas, boolean smallText) {
        super(context, datas, R.layout.item_share_money_wait_pay);
        this.smallText = smallText;

    }

    @Override
    public void convert(CommonViewHolder holder, ShareMoneyOrderListResp.ResultBean.ContentBean bean, int position) {
        LinearLayout ll_share_money_wait_pay_product = (LinearLayout) holder.getView(R.id.ll_share_money_wait_pay_product);
        TextView tv_share_money_waitpay_time = (TextView) holder.getView(R.id.tv_share_money_waitpay_time);
        TextView tv_share_money_waitpay_type = (TextView) holder.getView(R.id.tv_share_money_waitpay_type);
        TextView item_share_list_orderbrokerage = (TextView) holder.getView(R.id.item_share_list_orderbrokerage);
        TextView new_user = (TextView) holder.getView(R.id.new_user);


        if (smallText) {
            tv_share_money_waitpay_time.setTextSize(10);
            tv_share_money_waitpay_type.setTextSize(10);
            item_share_list_orderbrokerage.setTextSize(10);
            new_user.setTextSize(10);
        }

        // A null flag, like any value other than "Y", hides the badge.
        if (bean.getIsNew() != null && bean.getIsNew().equals("Y")) {
            holder.setVisibility2(R.id.new_user, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.new_user, View.GONE);
        }

        tv_share_money_waitpay_time.setText(bean.getCommitTime());
        tv_share_money_waitpay_type.setText(bean.getCodeNotes());
        holder.setText2(R.id.order_no, bean.getOrderNo());
        // maskName calls substring(0, 1), so it needs a non-empty name; an empty or null receiver
        // is replaced by a fixed fallback name first.
        holder.setText2(R.id.receive_user, maskName(TextUtils.isEmpty(bean.getReceiveUser()) ? "张三" : bean.getReceiveUser()));
        // Statuses 7 and 11 show a zero reward in grey; every other status shows the formatted
        // commission sum in the other colour.
        if (bean.getOrderStatus() != 7 && bean.getOrderStatus() != 11) {
            holder.setText2(R.id.item_share_list_orderbrokerage, "奖励+" + MoneyUtils.formatMoney(bean.getCommisionSum()));
            holder.setTextColor2(R.id.item_share_list_orderbrokerage, "#fb0628");
        } else {
            holder.setText2(R.id.item_share_list_orderbrokerage, "奖励 0");
            holder.setTextColor2(R.id.item_share_list_orderbrokerage, "#acacac");
        }
        addProductViews(ll_share_money_wait_pay_product, bean);

    }


    /**
     * 隐藏姓名
     */
    private String maskName(String name) {
        // Keeps the first character and appends one star for each remaining character, so the
        // length is preserved: "abc" becomes "a**".
        String xing = name.substring(0, 1);
        for (int i = 0; i < name.length() - 1; i++) {
            xing += "*";
        }
        return xing;
    }


    private void addProductViews(ViewGroup parent, final ShareMoneyOrderListResp.ResultBean.ContentBean bean) {
        // Rows are recycled, so the previous order's product views must be cleared, or they would
        // pile up under the new ones.
        parent.removeAllViews();
        for (int i = 0; i < bean.getListOrderItems().size(); i++) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_share_money_wait_pay_product, null);
            final int itemIndex = i;
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickMode == 0){
                        ProductDetailActivity.goProductDetailActivity(context, bean.getListOrderItems().get(itemIndex).getGoodsId() + "");

                    }
                }
            });
            ImageView item_share_list_productimg = (ImageView) contentView.findViewById(R.id.item_share_list_productimg);
            item_share_list_productimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder shows while the image loads and if the load fails; SOURCE stores the
            // originally fetched data on disk.
            com.bumptech.glide.Glide.with(context).load(bean.getListOrderItems().get(i).getImageUrl())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(item_share_list_productimg);
            ((TextView) contentView.findViewById(R.id.item_share_list_productname)).setText(bean.getListOrderItems().get(i).getGoodsName());
            ((TextView) contentView.findViewById(R.id.item_share_list_name)).setText(MoneyUtils.formatMoneyValue(Double.valueOf(bean.getListOrderItems().get(i).getGoodsPrice())) + " x" + bean.getListOrderItems().get(i).getGoodsAmount() + "");
            // Appended only after its image, name and price text are set; the price text is the
            // formatted price, then " x" and the amount, so an amount of 2 ends in " x2".
            parent.addView(contentView);
        }
    }
}
