/*
 * Fills product rows from SearchListEntrty items with an image, name, supplier sentence, optional
 * specification line and price. The list is held by reference: addAll appends in place, clear
 * empties and refills it, getList hands out the same list and setList swaps it without a refresh.
 * Each row is inflated once and reused through a ViewHolder tag, and clicking a row passes the
 * product name to JumpOutUtils.searchByName.
 */
package com.obvevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevia.bean.SearchListEntrty;
import com.obvevia.utils.JumpOutUtils;
import com.obvevia.utils.MResource;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingListViewAdapter extends BaseAdapter{
	
	private Context mContext;
	
	private List<SearchListEntrty> mList;
	private LayoutInflater mInflater;
	private DecimalFormat df;
	
	public ShoppingListViewAdapter(Context mContext,List<SearchListEntrty> mList) {

		this.mContext = mContext;
		this.mList = mList;
		df = new DecimalFormat("0.00");
		mInflater = LayoutInflater.from(mContext);
	}

	public void addAll(List<SearchListEntrty> list) {
		// Null or empty input is ignored without a refresh; mList must be non-null since it is
		// appended to in place.
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}
	public void clear(List<SearchListEntrty> list) {
		// addAll skips null or empty input without notifying, so the final notifyDataSetChanged is
		// what makes a cleared list visible.
		mList.clear();
		addAll( list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}
	public void setList(List<SearchListEntrty> mList) {
		this.mList = mList;
	}

	/**
	 * Returns the live list, so changes made through it show after the next notifyDataSetChanged.
	 */
	public List<SearchListEntrty> getList() {
		return mList;
	}
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {

			convertView = mInflater.inflate(MResource.getIdByName(mContext, "layout", "zcyy_shopping_list_item"), null); // 重新定义一个线性布局，用于添加图片和标题栏
			holder.img_view =(ImageView)convertView.findViewById(MResource.getIdByName(mContext, "id", "img_view"));
			holder.Search_name =(TextView)convertView.findViewById(MResource.getIdByName(mContext, "id", "Search_name"));
			holder.Search_source =(TextView)convertView.findViewById(MResource.getIdByName(mContext, "id", "Search_source"));
			holder.going_price =(TextView)convertView.findViewById(MResource.getIdByName(mContext, "id", "going_price"));
			holder.Search_norms =(TextView)convertView.findViewById(MResource.getIdByName(mContext, "id", "Search_norms"));
			
			convertView.setTag(holder);
		}
		// Binding runs inside a try block; an exception stops the remaining setters for this row,
		// and the view is still returned.
		try{
			final SearchListEntrty product = mList.get(position);
			// Loads with the loader's default options, unlike the grid adapter's cached RGB_565
			// options.
			ImageLoader.getInstance().displayImage(product.getFimg(), holder.img_view);
			holder.Search_name.setText(product.getName());
			holder.Search_source.setText("本品由"+ product.getCompany()+"提供");
			// The spec line appears only when guige is non-null and non-empty; otherwise GONE
			// removes it, which also hides a line left visible by a recycled row.
			if(product.getGuige()!=null && !product.getGuige().equals("")){
				holder.Search_norms.setText("规格："+product.getGuige());
				holder.Search_norms.setVisibility(View.VISIBLE);
			}else{
				holder.Search_norms.setVisibility(View.GONE);
			}
			// Price is divided by 100 and formatted to two decimals, so 899 shows as 8.99.
			holder.going_price.setText(df.format(product.getPrice()/100.0f));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					JumpOutUtils.searchByName(mContext, product.getName());

				}
			});
		}catch (Exception e){

		}
		
		return convertView;

	}
	class ViewHolder{
		ImageView img_view;
		TextView Search_name;
		TextView Search_source;
		TextView going_price;
		TextView Search_norms;
	}
}
