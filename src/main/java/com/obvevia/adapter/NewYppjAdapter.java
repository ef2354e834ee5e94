/*
 * Binds a list of MedicineTopicLog entries to list rows. Each row shows an avatar loaded through
 * ImageLoader, a user name, content text, two rows of tag views and a five-star score. getView
 * inflates the row layout once per recycled view and caches its child views in a ViewHolder stored
 * as the view's tag. Every bind then refills all of those views, because a recycled row still
 * carries the previous entry's tags and stars. Layout, id and drawable ids are all looked up by
 * name through MResource with mContext.
 */
package com.obvevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevia.bean.MedicineTopicLog;
import com.obvevia.utils.MResource;
import com.obvevia.view.CircleImageView;

import java.util.List;

public class NewYppjAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * This is the list object the constructor received, not a copy, so changes made by the caller
	 * or by clear and addAll show up on the next getView.
	 */
	private List<MedicineTopicLog> mMedicineTopicLog;

	public NewYppjAdapter(List<MedicineTopicLog> logs, Context context) {
		mMedicineTopicLog = logs;
		mContext = context;

		if (mContext != null) {
			// getView uses mInflater without a check, so the adapter needs a non-null context
			// before any row is drawn.
			mInflater = LayoutInflater.from(mContext);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMedicineTopicLog.size();
	}

	@Override
	public Object getItem(int position) {
		return mMedicineTopicLog.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row was built by the else branch below, which stored the ViewHolder as its
		// tag, so the lookups by name are skipped for it.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(
					MResource.getIdByName(mContext, "layout",
							"zcyy_new_yaopinpingja"), null);
			holder = new ViewHolder();
			holder.img = (CircleImageView) convertView.findViewById(MResource
					.getIdByName(mContext, "id", "touxiang"));
			holder.product_imag_01 = (ImageView) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"product_imag_01"));
			holder.product_imag_02 = (ImageView) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"product_imag_02"));
			holder.product_imag_03 = (ImageView) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"product_imag_03"));
			holder.product_imag_04 = (ImageView) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"product_imag_04"));
			holder.product_imag_05 = (ImageView) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"product_imag_05"));

			holder.linea_layout = (LinearLayout) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"linea_layout"));
			holder.linea_layout_zhengzhuang = (LinearLayout) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"linea_layout_zhengzhuang"));

			holder.title = (TextView) convertView.findViewById(MResource
					.getIdByName(mContext, "id", "item_title"));
			holder.content = (TextView) convertView.findViewById(MResource
					.getIdByName(mContext, "id", "item_content"));

			convertView.setTag(holder);
		}
		// Any exception while binding is swallowed, and the row is returned with whatever fields
		// were already set, which may include values from the entry it showed before.
		try {
			MedicineTopicLog log = mMedicineTopicLog.get(position);
			ImageLoader.getInstance().displayImage(log.getHeadImg(), holder.img);
			holder.title.setText(log.getUserName());
			holder.content.setText(log.getContent());

			// Each helper clears or resets its views before filling them, so calling all three on
			// every bind keeps a recycled row from mixing old and new values.
			initFanyingList(holder, log.getBlfyList());
			initZhengList(holder, log.getZczzList());
			initImagBack(holder, log.getCompositeNum());
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Fills the second tag row from strings of the form text_number. The part before the first
	 * underscore becomes the label and the number picks the background. For example, "abc_3" shows
	 * "abc" on zcyy_bg_yuanjiao_s_lv_shape because 3 % 2 == 1, while "abc_4" gets
	 * zcyy_bg_yuanjiao_red_shape. In Java a negative odd number gives -1 here, so "abc_-3" also
	 * takes the red shape. A null list throws after removeAllViews, and the catch leaves the row
	 * empty.
	 */
	private void initZhengList(ViewHolder holder, List<String> datas) {
		try {
				holder.linea_layout_zhengzhuang.removeAllViews();
				for (int i = 0; i < datas.size(); i++) {
					// Inflating with the parent but attachToRoot false gives the TextView the
					// LinearLayout's layout params, while the addView below does the attaching.
					TextView text = (TextView) mInflater.inflate(
							MResource.getIdByName(mContext, "layout",
									"zcyy_zhengzhuang_text"),
							holder.linea_layout_zhengzhuang, false);
					// An entry without an underscore has no str_tmp[1], and a non-numeric suffix
					// fails parseInt. Either case throws, which ends the loop and keeps the tags
					// already added.
					String str_tmp[] =datas.get(i).split("_");
					text.setText(str_tmp[0]);
					
					
					int viewtype=Integer.parseInt(str_tmp[1]);
					if(viewtype%2==1){
						text.setBackgroundResource(MResource.getIdByName(
								mContext, "drawable", "zcyy_bg_yuanjiao_s_lv_shape"));
					}else{
						text.setBackgroundResource(MResource.getIdByName(
								mContext, "drawable", "zcyy_bg_yuanjiao_red_shape"));
					}
				
					holder.linea_layout_zhengzhuang.addView(text);
				}
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the first tag row with one TextView per string. A null list shows a single placeholder
	 * view from zcyy_buliang_no_text with fixed text instead. An empty list leaves the row with no
	 * views at all.
	 */
	private void initFanyingList(ViewHolder holder, List<String> datas) {
		try {
			if (datas != null) {
				holder.linea_layout.removeAllViews();
				for (int i = 0; i < datas.size(); i++) {
					TextView text = (TextView) mInflater.inflate(
							MResource.getIdByName(mContext, "layout",
									"zcyy_buliangfanying_text"),
							holder.linea_layout, false);
					text.setText(datas.get(i));
					holder.linea_layout.addView(text);
				}
			} else {
				holder.linea_layout.removeAllViews();
				TextView text = (TextView) mInflater.inflate(
						MResource.getIdByName(mContext, "layout",
								"zcyy_buliang_no_text"), holder.linea_layout,
						false);
				text.setText(" 无 ");
				holder.linea_layout.addView(text);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Draws the score as five stars. All five are first reset to zcyy_one_starh, then the first
	 * score stars are switched to zcyy_one_stary. For example, a score of 3 lights product_imag_01
	 * to 03 and leaves 04 and 05 unlit. A null score counts as 5, so all stars are lit. A score of
	 * 0, a negative, or anything above 5 matches no branch and leaves every star unlit.
	 */
	private void initImagBack(ViewHolder holder, Integer score) {
		int img_pos = 0;
		if (score == null) {
			img_pos = 5;
		} else {
			img_pos = score;
		}
		// The reset is needed because a recycled row may still show the previous entry's lit
		// stars.
		holder.product_imag_01.setBackgroundResource(MResource.getIdByName(
				mContext, "drawable", "zcyy_one_starh"));
		holder.product_imag_02.setBackgroundResource(MResource.getIdByName(
				mContext, "drawable", "zcyy_one_starh"));
		holder.product_imag_03.setBackgroundResource(MResource.getIdByName(
				mContext, "drawable", "zcyy_one_starh"));
		holder.product_imag_04.setBackgroundResource(MResource.getIdByName(
				mContext, "drawable", "zcyy_one_starh"));
		holder.product_imag_05.setBackgroundResource(MResource.getIdByName(
				mContext, "drawable", "zcyy_one_starh"));
		if (5 == img_pos) {
			holder.product_imag_01.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
			holder.product_imag_02.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
			holder.product_imag_03.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
			holder.product_imag_04.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
			holder.product_imag_05.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
		} else if (4 == img_pos) {
			holder.product_imag_01.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
			holder.product_imag_02.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
			holder.product_imag_03.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
			holder.product_imag_04.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
		} else if (3 == img_pos) {
			holder.product_imag_01.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
			holder.product_imag_02.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
			holder.product_imag_03.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
		} else if (2 == img_pos) {
			holder.product_imag_01.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
			holder.product_imag_02.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
		} else if (1 == img_pos) {
			holder.product_imag_01.setBackgroundResource(MResource
					.getIdByName(mContext, "drawable", "zcyy_one_stary"));
		}
	}

	/**
	 * Caches the row's child views so findViewById and the MResource name lookups run only when a
	 * row is first inflated.
	 */
	class ViewHolder {
		public CircleImageView img;
		public ImageView product_imag_01;
		public ImageView product_imag_02;
		public ImageView product_imag_03;
		public ImageView product_imag_04;
		public ImageView product_imag_05;

		public TextView title;
		public TextView content;

		public LinearLayout linea_layout;
		public LinearLayout linea_layout_zhengzhuang;

	}

	/**
	 * Replaces the contents with mDatas. If mDatas is the adapter's own list, clear empties it
	 * first and nothing is added back.
	 */
	public void clear(List<MedicineTopicLog> mDatas) {
		mMedicineTopicLog.clear();
		addAll(mDatas);
	}

	/**
	 * Appends to the held list without calling notifyDataSetChanged, so the caller must do that
	 * for the view to refresh.
	 */
	public void addAll(List<MedicineTopicLog> mDatas) {
		mMedicineTopicLog.addAll(mDatas);
	}

}
