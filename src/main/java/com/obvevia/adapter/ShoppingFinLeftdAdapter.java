/*
 * Binds a list of SearchCategoryEntity objects to single-line rows, showing each entity's c2Name
 * and marking one row as selected. The host stores the chosen position through setSelectItem, and
 * getView compares each position with it, giving the selected row a white background and the
 * others a transparent background with grey text. Rows are inflated once from a layout looked up
 * by name through MResource and reused through a ViewHolder kept as the view tag.
 */
package com.obvevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevia.bean.SearchCategoryEntity;
import com.obvevia.utils.MResource;

import java.util.List;

public class ShoppingFinLeftdAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchCategoryEntity> mList;
    private LayoutInflater mInflater;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is drawn as selected before
     * setSelectItem is ever called.
     */
    private int SelectItem = 0;

    public ShoppingFinLeftdAdapter(Context mContext, List<SearchCategoryEntity> mList, ListView lv) {
        this.mContext = mContext;
        this.mList = mList;
        if (mContext != null) {
            mInflater = LayoutInflater.from(mContext);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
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
     *
     * @param position
     */
    public void setSelectItem(int position) {
        // Only the index is stored; notifyDataSetChanged must follow for the visible highlight to
        // move.
        SelectItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        final SearchCategoryEntity entity = mList.get(position);
        // 获取控件对象
        if (convertView != null) {
            // A recycled row already carries its ViewHolder as its tag, so the fresh holder
            // created above is dropped.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(MResource.getIdByName(mContext, "layout", "zcyy_forum_ltitem_activity"), parent, false);
            holder.textview1 = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "textview1"));


            // 设置控件集到convertView
            convertView.setTag(holder);
        }
        // A two-character name gets a full-width space on each side, so it renders four characters
        // wide.
        if(entity.getC2Name().length() == 2){
            holder.textview1.setText("　"+entity.getC2Name() +"　");
        }else{
            holder.textview1.setText(entity.getC2Name());
        }

        if (position == SelectItem) {
            holder.textview1.setBackgroundColor(Color.rgb(255, 255, 255));
        } else {
            holder.textview1.setBackgroundColor(Color.TRANSPARENT);
            holder.textview1.setTextColor((Color.rgb(105, 105, 105)));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textview1;

    }
}
