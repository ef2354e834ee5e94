/*
 * Fills each J-code row with the code, status title, remaining days or a cash-back text, cycle
 * length, activation time and the amount with a yen symbol. The status check runs after the
 * remaining-days text is set, so a card whose status equals E always shows the cashed-back text.
 * Because equals is called on getCardStatus, that status must not be null.
 */
package com.fenlalia.jyw.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.JcodeQuerylistBean;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

public class JcodeQueryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<JcodeQuerylistBean.ResultBean.ContentBean, BaseViewHolder> {

    public JcodeQueryAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JcodeQuerylistBean.ResultBean.ContentBean item) {
        helper.setText(R.id.tv_jcode, "J码："+item.getCardId());
        helper.setText(R.id.tv_jcode_status, item.getCardStatusTitle());
        // More than 0 days shows the remaining count, for example 3 gives 剩余：3天. Zero or a
        // negative value shows the cash-back-soon text instead.
        if (item.getSlimit() > 0) {
            helper.setText(R.id.tv_slimit, "剩余：" + item.getSlimit()  + "天");
        } else {
            helper.setText(R.id.tv_slimit, "即将返现");
        }
        if(item.getCardStatus().equals("E")){ helper.setText(R.id.tv_slimit, "已返现"); }
        helper.setText(R.id.tv_timelimit, "周期：" + item.getTimeLimit()+"天");
        helper.setText(R.id.tv_start_time, "激活时间：" + item.getStartTime());
        helper.setText(R.id.tv_jcode_money, TextFormatUtils.withYenSymbol(item.getMoney()+""));

    }


}
