/*
 * Shows the daily-care plan for the self-report in a WebView. onCreateView inflates the layout by
 * resource name, enables JavaScript and then calls initWebViewData. That method reads the
 * SelfReportEntity from the hosting activity's intent and either loads the stored suggestion as a
 * URL or renders a fixed fallback message. It then installs a WebViewClient whose
 * shouldOverrideUrlLoading returns false, so followed links stay inside this WebView.
 */
package com.obvevia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvevia.bean.MedicineScores;
import com.obvevia.bean.SelfReportEntity;
import com.obvevia.utils.MResource;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 
 * Title: SymptomsParsingFragment.java Description: 症状解析_日常实用方案界面
 * 
 */
@SuppressLint("ValidFragment")
public class SymptomsParsingFragment extends Fragment {

	private View mView;

	private WebView mWebView;

	private Context mContext;

	String mUrlJD;
	private String strUrl; // 要加载的方案页面地址

	private List<MedicineScores> mList = new ArrayList<MedicineScores>();

	String titleString = "";
	
	private Matcher matcher;
	
	private SelfReportEntity entity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		// Layout and view IDs are resolved by name at runtime through MResource, not through R
		// constants.
		mView = inflater.inflate(MResource.getIdByName(getActivity(), "layout",
				"zcyy_symptoms_parsing"), container, false);
		mWebView = (WebView) mView
				.findViewById(MResource.getIdByName(getActivity(), "id",
						"seek_durg_detail_item_contenttt"));
		// JavaScript is enabled before any page is loaded, so scripts on the loaded plan page can
		// run.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		initWebViewData();
		return mView;
	}

	private void initWebViewData() {
		entity = (SelfReportEntity) getActivity().getIntent()
				.getSerializableExtra("SelfReportEntity");
		// Only the disease item at index 8 (the ninth) is read for a recuperation suggestion; if
		// it has none, the fallback text is shown instead of a page.
		if (entity.getData().getDiseaseItems().get(8)
				.getRecuperateItem() != null) {
			strUrl = entity.getData().getDiseaseItems().get(8)
					.getRecuperateItem().getSuggestion();
			// The suggestion is stored wrapped in paragraph tags, so both tags are stripped and
			// the rest trimmed before it is used as a URL; for example "<p> url </p>" becomes
			// "url".
			strUrl = strUrl.replaceAll("<p>", "");
			strUrl = strUrl.replaceAll("</p>", "").trim();
			mWebView.loadUrl(strUrl);

		} else {
			// With a null base URL, the message is rendered as UTF-8 HTML.
			mWebView.loadDataWithBaseURL(null, "无日常实用方案！", "text/html",
					"utf-8", null);
		}
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					url = URLDecoder.decode(url, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Returning false lets this WebView load the link itself instead of passing it to
				// another app.
				return false;
			}
		});
	}
}
