/*
 * Builds a screen for one medicine and disease that shows a promotion card, a pie chart of review
 * ratings and a paged list of reviews, split over three tabs. onCreate reads the intent extras,
 * binds views, then starts two background threads: getTuijian fetches the card and sendPjRequest
 * fetches one page of reviews. Each thread parses the JSON with Gson and posts a Message to the
 * main-thread handler, which fills the card, or appends reviews and redraws the chart. The reviews
 * view reports when it is scrolled to its bottom through onBottom, which requests the next page
 * while pageNo is below totalPage.
 */
package com.obvevia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.obvevia.ApiClient;
import com.obvevia.adapter.NewYppjAdapter;
import com.obvevia.bean.MedicineTopic;
import com.obvevia.bean.MedicineTopicLog;
import com.obvevia.bean.TestTopicEntity;
import com.obvevia.bean.TwoCodeEntity;
import com.obvevia.bean.TwoCodeImage;
import com.obvevia.bean.YaopinPJ;
import com.obvevia.utils.DensityUtil;
import com.obvevia.utils.JumpOutUtils;
import com.obvevia.utils.MResource;
import com.obvevia.utils.SPUtil;
import com.obvevia.view.MyListView;
import com.obvevia.view.MyScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "HandlerLeak" })
public class ResultActivity extends FragmentActivity implements MyScrollView.OnGetBottomListener {

	private Context mContext;
	private RadioButton mTxt_Left;
	private RadioButton mTxt_mid;
	private RadioButton mTxt_right;
	private ScrollView mResult_lin_zice_001;
	private LinearLayout mResult_lin_zice_002;
	private MyScrollView mResult_lin_zice_003;
	private PieChart mChart;
	private RelativeLayout mRet_back;

	

	// Slice labels in chart order: index 0, 1 and 2 match the effective, ordinary and invalid
	// counts passed to setData.
	private String[] mParties = new String[] { "有效", "一般", "无效" };
	// Message codes for the review request; the handler has a branch for SUCCESS only, so an ERROR
	// message leaves the screen as it was.
	private static final int SUCCESS = 125;
	private static final int ERROR = 123;
	private MyListView mListView;
	// Reviews from every page loaded so far; cleared only when a SUCCESS arrives while pageNo is
	// 1.
	private List<MedicineTopicLog> listall = new ArrayList<MedicineTopicLog>();
	private TextView txt_is_otc;
	private TextView txt_more_see;
	private TextView txt_name;
	private TextView txt_pructfction;
	private TextView txt_yaoshizhidao;
	private TextView txt_yongfajianyi;
	private TextView txt_view_zhidao;
	private TextView txt_view_jianyi;
	private ImageView image_view_name;
	// Page count from the last review response; it stays 0 until the first one arrives, so
	// onBottom cannot page before that.
	private int totalPage = 0;
	// Last page requested; onBottom raises it before each request, and the handler reads it to
	// decide whether to clear listall.
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mContext =this;

		// Layout and view ids are looked up through MResource.getIdByName by resource type and
		// name, not by generated R constants.
		setContentView(MResource.getIdByName(mContext, "layout", "zcyy_result_layout"));
		// initVeiw must run first: it stores the intent extras and binds views that initData and
		// initOnclick use.
		initVeiw();
		initData();
		initOnclick();
	}

	private void initVeiw() {

		// These extras go into both request URLs; a missing extra becomes the text "null" through
		// encodeParam.
		disease = getIntent().getStringExtra("disease");
		name = getIntent().getStringExtra("name");
		id = getIntent().getStringExtra("id");

		mRet_back = (RelativeLayout) findViewById(MResource.getIdByName(getApplicationContext(), "id", "app_headview_person"));
		mTxt_Left = (RadioButton) findViewById(MResource.getIdByName(mContext, "id", "zcyy_text_left"));
		mTxt_mid = (RadioButton) findViewById(MResource.getIdByName(mContext, "id", "zcyy_text_mid"));
		mTxt_right = (RadioButton) findViewById(MResource.getIdByName(mContext, "id", "zcyy_text_right"));
		mResult_lin_zice_001 = (ScrollView) findViewById(MResource.getIdByName(mContext, "id", "tuijian_scll_layout"));
		mResult_lin_zice_002 = (LinearLayout) findViewById(MResource.getIdByName(mContext, "id", "result_lin_zice_002"));
		mResult_lin_zice_003 = (MyScrollView) findViewById(MResource.getIdByName(mContext, "id", "result_lin_zice_003"));
		// Lets this scroll view call onBottom, which loads further review pages.
		mResult_lin_zice_003.setBottomListener(this);

		txt_more_see = (TextView) findViewById(MResource.getIdByName(mContext, "id", "txt_more_see"));
		//二维码相关
		image_view_name = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "image_view_name"));
		txt_name = (TextView) findViewById(MResource.getIdByName(mContext, "id", "txt_name"));
		txt_pructfction = (TextView) findViewById(MResource.getIdByName(mContext, "id", "txt_pructfction"));
		txt_is_otc= (TextView) findViewById(MResource.getIdByName(mContext, "id", "txt_is_otc"));
		txt_yaoshizhidao = (TextView) findViewById(MResource.getIdByName(mContext, "id", "txt_yaoshizhidao"));
		txt_yongfajianyi = (TextView) findViewById(MResource.getIdByName(mContext, "id", "txt_yongfajianyi"));
		txt_view_zhidao = (TextView) findViewById(MResource.getIdByName(mContext, "id", "txt_view_zhidao"));
		txt_view_jianyi = (TextView) findViewById(MResource.getIdByName(mContext, "id", "txt_view_jianyi"));

	}

	private void initData() {
		getTuijian();

		PieChart();
	}

	private void PieChart() {
		// The request starts before mChart and mListView are found, which works because its result
		// reaches the handler on the main thread, and that cannot run until onCreate returns.
		sendPjRequest(1);
		mChart = (PieChart) findViewById(MResource.getIdByName(mContext, "id", "chart1"));
		// With percent values on, each slice is shown as its share of the sum of the three
		// entries.
		mChart.setUsePercentValues(true);
		mListView = (MyListView) findViewById(MResource.getIdByName(mContext, "id", "listview"));

		mChart.setNoDataText("");// 没有数据时显示的文字

		mChart.setDescription("");
		mChart.setDragDecelerationFrictionCoef(0.95f);

		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);

		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);

		mChart.setHoleRadius(50f);
		mChart.setTransparentCircleRadius(54f);

		mChart.setDrawCenterText(true);

		mChart.setRotationAngle(0);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);

		mChart.setCenterText("药品评价");

		mChart.setCenterTextColor(Color.BLACK);
		mChart.setCenterTextSize(14f);

		mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setYOffset(5f);
		l.setTextSize(14f);
		l.setYEntrySpace(5f);
		l.setFormSize(5f);
		l.setTextColor(Color.GRAY);
		l.setXEntrySpace(14f);
		l.setForm(Legend.LegendForm.CIRCLE);
		l.setXOffset(14f);

	}

	// Builds the three-slice pie from the effective, ordinary and invalid counts; type is accepted
	// but not read here.
	private void setData(int a, int b, int c, String type) {
		// Each zero count is raised to 1, so no slice is empty; for counts 0, 3 and 6 this gives
		// 1, 3 and 6 with total 10, entries 100, 300 and 600, and labels 10%, 30% and 60%.
		if (a == 0) {
			a = 1;
		}
		if (b == 0) {
			b = 1;
		}
		if (c == 0) {
			c = 1;
		}
		int total = (a + b + c);
		ArrayList<Entry> entries = new ArrayList<Entry>();

		ArrayList<String> xVals = new ArrayList<String>();
		entries.add(new Entry(a % total * 100, 0));
		entries.add(new Entry(b % total * 100, 1));
		entries.add(new Entry(c % total * 100, 2));
		xVals.add(mParties[0]);
		xVals.add(mParties[1]);
		xVals.add(mParties[2]);

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		colors.add(Color.parseColor("#e26f6f"));
		colors.add(Color.parseColor("#829feb"));
		colors.add(Color.parseColor("#e8cb68"));

		dataSet.setColors(colors);

		// instantiate pie data object now

		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.WHITE);

		mChart.setData(data);

		// undo all highlights
		mChart.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);

		mChart.invalidate();
	}

	private String disease;
	private String name;
	// Message codes for the promotion request in getTuijian.
	private static final int TJERROR = 1021;
	private static final int TJSUCCESS = 1020;
	private String id;

	// Fills the promotion card; any exception while doing so is swallowed, so a bad response can
	// leave the card partly filled.
	private void initTuijian(TwoCodeImage obj) {
		try {
			if (obj!=null) {
			
				ImageLoader.getInstance().displayImage(obj.getImg(), image_view_name);
				// A cfy of 0 shows OTC and 1 shows RX; any other value hides the label.
				if (obj.getCfy()==0) {
					txt_is_otc.setText("OTC");
				}else if(obj.getCfy()==1){
					txt_is_otc.setText("RX");
				}else{
					txt_is_otc.setVisibility(View.GONE);
				}
				txt_name.setText(obj.getMedicineName()+" ");
				txt_pructfction.setText(obj.getManufacturer()+" ");
				txt_yaoshizhidao.setText(Html.fromHtml("<u>药师指导</u>"));
				txt_yongfajianyi.setText(Html.fromHtml("<u>用法建议</u>"));
				// Two full-width spaces indent the first line of each text block.
				txt_view_zhidao.setText("　　"+obj.getYszd());
				txt_view_jianyi.setText("　　"+obj.getYfjy());
			}
		} catch (Exception e) {
		}
	}

	// Made as a field while the activity is built on the main thread, so it handles messages there
	// and may touch views.
	private Handler handler = new Handler() {
		// Keeps the last test topic type across pages; it stays null until a response carries one.
		private String type;
	

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == SUCCESS) {
					// A first-page response replaces the list; later pages append to it.
					if (pageNo == 1) {
						listall.clear();
					}
					YaopinPJ obj = (YaopinPJ) msg.obj;
					if (obj!= null) {
						if (obj.getData()!=null) {
						listall.addAll(obj.getData().getPage().getList());
						totalPage = obj.getData().getPage().getTotalPage();
						// The list is sized to 200dp per review, so 10 reviews give a height of
						// 2000dp that the scroll view holds in full.
						int height = listall.size() * DensityUtil.getInstance(mContext).dip2px(200);
						LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
						p1.setMargins(0, 5, 0, 5);
						mListView.setLayoutParams(p1);
						// A new adapter over the shared list is set on each page, so the list
						// redraws with all reviews loaded so far.
						NewYppjAdapter adapter = new NewYppjAdapter(listall, mContext);
						adapter.notifyDataSetChanged();
						mListView.setAdapter(adapter);
						TestTopicEntity testTopic = obj.getData().getTestTopic();
						if (testTopic!=null) {
							type = testTopic.getType();
						}
						MedicineTopic medicineTopic = obj.getData().getMedicineTopic();
						if (medicineTopic!=null) {
							// The chart is redrawn from each response that carries a medicine
							// topic, not only from the first page.
							setData(medicineTopic.getEffectiveNumShow(), medicineTopic.getOrdinaryNumShow(), medicineTopic.getInvalidityNumShow(), type);
						}
						}
					}
				} else if (msg.what == TJSUCCESS) {
					TwoCodeEntity obj = (TwoCodeEntity) msg.obj;
					if (obj!= null) {
						if (obj.getData()!=null) {
							initTuijian(obj.getData());
						}
					}
				} else if (msg.what == TJERROR) {
					// A TJERROR sent after an exception or an empty body has no obj, so the toast
					// is shown only when the server returned a parsed reply with a description.
					if (msg.obj!=null) {
						TwoCodeEntity obj=(TwoCodeEntity) msg.obj;
						if (obj!=null) {
							if (obj.getDescription()!=null) {
								Toast.makeText(mContext, obj.getDescription(), Toast.LENGTH_SHORT).show();
							}
							
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	private void initOnclick() {

		mRet_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The three radio buttons select tabs 1, 2 and 3 through initBackGround.
		mTxt_Left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initBackGround(1);
			}
		});
		mTxt_mid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initBackGround(2);
			}
		});
		mTxt_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initBackGround(3);
			}
		});
		txt_more_see.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
						// Searches by the medicine name taken from the intent.
						JumpOutUtils.searchByName(mContext, name);
			}
		});
	}

	private void getTuijian() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Parameters are URL-encoded, so spaces and non-ASCII names survive in the
					// query string.
					String url = "http://service.example/j/testapi/promotion/getPromotionInfo?diseaseId=" + encodeParam(disease) + "&diseaseMedicineId=" + encodeParam(id) + "&plantform=test";
					String json = ApiClient.Get(url);
					if (!json.equals("")) {
						Gson gson = new Gson();
						TwoCodeEntity rs = gson.fromJson(json, TwoCodeEntity.class);
						// A status of "0" counts as success; any other status still passes the
						// parsed reply on, so its description can be shown.
						if (rs != null && rs.getStatus().equals("0")) {
							msg.what = TJSUCCESS;
							msg.obj = rs;
						} else {
							msg.what = TJERROR;
							msg.obj = rs;
						}

					} else {
						msg.what = TJERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, in the call or in parsing, still posts TJERROR, so the handler
					// always hears back.
					msg.what = TJERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	// The parameter hides the pageNo field, so the thread sends the page it was given even if the
	// field changes meanwhile.
	private void sendPjRequest(final int pageNo) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				String postUserId = SPUtil.get(mContext, "postUserId");
				// An empty stored user id is sent as "0".
				if (postUserId.equals("")) {
					postUserId="0";
				}
				String pjUrl = "http://service.example/j/myshop/testTopic/jsonList?funcName=newTestTopic&pageSize=10&optUserId=" + encodeParam(postUserId) + "&userId=" + encodeParam(postUserId) + "&disease=" + encodeParam(disease) + "&productName=" + encodeParam(name) + "&pageNo=" + pageNo;
				String json = ApiClient.Get(pjUrl);
				Message msg = new Message();
				try {
					// An exception in this try is only printed and no message is posted; the
					// request made before the try is not inside it.
					if (!json.equals("")) {
						Gson gson = new Gson();
						YaopinPJ rs = gson.fromJson(json, YaopinPJ.class);
						if (rs != null && rs.getStatus().equals("0") ) {
							msg.what = SUCCESS;
							msg.obj = rs;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// String.valueOf turns null into the text "null" before encoding; UTF-8 is always supported,
	// so the rethrow is not expected to happen.
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// Shows only the panel for tab 1, 2 or 3 and checks its button; any other value changes
	// nothing.
	private void initBackGround(int i) {
		if (1 == i) {
			mTxt_Left.setChecked(true);
			mTxt_mid.setChecked(false);
			mTxt_right.setChecked(false);

			mResult_lin_zice_001.setVisibility(View.VISIBLE);
			mResult_lin_zice_002.setVisibility(View.GONE);
			mResult_lin_zice_003.setVisibility(View.GONE);
		} else if (2 == i) {
			mTxt_Left.setChecked(false);
			mTxt_mid.setChecked(true);
			mTxt_right.setChecked(false);

			mResult_lin_zice_001.setVisibility(View.GONE);
			mResult_lin_zice_002.setVisibility(View.VISIBLE);
			mResult_lin_zice_003.setVisibility(View.GONE);
		} else if (3 == i) {
			mTxt_Left.setChecked(false);
			mTxt_mid.setChecked(false);
			mTxt_right.setChecked(true);

			mResult_lin_zice_001.setVisibility(View.GONE);
			mResult_lin_zice_002.setVisibility(View.GONE);
			mResult_lin_zice_003.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onBottom() {
		mListView.setBottomFlag(true);
		// For totalPage 3 this loads pages 2 and 3 on two scrolls to the bottom, then stops.
		if (pageNo<totalPage) {
			pageNo++;
			sendPjRequest(pageNo);
		}

	}

}
