/*
 * Shows the stored member's orders with status "99" in a paged list, with pull-to-refresh,
 * load-more and a per-order receipt confirmation. When the order query reports none, it shows a
 * paged recommendation grid instead. onCreate binds the views and wires both lists and the state
 * view in initView, then loads in initData and registers for EventBus. The shared counters pageNo
 * and recommendPageNo decide in each callback whether to rebuild or append, and whether a failure
 * shows the retry screen or a toast. Refresh, retry, a confirmed order and an AnswerModel event
 * all reload orders through initData, most of them after resetting pageNo to 1.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.adapter.OrderListAdapter2;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.HomeRecommend;
import com.fenlalia.jyw.bean.OrderAllResponse;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.bean.RecommendProductResponse;
import com.fenlalia.jyw.event.AnswerModel;
import com.fenlalia.jyw.event.SpecModel;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.FastScrollGridLayoutManager;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the order adapter's row-action listener (click1 to click3, confirmOrder) and as the
 * XListView's refresh and load-more listener, so both the adapter and the list call back into this
 * activity.
 */
@Deprecated
public class WaitTakeActivity extends BaseActivity implements AdapterView
		.OnItemClickListener ,OrderListAdapter2.OrderActionListener,XListView
		.IXListViewListener{

	@BindView(R.id.headerLayout)
	HeaderLayout headerLayout;
	@BindView(R.id.lv_wait_take)
	XListView lvWaitTake;
	private OrderListAdapter2 adapter;
	/**
	 * Filled from shared preferences in initView; until then it is empty, and every order request
	 * sends this value as memberId.
	 */
	private String memberId ="";
	/**
	 * Holds only the most recently fetched page; the adapter keeps the accumulated orders.
	 */
	private List<OrderInfoDetail> orderInfoList;

	@BindView(R.id.btn_return_top)
	ImageButton btn_return_top;
	private View emptyHeaderView;
	@BindView(R.id.recyclerView)
	XRecyclerView recyclerView;
	/**
	 * Created on the main thread, so delayed refresh work posted through it runs there and may
	 * touch views.
	 */
	private Handler handler = new Handler();
	/**
	 * One-based order page: 1 makes the result callback build a new adapter, any higher value
	 * appends to the existing one.
	 */
	private int pageNo = 1;
	private List<HomeRecommend> recommendList;  //推荐给你的产品
	/**
	 * One-based recommendation page, advanced only by the recycler's load-more.
	 */
	private int recommendPageNo = 1;
	private HomeTopProductAdapter recommendAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_take);
		// Must run before initView, which dereferences the bound views.
		ButterKnife.bind(this);
		initView();
		initData();
		// Paired with the unregister in onDestroy; while registered, AnswerModel posts reach
		// onEvent.
		EventBus.getDefault().register(this);
	}

	public static void goWaitTakeActivity(Context pContext) {
		Intent intent = new Intent(pContext , WaitTakeActivity.class);
		pContext.startActivity(intent);
	}

	@Override
	protected void initView() {
		headerLayout.showLeftBackButton();
		headerLayout.showTitle("待收货");
		baseStateView = StateView.inject(activity);
		baseStateView.showLoading();
		// Retry shows the loading state and repeats initData with the current pageNo, so a failed
		// first page is fetched again.
		baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				baseStateView.showLoading();
				initData();
			}
		});
		memberId = SharedPrefsUtils.getString2(this , "memberId" , "");
		lvWaitTake.setHeaderDividersEnabled(false);
		lvWaitTake.setFooterDividersEnabled(false);
		lvWaitTake.setXListViewListener(this);

		// The null check keeps a single header instance, so calling initView again does not
		// inflate a second one.
		if (emptyHeaderView == null) {
			emptyHeaderView = LayoutInflater.from(activity).inflate(R.layout.order_empty_header_view,
					null, false);
		}
		recyclerView.addHeaderView(emptyHeaderView);
		//滚动视图
		FastScrollGridLayoutManager manager = new FastScrollGridLayoutManager(activity, 2);
		recyclerView.setLayoutManager(manager);

		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

			@Override
			public void onRefresh() {
				// Waits one second, then reloads orders from page 1; recommendPageNo is reset to
				// 1 as well.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//refresh data here
						pageNo = 1;
						recommendPageNo = 1;
						initData();
					}
				}, 1000L);
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request, so the callback already sees the page being
				// loaded and appends rather than replaces.
				recommendPageNo++;
				lodingRemmend();
			}
		});

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// The layout manager's last attached child is taken as the last visible item; for
				// example position 7 shows the return-to-top button and position 3 hides it, and
				// header rows count toward the position.
				View lastVisibleView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
				int lastVisiblePosition = recyclerView.getLayoutManager().getPosition(lastVisibleView);
				if (lastVisiblePosition > 5) {
					btn_return_top.setVisibility(View.VISIBLE);
				} else {
					btn_return_top.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}

	@Override
	protected void initData() {
		// A SpecModel is posted on the default bus at the start of every order load, before the
		// request is sent.
		SpecModel specModel = new SpecModel();
		EventBus.getDefault().post(specModel);
		Map<String, String> params = new HashMap<>();
		params.put("memberId", memberId);
		// Ten orders per page, with the page index sent under the key "pageNO".
		params.put("pageSize", "10");
		params.put("pageNO", ""+pageNo);
		params.put("orderStatus", "99");

		String url = "https://api.shop.example/mall-api-mobile/order/query-all-order.html";
		executeRequest(HttpClient.request(this, url, params, new ResponseCallback() {
			@Override
			public void onResult(Object result) {
				// Called on every result, so the recycler's refresh indicator stops even when the
				// order query fails.
				recyclerView.refreshComplete();

				OrderAllResponse response = (OrderAllResponse) result;
				if (response.getCode() == 0) {
					orderInfoList = response.getOrderInfoDetail();
					// First page: a fresh adapter is created and attached, which throws away rows
					// from any earlier load before the page's orders are set.
					if (pageNo == 1) {
						adapter = new OrderListAdapter2(activity, orderInfoList , WaitTakeActivity.this);
						lvWaitTake.setAdapter(adapter);
						adapter.replaceOrders(orderInfoList);
					} else {
						adapter.appendOrders(orderInfoList);
					}
					// response.getCount() is the server's total. With a total of 23, after page 2
					// the adapter holds 20, so load-more stays on; after page 3 it holds 23 and
					// load-more is turned off.
					if (adapter.getCount() >= response.getCount()) {     //已加载全部订单
						lvWaitTake.setPullLoadEnable(false);
					} else {
						lvWaitTake.setPullLoadEnable(true);        //还有更多订单，需要分页
					}
					//显示正文数据  (切换到所在视图布局)
					baseStateView.showContent();

				} else if (response.getCount() == 0) {  //没有订单
					lodingRemmend();
					recyclerView.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onMessage(String errorMessage) {
				// A failed first page shows the state view's retry screen, while a failed later
				// page shows a toast, steps pageNo back and keeps the rows already displayed.
				if (pageNo == 1) {      //加载第一页时的,网络请求异常时（需要重新加载）
					baseStateView.showRetry();
				} else {
					pageNo--;
					lvWaitTake.stopLoad();
					Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
				}
			}
		}, OrderAllResponse.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void click1(View view, String orderNo) {
		// click1 and click3 both open the same detail screen with the order number; click2 instead
		// passes the code and creation time to the transport info screen.
		Intent intent = new Intent(this, WaitTakeDetailActivity.class);
		intent.putExtra("orderNo", orderNo);
		startActivity(intent);
	}

	@Override
	public void click2(View view, String orderCode, String orderCreateTime) {
		Intent intent =new Intent(this, TransportInfoActivity.class);
		intent.putExtra("orderNo",orderCode);
		intent.putExtra("commitTime",orderCreateTime);
		startActivity(intent);
	}

	@Override
	public void click3(View view, String orderNo) {
		Intent intent = new Intent(this, WaitTakeDetailActivity.class);
		intent.putExtra("orderNo", orderNo);
		startActivity(intent);
	}

	@Override
	public void confirmOrder(final String orderNo) {
		// Nothing is sent until the user confirms; dismissing the dialog any other way leaves the
		// order untouched.
		final CommonDialog commonDialog = new CommonDialog();
		Bundle data =new Bundle();
		data.putString("title" , "确定要完成确认订单吗?");
		commonDialog.setArguments(data);
		commonDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
		commonDialog.show(getSupportFragmentManager(), "");
		commonDialog.setListener(new LoginExitDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				commonDialog.dismiss();

				Map<String, String> params = new HashMap<>();
				params.put("memberId" , memberId);
				params.put("orderNo" , orderNo);

				String url = "https://api.shop.example/mall-api-mobile/order/order-confirm.html";    //确认收货接口
				executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
					@Override
					public void onResult(Object result) {
						BaseResponse response = (BaseResponse) result;
						// On success the list scrolls to the top and reloads from page 1, so the
						// confirmed order's new state is fetched again.
						if (response.getCode() == 0) {
							baseStateView.showLoading();
							pageNo = 1;
							lvWaitTake.setSelection(0);
							initData();
						} else {
							Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onMessage(String errorMessage) {
						Toast.makeText(activity, "网络异常,请检查网络连接状态", Toast.LENGTH_SHORT).show();
					}
				}, BaseResponse.class));
			}
		});
	}

	@OnClick(R.id.btn_return_top)
	public void onClick(View view) {
		//返回到顶部
		recyclerView.smoothScrollToPosition(0);
		btn_return_top.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// XListView refresh: after one second the pull indicator is stopped and orders reload from
		// page 1.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lvWaitTake.stopRefresh();
				pageNo = 1;
				initData();
			}
		}, 1000L);
	}

	@Override
	public void onLoadMore() {
		// Because pageNo is now above 1, the result callback appends to the existing adapter.
		pageNo++;
		initData();
	}

	//没有订单时 请求推荐
	public void lodingRemmend() {
		// Ten recommendations per page, tagged with a channel value sent as a literal parameter.
		Map<String, String> params1 = new HashMap<>();
		params1.put("pageNum" , "" + recommendPageNo);
		params1.put("pageSize" , "10");
		params1.put("channel" , "订单为空");

		String url1 = "https://api.shop.example/mall-api-mobile/product/recommend.html";
		// Built with the application context rather than the activity.
		executeRequest(HttpClient.request(getApplicationContext(), url1, params1, new ResponseCallback() {
			@Override
			public void onResult(Object result) {

				RecommendProductResponse response=(RecommendProductResponse)result;
				if(response.getCode()==0){
					// First page: recommendList is replaced with the response list and the refresh
					// indicator is stopped.
					if (recommendPageNo == 1) {
						recommendList = response.getRecommend();
						recommendAdapter = new HomeTopProductAdapter(activity, (List) recommendList);
						recyclerView.setAdapter(recommendAdapter);
						recyclerView.refreshComplete();

					} else {

						// A later page that is null or empty changes nothing; only non-empty pages
						// are added to recommendList and the adapter told to redraw.
						if (response.getRecommend() == null || response.getRecommend().size() <= 0) {
						} else {
							recommendList.addAll(response.getRecommend());
							recommendAdapter.notifyDataSetChanged();
							recyclerView.loadMoreComplete();
						}
					}
					if (recommendList.size() >= response.getCount()) {     //推荐已全部加载
						recyclerView.setNoMore();
					}


				}else{
					Toast.makeText(activity,response.getMsg(),Toast.LENGTH_SHORT).show();
				}
				// Runs after every result, including non-zero codes, so the loading overlay is
				// always removed once a response arrives.
				baseStateView.showContent();

			}
			@Override
			public void onMessage(String errorMessage) {
				// As with orders, a failed first page offers retry and a failed later page shows
				// a toast and steps the page back.
				if (recommendPageNo == 1) {      //加载第一页时的,网络请求异常时（需要重新加载）
					baseStateView.showRetry();
				} else {
					recommendPageNo--;
					recyclerView.loadMoreComplete();
					Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
				}
			}
		}, RecommendProductResponse.class));
	}

	//收到事件后重新加载订单列表
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEvent(AnswerModel model){
		// The adapter is detached so stale orders vanish during loading; with pageNo reset to 1,
		// initData then builds a new adapter.
		lvWaitTake.setAdapter(null);
		baseStateView.showLoading();
		pageNo = 1;
		initData();
	}
}
