/*
 * Backs a ListView or GridView of brand names, showing each as a chip whose background and text
 * colour follow the brand's isSelect flag. Rows are recycled through a holder stored in the view's
 * tag, and each bind restyles the row, so a toggled selection shows after notifyDataSetChanged.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.BrandList;

import java.util.List;

public class BrandAdapter2 extends BaseAdapter {

    private List<BrandList> brands;
    private Context context;

    public BrandAdapter2(Context context, List<BrandList> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getItem are never asked for a position.
        return brands != null && brands.size() > 0 ? brands.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return brands.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        BrandViewHolder holder = null;
        // A null view means no recycled row is available, so one is inflated and its child lookups
        // are cached in the tag. Otherwise the cached holder is reused to avoid repeated
        // findViewById calls.
        if (view == null) {
            holder = new BrandViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_brand, viewGroup, false);
            holder.nameView = (TextView) view.findViewById(R.id.tv_key_word);
            holder.container = (LinearLayout) view.findViewById(R.id.ll_bg);
            view.setTag(holder);
        } else {
            holder = (BrandViewHolder) view.getTag();
        }

        // Both branches set background and colour together, so a recycled row never keeps the
        // previous brand's selected look.
        if (brands.get(i).isSelect()) {
            holder.container.setBackgroundResource(R.drawable.shape_select_hot_key_word_bg);
            holder.nameView.setTextColor(Color.WHITE);
        } else {
            holder.container.setBackgroundResource(R.drawable.shape_hot_key_word_bg);
            holder.nameView.setTextColor(Color.parseColor("#333333"));
        }

        holder.nameView.setText(brands.get(i).getBrandName());
        return view;
    }

    class BrandViewHolder {
        TextView nameView;
        LinearLayout container;
    }
}
