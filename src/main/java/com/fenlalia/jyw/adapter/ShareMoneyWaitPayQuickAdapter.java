/*
 * Binds each commission order to one row through BaseQuickAdapter: convert fills the header texts,
 * a delete icon and the reward label, then addProductViews rebuilds one child view per order item.
 * Order status decides the rest: status 14 with a withdrawal time shows that time, status 16 hides
 * the reward label, and 7 and 11 show a zero reward. The delete icon hands its row's order to the
 * listener registered with setOnDeleteListener.
 */
package com.fenlalia.jyw.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ShareMoneyOrderListResp;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.MoneyUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

public class ShareMoneyWaitPayQuickAdapter extends BaseQuickAdapter<ShareMoneyOrderListResp.ResultBean.ContentBean, BaseViewHolder> {

    boolean smallText = false;
    OnDeleteClickListener deleteListener;

    /**
     * Read when a product is tapped; the default 0 opens the detail screen, and any other value
     * ignores the tap.
     */
    int clickMode;

    public ShareMoneyWaitPayQuickAdapter(List<ShareMoneyOrderListResp.ResultBean.ContentBean> datas, boolean smallText) {
        super(R.layout.item_share_money_wait_pay, datas);
        this.smallText = smallText;

    }

    /**
     * 隐藏姓名
     */
    private String maskName(String name) {
        // Yields the first character plus exactly one star whatever the length, so "abc" becomes
        // "a*"; the name must be non-empty for substring(0, 1).
        String xing = name.substring(0, 1);
        xing += "*";
        return xing;
    }


    private void addProductViews(ViewGroup parent, final ShareMoneyOrderListResp.ResultBean.ContentBean bean) {
        // Clears the recycled row's old product views so that only the current order's items
        // remain.
        parent.removeAllViews();

        for (int i = 0; i < bean.getListOrderItems().size(); i++) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_share_money_wait_pay_product, null);
            final int itemIndex = i;
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickMode == 0) {
                        ProductDetailActivity.goProductDetailActivity(mContext, bean.getListOrderItems().get(itemIndex).getGoodsId() + "");
                    }
                }
            });
            ImageView item_share_list_productimg = (ImageView) contentView.findViewById(R.id.item_share_list_productimg);
            item_share_list_productimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            com.bumptech.glide.Glide.with(mContext).load(bean.getListOrderItems().get(i).getImageUrl())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(item_share_list_productimg);
            ((TextView) contentView.findViewById(R.id.item_share_list_productname)).setText(bean.getListOrderItems().get(i).getGoodsName());
            ((TextView) contentView.findViewById(R.id.item_share_list_name)).setText(TextFormatUtils.withYenSymbol(bean.getListOrderItems().get(i).getGoodsPrice() + "") + " x" + bean.getListOrderItems().get(i).getGoodsAmount() + "");
            // The price is turned into text and passed through withYenSymbol, then " x" and the
            // amount are appended, so an amount of 3 ends in " x3".
            parent.addView(contentView);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, final ShareMoneyOrderListResp.ResultBean.ContentBean bean) {
        LinearLayout ll_share_money_wait_pay_product = helper.getView(R.id.ll_share_money_wait_pay_product);
        TextView tv_share_money_waitpay_time = helper.getView(R.id.tv_share_money_waitpay_time);
        TextView tv_share_money_waitpay_type = helper.getView(R.id.tv_share_money_waitpay_type);
        TextView item_share_list_orderbrokerage = helper.getView(R.id.item_share_list_orderbrokerage);
        ImageView delete = helper.getView(R.id.tv_delete_order);
        TextView new_user = helper.getView(R.id.new_user);

        if (smallText) {
            tv_share_money_waitpay_time.setTextSize(10);
            tv_share_money_waitpay_type.setTextSize(10);
            item_share_list_orderbrokerage.setTextSize(10);
            new_user.setTextSize(10);
        }

        if (bean.getIsNew() != null && bean.getIsNew().equals("Y")) {
            // setGone shows the view when given true and hides it when given false, so only "Y"
            // shows the badge.
            helper.setGone(R.id.new_user, true);
        } else {
            helper.setGone(R.id.new_user, false);
        }

        tv_share_money_waitpay_time.setText(bean.getCommitTime());
        // Reattached on each bind so that a recycled row reports the order it currently shows;
        // without a registered listener a tap does nothing.
        delete.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(bean);
                }
            }
        });

        // Status 14 with a non-empty withdrawal time shows that time after a label; with an empty
        // time it falls back to the status note.
        if (bean.getOrderStatus() == 14 && !TextUtils.isEmpty(bean.getTxTime())) {
            tv_share_money_waitpay_type.setText("可提现时间:" + bean.getTxTime());
        } else {
            tv_share_money_waitpay_type.setText(bean.getCodeNotes());
        }

        // The icon appears only for the two notes meaning refunded and paid out; getCodeNotes must
        // not be null, since equals is called on it.
        if (bean.getCodeNotes().equals("已退款") || bean.getCodeNotes().equals("已发放")) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }

        helper.setText(R.id.order_no, bean.getOrderNo());
        helper.setText(R.id.receive_user, maskName(TextUtils.isEmpty(bean.getReceiveUser()) ? "示例商城" : bean.getReceiveUser()));
        // Every branch sets visibility, because a recycled row may still be hidden from an earlier
        // status-16 order.
        if (bean.getOrderStatus() == 7 || bean.getOrderStatus() == 11) {
            helper.setText(R.id.item_share_list_orderbrokerage, "奖励 0");
            helper.setTextColor(R.id.item_share_list_orderbrokerage, Color.parseColor("#acacac"));
            item_share_list_orderbrokerage.setVisibility(View.VISIBLE);
        } else if (bean.getOrderStatus() == 16) {
            item_share_list_orderbrokerage.setVisibility(View.GONE);
        } else {
            item_share_list_orderbrokerage.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_share_list_orderbrokerage, "奖励+" + MoneyUtils.formatMoney(bean.getCommisionSum()));
            helper.setTextColor(R.id.item_share_list_orderbrokerage, Color.parseColor("#fb0628"));
        }

        addProductViews(ll_share_money_wait_pay_product, bean);

    }

    /**
     * Replaces any earlier listener; passing null makes delete taps do nothing.
     */
    public void setOnDeleteListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    public interface OnDeleteClickListener {
        void onDelete(ShareMoneyOrderListResp.ResultBean.ContentBean bean);
    }
}
