/*
 * Fills a grid of product cells from SearchListEntrty items: each cell shows a square image loaded
 * through Universal Image Loader, the name, the source company and a price. The image size is
 * fixed once in the constructor from the screen width, and the loader options cache images in
 * memory and on disk and decode them as RGB_565. addAll appends and refreshes the grid, while
 * setList swaps the list without a refresh. Clicking a cell passes the product's name to
 * JumpOutUtils.searchByName.
 */
package com.obvevia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevia.bean.SearchListEntrty;
import com.obvevia.utils.DensityUtil;
import com.obvevia.utils.JumpOutUtils;
import com.obvevia.utils.MResource;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingGridViewtAdapter extends BaseAdapter{

	private Context mContext;

	private List<SearchListEntrty> mList;
	private LayoutInflater mInflater;
	private int width = 0;
	private int height = 0;
	private DisplayImageOptions options;
	private DecimalFormat df;

	public ShoppingGridViewtAdapter(Context mContext, List<SearchListEntrty> mList) {

		this.mContext = mContext;
		this.mList = mList;
		// Image side is half the screen width minus DensityUtil.dip2px(mContext, 20); if those
		// calls return 1080 and 60, each image is 540 − 60 = 480 pixels square.
		width = DensityUtil.getScreenWidth(mContext) / 2 - DensityUtil.dip2px(mContext, 20.0F);
		height = width;
		df = new DecimalFormat("0.00");
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888, and IN_SAMPLE_INT lets
		// the loader decode at a reduced integer sample size.
		options  = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Replaces the list reference without notifyDataSetChanged, so the caller must refresh the
	 * grid.
	 */
	public void setList(List<SearchListEntrty> mList) {
		this.mList = mList;
	}

	public void addAll(List<SearchListEntrty> list) {
		// Null or empty input is ignored; mList must be non-null here because it is appended to in
		// place.
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			notifyDataSetChanged();
		}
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
			convertView = mInflater.inflate(MResource.getIdByName(mContext, "layout", "zcyy_shopping_grid_item"), null); // 重新定义一个线性布局，用于添加图片和标题栏
			holder.imageview_danpin = (ImageView) convertView.findViewById(MResource.getIdByName(mContext, "id", "imageview_danpin"));
			holder.text_view_name = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "text_view_name"));
			holder.textview_price = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "textview_price"));
			holder.Search_source = (TextView) convertView.findViewById(MResource.getIdByName(mContext, "id", "Search_source"));

			convertView.setTag(holder);
		}
		// Binding sits inside a try block: an exception stops the remaining setters for this cell,
		// and the view is still returned.
		try{
			final SearchListEntrty danpin = mList.get(position);
			// Layout params are set on every bind, so recycled cells also get the fixed square
			// size.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			holder.imageview_danpin.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(danpin.getFimg(), holder.imageview_danpin ,options);
			holder.text_view_name.setText(danpin.getName());
			holder.Search_source.setText("来源："+ danpin.getCompany());
			// Price is divided by 100 and printed with two decimals: a stored 1250 becomes 12.5
			// and shows as 12.50.
			holder.textview_price.setText(df.format(danpin.getPrice()/100.0f));


			// A new listener is set on each bind, so a recycled cell searches for the item it now
			// shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					JumpOutUtils.searchByName(mContext, danpin.getName());

				}
			});
		}catch (Exception e){

		}

		return convertView;

	}
	class ViewHolder{
		ImageView imageview_danpin;
		TextView text_view_name;
		TextView Search_source;
		TextView textview_price;
	}
}
