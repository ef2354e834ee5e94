/*
 * Shows the whole brand list as a single titled row whose embedded grid holds every brand, using a
 * BrandAdapter2 over the same list. Tapping a grid cell flips that brand's selected flag in the
 * shared list, redraws the grid and passes the brand to the registered OnBrandClickListener.
 * clearSelection resets every flag through the same inner grid adapter, so it needs getView to
 * have run at least once.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.BrandList;
import com.fenlalia.jyw.view.MyGridView;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
    private Context context;
    private List<BrandList> brands;
    private OnBrandClickListener clickListener;
    /**
     * Inner grid adapter, replaced on each getView call; the click handler and clearSelection
     * notify whichever one was created last.
     */
    BrandAdapter2 brandAdapter;
    public BrandAdapter(Context context, List<BrandList> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        // Always one row: the brands are laid out inside that row's grid, not as separate list
        // rows.
        return 1;
    }

    @Override
    public Object getItem(int arg0) {
        return brands.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder;
        if (convertView == null) {
            holder = new BrandViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_product_attribute, parent, false);
            holder.brandGrid = (MyGridView) convertView.findViewById(R.id.gv_attrs);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }

        holder.title.setText("品牌");
        // The inner adapter is given the same brands list, so flag changes made in the click
        // handler show after notifyDataSetChanged without any copying.
        brandAdapter = new BrandAdapter2(context, brands);
        holder.brandGrid.setAdapter(brandAdapter);
        holder.brandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles rather than sets, so a second tap on the same brand deselects it before
                // the listener is told.
                boolean isSelect = brands.get(i).isSelect();
                brands.get(i).setSelect(!isSelect);
                brandAdapter.notifyDataSetChanged();
                clickListener.onBranClick(brands.get(i));
            }
        });

        return convertView;
    }

    class BrandViewHolder {
        MyGridView brandGrid;
        TextView title;
    }

    public void clearSelection() {
        for (int i = 0; i < brands.size(); i++) {
            brands.get(i).setSelect(false);
        }
        brandAdapter.notifyDataSetChanged();
    }

    public interface OnBrandClickListener {
        void onBranClick(BrandList position);
    }

    public void setOnBrandClickListener(OnBrandClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
