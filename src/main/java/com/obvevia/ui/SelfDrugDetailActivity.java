/*
 * An Android screen that lists a disease's symptoms as tappable tags in a flow layout and lets the
 * user set each one to one of three states, then opens PersonalInfoActivity with the choices.
 * Symptom data comes from cached JSON under a fixed key or, when nothing is cached, from a POST on
 * a worker thread whose result reaches the main thread through the handler. Each entity's level
 * counter, taken modulo 3, is its state: 0 none (grey), 1 yes (green), 2 severe (red).
 * questionList holds every symptom, and mList_result holds those tapped at least once. A tag tap
 * may show a description dialog, which the next scroll drag hides.
 */
package com.obvevia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obvevia.ApiClient;
import com.obvevia.StoreValue;
import com.obvevia.bean.SelfDetailEntity;
import com.obvevia.bean.SelfDrugEntity;
import com.obvevia.utils.CacheUtils;
import com.obvevia.utils.MResource;
import com.obvevia.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelfDrugDetailActivity extends BaseActivity implements OnTouchListener{

	private Context mContext;
	private TextView mTxt_Name;
	private TextView mTxt_Ok;// 确认选药
	private TextView mTxt_dialog_tv;
	private RelativeLayout mRet_dialog_layout;
	private LinearLayout mLin_layout_01;
	private ScrollView mScrollView;
	private RelativeLayout mRel_back;
	private FlowLayout mFlayout;// 流式布局
	private TextView mTxt_view;
	private TextView mTxt_text;
	private TextView mTxt_Ok2;
    /**
     * Sent as diseaseId when symptoms are fetched from the network.
     */
    private String mStrid;
    /**
     * Only forwarded to the next screen under the same "_id" key.
     */
    private String mStr_id;
    private String mStrname;
    private final static int ERROR  =1000;
    private final static int SUCCESS = 1001;
	/**
	 * Set when a tag tap shows the dialog, so that onTouch hides it on the next drag.
	 */
	private Boolean mBtnmove = false;
	private StoreValue app;
	private List<SelfDrugEntity> mList_result;
	private List<SelfDrugEntity> questionList;
	 RelativeLayout mRet_realivebg;
	 RelativeLayout mRet_Bar;// soupon提示条
	 private TextView app_headview_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData and isNextSoupon, since both use the views it looks
		// up.
		super.onCreate(savedInstanceState);
		mContext = this;
		app = new StoreValue(mContext);
		setContentView(MResource.getIdByName(mContext, "layout", "zcyy_selfdrug_detail"));
		initView();
		initData();
		isNextSoupon();
		mScrollView.setOnTouchListener(this);
	}
	/** 
	* 是否显示soupon提示条
	*/
	private void isNextSoupon() {
		SharedPreferences mPref_isNextSoupon_run = getSharedPreferences("fristrun", MODE_PRIVATE);
		// Defaults to true, so the bar shows until the user taps it once; the stored false then
		// keeps it hidden on later launches.
		if(mPref_isNextSoupon_run.getBoolean("isSoupon", true)){
			mRet_Bar.setVisibility(View.VISIBLE);
		}else{
			mRet_Bar.setVisibility(View.GONE);
		}
		mRet_Bar.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mRet_Bar.setVisibility(View.GONE);
				SharedPreferences mPref_isNextSoupon_run = getSharedPreferences("fristrun", MODE_PRIVATE);
				Editor fristrun_editor = mPref_isNextSoupon_run.edit();
				fristrun_editor.putBoolean("isSoupon", false);// 第一次运行改为false
				fristrun_editor.commit();
			}
			
		});
	}
	private void initView() {
		mRet_dialog_layout = (RelativeLayout) findViewById(MResource.getIdByName(mContext, "id", "dialog_layout"));
		mLin_layout_01 = (LinearLayout) findViewById(MResource.getIdByName(mContext, "id", "LinearLayout_01"));
		mTxt_dialog_tv = (TextView)findViewById(MResource.getIdByName(mContext, "id", "dialog_tv"));
		mRel_back = (RelativeLayout) findViewById(MResource.getIdByName(mContext, "id", "app_headview_menu_bg"));
		mTxt_Ok = (TextView) findViewById(MResource.getIdByName(mContext, "id", "selfdrug_detail_ok"));
		mTxt_Ok2 =	(TextView) findViewById(MResource.getIdByName(mContext, "id", "app_headview_ok"));
		mTxt_Ok2.setText("完成");
		app_headview_title = (TextView) findViewById(MResource.getIdByName(mContext, "id", "app_headview_title"));
		app_headview_title.setText("症状选择");
		mTxt_Name = (TextView) findViewById(MResource.getIdByName(mContext, "id", "selfdrug_detail_name"));
		mRet_Bar = (RelativeLayout) findViewById(MResource.getIdByName(mContext, "id", "dialog_layo"));
		mScrollView = (ScrollView) findViewById(MResource.getIdByName(mContext, "id", "selfdrug_detail_content"));
		mRet_realivebg =  (RelativeLayout) findViewById(MResource.getIdByName(mContext, "id", "realivebg"));
		mFlayout = (FlowLayout) findViewById(MResource.getIdByName(mContext, "id", "selfdrug_detail_gridview"));
		mFlayout.setGravity(Gravity.CENTER);
		
	}
    
	private void initData() {
			mLin_layout_01.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mRet_dialog_layout.setVisibility(View.GONE);
				}
			});
			mRet_dialog_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mRet_dialog_layout.setVisibility(View.GONE);
					}
			});
		mScrollView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mRel_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxt_Ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// A symptom tapped back round to state 0 stays in mList_result, so the list alone
				// can't prove a selection; the loop below counts only entries whose level%3 is not
				// 0.
				if(mList_result==null||mList_result.size()<1){
					Toast.makeText(SelfDrugDetailActivity.this, "没有选择症状!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				int level=0;
				for (SelfDrugEntity list : mList_result) {
					// Example: tapped once gives level 1 and counts; tapped three times gives
					// level 3, and 3%3=0, so it does not count.
					if(list.getLevel()%3!=0){
						level++;
					}
				}
				if(level!=0){
					mScrollView.setVisibility(View.GONE);
					displaySelfCommitResult();
				}
				else{
					Toast.makeText(SelfDrugDetailActivity.this, "没有选择症状!",
							Toast.LENGTH_SHORT).show();
				} 
				
			}
		});
		mTxt_Ok2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mList_result==null||mList_result.size()<1){
					Toast.makeText(SelfDrugDetailActivity.this, "没有选择症状!",
							Toast.LENGTH_SHORT).show();
				}else{
					int level=0;
					for (SelfDrugEntity list : mList_result) {
						if(list.getLevel()%3!=0){
							level++;
						}
					}
					if(level!=0){
						mScrollView.setVisibility(View.GONE);
						displaySelfCommitResult();
					}else{
						Toast.makeText(SelfDrugDetailActivity.this, "没有选择症状!",
								Toast.LENGTH_SHORT).show();
					}
				}
				// Runs whatever the check found, so the header button accepts only one tap per
				// visit.
				mTxt_Ok2.setClickable(false);
			}
		});
		

		Intent mIntent_get = getIntent();
		mStrid = mIntent_get.getStringExtra("self_id");
		mStr_id = mIntent_get.getStringExtra("_id");
		mStrname = mIntent_get.getStringExtra("self_name");
		mTxt_Name.setText(mStrname);
		// The cache key does not include self_id, so any cached guide is shown and no request is
		// made with mStrid.
		String localGuideCache = CacheUtils.getCacheString("self_guide", this);
		//没有缓存时请求网络数据
		if(localGuideCache==null || localGuideCache.equals("")){
			sendSelfDetailRequest("https://api.pharmacy.example/api/testapi/getSymptomList.php", mStrid);
		}else{
			// On the network path the scroll view becomes visible only in handleMessage.
			mScrollView.setVisibility(View.VISIBLE);
			SelfDetailEntity selfDetailBean = new Gson().fromJson(localGuideCache,SelfDetailEntity.class);
			initDatas(selfDetailBean);
		}
	}
	
	/**
	* 显示症状
	*/
	private void initDatas(SelfDetailEntity model) {
	LayoutInflater inflater = LayoutInflater.from(this);
	questionList = model.getData().getQuestionList();
		// Each tag's tag holds its index in questionList as a string; tvListener parses it back to
		// find the entity.
		for (int i = 0; i < questionList.size(); i++) {
			// mTxt_view and mTxt_text are overwritten on each pass and end up holding only the
			// last tag.
			mTxt_view = (TextView) inflater.inflate(MResource.getIdByName(mContext, "layout", "zcyy_text"), mFlayout, false);
			mTxt_text = (TextView) mTxt_view.findViewById(MResource.getIdByName(mContext, "id", "textview"));
			mTxt_text.setText(questionList.get(i).getName());
			mTxt_text.setTag(i + "");
			mTxt_text.setOnClickListener(tvListener);
			mFlayout.addView(mTxt_text);
			}
	}
	/**
	* 显示症状状态
	*/
	private void displaySelfLevel(View view,int level){
		// Java's % keeps the sign, so a negative level falls to default and leaves the background
		// unchanged.
		switch (level%3) {
				
			case 0:
				view.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "zcyy_xiaohui"));
				break;
				
			case 1:
				view.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "zcyy_xiaolv"));
				break;
					
			case 2:
				view.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "zcyy_xiaohong"));
				break;

			default:
				break;
		}
	}
	    
	View.OnClickListener tvListener =new OnClickListener() {
	
		@Override
		public void onClick(View v) {
				int index =Integer.valueOf((String) v.getTag());
				TextView view = (TextView) v;
				// The colour follows the level after this tap: level 2 becomes 3, 3%3=0, so the
				// text turns grey to match the grey background; any other result gives white.
				if((questionList.get(index).getLevel()+1)%3==0){
					view.setTextColor(Color.rgb(0x66, 0x66, 0x66));
				}else{
					view.setTextColor(Color.rgb(255, 255, 255));
				}
				questionList.get(index).setLevel(
					questionList.get(index).getLevel()+1);
				displaySelfLevel(v, questionList.get(index).getLevel());
				if(mList_result==null){
					mList_result = new ArrayList<SelfDrugEntity>();
				}
				// contains relies on SelfDrugEntity's equals. Removing and re-adding moves a
				// re-tapped symptom to the end, so the list is in order of last tap.
				if(!mList_result.contains(questionList.get(index))){
					mList_result.add(questionList.get(index));
				}else{
					mList_result.remove(questionList.get(index));
					mList_result.add(questionList.get(index));
				}
				// Strips paragraph tags only; any other markup in the description is shown as
				// text.
				String strdesc = questionList.get(index).getDescription()
						.replaceAll("<p>", "").replaceAll("</p>", "").trim();
				mRet_dialog_layout.setVisibility(View.VISIBLE);
				mBtnmove=true;
				mTxt_dialog_tv.setText(strdesc);
				// A symptom cycled back to "none" closes the dialog that was just opened.
				if(questionList.get(index).getLevel()%3==0){
					mRet_dialog_layout.setVisibility(View.GONE);
					}
			}
		};
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Shown on both success and error, so after a failed request the area is visible
				// but has no tags.
				mScrollView.setVisibility(View.VISIBLE);
			try{
				
				switch (msg.what) {
				case SUCCESS:
					SelfDetailEntity selfDetailBean = (SelfDetailEntity) msg.obj;
					initDatas(selfDetailBean);
					break;
				case ERROR:
					Toast.makeText(SelfDrugDetailActivity.this, "网络超时!", Toast.LENGTH_SHORT).show();
					break;
		
				default:
					break;
				}
				
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		
	};
	/**
	* 请求症状数据
	*/
	private void sendSelfDetailRequest(final String url,final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result;
				// Every path below sets what to SUCCESS or ERROR before the single sendMessage, so
				// the handler always gets a result.
				Message msg = new Message();
				try {
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("uuid", app.getUuid()));
					pairs.add(new BasicNameValuePair
					("diseaseId", id));
					result = ApiClient.Post(url, pairs);
					if (!result.equals("")) {
						SelfDetailEntity selfDetailBean = new Gson().fromJson(result, SelfDetailEntity.class);
						// The server marks success with status "0". A null bean, any other status,
						// an empty body or any exception thrown while posting or parsing becomes
						// ERROR.
						if(selfDetailBean != null && selfDetailBean.getStatus().equals("0")){
							msg.what = SUCCESS;
							msg.obj = selfDetailBean;
						}else{
							msg.what = ERROR;
						}
					}else{
						msg.what = ERROR;
					}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = ERROR;
					}
					handler.sendMessage(msg);
				}
		}).start();
    }
	/**
	* 获得症状状态
	*/
	private String getSelfDrugWeight(SelfDrugEntity list){
		String strweight = "";
		// Maps the state to the entity's weight for "no", "yes" or "severe"; the default case
		// returns "".
		switch (list.getLevel()%3) {
						
			case 0:
				strweight = list.getWeightNo();
				break;
							
			case 1:
				strweight = list.getWeightYes();
				break;
							
			case 2:
				strweight = list.getWeightSevere();
				break;

			default:
				break;
		}
		return strweight;
	}


	/**
	* 显示症状结果
	*/
	private void displaySelfCommitResult(){
				StringBuilder strname = new StringBuilder();
				StringBuilder strlevel= new StringBuilder();
				// Builds "name:state#" for each symptom whose state is not 0, e.g.
				// "Fever:1#Cough:2#".
				if(mList_result != null){
					for (SelfDrugEntity list : mList_result) {
						if(list.getLevel()%3!=0){
							strname.append(
							list.getName()+":"+(list.getLevel()%3)+"#");
						}
					}
				}
				Intent intent=new Intent(this,PersonalInfoActivity.class);
				intent.putExtra("_id", mStr_id);
				intent.putExtra("self_name", mStrname);
				intent.putExtra("Level", strname.toString());
				
				StringBuffer idLevel = new StringBuffer();
				// Covers every question, untouched ones included, which send their "no" weight.
				// Example: id 7 at level 5 (state 2) adds "&diseaseAnswers[7]=" plus its severe
				// weight.
				for (SelfDrugEntity list : questionList) {
					idLevel.append("&diseaseAnswers["+list.getId()+"]="+getSelfDrugWeight(list));
				}
				
				intent.putExtra("questionList", idLevel.toString());
				intent.putExtra("history", false);
				startActivity(intent);
		}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
		
	@Override
	public void onPause()
	{
		super.onPause();
		// The activity ends whenever it leaves the foreground, including when PersonalInfoActivity
		// starts, so going back skips this screen.
		finish();
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Only the first drag after a tap is consumed; returning true keeps the scroll view from
		// handling that event, and later events return false so scrolling works.
		if(mBtnmove && event.getAction() == MotionEvent.ACTION_MOVE){
			mRet_dialog_layout.setVisibility(View.GONE);
			mBtnmove=false;
			return true;
		}
		return false;
	}
}
