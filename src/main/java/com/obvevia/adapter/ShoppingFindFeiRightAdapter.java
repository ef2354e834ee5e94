/*
 * Shows a list of strings, one per row, with a check image beside the selected row only. getCount
 * yields 0 when the list is null or empty, so getView is not asked for rows then. setSelectItem
 * stores the index that getView compares against, and rows reuse inflated views through a
 * ViewHolder kept in the view tag.
 */
package com.obvevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevia.utils.MResource;

import java.util.List;

public class ShoppingFindFeiRightAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> pbrand;
    private String keyword;
    private LayoutInflater mInflater;
    /**
     * Starts at 0, so the first row shows the check image before setSelectItem is called.
     */
    private int SelectItem = 0;

    public ShoppingFindFeiRightAdapter(Context mContext, List<String> pbrand,String k) {
        this.mContext = mContext;
        this.pbrand = pbrand;
        this.keyword = k;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        if (pbrand != null && pbrand.size() > 0) {
            return pbrand.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the string at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 记录Item点击
     *
     * @param position
     */
    public void setSelectItem(int position) {
        // Stores the index only; notifyDataSetChanged is needed for visible rows to change.
        SelectItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        String pam = pbrand.get(position);
        // 获取控件对象
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(MResource.getIdByName(mContext, "layout", "zcyy_forum_ltitem_activity"), parent, false);
            holder.textview1 = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "textview1"));
            holder.imageView1 = (ImageView) convertView.findViewById(MResource.getIdByName(mContext, "id", "imageView1"));

            // 设置控件集到convertView
            convertView.setTag(holder);
        }

        // Surrounding whitespace is trimmed before display.
        holder.textview1.setText(pam.trim());
        // The check drawable is set and shown only on the selected row; other rows use GONE, so
        // the image takes no layout space and a recycled selected row loses its check.
        if (position == SelectItem) {
            holder.imageView1.setBackgroundResource(MResource.getIdByName(mContext,"drawable","zcyy_duihao"));
            holder.imageView1.setVisibility(ImageView.VISIBLE);
        } else {
            holder.imageView1.setVisibility(ImageView.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textview1;
        ImageView imageView1;

    }
}
