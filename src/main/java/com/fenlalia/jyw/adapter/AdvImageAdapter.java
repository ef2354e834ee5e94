/*
 * Shows one image per AdContentList row. The constructor keeps its own copy of the context, and
 * convert gives that context to Glide. Glide then loads the item's content value into the
 * iv_advImage view. The same wheel placeholder drawable appears while the image loads and again if
 * the load fails.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.AdContentList;

import java.util.List;

public class AdvImageAdapter extends CommonAdapter<AdContentList> {
    private Context context5;
    public AdvImageAdapter(Context context, List mDatas,int resId) {
        super(context, mDatas, resId);
        this.inflater = LayoutInflater.from(context);
        context5=context;
    }

    @Override
    public void convert(CommonViewHolder holder, AdContentList item,
                         int position) {
        ImageView img = holder.getView(R.id.iv_advImage);
        com.bumptech.glide.Glide.with(context5).load(item.getContent()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_wheel_placeholder).error(R.drawable.icon_wheel_placeholder).into(img);
    }

}
