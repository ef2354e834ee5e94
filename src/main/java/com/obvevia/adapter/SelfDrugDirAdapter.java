/*
 * Backs an expandable list in which each group is a SelfLocalEntity and its whole item list is
 * shown as one child holding a grid. getGroupView draws the group name, a per-position icon and an
 * arrow that follows the expanded state. getChildView inflates the grid row and gives it a new
 * SelfDrugDirChildAdapter over that group's items, which handles taps on the items. Groups with a
 * null or empty item list report no children, so they never expand into a grid.
 */
package com.obvevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevia.bean.SelfLocalEntity;
import com.obvevia.utils.MResource;
import com.obvevia.view.CustormGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康百科一级列表
 * 
*/
public class SelfDrugDirAdapter extends BaseExpandableListAdapter {

	private List<SelfLocalEntity> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Holds the grid adapter built by the latest getChildView call; each call replaces it.
	 */
	private SelfDrugDirChildAdapter mAdapter;
	/**
	 * Set by getChildView and kept across calls; it is separate from the convertView parameter of
	 * getGroupView.
	 */
	private View convertView;
	
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();
	private int oldindex = -1;

	public SelfDrugDirAdapter(List<SelfLocalEntity> list, Context context) {

		this.mList = list;
		this.mContext = context;

		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}

	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		SelfLocalEntity entity = mList.get(groupPosition);
		// A group has either one child, the grid, or none. For example, a group with 12 items
		// still reports 1, and that grid shows all 12.
		return entity.getList() != null && entity.getList().size() > 0 ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// With at most one child, childPosition is 0 here, so this returns the group's first item
		// rather than the grid.
		return mList.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		 return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Group views are reused when recycled, so every view below is set again on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(MResource.getIdByName(mContext,
					"layout", "zcyy_health_item"), null);
		}
		TextView title = (TextView) convertView.findViewById(MResource
				.getIdByName(mContext, "id", "health_item_title"));
		ImageView img = (ImageView) convertView.findViewById(MResource
				.getIdByName(mContext, "id", "health_item_img"));
		ImageView icon = (ImageView) convertView.findViewById(MResource
				.getIdByName(mContext, "id", "health_item_icon"));
		switchIcon(groupPosition, icon);
		// isExpanded comes from the list view, so the arrow points up when the group is open and
		// down when it is closed.
		if (isExpanded) {
			img.setBackgroundResource(MResource.getIdByName(mContext,
					"drawable", "zcyy_arrows_up"));
		} else {
			img.setBackgroundResource(MResource.getIdByName(mContext,
					"drawable", "zcyy_arrows_down"));
		}
		title.setText(mList.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {

		// The list view asks for a child only when getChildrenCount reports one, so the item list
		// is non-empty here. A fresh layout and grid adapter are built on every call instead of
		// reusing view.
		SelfLocalEntity entity = mList.get(groupPosition);
		if (entity.getList() != null && entity.getList().size() > 0) {
			convertView = mInflater.inflate(MResource.getIdByName(mContext,
					"layout", "zcyy_health_child_item"), null);
			CustormGridView gridView = (CustormGridView) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"health_item_childview"));
			mAdapter = new SelfDrugDirChildAdapter(mContext, mList.get(
					groupPosition).getList());
			gridView.setAdapter(mAdapter);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable as list rows. Taps reach the grid cells, which set their own
		// click listeners.
		return false;
	}

	/**
	 * Gives groups 0 to 8 fixed icons by position, not by entity content. For position 9 or later
	 * nothing is set, so a recycled view keeps the icon of the group it last showed.
	 */
	private void switchIcon(int groupPosition, ImageView img) {
		switch (groupPosition) {
		case 0:
			img.setBackgroundResource(MResource.getIdByName(mContext,
					"drawable", "zcyy_exlist_four"));
			break;
		case 1:
			img.setBackgroundResource(MResource.getIdByName(mContext,
					"drawable", "zcyy_exlist_two"));
			break;
		case 2:
			img.setBackgroundResource(MResource.getIdByName(mContext,
					"drawable", "zcyy_exlist_three"));
			break;
		case 3:
		     img.setBackgroundResource(MResource.getIdByName(mContext, 
		         "drawable", "zcyy_jibing030"));
		  break;
		case 4:
		     img.setBackgroundResource(MResource.getIdByName(mContext, 
		         "drawable", "zcyy_jibing31"));
		  break;
		case 5:
		     img.setBackgroundResource(MResource.getIdByName(mContext, 
		         "drawable", "zcyy_jibing033"));
		  break;
		case 6:
		     img.setBackgroundResource(MResource.getIdByName(mContext, 
		         "drawable", "zcyy_jibing32"));
		  break;
		case 7:
		     img.setBackgroundResource(MResource.getIdByName(mContext, 
		         "drawable", "zcyy_jibing034"));
		  break;
		case 8:
		     img.setBackgroundResource(MResource.getIdByName(mContext, 
		         "drawable", "zcyy_jibing035"));
		  break;
		default:
			break;
		}
	}
}
