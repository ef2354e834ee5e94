/*
 * Binds one income or expense record per row. A collapsed bar shows type, time, balance and the
 * signed amount, and an expandable panel shows type, amount, balance, time, trade number, status
 * and remark. selectedPosition remembers the single expanded row, and convert sets each row's
 * panel and arrow from it. Tapping a bar opens its panel through setSelectedPosition, which
 * redraws the list, or closes an open panel in place. Type 1 records never expand.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ShareMoneySZMXResp;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 分享赚钱----收支详情 适配器
 */
public class ShareMoneyDetailAdapter extends CommonAdapter<ShareMoneySZMXResp.ResultBean.ContentBean> {


    /**
     * Index of the expanded row, or -1 when no row is expanded.
     */
    private int selectedPosition=-1;

    public ShareMoneyDetailAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }


    @Override
    public void convert(final CommonViewHolder viewHolder, final ShareMoneySZMXResp.ResultBean.ContentBean content, final int position) {
        // The pattern keeps two decimals and at least one integer digit: 5 becomes 5.00, 0.5
        // becomes 0.50 and 1234.567 becomes 1234.57.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        final View  topLayout=viewHolder.getView(R.id.ll_share_money_szmx_top);
        final View bottomLayout = viewHolder.getView(R.id.ll_share_money_szmx_bottom);
        final ImageView directionImage = viewHolder.getView(R.id.iv_share_money_szmx_type);
        viewHolder.setText2(R.id.tv_share_money_szmx_type, content.getTypeName());
        viewHolder.setText2(R.id.tv_share_money_szmx_time, content.getAddTime());
        // The balance string is parsed to a double and shown with two decimals, so "12.5" shows as
        // 12.50.
        viewHolder.setText2(R.id.tv_share_money_szmx_sum, decimalFormat.format(Double.parseDouble(content.getSum())));
        // Panel and arrow state are set on every bind, because a recycled view would otherwise
        // keep the previous row's state.
        if (selectedPosition==position){
            bottomLayout.setVisibility(View.VISIBLE);
            directionImage.setBackgroundResource(R.drawable.icon_share_szmx_totop);
        }else {
            bottomLayout.setVisibility(View.GONE);
            directionImage.setBackgroundResource(R.drawable.icon_share_szmx_tobelow);
        }
        // The listener captures this row's views and position; taps on type 1 rows are ignored.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (content.getType() != 1) {
                    // Opening goes through setSelectedPosition, so every row is rebound and any
                    // other open panel collapses. Closing only resets the index and hides this
                    // panel, without a redraw.
                    if (bottomLayout.getVisibility() != View.VISIBLE) {
                        directionImage.setBackgroundResource(R.drawable.icon_share_szmx_totop);
                        setSelectedPosition(position);
                    } else {
                        selectedPosition = -1;
                        directionImage.setBackgroundResource(R.drawable.icon_share_szmx_tobelow);

                        bottomLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        viewHolder.setText2(R.id.leixing, content.getTypeName());
        viewHolder.setText2(R.id.tv_tixianjine, content.getTypeName() + "金额：");
        //正负数
        try {
            // The amount depends on the type. Type 1 gets a leading + and no arrow. Type 2 shows
            // the amount as given in the bar, and the panel drops its first character, so "-20"
            // shows as -20.00 and 20.00. Type 3 gets a + and an arrow. Any other type shows the
            // amount as given with no arrow.
            if (content.getType() == 1) {
                directionImage.setVisibility(View.GONE);
                viewHolder.setText2(R.id.tv_share_money_szmx_money, "+" + decimalFormat.format(Double.parseDouble(content.getChangesAmount())));
                viewHolder.setText2(R.id.tixianjine, decimalFormat.format(Double.parseDouble(content.getChangesAmount())));
            } else if (content.getType() == 2) {
                directionImage.setVisibility(View.VISIBLE);
                viewHolder.setText2(R.id.tv_share_money_szmx_money, decimalFormat.format(Double.parseDouble(content.getChangesAmount())));
                viewHolder.setText2(R.id.tixianjine, decimalFormat.format(Double.parseDouble(content.getChangesAmount().substring(1))));
            } else if (content.getType() == 3) {
                directionImage.setVisibility(View.VISIBLE);
                viewHolder.setText2(R.id.tv_share_money_szmx_money, "+" + decimalFormat.format(Double.parseDouble(content.getChangesAmount())));
                viewHolder.setText2(R.id.tixianjine, decimalFormat.format(Double.parseDouble(content.getChangesAmount())));
            } else {
                directionImage.setVisibility(View.GONE);
                viewHolder.setText2(R.id.tv_share_money_szmx_money, decimalFormat.format(Double.parseDouble(content.getChangesAmount())));
                viewHolder.setText2(R.id.tixianjine, decimalFormat.format(Double.parseDouble(content.getChangesAmount())));
            }
        } catch (NumberFormatException e) {
            // When the amount is not numeric, both amount fields show the raw string and the arrow
            // is hidden.
            Log.e("NumberFormatException", position + "-" + e.getMessage());
            directionImage.setVisibility(View.GONE);
            viewHolder.setText2(R.id.tv_share_money_szmx_money, content.getChangesAmount());
            viewHolder.setText2(R.id.tixianjine, content.getChangesAmount());
        }
        viewHolder.setText2(R.id.yue, decimalFormat.format(Double.parseDouble(content.getSum())));
        viewHolder.setText2(R.id.shijian, content.getAddTime());
        viewHolder.setText2(R.id.liushuihao, content.getTradeNo());
        viewHolder.setText2(R.id.zhuangtai, content.getAcountStatusStr());
        viewHolder.setText2(R.id.beizhu, content.getRemark());
    }

    /**
     * Records the expanded row and rebinds all rows so convert applies the new state.
     */
    private void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();

    }

}
