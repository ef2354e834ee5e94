/*
 * Base for ListView and GridView adapters over a List<T> using one row layout. getView obtains a
 * CommonViewHolder through CommonViewHolder.get and passes it, with the item and position, to the
 * subclass's convert to fill the row. The list-editing methods mutate the stored list in place and
 * call notifyDataSetChanged, except setItemsSilently.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter{

    protected List<T> items;
    protected LayoutInflater inflater;
    protected Context context;
    private int layoutResId;

    public CommonAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        // A null list becomes an empty one, so later methods can call clear, add and addAll on
        // items without checks. A non-null list is kept by reference, so edits here also change
        // the caller's list.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears and refills the existing list rather than storing the argument, so the adapter keeps
     * the same list object. A null argument leaves the adapter empty.
     */
    public void replaceItems(List<T> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceWith(T item) {
        this.items.clear();
        if (item != null) {
            this.items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves out the notify call, so the caller must call notifyDataSetChanged before the list
     * view reads rows again.
     */
    public void setItemsSilently(List<T> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        this.items.clear();
        this.items.addAll(items);
    }

    public void appendItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public abstract void convert(CommonViewHolder viewHolder, T item, int currentPosition);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(context, parent, convertView, layoutResId, position);
        // When CommonViewHolder.get returns null, convert is skipped and the incoming convertView
        // is returned as is.
        if (viewHolder != null) {
            convert(viewHolder, getItem(position), position);
            convertView = viewHolder.getConvertView();
        }
        return convertView;
    }
}
