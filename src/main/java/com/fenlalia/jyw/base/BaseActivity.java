/*
 * Base for the app's activities. Each instance joins a static list shared by all subclasses, is
 * locked to portrait, has its font scale pinned to 1, and reports page start/end and resume/pause
 * to the analytics agent. Network requests are tagged with the activity, so onDestroy cancels any
 * still pending. On every resume it reloads memberId from shared preferences. It also checks the
 * clipboard for text starting with jyw:, which it decodes into a SchemeInfo, copies into AppConfig
 * statics and caches. Subclasses implement initView and initData.
 */
package com.fenlalia.jyw.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.volley.Request;
import com.fenlalia.jyw.App;
import com.fenlalia.jyw.bean.SchemeInfo;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.DateTimeUtils;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.StateView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity
{
	/**
	 * Left for subclasses to assign; nothing in this class sets it.
	 */
	protected StateView baseStateView;
	/**
	 * Set in onCreate; initURLData, run from onResume, needs it set first, and onCreate always
	 * runs before onResume.
	 */
	private CacheManager cacheManager;
	/**
	 * 初始化数据
	 */
	protected abstract void initData();
	
	/**
	 * 初始化视图
	 */
	protected abstract void initView();
	
	/**
	 *request执行方法，传入自己的请求体
	 * @param request
	 */
	protected void executeRequest(final Request<?> request)
	{
		// The request is tagged with this activity, which is what lets cancelAll in onDestroy drop
		// every request still pending for it.
		App.getInstance().addRequest(request, this);
	}

	@Override
	protected void onDestroy()
	{
		Log.d(BaseActivity.class.getSimpleName(),this.getClass().getSimpleName()+"-onDestroy");
		super.onDestroy();
		MobclickAgent.onPageEnd(this.getClass().getName());
		/**
		 * 取消所有请求
		 */
		App.getInstance().cancelAll(this);
		// Removes this activity from the shared static list, so the list holds only activities
		// that have not been destroyed.
		activities.remove(this);
	}

	/**
	 * Logged-in member id read from shared preferences, empty string when absent; refreshed in
	 * onCreate and onResume and sent by initTracker.
	 */
	protected String memberId="";
	
	@Override
	protected void onResume()
	{
		memberId=SharedPrefsUtils.getString2(this, "memberId", "");
		Log.d(BaseActivity.class.getSimpleName(),this.getClass().getSimpleName()+"-onResume");
		super.onResume();
		// Runs on every resume, so a new clipboard payload is picked up whenever the user comes
		// back to any activity.
		initURLData();
		Log.d("initURLData", "base-fromMedia = " + AppConfig.mLastSavedValue);
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Consumes clipboard text of the form jyw: followed by Base64. Only the first clip item is
	 * read. It strips the 4-character prefix, Base64-decodes the rest into a string using the
	 * platform default charset, and URI-decodes that. The result is parsed as JSON into
	 * SchemeInfo, and four of its fields are copied into AppConfig statics. Finally it stamps the
	 * current time and caches the re-serialised JSON under the key schemeInfo.
	 */
	private void initURLData(){
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		ClipData clip = clipboardManager.getPrimaryClip(); 
		if (clip != null) {
			ClipData.Item item = clip.getItemAt(0);
			if (item != null) {
				if (item.getText() != null) {
					String text = item.getText().toString();
					if (!TextUtils.isEmpty(text) && text.startsWith("jyw:")) {
						// The clipboard is cleared before decoding, so each payload is handled at
						// most once even when a later step throws.
						clipboardManager.setPrimaryClip(ClipData.newPlainText("text", ""));
						Log.d("initURLData", "Clipboardtext = " + text);
						try {
							String encode = text.substring(4);
							Log.d("initURLData", "encode = " + encode);
							String decode = new String(Base64.decode(encode, Base64.DEFAULT));
							Log.d("initURLData", "decode = " + decode);
							String uriDecodeValue = Uri.decode(decode);
							Log.d("initURLData", "Uridecode = " + uriDecodeValue);
							SchemeInfo schemeInfo = JsonUtils.fromJson(uriDecodeValue, SchemeInfo.class);
							AppConfig.mLastSavedValue = schemeInfo.getFromMedia();
							AppConfig.mSavedToken = schemeInfo.getEuid();
							AppConfig.mSavedAccount = schemeInfo.getMid();
							AppConfig.mSavedPhone = schemeInfo.getWi_yiqifa();
							// The time stamp is set after the AppConfig copies and before caching,
							// so only the cached copy carries it.
							schemeInfo.setTime(DateTimeUtils.currentTimeMillis());
							cacheManager.put("schemeInfo", JsonUtils.toJson(schemeInfo));
						} catch (Exception e) {
							// Any failure is only logged; the clipboard stays cleared and the
							// payload is not retried.
							Log.e("initURLData", e.getMessage());
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onPause()
	{
		Log.d(BaseActivity.class.getSimpleName(),this.getClass().getSimpleName()+"-onPause");
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * activity对象
	 */
	protected Activity activity;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		Log.d(BaseActivity.class.getSimpleName(),this.getClass().getSimpleName()+"-onCreate");
		super.onCreate(savedInstanceState);
		activity = this;
		cacheManager = CacheManager.getInstance(activity);
		memberId=SharedPrefsUtils.getString2(this, "memberId", "");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
		// Every created activity joins the static list used by exitApplication; onDestroy takes it
		// out again.
		activities.add(activity);
		
		initFontScale();
		MobclickAgent.onPageStart(this.getClass().getName());
	}
	//初始化跟踪器
	protected void initTracker(String CurrentURL,String orderId){
		Map<String,String> map = new HashMap<String, String>();
		map.put("_uuid", DeviceUtils.getDeviceId(this));
		map.put("_memberId", memberId);
		map.put("_sessionId", AppConfig.mEmptyString);
		map.put("_currentURL", CurrentURL);
		map.put("_browser", Build.VERSION.RELEASE);
		// _platform is DeviceUtils.getPlatform alone when Build.MODEL is empty; otherwise it is
		// that value, a dash and the model, so P with model M gives P-M.
		if (TextUtils.isEmpty(Build.MODEL)) {
			map.put("_platform", DeviceUtils.getPlatform(this));
		}else{
			map.put("_platform", DeviceUtils.getPlatform(this)+"-"+Build.MODEL);
		}
		// _orderId is sent only for a non-empty orderId; null or empty leaves the key out.
		if (!TextUtils.isEmpty(orderId)) {
			map.put("_orderId", orderId);
		}
		executeRequest(HttpClient.request(this, "https://tracker.shop.example/behavior.img", map, new ResponseCallback() {

			@Override
			public void onResult(Object object)
			{
				
			}
			@Override
			public void onMessage(String str)
			{
			}
		}, String.class));
	}
	
	/**
	 * 初始化字体大小
	 */
	private void initFontScale(){
		Configuration config = getResources().getConfiguration();  // 获取设置对象  
		// Undoes the system font-size setting: any fontScale other than 1 is reset to 1, and
		// scaledDensity is set equal to density, so sp sizes render like dp. Example: fontScale
		// 1.3 with density 3.0 becomes fontScale 1 and scaledDensity 3.0.
		if (config.fontScale != 1) {
			config.fontScale = 1;  
			DisplayMetrics  metrics = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(metrics);  
			metrics.scaledDensity = config.fontScale * metrics.density;  
			getBaseContext().getResources().updateConfiguration(config, metrics);
		}
	}
	
	/**
	 * 保存activity集合
	 */
	private static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Finishes every activity currently in the static list, whichever instance it is called on;
	 * each one then leaves the list in its own onDestroy.
	 */
	public void exitApplication() {
		for (Activity activity : activities) {
			activity.finish();
		}
	}
}
