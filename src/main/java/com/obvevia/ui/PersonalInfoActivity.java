/*
 * Lets the user pick a gender and a birth year and month, then submits them with the questionnaire
 * answers to a remote API and opens the result screen. initView reads the intent extras and the
 * values saved in the "year" preferences into the views and into a PersonalEntity. initData wires
 * the listeners that keep that entity in step with the screen. Both confirm buttons run
 * conmentMethed, which checks the input, saves it and calls sendReportResult. That method makes
 * the request on a worker thread and posts SUCCESS or ERROR back to the handler, which then
 * navigates on or restores the screen.
 */
package com.obvevia.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.google.gson.Gson;
import com.obvevia.ApiClient;
import com.obvevia.StoreValue;
import com.obvevia.bean.PersonalEntity;
import com.obvevia.bean.SelfReportEntity;
import com.obvevia.utils.DensityUtil;
import com.obvevia.utils.MResource;
import com.obvevia.utils.ToastUtil;

public class PersonalInfoActivity extends BaseActivity {
	private Context mContext;
	private RelativeLayout mRet_back, mRet_new_content;
	private TextView mTxt_Title, mTxt_YearSpinner, mTxt_MonthSpinner;

	private TextView mTxt_Relative, mTxt_My, mTxt_Grid, mTxt_Ok, mTxt_Ok2,
			mTxt_Boy;

	private ListView mListVi_list_year, mListVi_list_month;
	private LinearLayout mLin_linear_list_year, mLin_linear_list_month;
	private String mStr_id;
	private String mStrself_name, mStrLevel;
	private RelativeLayout rel_wenduji_loading;
	GifView gf1;
	private PersonalEntity mEntity;

	private String mStrmonth, mStrage;

	private SpnnerAddpter yearAdapter, monthAdapter;

	private boolean mBlnflagyear = false, mBlflagmonth = false;

	/**
	 * Saved list positions used to scroll each popup list back to the last pick. For years,
	 * position p shows 1916 + p, so the starting 69 shows 1985, the same as the default saved
	 * year.
	 */
	private int mIntprepositionyear = 69, mIntprepositionmonth = 0;

	/**
	 * Holds "男" or "女" and is sent nowhere directly. The entity's boolean carries the request
	 * value, and this string is what gets saved under "sex" and checked before submitting.
	 */
	private String questionList, gender = "女";

	private StoreValue app;

	/**
	 * Message codes posted from the worker thread in sendReportResult. ERROR is 10002.
	 */
	public static final int SUCCESS = 10001;
	public static final int ERROR = SUCCESS + 1;

	/**
	 * Built when the activity is created on the main thread, so handleMessage runs on the UI
	 * thread and may touch views posted from the request thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Passes the parsed report and the intent values on to the result screen. Then
			// finish() removes this screen, so Back from the result does not return here.
			case SUCCESS:
				SelfReportEntity selfReportEntity = (SelfReportEntity) msg.obj;

				Intent intent = new Intent(PersonalInfoActivity.this,
						SelfDrugNewResultActivity.class);
				intent.putExtra("SelfReportEntity", selfReportEntity);
				intent.putExtra("self_name", mStrself_name);
				intent.putExtra("self_id", mStr_id);
				intent.putExtra("Level", mStrLevel);
				startActivity(intent);
				finish();

				break;
			// Undoes what conmentMethed did before the request: it hides the loading overlay and
			// lets both buttons submit again.
			case ERROR:
				rel_wenduji_loading.setVisibility(View.GONE);
				mTxt_Ok.setClickable(true);
				mTxt_Ok2.setClickable(true);
				Toast.makeText(PersonalInfoActivity.this, "获取测评报告失败",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = PersonalInfoActivity.this;

		setContentView(MResource.getIdByName(mContext, "layout",
				"zcyy_personal_info"));

		app = new StoreValue(mContext);

		// initView must run first, because the listeners set in initData use the views and the
		// mEntity it creates.
		initView();

		initData();

	}

	private void initView() {

		// Assumes the starting intent carries extras. getExtras() returning null would crash here.
		// "questionList" is appended as-is to the request URL later.
		mStr_id = getIntent().getExtras().getString("_id");
		questionList = getIntent().getExtras().getString("questionList");

		rel_wenduji_loading = (RelativeLayout) findViewById(MResource
				.getIdByName(mContext, "id", "rel_wenduji_loading"));

		gf1 = (GifView) findViewById(MResource.getIdByName(mContext, "id",
				"zcyy_gif"));
		gf1.setGifImage(MResource.getIdByName(mContext, "drawable",
				"zcyy_tiwenji"));

		mRet_back = (RelativeLayout) findViewById(MResource.getIdByName(
				mContext, "id", "app_headview_menu_bg"));
		mTxt_Title = (TextView) findViewById(MResource.getIdByName(mContext,
				"id", "app_headview_title"));
		mTxt_Boy = (TextView) findViewById(MResource.getIdByName(mContext,
				"id", "personal_info_boy"));
		mTxt_Grid = (TextView) findViewById(MResource.getIdByName(mContext,
				"id", "personal_info_grid"));
		mTxt_My = (TextView) findViewById(MResource.getIdByName(mContext, "id",
				"personal_info_my"));
		mTxt_Relative = (TextView) findViewById(MResource.getIdByName(mContext,
				"id", "personal_info_relative"));
		mTxt_YearSpinner = (TextView) findViewById(MResource.getIdByName(
				mContext, "id", "personal_info_new_year"));
		mTxt_MonthSpinner = (TextView) findViewById(MResource.getIdByName(
				mContext, "id", "personal_info_new_month"));
		mListVi_list_year = (ListView) findViewById(MResource.getIdByName(
				mContext, "id", "list_year"));

		mListVi_list_month = (ListView) findViewById(MResource.getIdByName(
				mContext, "id", "list_month"));
		mTxt_Ok = (TextView) findViewById(MResource.getIdByName(mContext, "id",
				"personal_info_new_ok"));
		mTxt_Ok2 = (TextView) findViewById(MResource.getIdByName(mContext, "id",
				"app_headview_ok"));
		mTxt_Ok2.setText("查看报告");

		mLin_linear_list_year = (LinearLayout) findViewById(MResource
				.getIdByName(mContext, "id", "linear_list_year"));
		mLin_linear_list_month = (LinearLayout) findViewById(MResource
				.getIdByName(mContext, "id", "linear_list_month"));
		mRet_new_content = (RelativeLayout) findViewById(MResource
				.getIdByName(mContext, "id", "personal_info_new_content"));

		mTxt_Title.setText("个人信息");

		mStr_id = getIntent().getExtras().getString("_id");
		mStrself_name = getIntent().getExtras().getString("self_name");

		mStrLevel = getIntent().getExtras().getString("Level");

		mEntity = new PersonalEntity();

		// The same "year" preferences file is written by conmentMethed, so the last submitted
		// values come back on the next visit. Without saved values the defaults are year 1985,
		// month 1 and the current gender field.
		SharedPreferences sp = getSharedPreferences("year", MODE_PRIVATE);

		// "Asex" holds the birth year, "age" the birth month
		mStrage = sp.getString("Asex", "1985");
		mStrmonth = sp.getString("age", "1");
		gender = sp.getString("sex", gender);

		mEntity.setBirthYear(mStrage);
		mEntity.setBirthMonth(mStrmonth);

		mTxt_YearSpinner.setText(mStrage);
		mTxt_MonthSpinner.setText(mStrmonth);

		// Any saved value other than "男" is treated as "女". Each branch also sets the entity's
		// boolean and the two button backgrounds.
		if (gender.equals("男")) {
			initNan();
		} else {
			initNv();
		}

		yearAdapter = new SpnnerAddpter(true);
		monthAdapter = new SpnnerAddpter(false);

		mListVi_list_year.setAdapter(yearAdapter);
		mListVi_list_month.setAdapter(monthAdapter);

		// Scrolls the year list to position 69, which is 1985. It does not follow the saved year.
		mListVi_list_year.setSelection(mIntprepositionyear);

	}

	private void initData() {

		mTxt_YearSpinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mBlnflagyear tracks whether the year popup is open, so each tap on the year text
				// toggles it.
				if (mBlnflagyear) {
					mLin_linear_list_year.setVisibility(View.GONE);
					mBlnflagyear = false;
				} else {
					mLin_linear_list_year.setVisibility(View.VISIBLE);
					mBlnflagyear = true;
					int location[] = new int[2];
					mTxt_YearSpinner.getLocationOnScreen(location);

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							DensityUtil.dip2px(mContext, 54), RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Places the popup's top-left at the year text's screen coordinates through
					// margins, with a fixed width of 54 dp. The month popup does the same with 48
					// dp.
					lp.setMargins(location[0], location[1], 0, 30);
					mLin_linear_list_year.setLayoutParams(lp);
				}

				yearAdapter.notifyDataSetChanged();

				mListVi_list_year.setSelection(mIntprepositionyear);
			}
		});

		mTxt_MonthSpinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLin_linear_list_month.setVisibility(View.VISIBLE);
				if (mBlflagmonth) {
					mLin_linear_list_month.setVisibility(View.GONE);
					mBlflagmonth = false;
				} else {
					mLin_linear_list_month.setVisibility(View.VISIBLE);
					mBlflagmonth = true;
					int location[] = new int[2];
					mTxt_MonthSpinner.getLocationOnScreen(location);

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							DensityUtil.dip2px(mContext, 48), RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(location[0], location[1], 0, 30);
					mLin_linear_list_month.setLayoutParams(lp);
				}

				// Scrolls to the last chosen month. Month position p means month p + 1.
				mListVi_list_month.setSelection(mIntprepositionmonth);

				monthAdapter.notifyDataSetChanged();

			}
		});

		// A tap on the content area closes both popups without changing their open flags.
		mRet_new_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLin_linear_list_year.setVisibility(View.GONE);
				mLin_linear_list_month.setVisibility(View.GONE);
			}
		});
		mRet_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mTxt_Ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				conmentMethed();

			}
		});

		mTxt_Ok2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				conmentMethed();

			}
		});

		mTxt_Boy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initNan();
			}
		});

		mTxt_Grid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initNv();
			}
		});
		mTxt_My.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads the saved gender, year and month into the entity and the views. It sets
				// the gender field directly instead of calling initNan or initNv, so it repeats
				// their background choices below.
				mTxt_Boy.setBackgroundResource(MResource.getIdByName(mContext,
						"drawable", "zcyy_xingbna2x"));
				mTxt_Grid.setBackgroundResource(MResource.getIdByName(mContext,
						"drawable", "zcyy_xingbnx2x"));
				mTxt_My.setBackgroundResource(MResource.getIdByName(mContext,
						"drawable", "zcyy_xingbnx2x"));
				mTxt_Relative.setBackgroundResource(MResource.getIdByName(
						mContext, "drawable", "zcyy_xingbna2x"));
				SharedPreferences sp = getSharedPreferences("year", MODE_PRIVATE);

				mStrage = sp.getString("Asex", "1985");
				mStrmonth = sp.getString("age", "1");
				gender = sp.getString("sex", gender);
				// Same encoding as initNan and initNv: false for "男" and true for anything else.
				mEntity.setGender(!gender.equals("男"));

				mEntity.setBirthYear(mStrage);
				mEntity.setBirthMonth(mStrmonth);

				mTxt_YearSpinner.setText(mStrage);
				mTxt_MonthSpinner.setText(mStrmonth);

				if (gender.equals("男")) {
					mTxt_Boy.setBackgroundResource(MResource.getIdByName(
							mContext, "drawable", "zcyy_xingbnax2x"));
					mTxt_Grid.setBackgroundResource(MResource.getIdByName(
							mContext, "drawable", "zcyy_xingbn2x"));
				} else {
					mTxt_Boy.setBackgroundResource(MResource.getIdByName(
							mContext, "drawable", "zcyy_xingbna2x"));
					mTxt_Grid.setBackgroundResource(MResource.getIdByName(
							mContext, "drawable", "zcyy_xingbnx2x"));
				}
			}
		});

		mTxt_Relative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clears both birth fields, so conmentMethed will refuse to submit until a year
				// and a month are picked again from the lists.
				mTxt_Grid.setBackgroundResource(MResource.getIdByName(mContext,
						"drawable", "zcyy_xingbn2x"));
				mTxt_My.setBackgroundResource(MResource.getIdByName(mContext,
						"drawable", "zcyy_xingbn2x"));
				mTxt_Relative.setBackgroundResource(MResource.getIdByName(
						mContext, "drawable", "zcyy_xingbnax2x"));
				mEntity.setBirthYear("");
				mEntity.setBirthMonth("");

				mTxt_YearSpinner.setText("");
				mTxt_MonthSpinner.setText("");

				Toast.makeText(PersonalInfoActivity.this.getBaseContext(),
						"请填写性别与年龄", Toast.LENGTH_SHORT).show();
			}
		});

		mListVi_list_year.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// the year list starts at 1916
				mEntity.setBirthYear((position + 1916) + "");
				mTxt_YearSpinner.setText((position + 1916) + "");
				mLin_linear_list_year.setVisibility(View.GONE);
				mIntprepositionyear = position;
				mBlnflagyear = false;

			}
		});

		mListVi_list_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 gives month "1" and position 11 gives "12".
				mEntity.setBirthMonth((position + 1) + "");
				mTxt_MonthSpinner.setText((position + 1) + "");
				mLin_linear_list_month.setVisibility(View.GONE);

				mIntprepositionmonth = position;
				mBlflagmonth = false;
			}
		});

	}

	/**
	 * Selects "男": the entity gender becomes false and the male button gets the highlighted
	 * background.
	 */
	private void initNan() {
		gender = "男";
		mEntity.setGender(false);
		mTxt_Boy.setBackgroundResource(MResource.getIdByName(mContext,
				"drawable", "zcyy_xingbnax2x"));
		mTxt_Grid.setBackgroundResource(MResource.getIdByName(mContext,
				"drawable", "zcyy_xingbn2x"));
	}

	/**
	 * Selects "女": the entity gender becomes true and the backgrounds are swapped from initNan.
	 */
	private void initNv() {
		gender = "女";
		mEntity.setGender(true);
		mTxt_Boy.setBackgroundResource(MResource.getIdByName(mContext,
				"drawable", "zcyy_xingbna2x"));
		mTxt_Grid.setBackgroundResource(MResource.getIdByName(mContext,
				"drawable", "zcyy_xingbnx2x"));
	}

	/**
	 * Shared by both confirm buttons. It closes the popups, checks that the year and month texts
	 * are not empty, and only then starts a submit.
	 */
	private void conmentMethed() {
		mLin_linear_list_year.setVisibility(View.GONE);
		mLin_linear_list_month.setVisibility(View.GONE);

		// Checks the visible texts, not the entity. These two only differ if they get out of step,
		// and the listeners here always set both together.
		if (mTxt_YearSpinner.getText().toString().equals("")
				|| mTxt_MonthSpinner.getText().toString().equals("")) {

			ToastUtil.TextToast(mContext, "出生年月不能为空！");

			return;
		}
		if (!gender.equals("")) {

			// Disabling both buttons and showing the overlay stops a second request while one is
			// running. Only the ERROR branch of the handler turns them back on.
			mTxt_Ok.setClickable(false);
			mTxt_Ok2.setClickable(false);

			rel_wenduji_loading.setVisibility(View.VISIBLE);

			// Saves the choices before the request, so they persist even if it fails. commit()
			// writes synchronously on the UI thread.
			SharedPreferences sp = getSharedPreferences("year", MODE_PRIVATE);

			SharedPreferences.Editor editor = sp.edit();
			editor.putString("Asex", mEntity.getBirthYear());
			editor.putString("age", mEntity.getBirthMonth());
			editor.putString("sex", gender);
			editor.commit();

			sendReportResult();

		} else {
			ToastUtil.TextToast(mContext, "请选择性别！");
		}
	}

	private void sendReportResult() {

		// The network call runs off the UI thread. The result reaches the UI only through
		// handler.sendMessage.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				String requestUrl = "https://admin.pharmacy.example/api/testapi/submitData.php";
				StringBuffer sb = new StringBuffer();

				sb.append(requestUrl);
				sb.append("?diseaseId=" + mStr_id);
				sb.append("&uuid=" + app.getUuid());
				// Sends the entity's boolean as text, "false" for "男" and "true" otherwise. The id
				// and the birth fields are appended without encoding.
				sb.append("&gender=" + mEntity.isGender());
				sb.append("&birthMonth=" + mEntity.getBirthMonth());
				sb.append("&birthYear=" + mEntity.getBirthYear());
				// "diseaseAnswers[id]": the brackets percent-encoded, as java.net.URI takes none in a query
				sb.append(questionList.replace("[", "%5B").replace("]", "%5D"));

				// An empty result is treated as a failure and no parsing is tried.
				String result = ApiClient.Get(sb.toString());

				if (!result.equals("")) {

					try {

						SelfReportEntity selfReportEntity = new Gson()
								.fromJson(result, SelfReportEntity.class);

						// Only status "0" counts as success. A null status throws inside the try
						// block and, like any parse error, ends in ERROR.
						if (selfReportEntity != null
								&& selfReportEntity.getStatus().equals("0")) {
							message.what = SUCCESS;

							message.obj = selfReportEntity;
						} else {
							message.what = ERROR;
							message.obj = selfReportEntity;
						}

					} catch (Exception e) {
						e.printStackTrace();
						message.what = ERROR;
					}
				} else {
					message.what = ERROR;
				}
				// Exactly one message is posted for each request, whichever branch set its code.
				handler.sendMessage(message);

			}
		}).start();

	}

	/**
	 * Backs both popup lists with generated numbers, so no data list is held. The flag decides the
	 * count and the labels.
	 */
	class SpnnerAddpter extends BaseAdapter {

		boolean isYear;

		public SpnnerAddpter(boolean isYear) {
			this.isYear = isYear;
		}

		@Override
		public int getCount() {

			// 100 years cover 1916 to 2015, and 12 entries cover months 1 to 12.
			return isYear ? 100 : 12;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder stored in their tag. New rows are inflated once and
			// tagged, which saves a findViewById on every scroll.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(getApplicationContext(),
						MResource.getIdByName(mContext, "layout",
								"zcyy_search_year_item"), null);
				holder = new ViewHolder();

				holder.search_name = (TextView) convertView
						.findViewById(MResource.getIdByName(mContext, "id",
								"search_name"));
				convertView.setTag(holder);
			}

			// Labels use the same position offsets as the item click listeners, so what is shown
			// matches what is stored.
			if (isYear) {
				holder.search_name.setText((position + 1916) + "");
			} else {
				holder.search_name.setText((position + 1) + "");
			}

			return convertView;
		}

	}

	/**
	 * Caches the one label view per row for the adapter's tag reuse.
	 */
	static class ViewHolder {
		TextView search_name;
	}

}
