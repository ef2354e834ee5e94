/*
 * Fragment that shows the report's tenth disease item in a WebView and turns link clicks into name
 * searches. onCreateView reads the SelfReportEntity from the activity intent and loads that item's
 * suggestion directly as a URL, or a fixed message when it has no recuperate item. An exception in
 * this step is swallowed and the inflated view is still returned. The installed client sends three
 * fixed medicinePieChart addresses to a search by their keyword parameter. Any other link goes to
 * a search by its first run of Chinese characters, and nothing is loaded in the WebView.
 */
package com.obvevia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obvevia.bean.SelfReportEntity;
import com.obvevia.utils.JumpOutUtils;
import com.obvevia.utils.MResource;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 健康指导
 */
public class LifeCoachingFragment extends Fragment {

	private View mView;
	private Context mContext;
	private SelfReportEntity entity;
	private WebView mWebView;
	String suggestion;

	private int ADDSUCCESS = 1400;
	private int ADDERROR = 1500;

	/**
	 * Shows a short toast for ADDSUCCESS or ADDERROR, using mContext, and ignores any other code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == ADDSUCCESS) {
					Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
				} else if (msg.what == ADDERROR) {
					Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		mView = inflater.inflate(MResource.getIdByName(mContext, "layout", "zcyy_symptoms_parsing"), container, false);
		mWebView = (WebView) mView.findViewById(MResource.getIdByName(mContext, "id",
				"seek_durg_detail_item_contenttt"));
		// If anything here throws, such as a missing entity or fewer than ten disease items,
		// initWebViewYouhui is skipped as well. No link interception is then installed.
		try {
			entity = (SelfReportEntity) getActivity().getIntent().getSerializableExtra("SelfReportEntity");
			if (entity.getData().getDiseaseItems().get(9).getRecuperateItem() != null) {
				suggestion = entity.getData().getDiseaseItems().get(9).getRecuperateItem().getSuggestion();
				// Unlike DefaultFragment, the suggestion is loaded without removing <p> tags.
				mWebView.loadUrl(suggestion);
			} else {
				mWebView.loadDataWithBaseURL(null, "没有相应健康产品！", "text/html", "utf-8", null);
			}
			initWebViewYouhui();
		} catch (Exception e) {
		}
		return mView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewYouhui() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(0);
		mWebView.setWebViewClient(new WebViewClient() {
			// Kept on the client between clicks, but reassigned on each click that reaches the
			// pattern branch.
			private Matcher matcher;
			private String orderId1;
			private String[] orderId;
			private String mUrlJD;

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					// Decoded first so that both the keyword parameter and any percent-encoded
					// Chinese characters are matched as plain text.
					String mName = URLDecoder.decode(url, "UTF-8");
					// This fragment matches type=searchProduct where DefaultFragment matches
					// productDetail. The other two addresses are the same.
					if (mName.contains("http://bbs.medforum.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")) {
						JumpOutUtils.searchByName(mContext, Uri.parse(mName).getQueryParameter("keyword"));
					} else if (mName
							.contains("http://bbs.medforum.example/j/app/medicineTopic/medicinePieChart?type=productCart")) {
						JumpOutUtils.searchByName(mContext, Uri.parse(mName).getQueryParameter("keyword"));
					} else if (mName
							.contains("http://bbs.medforum.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")) {
						JumpOutUtils.searchByName(mContext, Uri.parse(mName).getQueryParameter("keyword"));
					} else {
						// search by the first run of Chinese characters in the link
						Pattern p2 = Pattern.compile("([\u4e00-\u9fa5]+)");
						matcher = p2.matcher(mName);
						// When the link has no such characters, no search starts and nothing
						// loads.
						if (matcher.find()) {
							String mName1 = matcher.group(0);
							JumpOutUtils.searchByName(mContext, mName1);
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Returns true in every case, so a click never navigates the WebView. Only
				// UnsupportedEncodingException is caught, and a malformed escape makes decode
				// throw IllegalArgumentException out of this method.
				return true;
			};

			public void onPageFinished(WebView view, String url) {
			};
		});

	}

}
