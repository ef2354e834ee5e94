/*
 * Fragment that shows the suggestion of the report's eighth disease item in a WebView.
 * onCreateView reads the SelfReportEntity from the activity intent and strips <p> tags from that
 * suggestion. It loads the rest as a URL, or a fixed message when the item has no recuperate item,
 * and then installs a client that intercepts link clicks. Links containing one of three fixed
 * medicinePieChart addresses (productDetail, productCart, productGoBuy) start a name search with
 * their keyword parameter. Any other link is loaded in the same WebView.
 */
package com.obvevia.fragment;

import android.annotation.SuppressLint;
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

import java.net.URLDecoder;

@SuppressLint("ValidFragment")
public class DefaultFragment extends Fragment {
	private View mView;
	private SelfReportEntity entity;
	/**
	 * Static, so the reference is shared by all instances, and each onCreateView replaces it.
	 */
	private static WebView mWebView;
	String strUrl;
	String suggestion;
	private String mNAME;

	private int ADDSUCCESS = 1400;
	private int ADDERROR = 1500;

	/**
	 * Shows a short toast for ADDSUCCESS or ADDERROR and ignores any other code. It is bound to
	 * the looper of the thread that constructs the fragment.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == ADDSUCCESS) {
					Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
				} else if (msg.what == ADDERROR) {
					Toast.makeText(getActivity(), "添加失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	String[] orederName;
	String[] ssurltitle;
	String[] ssurlid;
	String[] orderId;
	String orederName1 = "";
	String orderId1 = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "zcyy_symptoms_parsing"), container,
				false);
		mWebView = (WebView) mView.findViewById(MResource.getIdByName(getActivity(), "id",
				"seek_durg_detail_item_contenttt"));
		entity = (SelfReportEntity) getActivity().getIntent().getSerializableExtra("SelfReportEntity");
		// Index 7 is fixed. entity and its data must be non-null and diseaseItems must have at
		// least eight entries, or this throws.
		if (entity.getData().getDiseaseItems().get(7).getRecuperateItem() != null) {
			strUrl = entity.getData().getDiseaseItems().get(7).getRecuperateItem().getSuggestion();
			// Example: "<p> abc </p>" becomes "abc" after both tags are removed and the result is
			// trimmed.
			strUrl = strUrl.replaceAll("<p>", "");
			strUrl = strUrl.replaceAll("</p>", "").trim();
			mWebView.loadUrl(strUrl);
		} else {
			mWebView.loadDataWithBaseURL(null, "没有优惠组合的药品！", "text/html", "utf-8", null);
		}
		initWebViewYouhui();
		return mView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewYouhui() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(0);

		// 支持javascript
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Installed after the first load call, so it handles clicks made on the shown page.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					// The whole URL is decoded before matching, so the keyword query value is read
					// from the decoded text.
					mNAME = URLDecoder.decode(url, "UTF-8");
					// Matched with contains, not equality, so a URL carrying this text followed by
					// more parameters such as keyword still matches.
					if (mNAME.contains("http://bbs.medforum.example/j/app/medicineTopic/medicinePieChart?type=productDetail")) {
						JumpOutUtils.searchByName(getActivity(), Uri.parse(mNAME).getQueryParameter("keyword"));
					} else if (mNAME
							.contains("http://bbs.medforum.example/j/app/medicineTopic/medicinePieChart?type=productCart")) {
						JumpOutUtils.searchByName(getActivity(), Uri.parse(mNAME).getQueryParameter("keyword"));
					} else if (mNAME
							.contains("http://bbs.medforum.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")) {
						JumpOutUtils.searchByName(getActivity(), Uri.parse(mNAME).getQueryParameter("keyword"));
					} else {
						// Returning true tells the WebView not to load the URL itself, so other
						// links are loaded here explicitly.
						mWebView.loadUrl(url);
					}
				} catch (Exception e) {

				}
				// Returns true in every branch, even after an exception is swallowed, in which
				// case the click does nothing.
				return true;
			}
		});

	}

}
