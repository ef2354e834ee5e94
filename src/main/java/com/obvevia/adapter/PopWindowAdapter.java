/*
 * Shows an array of strings as list rows and marks the row whose index equals the preposition
 * given at construction. The marked row gets a visible image and a different text color. Each
 * getView call inflates a fresh row and ignores convertView, so no view state carries over between
 * rows.
 */
package com.obvevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevia.utils.MResource;

public class PopWindowAdapter extends BaseAdapter {

	private String[] mStr;

	private Context mContext;

	private LayoutInflater mInflater;
	
	/**
	 * Index of the row to mark. A value outside 0 to length minus one leaves every row unmarked.
	 */
	private int preposition;

	public PopWindowAdapter(Context context, int preposition,String[] str) {
		mContext = context;
		mStr = str;
		this.preposition=preposition;
		
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		
	}

	@Override
	public int getCount() {
		return mStr.length;
	}

	@Override
	public Object getItem(int position) {
		return mStr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = mInflater.inflate(MResource.getIdByName(mContext, "layout",
				"zcyy_popwindow_item"), null);

		try {
			TextView textView = (TextView) view
					.findViewById(MResource.getIdByName(mContext, "id",
							"tv_list_item"));
			textView.setText(mStr[position]);
			ImageView img = (ImageView) view
					.findViewById(MResource.getIdByName(mContext, "id",
							"tv_list_image"));

			if (position == preposition) {
				img.setVisibility(View.VISIBLE);
				textView.setTextColor(Color.parseColor("#1BBC9B"));
			} else {
				// INVISIBLE rather than GONE keeps the image's space, so the text in every row
				// stays aligned.
				img.setVisibility(View.INVISIBLE);
				textView.setTextColor(Color.parseColor("#787878"));
			}

		} catch (Exception e) {
		}

		return view;

	}

}
