/*
 * Deprecated CommonAdapter for ZhuantiDtolistBean items that passes its context, data list and
 * layout id to the parent constructor.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;

import com.fenlalia.jyw.bean.ShareMoneyDescResp;

import java.util.List;

@Deprecated
public class LegacyShareMoneyAdapter extends CommonAdapter<ShareMoneyDescResp.ResultBean.ZhuantiDtolistBean> {
    public LegacyShareMoneyAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder viewHolder, ShareMoneyDescResp.ResultBean.ZhuantiDtolistBean bean, int position) {

    }
}
