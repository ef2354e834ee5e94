/*
 * Lists the products of one order, one row per ListOrderItems, each showing an image, name,
 * amount, price and an optional card icon. Row views are cached in a ProductHolder stored in the
 * view tag. Every getView rebinds all fields, because a recycled row still shows the content of
 * its previous item.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ListOrderItems;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitPayProductAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	protected List<ListOrderItems> items;
	private Context context;
	
	/**
	 * A null list becomes an empty ArrayList. Otherwise the given list is kept, and setItems
	 * clears and refills that same list.
	 */
	public WaitPayProductAdapter(Context context, List<ListOrderItems> items) {
		super();
		inflater = LayoutInflater.from(context);
		if (items == null) {
			this.items = new ArrayList<ListOrderItems>();
		} else {
			this.items = items;
		}
		
		this.context = context;
	}
	
	public void setItems(List<ListOrderItems> items) {
		if (items == null) {
			items = new ArrayList<ListOrderItems>();
		}
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call, but for a recycled row it is immediately replaced by
		// the tagged one, so only freshly inflated rows keep it.
		ProductHolder holder = new ProductHolder();
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_wait_pay_list, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_wait_pay_image);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_product_des);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_product_count);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_product_price);
			holder.cardIcon = (ImageView) convertView.findViewById(R.id.iv_card);
			convertView.setTag(holder);
		} else {
			holder = (ProductHolder) convertView.getTag();
		}
		// The image URL passes through ImageUtils.toUrl120 before loading, and the placeholder
		// covers both the loading state and a failed load.
		com.bumptech.glide.Glide.with(context)
		.load(ImageUtils.toUrl120(items.get(position).getImageUrl()))
		.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
		.placeholder(R.drawable.icon_product_placeholder)
		.error(R.drawable.icon_product_placeholder)
		.into(holder.image);
		holder.descText.setText(items.get(position).getGoodsName() + "");
		holder.countText.setText(items.get(position).getGoodsAmount() + "");
		// Only the first supported card's icon is shown. With no cards the icon is GONE, which
		// frees its space, unlike the INVISIBLE used in OrderCompleteAdapter's nested rows.
		if (items.get(position).getSuppprtCards() != null && items.get(position).getSuppprtCards().size() > 0) {
			com.bumptech.glide.Glide.with(context)
			.load(items.get(position).getSuppprtCards().get(0).getCardIconUrlApp())
			.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
			.into(holder.cardIcon);
			holder.cardIcon.setVisibility(View.VISIBLE);
		} else {
			holder.cardIcon.setVisibility(View.GONE);
		}
		// The price is turned into a string and formatted by TextFormatUtils, with 13f passed for
		// both size arguments.
		TextFormatUtils.setPriceTextBlack(context, holder.priceText, items.get(position).getGoodsPrice() + "", 13f, 13f);
		return convertView;
	}

	static class ProductHolder{
		ImageView image;
		TextView descText;
		TextView countText;
		TextView priceText;
		ImageView cardIcon;
	}
}
