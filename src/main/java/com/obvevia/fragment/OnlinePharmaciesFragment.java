/*
 * Shows product search results for a medicine name read from shared preferences, either as a
 * native paged list or grid or, when that name is empty, as a web page in an embedded WebView.
 * onStart reads the name, loads the web address, and for a non-empty name calls search, which
 * hands the query to sendListData on a worker thread. The parsed response comes back through the
 * main-thread handler, which rebuilds the category and filter popups and fills the list through
 * initList. The sort, filter and category popups each change shared query fields and restart
 * paging at page 1, while onRefresh, onLoadMore and the grid scroll listener move mIntpageNo
 * against totalPage.
 */
package com.obvevia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obvevia.ApiClient;
import com.obvevia.adapter.PopWindowAdapter;
import com.obvevia.adapter.ShoppingFinLeftdAdapter;
import com.obvevia.adapter.ShoppingFindFeiRightAdapter;
import com.obvevia.adapter.ShoppingFindRightAdapter;
import com.obvevia.adapter.ShoppingGridViewtAdapter;
import com.obvevia.adapter.ShoppingListViewAdapter;
import com.obvevia.bean.SearchCategoryEntity;
import com.obvevia.bean.SearchData;
import com.obvevia.bean.SearchListEntrty;
import com.obvevia.bean.SearchRoot;
import com.obvevia.utils.DensityUtil;
import com.obvevia.utils.DialogUtils;
import com.obvevia.utils.GetBaseUrl;
import com.obvevia.utils.MResource;
import com.obvevia.utils.SPUtil;
import com.obvevia.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线药店
 */
@SuppressLint("ValidFragment")
public class OnlinePharmaciesFragment extends Fragment implements XListView.IXListViewListener {

	/** 网页地址 */
	private static String stringUrl;
	/** fragment的view */
	private View mView;
	/** 网页 */
	private WebView mWebView;
	/** 网址 */
	private static String fristUrl = "";
	/** 症状输入框 */
	private TextView mQuerySymptomInput;
	/**
	 * Tapping this area switches between the list and the grid.
	 */
	private RelativeLayout mRet_oncliec;
	private GridView mGridview;
	/**
	 * Created in onStart only on the native-search branch; onRefresh and onLoadMore post their
	 * delayed work through it.
	 */
	private Handler mHandler;

	/**
	 * Built from the first page and then reused; its list is also the source the grid is filled
	 * from.
	 */
	private ShoppingListViewAdapter mListViewAdapter;
	/** 排序listviewadapter */
	private PopWindowAdapter mPopWindAdpter;
	/** 右边 */
	private ListView mLVi_04;

	// 右侧
	private ShoppingGridViewtAdapter mGridViewAdapterlt;

	/**
	 * List inside the sort popup that shows the three entries of popString.
	 */
	private ListView mPopupList;
	/**
	 * Left column of the category popup, holding the first-level categories.
	 */
	private ShoppingFinLeftdAdapter mAdapter;

	/**
	 * Right column of the category popup, holding the subcategory names of the selected left
	 * entry.
	 */
	private ShoppingFindRightAdapter mAdapterlt;// 右侧的

	/**
	 * Written by the worker thread in sendListData; the handler reads its own copy from msg.obj
	 * instead.
	 */
	private SearchRoot entity;// 药店数据
	/** 分类 */
	private XListView mListView;
	/** 右边 */
	private ShoppingFindFeiRightAdapter mAdapterFeiRight;

	/**
	 * Shows the current keyword or subcategory name and opens the category popup when tapped.
	 */
	private TextView mTxt_leibie01;// 分类

	/**
	 * Shows the chosen sort label and opens the sort popup when tapped.
	 */
	private TextView mTxt_leibie02;// 排序
	RelativeLayout back_;
	/**
	 * 弹出界面
	 */
	private PopupWindow mPopWindow;

	/**
	 * Its width and height give the size of the category and filter popups.
	 */
	LinearLayout ly_search;
	/**
	 * Tab that opens the filter popup.
	 */
	TextView relati_Menu;

	/**
	 * Message codes the worker thread puts in Message.what for the handler.
	 */
	private int SUCCESS = 1212;
	private int ERROR = 1213;
	/** 药品名 */
	private String medicineName = "";
	/**
	 * Copy of medicineName, stored under "hysurl"; it decides whether onStart shows native results
	 * or the web page.
	 */
	private String hysurl = "";

	/**
	 * Panel shown when a request fails or returns no list.
	 */
	private RelativeLayout mRet_tmpty;

	/** 总页数 */
	private Integer totalPage = 0;
	/** 记录页数 */
	private int mIntpageNo = 1;

	/**
	 * Position in this array equals preposition: 0 sends no sort fields, 1 sorts by price up, 2 by
	 * price down.
	 */
	String popString[] = { "综合排序", "价格最低", "价格最高" };
	/** 排序选中位置 */
	private int preposition = 0;
	/** 排序字段 */
	private String sortField = "";
	/** 排序类型 */
	private String sortType = "";
	/** 分类 */
	private PopupWindow mMyPopWindow;
	/** 是否列表显示 */
	private boolean isList = true;

	private ListView mLVi_02;
	private TextView mYse;
	private TextView mNo;
	private LinearLayout pinpai_lin;
	private LinearLayout jixing_lin;
	private LinearLayout laiyuan_lin;
	private LinearLayout leixing_lin;
	private LinearLayout yaxing_lin;
	private TextView pinpai;
	private TextView jixing;
	private TextView laiyuan;
	private TextView leixing;
	private TextView yaxing;
	private TextView pinpaitext;
	private TextView jixingtext;
	private TextView laiyuantext;
	private TextView leixingtext;
	private TextView yaxingtext;
	/** 筛选 */
	private PopupWindow mMyPopWindowFei;

	/**
	 * Cleared the first time the grid reaches the last page, so the last-page toast appears only
	 * once for this fragment.
	 */
	private boolean mBlnpage01 = true;

	/**
	 * Container for the native results; it is always shown or hidden opposite to the web view.
	 */
	private RelativeLayout mHaoyaoshi_serch;
	/** 点击这里 */
	private TextView mTxt_jump;

	/**
	 * Row last tapped in the filter popup's right list, an index into the list of the active tab.
	 */
	private int mFilterPosition = 0;
	/**
	 * Row last tapped in the category popup's right column.
	 */
	private int mSubCategoryPosition = -1;
	// 筛选
	/** 判断是否是第一次进入 */
	boolean mBlnisFirstIn = false;

	/**
	 * The five filter values below are sent as query parameters only when non-empty; empty means
	 * no filter on that field.
	 */
	private String pbrandStr = "";// 品牌
	private String pjxStr = "";// 剂型
	private String ptypeStr = "";// 类型
	private String companysStr = "";// 来源
	private String pzxsStr = "";// 药效
	/**
	 * These five lists hold the options from the latest response.
	 */
	List<String> Pbrand;// 品牌
	List<String> pjx;// 剂型
	List<String> Ptype;// 类型
	List<String> Company;// 来源
	List<String> Pzxs;// 药效
	/**
	 * These five lists are read back from preferences and feed the filter adapters and their item
	 * clicks.
	 */
	List<String> PbrandList;// 品牌
	List<String> pjxList;// 剂型
	List<String> PtypeList;// 类型
	List<String> CompanyList;// 来源
	List<String> PzxsList;// 药效
	String[] popStringsVole;
	String[] popStringsKey;
	String[] stringlist;
	String mUrlJD;
	String titleString = "";
	/** 药效 */
	private String strPzxs;
	/** 品牌 */
	private String strPbrand;
	/** 剂型 */
	private String strPjx;
	private String strPtype;
	/** 来源 */
	private String strCompany;

	/**
	 * Subcategory name picked in the category popup; sent as searchCategory once flag1 is set.
	 */
	private String strName = "";
	/**
	 * True until a filter is confirmed; while true each response clears the filter values and
	 * saves its option lists to preferences.
	 */
	private boolean flag = true;
	/**
	 * Set once a subcategory is picked; from then on search queries by strName instead of
	 * medicineName.
	 */
	private boolean flag1 = false;

	/**
	 * Cleared before each new search; initGrid appends every list it receives here.
	 */
	private List<SearchListEntrty> productList = new ArrayList<SearchListEntrty>();

	/**
	 * Inflates the layout, stores the context used by every later step, and configures the web
	 * view before onStart runs.
	 */
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Layout and view ids here come from MResource.getIdByName with a resource type and name
		// rather than generated constants.
		mView = inflater.inflate(MResource.getIdByName(getActivity(), "layout",
				"zcyy_sympoms_parsing"), container, false);
		// mContext must be set here because onStart, the worker thread and all popups use it.
		mContext = getActivity();
		mWebView = (WebView) mView.findViewById(MResource.getIdByName(
				getActivity(), "id", "seek_durg_detail_item_contenttt"));
		mHaoyaoshi_serch = (RelativeLayout) mView.findViewById(MResource
				.getIdByName(getActivity(), "id", "haoyaoshi_serch"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条
		initData();

		return mView;
	}

	/**
	 * Runs on every start: finds views, sets listeners, rebuilds the web address, and either
	 * starts a native search at page 1 or shows the web view.
	 */
	@Override
	public void onStart() {
		super.onStart();
		initViwe();
		initOnclick();

		medicineName = SPUtil.get(mContext, "firstName");
		String s = medicineName;

		// Cuts the name at the first full-width opening parenthesis: for "Abc（x）" m is 3 and "Abc"
		// is used; m of 0 or -1 keeps the whole name.
		int m = s.indexOf("（");
		if (m > 0) {
			fristUrl = "http://m.easyhealth580.com/prosearch-"
					+ s.substring(0, m)
					+ "-n-n-n-0-0-0-0-1.html";
		} else {
			fristUrl = "http://m.easyhealth580.com/prosearch-" + medicineName
					+ "-n-n-n-0-0-0-0-1.html";
		}
		hysurl = medicineName;
		// The page loads on both branches; on the native branch the web view is simply hidden.
		mWebView.loadUrl(fristUrl);
		SPUtil.set(mContext, "hysurl", hysurl);
		// A non-empty name selects native results; an empty one shows only the web page.
		if (hysurl != null && !hysurl.equals("")) {
			mHaoyaoshi_serch.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
			mHandler = new Handler();
			// The sort popup is built before the first search so the sort tab works as soon as
			// results arrive.
			iniPopupWindow();
			mListView.setVisibility(View.VISIBLE);
			// Each start begins again at page 1.
			mIntpageNo = 1;
			search(1);
		} else {
			mWebView.setVisibility(View.VISIBLE);
			mHaoyaoshi_serch.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks the query: after a subcategory pick (flag1) its name goes as searchCategory with an
	 * empty keyword; otherwise medicineName goes as keyword. The label and input box are updated
	 * to match.
	 */
	private void search(int pageNo) {
		if (flag1) {
			sendListData("", strName, "", pageNo);
			mTxt_leibie01.setText(strName);
			mQuerySymptomInput.setText(strName);
		} else {
			if (medicineName.equals("")) {
				sendListData(medicineName, "", "", pageNo);
				mTxt_leibie01.setText(medicineName);
				mQuerySymptomInput.setText(medicineName);
			} else {
				sendListData(medicineName, "", "", pageNo);
				mTxt_leibie01.setText(medicineName);
				mQuerySymptomInput.setText(medicineName);
			}
		}
	}

	/**
	 * Turns on JavaScript, DOM and database storage and geolocation for the web view, and installs
	 * a client that records each visited address.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 开启 database storage API 功能
		mWebView.getSettings().setDatabaseEnabled(true);
		// getDir with mode 0 gives a private app directory named "database", created if it does
		// not exist; geolocation data is kept there.
		String dir = getActivity().getDir("database", 0).getPath();
		// 地理定位数据库路径
		mWebView.getSettings().setGeolocationDatabasePath(dir);
		// 启用地理定位
		mWebView.getSettings().setGeolocationEnabled(true);
		// 开启 DOM storage API 功能
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// stringUrl is static, so the last finished address is shared by every instance of
				// this fragment.
				OnlinePharmaciesFragment.stringUrl = url;
			}

			// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Records the address and loads it in this same view.
				OnlinePharmaciesFragment.stringUrl = url;
				mWebView.loadUrl(OnlinePharmaciesFragment.stringUrl);
				return false;
			}
		});
	}

	/**
	 * Set in onCreateView and used by all preference reads, adapters and toasts.
	 */
	private Context mContext;

	/**
	 * Looks up the views again on each onStart and resets the empty panel to hidden.
	 */
	private void initViwe() {
		mQuerySymptomInput = (TextView) mView.findViewById(MResource
				.getIdByName(getActivity(), "id", "querySymptomInput"));// 输入框
		mGridview = (GridView) mView.findViewById(MResource.getIdByName(
				getActivity(), "id", "gridview_fenlei"));
		mListView = (XListView) mView.findViewById(MResource.getIdByName(
				getActivity(), "id", "listview_fenlei"));
		mTxt_leibie02 = (TextView) mView.findViewById(MResource.getIdByName(
				getActivity(), "id", "textview_paixu02"));// 排序
		relati_Menu = (TextView) mView.findViewById(MResource.getIdByName(
				getActivity(), "id", "relati_Menu"));// 筛选
		mRet_oncliec = (RelativeLayout) mView.findViewById(MResource
				.getIdByName(getActivity(), "id", "relativelayout_oncliec"));// 单击事件
		mImageview_leibie = (ImageView) mView.findViewById(MResource
				.getIdByName(getActivity(), "id", "imageview_leibie"));// 图片
		ly_search = (LinearLayout) mView.findViewById(MResource.getIdByName(
				getActivity(), "id", "ly_search"));// 分类搜索
		mRet_tmpty = (RelativeLayout) mView.findViewById(MResource
				.getIdByName(getActivity(), "id", "tmpty_relativelayout"));// 空数据
		mRet_tmpty.setVisibility(View.GONE);
		// Cleared together with hiding the empty panel, so goBack does not try web history at
		// start.
		web_visblit = false;
		mTxt_leibie01 = (TextView) mView.findViewById(MResource.getIdByName(
				getActivity(), "id", "textview_leibie01"));// 分类
		mTxt_jump = (TextView) mView.findViewById(MResource.getIdByName(
				getActivity(), "id", "txt_jump"));// 点击这里
		// Html.fromHtml renders the text underlined so it reads as a link.
		mTxt_jump.setText(Html.fromHtml("<u>点击这里查看其它搜索结果</u>"));
	}

	/**
	 * Wires the three tabs and the view switch; each tab toggles its own popup and recolours the
	 * tabs so only the open one uses rgb(27, 188, 155).
	 */
	private void initOnclick() {
		mQuerySymptomInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mTxt_leibie02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mPopWindow exists only when onStart took the native branch, so on the web branch
				// this tab does nothing.
				if (mPopWindow != null) {
					if (mPopWindow.isShowing()) {
						mPopWindow.dismiss();
					} else {
						mPopWindow.showAsDropDown(v);
						mTxt_leibie02.setTextColor(Color.rgb(27, 188, 155));
						mTxt_leibie01.setTextColor(Color.rgb(39, 39, 39));
						relati_Menu.setTextColor(Color.rgb(39, 39, 39));

					}
				}
			}
		});

		relati_Menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The filter popup is built only after the first successful response; before that
				// the tab does nothing.
				if (mMyPopWindowFei != null) {
					if (mMyPopWindowFei.isShowing()) {
						mMyPopWindowFei.dismiss();
						relati_Menu.setTextColor(Color.rgb(39, 39, 39));
					} else {
						mMyPopWindowFei.showAsDropDown(v);
						relati_Menu.setTextColor(Color.rgb(27, 188, 155));
						mTxt_leibie02.setTextColor(Color.rgb(39, 39, 39));
						mTxt_leibie01.setTextColor(Color.rgb(39, 39, 39));
					}
				}
			}
		});

		// 点击图片，切换列表和宫格
		mRet_oncliec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going to grid passes the list adapter's current items to initGrid; going back to
				// list only swaps visibility.
				if (isList) {
					mImageview_leibie.setBackgroundResource(MResource
							.getIdByName(getActivity(), "drawable",
									"zcyy_datu"));
					mListView.setVisibility(View.GONE);
					mGridview.setVisibility(View.VISIBLE);
					if (mListViewAdapter != null) {
						initGrid(mListViewAdapter.getList());
					}

					isList = false;
				} else {
					mImageview_leibie.setBackgroundResource(MResource
							.getIdByName(getActivity(), "drawable",
									"zcyy_liebiao"));
					mListView.setVisibility(View.VISIBLE);
					mGridview.setVisibility(View.GONE);
					isList = true;
				}

			}
		});
		// 分类
		mTxt_leibie01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The category popup is rebuilt by each response that has categories; dismissing
				// it here also drops the reference, so the tab stays inert until the next such
				// response.
				if (mMyPopWindow != null) {
					if (mMyPopWindow.isShowing()) {
						mMyPopWindow.dismiss();
						mMyPopWindow = null;
						mTxt_leibie01.setTextColor(Color.rgb(39, 39, 39));
					} else {
						mMyPopWindow.showAsDropDown(v);
						mTxt_leibie01.setTextColor(Color.rgb(27, 188, 155));
						mTxt_leibie02.setTextColor(Color.rgb(39, 39, 39));
						relati_Menu.setTextColor(Color.rgb(39, 39, 39));
					}
				}

			}
		});
		// 点击,点击这里
		mTxt_jump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the full medicineName, without the parenthesis trim done in onStart, and
				// switches to the web view.
				fristUrl = "http://m.easyhealth580.com/prosearch-" + medicineName
						+ "-n-n-n-0-0-0-0-1.html";
				mWebView.loadUrl(fristUrl);
				mWebView.setVisibility(View.VISIBLE);
				mHaoyaoshi_serch.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * On the first call builds the list adapter and decides pull-to-load; later calls replace the
	 * items on page 1 or append them for later pages. A null list shows the empty panel.
	 */
	private void initList(List<SearchListEntrty> productList) {
		if (productList != null) {
			if (mListViewAdapter == null) {
				mListViewAdapter = new ShoppingListViewAdapter(mContext,
						productList);
				// totalPage still holds the previous response's value here, because the handler
				// updates it after calling initList; on the first response it is 0, so
				// pull-to-load is enabled.
				if (totalPage == 1) {
					mListView.closeBottomView();
					mListView.setPullLoadEnable(false);
				} else {
					mListView.setPullLoadEnable(true);
				}
			} else {
				if (mIntpageNo == 1) {
					// Page 1 passes the new page to the adapter's clear; any other page passes it
					// to addAll.
					mListViewAdapter.clear(productList);
				} else {
					mListViewAdapter.addAll(productList);
				}
			}
			mListView.setAdapter(mListViewAdapter);
			mListView.setXListViewListener(this);
			// When the grid is showing and already built, it is fed the adapter's full list again.
			if (!isList && mGridViewAdapterlt != null) {
				initGrid(mListViewAdapter.getList());
			}

		} else {
			mRet_tmpty.setVisibility(View.VISIBLE);
			web_visblit = true;
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends the given items to productList; the grid adapter is built once, from the first list
	 * passed, along with its scroll listener.
	 */
	private void initGrid(List<SearchListEntrty> productList1) {
		if (productList1 != null) {
			productList.addAll(productList1);
			if (mGridViewAdapterlt == null) {
				mGridViewAdapterlt = new ShoppingGridViewtAdapter(mContext,
						productList1);
				mGridview.setAdapter(mGridViewAdapterlt);
				// 滑动监听
				mGridview.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Only when scrolling stops with the last item visible: with mIntpageNo 2
						// and totalPage 3 it becomes 3 and search(3) runs; at the last page the
						// toast shows once.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
								&& view.getLastVisiblePosition() == view
										.getCount() - 1) {
							if (mIntpageNo < totalPage) {
								mIntpageNo++;
								search(mIntpageNo);
							} else if (mBlnpage01) {
								mBlnpage01 = false;
								Toast.makeText(mContext, "已是最后一页！",
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});
			}
		} else {
			mRet_tmpty.setVisibility(View.VISIBLE);
			web_visblit = true;
			mGridview.setVisibility(View.GONE);
		}
	}

	/**
	 * 搜索条件
	 */
	private void sendListData(final String keyword,
			final String searchCategory, final String from2Category,
			final int pageNo) {
		// The request runs on a new thread because the main thread must not block on it; the
		// result always returns through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Exactly one message is sent per request, with what set to SUCCESS or ERROR.
				Message msMessage = new Message();
				try {

					String a = "";
					String b = "";
					String c = "";
					String f = "";
					String g = "";
					String h = "";
					String i = "";
					// Each optional field is added only when non-empty, e.g. sortField "price" and
					// sortType "up" add "&sortField=price&sortType=up"; values are appended as
					// they are.
					if (!sortField.equals("")) {
						a = "&sortField=" + sortField;
					}
					if (!sortType.equals("")) {
						b = "&sortType=" + sortType;
					}
					if(!pbrandStr.equals("")){
						c = "&pbrand=" + pbrandStr;
					}
					if(!pjxStr.equals("")){
						f = "&pjx=" + pjxStr;
					}

					if(!ptypeStr.equals("")){
						g = "&ptype=" + ptypeStr;
					}
					if(!companysStr.equals("")){
						h = "&companys=" + companysStr;
					}
					if(!pzxsStr.equals("")){
						i = "&pzxs=" + pzxsStr;
					}
					// Page size is fixed at 10, the stored userId fills both userId and optUserId,
					// and GetBaseUrl's text for this context is appended last.
					String result = ApiClient
							.Get("http://shop.example/j/"
									+ "myshop/search/home/newSearchbykeyword?appName=test&keyword="
									+ keyword + "&searchCategory="
									+ searchCategory + "&from2Category="
									+ from2Category + "&searchType=product"
									+ "&userId="
									+ SPUtil.get(mContext, "userId")
									+ "&optUserId="
									+ SPUtil.get(mContext, "userId")
									+"&pageNo="+pageNo
									+ "&pageSize="
									+ 10
									+ a + b+c+f+g+h+i+ GetBaseUrl.getBaseUrl(mContext, "&"));
					// An empty reply, a null parse result or a status other than "0" gives ERROR;
					// any exception, such as a malformed reply, also gives ERROR.
					if (!result.equals("")) {
						Gson gson = new Gson();
						entity = gson.fromJson(result, SearchRoot.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msMessage.what = SUCCESS;
							msMessage.obj = entity;
						} else {
							msMessage.what = ERROR;
						}
					} else {
						msMessage.what = ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msMessage.what = ERROR;
				}
				handler.sendMessage(msMessage);
			}
		}).start();

	}

	/**
	 * True while the empty panel is shown; goBack tries web history only then.
	 */
	private boolean web_visblit = false;

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
	 * results are handled there rather than on the worker thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A result arriving after the fragment has left its activity is dropped, since the
			// views and popups below need it.
			if (getActivity() == null) {
				return;
			}
			// A failed request hides both list and grid behind the empty panel.
			if (msg.what == ERROR) {
				mRet_tmpty.setVisibility(View.VISIBLE);
				web_visblit = true;
				mGridview.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
			} else if (msg.what == SUCCESS) {
				SearchRoot entity = (SearchRoot) msg.obj;
				List<SearchCategoryEntity> listCategory = entity.getData()
						.getSearchCategory();
				// until a filter is confirmed, each answer starts with none
				if (flag) {
					pbrandStr = "";
					pjxStr = "";
					companysStr = "";
					ptypeStr = "";
					pzxsStr = "";
				}
				// The category popup needs at least one category because it opens on the first
				// one; with none, the category tab stops responding.
				if (listCategory != null && listCategory.size() > 0) {
					initPopupWindow(listCategory, ly_search.getWidth(),
							ly_search.getHeight());
				} else {
					mTxt_leibie01.setOnClickListener(null);
				}
				// The filter popup is rebuilt on every successful response, replacing the previous
				// window.
				initPopupWindowfenlei(entity.getData(), ly_search.getWidth(),
						ly_search.getHeight());

				// A response with no product list shows the empty panel; otherwise the list is
				// filled.
				if (entity.getData().getPage().getList() == null) {

					mRet_tmpty.setVisibility(View.VISIBLE);
					web_visblit = true;
					mGridview.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
				} else {
					mRet_tmpty.setVisibility(View.GONE);
					web_visblit = false;
					initList(entity.getData().getPage().getList());
				}
				// Updated after initList, so paging checks from now on use this response's page
				// count.
				totalPage = entity.getData().getPage().getTotalPage();
			}
		}
	};

	/**
	 * 筛选窗口
	 */
	private void initPopupWindowfenlei(SearchData data, int width, int height) {
		// Builds a new filter window: five tab rows on the left, one option list on the right, and
		// reset and confirm buttons.
		View contentView = ((LayoutInflater) getActivity().getSystemService(
				getActivity().LAYOUT_INFLATER_SERVICE)).inflate(MResource
				.getIdByName(getActivity(), "layout",
						"zcyy_popwindow_fenlei"), null);
		mLVi_02 = (ListView) contentView.findViewById(MResource.getIdByName(
				getActivity(), "id", "listview_02"));

		pinpai_lin = (LinearLayout) contentView.findViewById(MResource
				.getIdByName(getActivity(), "id", "pinpai_lin"));
		jixing_lin = (LinearLayout) contentView.findViewById(MResource
				.getIdByName(getActivity(), "id", "jixing_lin"));
		laiyuan_lin = (LinearLayout) contentView.findViewById(MResource
				.getIdByName(getActivity(), "id", "laiyuan_lin"));
		leixing_lin = (LinearLayout) contentView.findViewById(MResource
				.getIdByName(getActivity(), "id", "leixing_lin"));
		yaxing_lin = (LinearLayout) contentView.findViewById(MResource
				.getIdByName(getActivity(), "id", "yaxing_lin"));

		mNo = (TextView) contentView.findViewById(MResource.getIdByName(
				getActivity(), "id", "textview_01"));
		mYse = (TextView) contentView.findViewById(MResource.getIdByName(
				getActivity(), "id", "textview_02"));

		pinpaitext = (TextView) contentView.findViewById(MResource
				.getIdByName(getActivity(), "id", "pinpaitext"));
		jixingtext = (TextView) contentView.findViewById(MResource
				.getIdByName(getActivity(), "id", "jixingtext"));
		laiyuantext = (TextView) contentView.findViewById(MResource
				.getIdByName(getActivity(), "id", "laiyuantext"));
		leixingtext = (TextView) contentView.findViewById(MResource
				.getIdByName(getActivity(), "id", "leixingtext"));
		yaxingtext = (TextView) contentView.findViewById(MResource
				.getIdByName(getActivity(), "id", "yaxingtext"));
		// Labels show the current filter values, so a confirmed filter is still visible when the
		// popup is rebuilt.
		pinpaitext.setText(pbrandStr);
		jixingtext.setText(pjxStr);
		laiyuantext.setText(companysStr);
		leixingtext.setText(ptypeStr);
		yaxingtext.setText(pzxsStr);

		pinpai = (TextView) contentView.findViewById(MResource.getIdByName(
				getActivity(), "id", "pinpai"));
		jixing = (TextView) contentView.findViewById(MResource.getIdByName(
				getActivity(), "id", "jixing"));
		laiyuan = (TextView) contentView.findViewById(MResource.getIdByName(
				getActivity(), "id", "laiyuan"));
		leixing = (TextView) contentView.findViewById(MResource.getIdByName(
				getActivity(), "id", "leixing"));
		yaxing = (TextView) contentView.findViewById(MResource.getIdByName(
				getActivity(), "id", "yaxing"));

		// Focusable window the size of ly_search.
		mMyPopWindowFei = new PopupWindow(contentView, width, height, true);
		Pbrand = data.getPbrand();
		pjx = data.getPjx();
		Company = data.getCompany();
		Ptype = data.getPtype();
		Pzxs = data.getPzxs();
		// Option lists are saved only while flag is true, so after a confirmed filter the popup
		// keeps offering the lists from the last unfiltered response.
		if (flag) {
			if (Pbrand != null || pjx != null || Company != null
					|| Ptype != null || Pzxs != null) {
				SPUtil.putPreferenceObject(mContext, "Pbrand", Pbrand);
				SPUtil.putPreferenceObject(mContext, "pjx", pjx);
				SPUtil.putPreferenceObject(mContext, "Company", Company);
				SPUtil.putPreferenceObject(mContext, "Ptype", Ptype);
				SPUtil.putPreferenceObject(mContext, "Pzxs", Pzxs);
			}
		}

		// When the response has no option list at all, the lists read earlier stay in place.
		if (Pbrand != null || pjx != null || Company != null || Ptype != null
				|| Pzxs != null) {
			PbrandList = (List<String>) SPUtil.getPreferenceObject(mContext,
					"Pbrand");
			pjxList = (List<String>) SPUtil
					.getPreferenceObject(mContext, "pjx");
			CompanyList = (List<String>) SPUtil.getPreferenceObject(mContext,
					"Company");
			PtypeList = (List<String>) SPUtil.getPreferenceObject(mContext,
					"Ptype");
			PzxsList = (List<String>) SPUtil.getPreferenceObject(mContext,
					"Pzxs");
		}

		// Opens on the brand tab; string records which tab the right list belongs to.
		string = "pinpai_lin";
		mAdapterFeiRight = new ShoppingFindFeiRightAdapter(getActivity(),
				PbrandList, string);
		mLVi_02.setAdapter(mAdapterFeiRight);
		// 品牌
		pinpai_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tab click turns its own row white with highlighted text, greys the others,
				// and shows its stored list in a new adapter.
				string = "pinpai_lin";
				yaxing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				leixing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				laiyuan_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				jixing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				pinpai_lin.setBackgroundColor(Color.parseColor("#FFFFFF"));

				yaxing.setTextColor(Color.rgb(39, 39, 39));
				leixing.setTextColor(Color.rgb(39, 39, 39));
				laiyuan.setTextColor(Color.rgb(39, 39, 39));
				jixing.setTextColor(Color.rgb(39, 39, 39));
				pinpai.setTextColor(Color.rgb(27, 188, 155));
				mAdapterFeiRight = new ShoppingFindFeiRightAdapter(
						getActivity(), PbrandList, string);
				mLVi_02.setAdapter(mAdapterFeiRight);
				mAdapterFeiRight.notifyDataSetChanged();
			}
		});

		// 剂型
		jixing_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				string = "jixing_lin";
				yaxing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				leixing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				laiyuan_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				jixing_lin.setBackgroundColor(Color.parseColor("#FFFFFF"));
				pinpai_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));

				yaxing.setTextColor(Color.rgb(39, 39, 39));
				leixing.setTextColor(Color.rgb(39, 39, 39));
				laiyuan.setTextColor(Color.rgb(39, 39, 39));
				jixing.setTextColor(Color.rgb(27, 188, 155));
				pinpai.setTextColor(Color.rgb(39, 39, 39));
				pinpaitext.setTextColor(Color.rgb(27, 188, 155));
				mAdapterFeiRight = new ShoppingFindFeiRightAdapter(
						getActivity(), pjxList, string);
				mLVi_02.setAdapter(mAdapterFeiRight);
				mAdapterFeiRight.notifyDataSetChanged();
			}
		});

		// 来源
		laiyuan_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				string = "laiyuan_lin";
				yaxing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				leixing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				laiyuan_lin.setBackgroundColor(Color.parseColor("#FFFFFF"));
				jixing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				pinpai_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				yaxing.setTextColor(Color.rgb(39, 39, 39));
				leixing.setTextColor(Color.rgb(39, 39, 39));
				laiyuan.setTextColor(Color.rgb(27, 188, 155));
				jixing.setTextColor(Color.rgb(39, 39, 39));
				pinpai.setTextColor(Color.rgb(39, 39, 39));
				jixingtext.setTextColor(Color.rgb(27, 188, 155));
				mAdapterFeiRight = new ShoppingFindFeiRightAdapter(
						getActivity(), CompanyList, string);
				mLVi_02.setAdapter(mAdapterFeiRight);
				mAdapterFeiRight.notifyDataSetChanged();
			}
		});

		// 类型
		leixing_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				string = "leixing_lin";
				yaxing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				leixing_lin.setBackgroundColor(Color.parseColor("#FFFFFF"));
				laiyuan_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				jixing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				pinpai_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));

				yaxing.setTextColor(Color.rgb(39, 39, 39));
				leixing.setTextColor(Color.rgb(39, 39, 39));
				laiyuan.setTextColor(Color.rgb(39, 39, 39));
				jixing.setTextColor(Color.rgb(39, 39, 39));
				pinpai.setTextColor(Color.rgb(39, 39, 39));
				laiyuantext.setTextColor(Color.rgb(27, 188, 155));
				mAdapterFeiRight = new ShoppingFindFeiRightAdapter(
						getActivity(), PtypeList, string);
				mLVi_02.setAdapter(mAdapterFeiRight);
				mAdapterFeiRight.notifyDataSetChanged();
			}
		});
		// 药效
		yaxing_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				string = "yaxing_lin";
				yaxing_lin.setBackgroundColor(Color.parseColor("#FFFFFF"));
				leixing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				laiyuan_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				jixing_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				pinpai_lin.setBackgroundColor(Color.parseColor("#EFEFEF"));
				yaxing.setTextColor(Color.rgb(27, 188, 155));
				leixing.setTextColor(Color.rgb(39, 39, 39));
				laiyuan.setTextColor(Color.rgb(39, 39, 39));
				jixing.setTextColor(Color.rgb(39, 39, 39));
				pinpai.setTextColor(Color.rgb(39, 39, 39));
				leixingtext.setTextColor(Color.rgb(27, 188, 155));
				mAdapterFeiRight = new ShoppingFindFeiRightAdapter(
						getActivity(), PzxsList, string);
				mLVi_02.setAdapter(mAdapterFeiRight);
				mAdapterFeiRight.notifyDataSetChanged();
			}
		});

		mLVi_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap only records the choice; nothing is sent until the confirm button runs a
				// search.
				mFilterPosition = position;

				mAdapterFeiRight.setSelectItem(position);

				mAdapterFeiRight.notifyDataSetChanged();

				// For example, string "jixing_lin" and position 2 put pjxList.get(2) in jixingtext
				// and in pjxStr.
				if ("pinpai_lin".equals(string)) {
					strPbrand = PbrandList.get(mFilterPosition);
					pinpaitext.setText(strPbrand);
					pbrandStr = strPbrand;
				} else if ("jixing_lin".equals(string)) {
					strPjx = pjxList.get(mFilterPosition);
					jixingtext.setText(strPjx);
					pjxStr = strPjx;
				} else if ("laiyuan_lin".equals(string)) {
					strCompany = CompanyList.get(mFilterPosition);
					laiyuantext.setText(strCompany);
					companysStr = strCompany;
				} else if ("leixing_lin".equals(string)) {
					strPtype = PtypeList.get(mFilterPosition);
					leixingtext.setText(strPtype);
					ptypeStr = strPtype;
				} else if ("yaxing_lin".equals(string)) {
					strPzxs = PzxsList.get(mFilterPosition);
					yaxingtext.setText(strPzxs);
					pzxsStr = strPzxs;
				}
			}
		});

		// 重置点击事件
		mNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset clears the labels and all five values and closes the window without
				// searching; the next search sends no filters.
				pinpaitext.setText("");
				jixingtext.setText("");
				laiyuantext.setText("");
				leixingtext.setText("");
				yaxingtext.setText("");
				pbrandStr = "";
				pjxStr = "";
				companysStr = "";
				ptypeStr = "";
				pzxsStr = "";
				mMyPopWindowFei.dismiss();
			}
		});

		// 确定点击事件
		mYse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm restarts paging at page 1 with the current filter values.
				if (productList != null) {
					productList.clear();
				}
				mIntpageNo = 1;
				search(mIntpageNo);
				// The handler runs after this click returns, so the response to this search
				// already sees flag false and keeps the filter values.
				flag = false;
				mMyPopWindowFei.dismiss();
			}
		});

		// A background together with outside-touchable lets a tap outside the window close it.
		mMyPopWindowFei.setBackgroundDrawable(getResources().getDrawable(
				MResource.getIdByName(getActivity(), "drawable",
						"zcyy_touming")));
		mMyPopWindowFei.setOutsideTouchable(true);
	}

	/**
	 * Index of the left-column category whose subcategories fill the right column.
	 */
	private int mCategoryPosition = 0;
	private ListView mLVi_03;

	/**
	 * 分类窗口，左边一级分类，右边二级分类
	 */
	@SuppressLint("NewApi")
	private void initPopupWindow(final List<SearchCategoryEntity> listCategory,
			int width, int height) {
		// The category window is two lists side by side; the caller has already checked that
		// listCategory has entries.
		View contentView = ((LayoutInflater) getActivity()
				.getSystemService(
						getActivity().LAYOUT_INFLATER_SERVICE))
				.inflate(
						MResource.getIdByName(getActivity(), "layout",
								"zcyy_popwindow_"), null);
		mLVi_03 = (ListView) contentView.findViewById(MResource.getIdByName(
				getActivity(), "id", "listview_01"));
		mLVi_04 = (ListView) contentView.findViewById(MResource.getIdByName(
				getActivity(), "id", "listview_02"));

		// Height is two-thirds of ly_search: a 900-pixel height gives 600.
		mMyPopWindow = new PopupWindow(contentView, width, height * 2 / 3, true);
		mAdapter = new ShoppingFinLeftdAdapter(getActivity(), listCategory,
				mLVi_03);
		mLVi_03.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		// The right column starts with the first category's subcategories.
		mAdapterlt = new ShoppingFindRightAdapter(getActivity(), listCategory
				.get(0).getC3NameList(), mLVi_04);
		mLVi_04.setAdapter(mAdapterlt);
		mAdapterlt.notifyDataSetChanged();

		mLVi_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Selecting a left entry refills the right column with that category's names.
				mAdapter.setSelectItem(position);
				mCategoryPosition = position;
				mAdapter.notifyDataSetChanged();
				mAdapterlt = new ShoppingFindRightAdapter(getActivity(),
						listCategory.get(mCategoryPosition).getC3NameList(), mLVi_04);
				mLVi_04.setAdapter(mAdapterlt);
				mAdapterlt.notifyDataSetChanged();
			}
		});

		mLVi_04.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picking a subcategory clears all filters, restarts at page 1 and sends strName
				// as searchCategory directly; flag1 then makes later paging, sorting and refresh
				// keep using strName.
				mAdapterlt.setSelectItem(position);
				mSubCategoryPosition = position;
				strName = listCategory.get(mCategoryPosition).getC3NameList()
						.get(mSubCategoryPosition);
				mTxt_leibie01.setText(strName);
				mQuerySymptomInput.setText(strName);
				pbrandStr = "";
				pjxStr = "";
				companysStr = "";
				ptypeStr = "";
				pzxsStr = "";
				if (productList != null) {
					productList.clear();
				}
				// The left column goes back to the first category after each pick.
				if (listCategory != null && listCategory.size() > 0) {
					mCategoryPosition = 0;
				}
				mIntpageNo = 1;
				sendListData("", strName, "", mIntpageNo);
				mAdapter.notifyDataSetChanged();
				mAdapterlt.notifyDataSetChanged();
				mMyPopWindow.dismiss();
				flag1 = true;
			}
		});
		mMyPopWindow.setBackgroundDrawable(getResources().getDrawable(
				MResource.getIdByName(getActivity(), "drawable",
						"zcyy_touming")));
		mMyPopWindow.setOutsideTouchable(true);
	}

	/**
	 * 初始化窗口排序
	 */
	private void iniPopupWindow() {

		// Any exception while building is caught and ignored, and whatever was assigned before it
		// stays.
		try {
			View contentView = ((LayoutInflater) getActivity()
					.getSystemService(
							getActivity().LAYOUT_INFLATER_SERVICE))
					.inflate(
							MResource.getIdByName(getActivity(), "layout",
									"zcyy_popwindow"), null);
			mPopupList = (ListView) contentView.findViewById(MResource
					.getIdByName(getActivity(), "id", "lv_popup_list"));
			mPopWindow = new PopupWindow(contentView);
			mPopWindow.setFocusable(true);
			mPopWindAdpter = new PopWindowAdapter(mContext, preposition,
					popString);
			mPopupList.setAdapter(mPopWindAdpter);
			// 排序的点击事件
			mPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tapped label sets the sort fields and preposition, then the list reloads
					// through onRefresh from page 1.
					String name = popString[position];

					if (name.equals("综合排序")) {
						sortField = "";
						sortType = "";
						preposition = 0;
						mTxt_leibie02.setText("综合排序");

					} else if (name.equals("价格最低")) {
						sortField = "price";
						sortType = "up";
						preposition = 1;
						mTxt_leibie02.setText("价格最低");

					} else if (name.equals("价格最高")) {
						sortField = "price";
						sortType = "down";
						preposition = 2;
						mTxt_leibie02.setText("价格最高");
					}

					if (productList != null) {
						productList.clear();
					}
					mPopWindow.dismiss();
					onRefresh();
					// A new adapter with the updated preposition marks the newly chosen row.
					mPopWindAdpter = new PopWindowAdapter(mContext,
							preposition, popString);
					mPopupList.setAdapter(mPopWindAdpter);
				}
			});

			// Measuring with no limits gives the list's natural width, which becomes the window
			// width.
			mPopupList.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			mPopWindow.setWidth(mPopupList.getMeasuredWidth());
			// Height is dip2px(50) once for each of the three labels.
			mPopWindow.setHeight(DensityUtil.getInstance(mContext).dip2px(50.0F)
					* popString.length);
			mPopWindow.setBackgroundDrawable(getResources().getDrawable(
					MResource.getIdByName(getActivity(), "drawable",
							"zcyy_paixubeijing")));
			mPopWindow.setOutsideTouchable(true);
		} catch (Exception e) {
		}
	}

	private ImageView mImageview_leibie;// 图片

	/**
	 * Pull-to-refresh: with a connection, after 2000 ms it resets page and page count, ends the
	 * list's loading state and searches page 1; mHandler must exist, so only the native branch of
	 * onStart supports it.
	 */
	@Override
	public void onRefresh() {
		if (ApiClient.isNetworkConnected(mContext)) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mIntpageNo = 1;
					totalPage = 0;
					mListView.onLoad();
					search(mIntpageNo);
				}
			}, 2000);
		} else {
			Toast.makeText(mContext, "请链接网络！", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * After 2000 ms loads the next page if one remains, else closes the footer; with mIntpageNo 1
	 * and totalPage 1 it closes. stopLoadMore runs in both cases.
	 */
	@Override
	public void onLoadMore() {
		if (ApiClient.isNetworkConnected(mContext)) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mIntpageNo < totalPage) {
						mIntpageNo++;
						search(mIntpageNo);
					} else {
						mListView.closeView();
					}
					mListView.stopLoadMore();
				}
			}, 2000);
		} else {
			Toast.makeText(mContext, "请链接网络！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 返回键
	 */
	public void goBack() {
		try {
			if (web_visblit&&mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				DialogUtils.showQuestionDialog(mContext,
						"亲，是否要关闭测评报告！", listenerYes, listenerNo);
			}
		} catch (Exception e) {
			DialogUtils.showQuestionDialog(mContext,
					"亲，是否要关闭测评报告！", listenerYes, listenerNo);
		}
	}
	
	/**
	 * 确定事件
	 */
	private DialogUtils.OnClickYesListener listenerYes = new DialogUtils.OnClickYesListener() {
		@Override
		public void onClickYes() {
			// Confirming the dialog finishes the host activity.
			getActivity().finish();
		}
	};

	/**
	 * 取消事件
	 */
	private DialogUtils.OnClickNoListener listenerNo = new DialogUtils.OnClickNoListener() {
		@Override
		public void onClickNo() {
		}
	};

	/**
	 * Key of the active filter tab; the option click compares it to pick which list and value to
	 * update.
	 */
	String string = "pinpai_lin";

}
