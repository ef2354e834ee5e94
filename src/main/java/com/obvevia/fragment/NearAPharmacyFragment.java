/*
 * Fragment that opens a web store search for the medicine name saved under the firstName
 * preference and lets that page use the device location. Each onStart reads the name, builds the
 * search URL, finds the WebView, configures it and loads the URL. Because mView comes from
 * onCreateView, onStart must follow it. Geolocation prompts are answered automatically: access is
 * granted only when the origin's scheme, host and port match the start URL, and the answer is not
 * retained. goBack steps back through the WebView history or, at its start, asks before finishing
 * the activity.
 */
package com.obvevia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvevia.utils.DialogUtils;
import com.obvevia.utils.MResource;
import com.obvevia.utils.SPUtil;

/**
 * @Description: 附近药房
 */
@SuppressLint("ValidFragment")
public class NearAPharmacyFragment extends Fragment {
	private View mView;
	private Context mContext;
	private WebView mWebView;
	/**
	 * Static: the last built start URL is shared by every instance and read by the static
	 * isStartOrigin.
	 */
	private static String fristUrl = "";
	private static String firstName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		mView = inflater.inflate(MResource.getIdByName(mContext, "layout", "zcyy_symptoms_parsing"), container, false);
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Any failure here, such as a missing view id, is swallowed and leaves the page unloaded.
		try {
			firstName = SPUtil.get(mContext, "firstName");
			// The name is placed inside full-width quotation marks after the fragment marker and
			// is not URL-encoded here.
			fristUrl = "https://daojia.jd.com/html/index.html?channel=YOUR_CHANNEL_ID#searchByGoods/keyword:“" + firstName
					+ "”";
			mWebView = (WebView) mView.findViewById(MResource.getIdByName(getActivity(), "id",
					"seek_durg_detail_item_contenttt"));
			// Settings and clients are applied before the load, so prompts and clicks from the
			// first page are already handled.
			initData();
			mWebView.loadUrl(fristUrl);
		} catch (Exception e) {
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);

		/*** 启用地图定位所需功能 ***/
		// 启用数据库
		settings.setDatabaseEnabled(true);
		// 设置定位的数据库路径
		String dir = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setGeolocationDatabasePath(dir);
		// 启用地理定位
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this WebView rather than passed to another app.
				mWebView.loadUrl(url);
				return true;
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// The third argument false means the grant or refusal is not remembered for later
				// requests.
				callback.invoke(origin, isStartOrigin(origin), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

		});
	}

	/**
	 * Example: an origin with the start URL's scheme and host and no port gives -1 for both ports,
	 * so it matches. The same host over http fails on the scheme.
	 */
	private static boolean isStartOrigin(String origin) {
		if (origin == null || fristUrl == null) {
			return false;
		}
		Uri start = Uri.parse(fristUrl);
		Uri requested = Uri.parse(origin);
		return start.getHost() != null && start.getHost().equalsIgnoreCase(requested.getHost())
				&& start.getScheme() != null && start.getScheme().equalsIgnoreCase(requested.getScheme())
				&& start.getPort() == requested.getPort();
	}

	/**
	 * Steps back when the WebView has history. Otherwise, or if the WebView is not set yet and the
	 * call throws, it shows a confirmation dialog.
	 */
	public void goBack() {
		try {
			if (mWebView.canGoBack() == false) {
				DialogUtils.showQuestionDialog(mContext, "亲，是否要关闭测评报告！", listenerYes, listenerNo);
			} else {
				mWebView.goBack();
			}
		} catch (Exception e) {
			DialogUtils.showQuestionDialog(mContext, "亲，是否要关闭测评报告！", listenerYes, listenerNo);
		}
	}

	private DialogUtils.OnClickYesListener listenerYes = new DialogUtils.OnClickYesListener() {

		@Override
		public void onClickYes() {
			// Confirming finishes the whole hosting activity, not only this fragment.
			getActivity().finish();

		}
	};

	private DialogUtils.OnClickNoListener listenerNo = new DialogUtils.OnClickNoListener() {

		// Declining leaves the page and the activity as they are.
		@Override
		public void onClickNo() {

		}
	};

}
