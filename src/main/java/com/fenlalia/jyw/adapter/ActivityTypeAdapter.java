/*
 * Shows a RecyclerView list of promotion entries, one row per PmtForProductList, and each row
 * displays that entry's getShowLabel() text. The list given to the constructor is kept by
 * reference, so addItems appends to the caller's own list. There is only one view type, which is
 * why onBindViewHolder can cast every holder to ActivityTypeViewHolder.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.PmtForProductList;

import java.util.List;

public class ActivityTypeAdapter extends RecyclerView.Adapter {

    private List<PmtForProductList> items;
    private Context context;

    public ActivityTypeAdapter(Context context, List<PmtForProductList> payList) {
        this.context = context;
        this.items = payList;
    }

    /**
     * Needs the constructor's list to be non-null. The new entries go after the existing ones, and
     * notifyDataSetChanged rebinds every row rather than only the added range.
     */
    public void addItems(List<PmtForProductList> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ActivityTypeViewHolder) holder, position);

    }

    public ActivityTypeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_type, parent, false);
        return new ActivityTypeViewHolder(view);
    }

    public void bindItem(ActivityTypeViewHolder holder, final int position) {
        holder.label.setText(items.get(position).getShowLabel());

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public static class ActivityTypeViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public ActivityTypeViewHolder(View item) {
            super(item);
            label = (TextView) item.findViewById(R.id.tv_activity);
        }
    }
}
