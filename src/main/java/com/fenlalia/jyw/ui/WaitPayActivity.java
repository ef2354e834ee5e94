/*
 * Shows the member's orders for order status "16" in a paged pull-to-refresh list. When the server
 * reports none, it loads a paged two-column grid of recommended products below an empty-order
 * header. initData fetches one order page for the current pageNo, replacing the list on page 1 and
 * appending otherwise; the list's refresh and load-more callbacks reset or advance pageNo before
 * calling it. A DeliveryModel event also re-runs initData, so the activity registers on EventBus
 * in initView and unregisters in onDestroy. Tapping an order's pay action makes a tracking call
 * and opens the payment screen.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.fenlalia.jyw.event.DeliveryModel;
import com.fenlalia.jyw.event.SpecModel;
import com.fenlalia.jyw.adapter.WaitPayOrderAdapter;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.HomeRecommend;
import com.fenlalia.jyw.bean.OrderAllResponse;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.bean.RecommendProductResponse;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class WaitPayActivity extends BaseActivity implements AdapterView.OnItemClickListener, WaitPayOrderAdapter.WaitPayClickListener, XListView.IXListViewListener {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.lv_wait_pay)
    XListView lvWaitPay;
    private String memberId = "";
    private WaitPayOrderAdapter orderAdapter;
    private List<OrderInfoDetail> orderList;
    private Handler handler = new Handler();
    /**
     * One-based order page sent as "pageNO"; reset to 1 on refresh and incremented on load-more.
     */
    private int pageNo = 1;

    //底部列表
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * One-based page of the recommendation grid, advanced by the grid's load-more callback and
     * reset to 1 by the grid's pull-to-refresh.
     */
    private int recommendPageNum = 1;
    private HomeTopProductAdapter recommendAdapter;
    private List<HomeRecommend> recommendList;
    private View emptyHeaderView;
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_pay);
        // Binding must come before initView, which uses the injected views immediately.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("待支付");
        // Paired with unregister in onDestroy; without it onEvent would never receive
        // DeliveryModel posts.
        EventBus.getDefault().register(this);
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        // Retry reissues the order request with whatever pageNo currently holds.
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        // If nothing is stored, the empty default is sent as memberId.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        // The adapter's rows arrive later through setOrders and addOrders in the request callback.
        orderAdapter = new WaitPayOrderAdapter(getApplicationContext(), orderList, this);
        lvWaitPay.setHeaderDividersEnabled(false);
        lvWaitPay.setFooterDividersEnabled(false);
        lvWaitPay.setAdapter(orderAdapter);
        lvWaitPay.setXListViewListener(this);

        // Inflated once and added as the grid's header row, above the recommended products.
        if (emptyHeaderView == null)
            emptyHeaderView = LayoutInflater.from(activity).inflate(R.layout.order_empty_header_view, null, false);
        recyclerView.addHeaderView(emptyHeaderView);
        FastScrollGridLayoutManager gridLayoutManager =
                new FastScrollGridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        // Pulling the grid reloads the first order page after one second, while load-more on the
        // grid fetches the next recommendation page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        recommendPageNum = 1;
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                recommendPageNum++;
                lodingRemmend();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reads the adapter position of the last attached child. Above 5 (for example 6)
                // the return-to-top button shows; at 5 or below it hides.
                int lastVisiblePosition = recyclerView.getLayoutManager().getPosition(recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1));
                if (lastVisiblePosition > 5) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.btn_return_top)
    public void onClick(View view) {
        // Hidden at once rather than waiting for the scroll listener to see the top.
        recyclerView.smoothScrollToPosition(0);
        btn_return_top.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(DeliveryModel deliveryModel) {
        pageNo = 1;
        initData();
    }

    @Override
    protected void initData() {
        // A new SpecModel is posted before every order request, for any subscriber of that event.
        SpecModel specModel = new SpecModel();
        EventBus.getDefault().post(specModel);
        Map<String, String> params = new HashMap<>();

        params.put("memberId", memberId);
        // Pages hold 10 orders; the total in the response decides whether load-more stays on.
        params.put("pageSize", "10");
        params.put("pageNO", "" + pageNo);
        params.put("orderStatus", "16");

        executeRequest(HttpClient.request(this, "https://api.pharmacy.example/mall-api-mobile/order/query-all-order.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object msg) {
                // Always ends the grid's refresh state, since the grid's pull-to-refresh also
                // routes through initData.
                recyclerView.refreshComplete();
                OrderAllResponse allResponse = (OrderAllResponse) msg;
                if (allResponse.getCode() == 0) {
                    orderList = allResponse.getOrderInfoDetail();
                    // Page 1 replaces the adapter contents; any later page is appended to them.
                    if (pageNo == 1)
                        //第一次设置数据
                        orderAdapter.setOrders(orderList);
                    else
                        //继续添加数据
                        orderAdapter.addOrders(orderList);

                    // Load-more stays on only while fewer orders are held than the server total:
                    // 20 held of 25 keeps it on, while 25 of 25 turns it off.
                    if (orderAdapter.getCount() >= allResponse.getCount()) {
                        lvWaitPay.setPullLoadEnable(false);
                    } else
                        lvWaitPay.setPullLoadEnable(true);

                    baseStateView.showContent();
                } else if (allResponse.getCount() == 0) {
                    lodingRemmend();
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(activity, allResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    baseStateView.showContent();
                }

            }

            @Override
            public void onMessage(String msg) {
                // A first-page failure switches to the retry view; later failures keep the loaded
                // orders and only show a toast.
                if (pageNo == 1)
                    baseStateView.showRetry();
                else {
                    pageNo--;
                    lvWaitPay.stopLoad();
                    Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        }, OrderAllResponse.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void click1(View v, String orderId1, String orderNo2) {
        // Both ids come from the tapped adapter row and are passed on to the payment screen
        // unchanged, with 1 as the second argument.
        trackPayClick();

        PayTypeActivity.goPayTypeActivity(activity, orderId1, 1, orderNo2);
    }

    //友盟跟踪: 点击待支付商品
    private void trackPayClick() {
        List<String> pageList = new ArrayList<>();
        pageList.add("WaitPay");

        com.umeng.analytics.MobclickAgent.onEvent(activity, pageList, 4, "点击待支付商品");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to, or holding, the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        // After one second it stops the header animation and reloads page 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvWaitPay.stopRefresh();
                pageNo = 1;
                initData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so initData asks for the next page and appends it.
        pageNo++;
        initData();
    }

    /**
     * Fetches one page of 10 recommendations for channel "订单为空". Page 1 replaces recommendList and
     * sets the grid adapter; later non-empty pages are appended and the adapter is notified.
     */
    public void lodingRemmend() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "" + recommendPageNum);
        params.put("pageSize", "10");
        params.put("channel", "订单为空");
        executeRequest(HttpClient.request(getApplicationContext(), "https://api.pharmacy.example/mall-api-mobile/product/recommend.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object msg) {
                RecommendProductResponse response = (RecommendProductResponse) msg;
                if (response.getCode() == 0) {
                    if (recommendPageNum == 1) {
                        recommendList = response.getRecommend();
                        // The grid adapter is set again on every first-page load.
                        recommendAdapter = new HomeTopProductAdapter(activity, (List) recommendList);
                        recyclerView.setAdapter(recommendAdapter);
                        recyclerView.refreshComplete();
                    } else {
                        // A null or empty later page leaves the list unchanged and ends
                        // load-more.
                        if (response.getRecommend() != null && response.getRecommend().size() > 0) {
                            recommendList.addAll(response.getRecommend());
                            recommendAdapter.notifyDataSetChanged();
                            recyclerView.loadMoreComplete();
                        } else {
                            recyclerView.setNoMore();
                        }
                    }
                    // Once the held recommendations reach the server total, e.g. 20 of 20, the
                    // grid stops offering load-more.
                    if (recommendList == null || recommendList.size() >= response.getCount())
                        recyclerView.setNoMore();
                } else
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                // Runs even after an error-code toast, so the loading overlay is always replaced
                // by content.
                baseStateView.showContent();
            }

            @Override
            public void onMessage(String msg) {
                // Same split as the order request: the retry view on the first page, a toast on
                // later pages.
                if (recommendPageNum == 1)
                    baseStateView.showRetry();
                else {
                    recommendPageNum--;
                    recyclerView.loadMoreComplete();
                    Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        }, RecommendProductResponse.class));
    }
}
