/*
 * Base for the app's fragments. It logs each lifecycle step and reports page start on attach and
 * page end on detach to the analytics agent. Network requests are tagged with the fragment, so
 * onDestroy cancels those still pending. memberId is reloaded from shared preferences when the
 * view is created and on resume. Because onHiddenChanged routes show and hide to onResume and
 * onPause, it is also reloaded when a hidden fragment is shown again. Subclasses implement
 * initView and initData.
 */
package com.fenlalia.jyw.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.fenlalia.jyw.App;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.StateView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment
{
	/**
	 * Left for subclasses to assign; nothing in this class sets it.
	 */
	protected StateView baseStateView;
	
	/**
	 * 初始化view
	 */
	protected abstract void initView();
	
	/**
	 * 初始化数据
	 */
	protected abstract void initData();
	
	/**
	 *request执行方法，传入自己的请求体
	 * @param request
	 */
	protected void executeRequest(final Request<?> request)
	{
		// Tagged with this fragment; cancelAll in onDestroy drops anything still queued under that
		// tag.
		App.getInstance().addRequest(request, this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState)
	{
		Log.d(BaseFragment.class.getSimpleName(), this.getClass().getSimpleName()+"-onCreateView");
		memberId=SharedPrefsUtils.getString2(getActivity(), "memberId", "");
		// Fragment's default onCreateView returns null, so subclasses that show a layout override
		// this and call super to keep the memberId refresh.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(Context context)
	{
		// Page tracking starts at attach and ends at detach, so the reported span covers the whole
		// attached time, not only when the fragment is visible.
		MobclickAgent.onPageStart(this.getClass().getName());
		Log.d(BaseFragment.class.getSimpleName(), this.getClass().getSimpleName()+"-onAttach");
		super.onAttach(context);
	}

	@Override
	public void onDetach()
	{
		MobclickAgent.onPageEnd(this.getClass().getName());
		Log.d(BaseFragment.class.getSimpleName(), this.getClass().getSimpleName()+"-onDetach");
		super.onDetach();
	}

	/**
	 * Member id from shared preferences, empty when absent; sent by initTracker.
	 */
	protected String memberId="";
	
	@Override
	public void onDestroyView()
	{
		Log.d(BaseFragment.class.getSimpleName(), this.getClass().getSimpleName()+"-onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.d(BaseFragment.class.getSimpleName(), this.getClass().getSimpleName()+"-onDestroy");
		App.getInstance().cancelAll(this);
	}


	@Override
	public void onHiddenChanged(boolean hidden)
	{
		Log.d(BaseFragment.class.getSimpleName(), this.getClass().getSimpleName()+"onHiddenChanged-hidden:"+hidden);
		// Show and hide do not trigger the normal resume and pause, so the overrides are called
		// directly; any subclass onResume or onPause overrides run here too.
		if(!hidden){
			onResume();
		}else{
			onPause();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume()
	{
		memberId=SharedPrefsUtils.getString2(getActivity(), "memberId", "");
		Log.d(BaseFragment.class.getSimpleName(), this.getClass().getSimpleName()+"-onResume");
		super.onResume();
	}

	@Override
	public void onPause()
	{
		Log.d(BaseFragment.class.getSimpleName(), this.getClass().getSimpleName()+"-onPause");
		super.onPause();
	}

	//初始化跟踪器
	protected void initTracker(String CurrentURL,String orderId){
		// Builds the same tracking hit as BaseActivity.initTracker, using the host activity as
		// context, so call it only while attached, when getActivity() is non-null. _platform gains
		// a dash and Build.MODEL when the model is non-empty. _orderId is added only for a
		// non-empty orderId.
		Map<String,String> map = new HashMap<String, String>();
		map.put("_uuid", DeviceUtils.getDeviceId(getActivity()));
		map.put("_memberId", memberId);
		map.put("_sessionId", AppConfig.mEmptyString);
		map.put("_currentURL", CurrentURL);
		map.put("_browser", Build.VERSION.RELEASE);
		if (TextUtils.isEmpty(Build.MODEL)) {
			map.put("_platform", DeviceUtils.getPlatform(getActivity()));
		}else{
			map.put("_platform", DeviceUtils.getPlatform(getActivity())+"-"+Build.MODEL);
		}
		if (!TextUtils.isEmpty(orderId)) {
			map.put("_orderId", orderId);
		}
		executeRequest(HttpClient.request(getActivity(), "https://tracker.shop.example/behavior.img", map, new ResponseCallback() {

			@Override
			public void onResult(Object object)
			{
			}
			@Override
			public void onMessage(String string)
			{

			}
		}, String.class));
	}
}
