/*
 * Shows custom full-screen toasts from one shared, lazily inflated view holding a state icon and a
 * message. ensureToastView inflates that view only when none is held and reports whether one
 * already existed; each show method then sets the icon and text, and shows a new Toast only for a
 * freshly inflated view. showToast drops the view 2000 ms later, so calls inside that window
 * rewrite the text of the toast already on screen instead of showing another.
 */
package com.fenlalia.jyw.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.jyw.R;

public class ToastUtils {

	public static final int TYPE_ERROR = 0;
	public static final int TYPE_SUCCESS = 1;
	/**
	 * Static views shared by every caller; ivState and tvContent are reassigned at each inflation
	 * and so point into the latest inflated view.
	 */
	static View contentView;
	static ImageView ivState;
	static TextView tvContent;

	public static void showFavoriteState(Context context , int resultType){
		boolean hasInflated = ensureToastView(context);

		// Other resultType values keep whatever icon and text the shared view last had.
		if(resultType == ToastUtils.TYPE_SUCCESS){
			ivState.setImageResource(R.drawable.main_star_highlight);
			tvContent.setText("添加收藏成功！");
		}else if (resultType == ToastUtils.TYPE_ERROR){
			ivState.setImageResource(R.drawable.main_star);
			tvContent.setText("取消收藏成功！");
		}

		if(!hasInflated){
			showToast(context);
		}
	}


	/**
	 * Returns false only when it had to inflate. The icon is made visible on every call because
	 * showMessageToast hides it on the shared view.
	 */
	public static boolean ensureToastView(Context context) {
		boolean hasInflated;
		if(contentView == null){
			Log.d("getView","view is null");
			contentView = LayoutInflater.from(context).inflate(R.layout.toast_error,null,false);
			ivState = (ImageView) contentView.findViewById(R.id.iv_state);
			tvContent =(TextView) contentView.findViewById(R.id.tv_content);
			hasInflated = false;

		}else{
			Log.d("getView","view is not null");

			hasInflated = true;
		}
		ivState.setVisibility(View.VISIBLE);
		return hasInflated;
	}

	private static void showToast(Context context) {
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		// FILL stretches the toast view over the whole screen in both directions.
		toast.setGravity(Gravity.FILL | Gravity.FILL_VERTICAL, 0, 0);
		toast.setView(contentView);
		toast.show();

		// Clearing the reference 2000 ms later on the main thread lets the next call inflate a
		// fresh view and show a new toast.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				contentView = null;

			}
		}, 2000);
	}

	public static void showStateToast(Context context, int resultType, String content) {
		boolean hasInflated = ensureToastView(context);

		if(resultType == ToastUtils.TYPE_SUCCESS){
			ivState.setImageResource(R.drawable.icon_toast_success);
		}else if (resultType == ToastUtils.TYPE_ERROR){
			ivState.setImageResource(R.drawable.icon_toast_error);
		}

		tvContent.setText(content);

		if(!hasInflated){
			showToast(context);
		}

	}


	public static void showMessageToast(Context context, String content) {
		boolean hasInflated = ensureToastView(context);

			ivState.setVisibility(View.GONE);
		tvContent.setText(content);

		if(!hasInflated){
			showToast(context);
		}

	}



	public static void showSuccessToast(Context context, String content) {
		boolean hasInflated = ensureToastView(context);

			ivState.setImageResource(R.drawable.icon_toast_success);
		tvContent.setText(content);

		if(!hasInflated){
			showToast(context);
		}

	}


	public static void showErrorToast(Context context, String content) {
		boolean hasInflated = ensureToastView(context);

			ivState.setImageResource(R.drawable.icon_toast_error);
		tvContent.setText(content);

		if(!hasInflated){
			showToast(context);
		}

	}

	public static void showNotMoreToast(Context context, String content) {
		boolean hasInflated = ensureToastView(context);

		ivState.setImageResource(R.drawable.icon_not_more);
		tvContent.setText(content);

		if(!hasInflated){
			showToast(context);
		}
	}


	public static void showRetryToast(Context context){
		boolean hasInflated = ensureToastView(context);

			ivState.setImageResource(R.drawable.icon_toast_error);

		tvContent.setText("失败,请重试");

		if(!hasInflated){
			showToast(context);
		}
	}


}
