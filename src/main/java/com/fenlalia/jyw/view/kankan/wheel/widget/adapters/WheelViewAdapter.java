/*
 * Contract for feeding a wheel widget: item views built per index, a blank filler view, an item
 * count, data-set observer registration, and a call that updates the selected item.
 */
package com.fenlalia.jyw.view.kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	
	public View getItem(int index, View convertView, ViewGroup parent);
	
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	//获取有item的数目
	public int getItemsCount();
	
	public void registerDataSetObserver(DataSetObserver observer);
	
	public void unregisterDataSetObserver(DataSetObserver observer);

    //更新选择的item
	public void updateSelectItem(int clickedTag);
}
