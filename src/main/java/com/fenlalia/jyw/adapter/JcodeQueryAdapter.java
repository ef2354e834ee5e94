package com.fenlalia.jyw.adapter;

import com.a.a.a.a.e_2;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.JcodeQuerylistBean;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

public class JcodeQueryAdapter extends com.a.a.a.a.c_2<JcodeQuerylistBean.ResultBean.ContentBean, e_2> {

    public JcodeQueryAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(e_2 helper, JcodeQuerylistBean.ResultBean.ContentBean item) {
        helper.a(R.id.tv_jcode, "J码："+item.getCardId());
        helper.a(R.id.tv_jcode_status, item.getCardStatusTitle());
        if (item.getSlimit() > 0) {
            helper.a(R.id.tv_slimit, "剩余：" + item.getSlimit()  + "天");
        } else {
            helper.a(R.id.tv_slimit, "即将返现");
        }
        if(item.getCardStatus().equals("E")){ helper.a(R.id.tv_slimit, "已返现"); }
        helper.a(R.id.tv_timelimit, "周期：" + item.getTimeLimit()+"天");
        helper.a(R.id.tv_start_time, "激活时间：" + item.getStartTime());
        helper.a(R.id.tv_jcode_money, TextFormatUtils.withYenSymbol(item.getMoney()+""));

    }


}
