/*
 * Lists the sub-category names under the chosen top-level category, one row per string. The row at
 * the selected position gets a highlight color and a visible check image. The layout, view ids and
 * check drawable are looked up by name through MResource, and each row's views are cached in a
 * ViewHolder stored on the recycled view.
 */
package com.obvevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevia.utils.MResource;

import java.util.List;

/**
 * 分类窗口右侧：所选一级分类下的二级分类名
 */
public class ShoppingFindRightAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private LayoutInflater mInflater;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int SelectItem = -1;

    public ShoppingFindRightAdapter(Context mContext, List<String> mList, ListView lv) {
        this.mContext = mContext;
        this.mList = mList;
        if (mContext != null) {
            mInflater = LayoutInflater.from(mContext);
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 记录Item点击
     */
    public void setSelectItem(int position) {
        // Only stored; rows change on their next getView, so the caller refreshes the list after
        // calling this.
        SelectItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the holder saved in their tag.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(MResource.getIdByName(mContext, "layout", "zcyy_forum_ltitem_activity"), parent, false);
            holder = new ViewHolder();
            holder.textview1 = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "textview1"));
            holder.imageView1 = (ImageView) convertView.findViewById(MResource.getIdByName(mContext, "id", "imageView1"));
            convertView.setTag(holder);
        }
        // Names are trimmed before display.
        holder.textview1.setText(mList.get(position).trim());
        if (position == SelectItem) {
            holder.textview1.setTextColor(Color.rgb(27, 188, 155));
            // Null-checked because the looked-up layout may not contain that view.
            if (holder.imageView1 != null) {
                holder.imageView1.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "zcyy_duihao"));
                holder.imageView1.setVisibility(View.VISIBLE);
            }
        } else {
            // Both branches set the color and visibility, so a recycled row never keeps a
            // highlight from its previous position.
            holder.textview1.setTextColor(Color.rgb(105, 105, 105));
            if (holder.imageView1 != null) {
                holder.imageView1.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textview1;
        ImageView imageView1;
    }
}
