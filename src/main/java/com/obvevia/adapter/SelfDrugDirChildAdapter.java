/*
 * Fills a grid with SelfDrugEntity items, each showing an image resource and a name. Tapping a
 * cell opens SelfGuideActivity with the item's ids, name and scroll value. Cell views are reused,
 * so every bind resets the image, the text and the click listener.
 */
package com.obvevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevia.bean.SelfDrugEntity;
import com.obvevia.ui.SelfGuideActivity;
import com.obvevia.utils.MResource;

import java.util.List;

/**
 * 健康百科二级列表
 * 
 */
public class SelfDrugDirChildAdapter extends BaseAdapter {

	private List<SelfDrugEntity> list;
	private Context mContext;
	private LayoutInflater mInflater;

	public SelfDrugDirChildAdapter(Context context, List<SelfDrugEntity> list) {
		mContext = context;
		this.list = list;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(MResource.getIdByName(mContext,
					"layout", "zcyy_health_child_gridview_item"), parent, false);
		}
		final ImageView img = (ImageView) convertView.findViewById(MResource
				.getIdByName(mContext, "id", "health_child_gridview_item_img"));
		TextView title = (TextView) convertView.findViewById(MResource
				.getIdByName(mContext, "id",
						"health_child_gridview_item_title"));
		final SelfDrugEntity entity = list.get(position);
		// Setting the background to 0 clears the previous item's image from a recycled cell;
		// without it, an entity with no image would show the last one drawn there.
		if (entity.getImg_res() != 0) {
			img.setBackgroundResource(entity.getImg_res());
		} else {
			img.setBackgroundResource(0);
		}
		title.setText(entity.getName());
		// The listener is set on each bind because it captures this position's entity; a reused
		// cell would otherwise open the item it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SelfGuideActivity.class);
				// Extras go into one Bundle under the keys _id, self_id, self_name and
				// self_scroll, taken from the entity captured when the cell was last bound.
				Bundle ExtraDatas = new Bundle();
				ExtraDatas.putString("_id", entity.getLogoid());
				ExtraDatas.putString("self_id", entity.getId());
				ExtraDatas.putString("self_name", entity.getName());
				ExtraDatas.putString("self_scroll", entity.getScroll());
				intent.putExtras(ExtraDatas);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
}
