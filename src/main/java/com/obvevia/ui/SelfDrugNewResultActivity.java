/*
 * Shows a result screen whose content sits in three panels, each holding a pager of fragments.
 * onCreate reads a report entity plus name, id and level strings from the launching intent, finds
 * the views by resource name, fills the pagers only when the entity is present, and then wires the
 * click listeners. Radio buttons change the page inside their own pager, and the two header
 * buttons choose which panel is visible. firstInt and secondInt record the last panel and
 * third-pager page chosen, and the header back button reads them to decide whether to pass back to
 * a pharmacy fragment or ask whether to close.
 */
package com.obvevia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.obvevia.adapter.MyViewPagerAdapter;
import com.obvevia.bean.SelfReportEntity;
import com.obvevia.fragment.ChinaMedicineFragment;
import com.obvevia.fragment.DefaultFragment;
import com.obvevia.fragment.LifeCoachingFragment;
import com.obvevia.fragment.NearAPharmacyFragment;
import com.obvevia.fragment.OnlinePharmaciesFragment;
import com.obvevia.fragment.SymptomsParsingFragment;
import com.obvevia.fragment.WesternMedicineFragment;
import com.obvevia.utils.DialogUtils;
import com.obvevia.utils.MResource;
import com.obvevia.view.ForbidSlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends FragmentActivity so each pager adapter can be built on the support fragment manager.
 */
@SuppressLint("NewApi")
public class SelfDrugNewResultActivity extends FragmentActivity {
	private Context mContext;
	private SelfReportEntity entity;
	private RelativeLayout mBack;

	private RadioButton mTxt_Left;
	private RadioButton mTxt_right;
	
	private RadioButton mRadioBtn_zhongyao;
	private RadioButton mRadioBtn_xiyao;
	
	private RadioButton mRadioBtn_rcsy;
	private RadioButton mRadioBtn_jkcp;
	
	private RadioButton mRadioBtn_wsyd;
	private RadioButton mRadioBtn_fjyd;
	private RadioButton mRadioBtn_yhzh;
	
	private RelativeLayout mRet_cotent_01;
	private RelativeLayout mRet_cotent_02;
	private RelativeLayout mRet_cotent_03;
	
	private ForbidSlideViewPager mViewPager_01;
	private ForbidSlideViewPager mViewpager_02;
	private ForbidSlideViewPager mViewpager_03;
	
	private MyViewPagerAdapter mAdapter01;
	private MyViewPagerAdapter mAdapter02;
	private MyViewPagerAdapter mAdapter03;
	private NearAPharmacyFragment nearAph;
	private OnlinePharmaciesFragment onlinePha;
	
	/**
	 * These three intent strings are passed unchanged to both fragments of the first pager.
	 */
	private String mStrname;
	private String mStr_id;
	private String mStrLevel;
	
	/**
	 * Each list backs one adapter, and the buttons pick pages by index, so insertion order
	 * matters: the second button of the first group selects index 1, the WesternMedicineFragment.
	 */
	private List<Fragment> mlist01 = new ArrayList<Fragment>();
	private List<Fragment> mlist02 = new ArrayList<Fragment>();
	private List<Fragment> mlist03 = new ArrayList<Fragment>();
	/**
	 * firstInt is 1 or 2 after a header button and 3 after any third-pager button; secondInt is
	 * the third pager's page counted from 1. Both start at 1, so the header back button first
	 * shows the close dialog.
	 */
	private Integer firstInt=1;
	private Integer secondInt=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(mContext, "layout","zcyy_selfdrug_new_result_layout"));
		entity = (SelfReportEntity) this.getIntent().getSerializableExtra(
				"SelfReportEntity");
		mStrLevel = this.getIntent().getExtras().getString("Level");
		mStrname = this.getIntent().getStringExtra("self_name");
		mStr_id = this.getIntent().getExtras().getString("self_id");
		// initView must run first, because initData and iniOnclick both use the view fields it
		// fills.
		initView();
		initData(entity);
		iniOnclick();
	}
	/**
	 * Only checks that the entity is non-null and never reads it; with a null entity all three
	 * pagers stay without adapters.
	 */
	private void initData(SelfReportEntity entity) {
		if (entity != null) {
			initViewPager01();
			initViewPager02();
			initViewPager03();
		}
	}
	
	private void initViewPager01() {
		// Index 0 and index 1 are selected by mRadioBtn_zhongyao and mRadioBtn_xiyao.
		mlist01.add(new ChinaMedicineFragment(mStrname,mStr_id,mStrLevel));
		mlist01.add(new WesternMedicineFragment(mStrname,mStr_id,mStrLevel));
		mAdapter01 = new MyViewPagerAdapter(getSupportFragmentManager(),
				mlist01);
		mViewPager_01.setAdapter(mAdapter01);
	}
	
	private void initViewPager02() {
		mlist02.add(new SymptomsParsingFragment());
		mlist02.add(new LifeCoachingFragment());
		mAdapter02 = new MyViewPagerAdapter(getSupportFragmentManager(),
				mlist02);
		mViewpager_02.setAdapter(mAdapter02);
	}
	
	private void initViewPager03() {
		// The two pharmacy fragments are kept in fields so the header back button can call goBack
		// on them directly.
		onlinePha = new OnlinePharmaciesFragment();
		nearAph = new NearAPharmacyFragment();
		mlist03.add(onlinePha);//线上药房
		mlist03.add(nearAph);//附近药店
		// Index 2 is selected by mRadioBtn_yhzh.
		mlist03.add(new DefaultFragment());//用户指南
		mAdapter03 = new MyViewPagerAdapter(getSupportFragmentManager(),
				mlist03);
		mViewpager_03.setAdapter(mAdapter03);
	}

	/**
	 * Every view is found through an id that MResource resolves from a name string.
	 */
	private void initView() {
		mBack = (RelativeLayout) this.findViewById(MResource.getIdByName(this,"id", "app_headview_back_bg"));
		
		mRet_cotent_01 = (RelativeLayout) this.findViewById(MResource.getIdByName(this,"id", "zcyy_seek_durg_detail_01"));
		mRet_cotent_02= (RelativeLayout) this.findViewById(MResource.getIdByName(this,"id", "zcyy_seek_durg_detail_02"));
		mRet_cotent_03 = (RelativeLayout) this.findViewById(MResource.getIdByName(this,"id", "zcyy_seek_durg_detail_03"));
		
		mTxt_Left = (RadioButton) findViewById(MResource.getIdByName(this,"id", "zcyy_text_left"));
		mTxt_right = (RadioButton) findViewById(MResource.getIdByName(this,"id", "zcyy_text_right"));

		mRadioBtn_zhongyao = (RadioButton) findViewById(MResource.getIdByName(this,"id", "zcyy_radibutton_001"));
		mRadioBtn_xiyao= (RadioButton) findViewById(MResource.getIdByName(this,"id", "zcyy_radibutton_002"));
		
		mRadioBtn_rcsy = (RadioButton) findViewById(MResource.getIdByName(this,"id", "zcyy_radibutton_011"));
		mRadioBtn_jkcp= (RadioButton) findViewById(MResource.getIdByName(this,"id", "zcyy_radibutton_012"));
	
		mRadioBtn_wsyd = (RadioButton) findViewById(MResource.getIdByName(this,"id", "zcyy_radibutton_021"));
		mRadioBtn_fjyd = (RadioButton) findViewById(MResource.getIdByName(this,"id", "zcyy_radibutton_022"));
		mRadioBtn_yhzh= (RadioButton) findViewById(MResource.getIdByName(this,"id", "zcyy_radibutton_023"));
		
		mViewPager_01 = (ForbidSlideViewPager) findViewById(MResource.getIdByName(this,"id", "zcyy_viewpager_01"));
		mViewpager_02 = (ForbidSlideViewPager) findViewById(MResource.getIdByName(this,"id", "zcyy_viewpager_02"));
		mViewpager_03 = (ForbidSlideViewPager) findViewById(MResource.getIdByName(this,"id", "zcyy_viewpager_03"));
	}

	private void iniOnclick() {
		// Example: after mRadioBtn_fjyd the state is 3/2, so back goes to the nearby-pharmacy
		// fragment; after mRadioBtn_yhzh it is 3/3, so the close dialog appears.
		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//判断,是从那里进入线上药房,然后返回上一级
				if(firstInt==3&&secondInt==2){
					nearAph.goBack();
				}else if(firstInt==3&&secondInt==1){
					onlinePha.goBack();
				}else{
					DialogUtils.showQuestionDialog(mContext, "亲，是否要关闭测评报告！",listenerYes, listenerNo);
				}
			}
		});

		mTxt_Left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initBackGround(1);
			}
		});

		mTxt_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initBackGround(2);
			}
		});
		
		mRadioBtn_zhongyao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mViewPager_01.setCurrentItem(0);
			}
		});
		
		mRadioBtn_xiyao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mViewPager_01.setCurrentItem(1);
			}
		});
		
		mRadioBtn_rcsy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mViewpager_02.setCurrentItem(0);
			}
		});
		
		mRadioBtn_jkcp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mViewpager_02.setCurrentItem(1);
			}
		});
		
		mRadioBtn_wsyd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Records the online-pharmacy page so the header back button sends goBack to
				// onlinePha.
				firstInt=3;
				secondInt=1;
				mViewpager_03.setCurrentItem(0);
			}
		});
		
		mRadioBtn_fjyd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				firstInt=3;
				secondInt=2;
				mViewpager_03.setCurrentItem(1);
			}
		});
		
		mRadioBtn_yhzh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				firstInt=3;
				secondInt=3;
				mViewpager_03.setCurrentItem(2);
			}
		});
	}
	
	/**
	 * Flag 1 shows panel 1 and flag 2 shows panel 2; any other flag changes nothing. Panel 3 is
	 * hidden by both branches, and firstInt is reset so back no longer reaches the pharmacy
	 * fragments.
	 */
	private void initBackGround(int flag) {
		if (1 == flag) {
			firstInt=1;
			mTxt_Left.setChecked(true);
			mTxt_right.setChecked(false);
			mRet_cotent_01.setVisibility(View.VISIBLE);
			mRet_cotent_02.setVisibility(View.GONE);
			mRet_cotent_03.setVisibility(View.GONE);
		} else if (2 == flag) {
			firstInt=2;
			mTxt_Left.setChecked(false);
			mTxt_right.setChecked(true);
			mRet_cotent_01.setVisibility(View.GONE);
			mRet_cotent_02.setVisibility(View.VISIBLE);
			mRet_cotent_03.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first press event is handled, so holding the key does not open more dialogs.
		// Unlike the header back button, this path ignores firstInt and secondInt.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			DialogUtils.showQuestionDialog(mContext, "亲，是否要关闭测评报告！",listenerYes, listenerNo);
			// Returning true consumes the key, so the default back behaviour that would finish the
			// activity does not run.
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}
	
	/**
	 * Confirming the dialog ends the activity.
	 */
	private DialogUtils.OnClickYesListener listenerYes = new DialogUtils.OnClickYesListener() {
		@Override
		public void onClickYes() {
			 finish();
		}
	};
	
	/**
	 * Declining does nothing here, so the activity stays open.
	 */
	private DialogUtils.OnClickNoListener listenerNo = new DialogUtils.OnClickNoListener() {
		@Override
		public void onClickNo() {
		}
	};

}
