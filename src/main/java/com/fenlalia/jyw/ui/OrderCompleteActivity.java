/*
 * Shows the member's completed orders in a paged pull-to-refresh list. When the order query
 * returns a non-zero code with a count of zero, it instead shows a two-column grid of recommended
 * products that pages on its own. initView wires the adapters, listeners and retry handler before
 * initData sends the first order query, and both lists share the activity's state view, which
 * shows loading until a response arrives. Two page counters, pageNum for orders and
 * recommendPageNum for recommendations, decide whether a response replaces the current data or
 * extends it. Tapping an order opens its detail screen, and the adapter's second callback posts a
 * product to the cart and opens the cart screen.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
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
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.adapter.HomeRecommendAdapter;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.adapter.OrderCompleteAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.CartListResponse;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCompleteActivity extends BaseActivity implements AdapterView.OnItemClickListener, OrderCompleteAdapter.OrderClickListener, XListView.IXListViewListener {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.lv_complete_order)
    XListView lvCompleteOrder;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;
    private OrderCompleteAdapter orderAdapter;
    /**
     * Holds only the most recently received page; the adapter keeps the accumulated rows through
     * setOrders and addOrders.
     */
    private List<OrderInfoDetail> orders;
    /**
     * Re-read from shared preferences on every initData, and addToCart sends whatever value was
     * read last.
     */
    private String memberId = "";
    /**
     * Created with the activity on the UI thread, so the delayed refresh runnables also run on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * One-based order page; 1 means the response replaces the list, and any higher page appends to
     * it.
     */
    private int pageNum = 1;
    /**
     * Counts recommendation pages independently of pageNum; page 1 installs the adapter and later
     * pages append.
     */
    private int recommendPageNum = 1;
    private HomeTopProductAdapter recommendAdapter;
    private List<HomeRecommend> recommendProducts;
    private HomeRecommendAdapter productAdapter;
    /**
     * The null check keeps the header from being inflated again if initView runs a second time.
     */
    private View emptyHeaderView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist, and initView
        // must run before initData because the response callbacks use orderAdapter and
        // baseStateView.
        setContentView(R.layout.activity_complete_order);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("已完成");
        baseStateView = StateView.inject(activity);
        // Stays on loading until a response callback calls showContent or showRetry.
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                // Retries with the current pageNum, not with page 1.
                initData();
            }
        });
        // Passing the activity as the listener routes the adapter's click and click1 callbacks to
        // this class.
        orderAdapter = new OrderCompleteAdapter(this, orders, this);
        lvCompleteOrder.setHeaderDividersEnabled(false);
        lvCompleteOrder.setFooterDividersEnabled(false);
        lvCompleteOrder.setAdapter(orderAdapter);
        lvCompleteOrder.setXListViewListener(this);
        if (emptyHeaderView == null) {
            emptyHeaderView = LayoutInflater.from(activity)
                    .inflate(R.layout.order_empty_header_view, null, false);
        }
        recyclerView.addHeaderView(emptyHeaderView);
        FastScrollGridLayoutManager layout = new FastScrollGridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layout);
        recyclerView.setLoadingMoreEnabled(true);
        // a resets the order page and reloads orders after one second, while b advances the
        // recommendation page and fetches it.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both page counters return to page 1 before the order query is reloaded.
                        pageNum = 1;
                        recommendPageNum = 1;
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so that lodingRemmend sends, and later checks,
                // the new page number.
                recommendPageNum = recommendPageNum + 1;
                lodingRemmend();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs only when the scroll state changes, so the button updates when a drag
                // or fling starts or stops, not on every scrolled pixel.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int position = recyclerView.getLayoutManager().getPosition(lastChildView);
                // Show the back-to-top button once the last laid-out child is past position 5
                if (position > 5) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.btn_return_top})
    public void onClick(View v) {
        recyclerView.smoothScrollToPosition(0);
        // Hidden at once instead of waiting for the next scroll-state callback.
        btn_return_top.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no member id is stored.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        // The page size is fixed at 10, and pageNO carries pageNum as text, so page 3 is sent as
        // "3".
        map.put("pageSize", "10");
        map.put("pageNO", pageNum + "");
        map.put("orderStatus", "14");
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/order/query-all-order.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object responseObj) {
                OrderAllResponse obj = (OrderAllResponse) responseObj;
                if (obj.getCode() == 0) {
                    orders = obj.getOrderInfoDetail();
                    if (pageNum == 1) {
                        orderAdapter.setOrders(orders);
                    } else {
                        orderAdapter.addOrders(orders);
                    }
                    // Pull-to-load is switched off once the adapter's count reaches the server
                    // total: with a total of 23 and a count of 20 after two pages, loading stays
                    // on, and once the count reaches 23 it is switched off.
                    if (orderAdapter.getCount() >= obj.getCount()) {
                        lvCompleteOrder.setPullLoadEnable(false);
                    } else {
                        lvCompleteOrder.setPullLoadEnable(true);
                    }
                    // On the empty path below, the recommendation response is what later calls
                    // showContent.
                    baseStateView.showContent();
                } else {
                    // A non-zero code with a count of zero is treated as having no completed
                    // orders, so the recommendation grid is loaded and shown; any other failure
                    // shows the server message.
                    if (obj.getCount() == 0) {
                        lodingRemmend();
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(OrderCompleteActivity.this.activity, obj.getMsg(), Toast.LENGTH_SHORT).show();
                        baseStateView.showContent();
                    }
                }
            }

            @Override
            public void onMessage(String message) {
                // A failure on the first page replaces the screen with the retry view, while later
                // pages keep the list visible, step the page back, end the load and show a toast.
                if (pageNum == 1) {
                    baseStateView.showRetry();
                } else {
                    pageNum--;
                    lvCompleteOrder.stopLoad();
                    Toast.makeText(OrderCompleteActivity.this.activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        }, OrderAllResponse.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void click(View view, String orderNo) {
        Intent intent = new Intent(this, OrderCompleteDetailActivity.class);
        // The order number travels under the "orderNo" key.
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    @Override
    public void click1(View view, String product) {
        // addToCart is asynchronous, so the cart screen starts before the add request has
        // answered.
        addToCart(product);
        startActivity(new Intent(this, ShopCartActivity.class));
    }

    private void addToCart(String product) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", product);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/shopping160/addCarts.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object responseObj) {
                CartListResponse obj = (CartListResponse) responseObj;
                // Both branches show the server message; in the second, a null message becomes the
                // text "null" through string concatenation.
                if (obj.getCode() == 0) {
                    Toast.makeText(activity, obj.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "" + obj.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both events go to the default EventBus whatever the response code, the first
                // carrying the returned goods total.
                EventBus.getDefault().post(new LevelBean(obj.getGoodsTotalNumber()));
                EventBus.getDefault().post(new IndexBean());
            }

            @Override
            public void onMessage(String message) {
                // A failed add only shows a toast and leaves the order screen in place.
                Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
            }
        }, CartListResponse.class));
    }

    @Override
    public void onRefresh() {
        // After one second the pull indicator is stopped and the list reloads from page 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvCompleteOrder.stopRefresh();
                pageNum = 1;
                initData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The net effect is a single increment, so page 2 becomes 3 before the request is sent.
        pageNum = ++pageNum;
        initData();
    }

    public void lodingRemmend() {
        Map<String, String> map = new HashMap<>();
        // This query names the page parameter "pageNum", whereas the order query uses "pageNO".
        map.put("pageNum", recommendPageNum + "");
        map.put("pageSize", "10");
        map.put("channel", "订单为空");
        executeRequest(HttpClient.request(getApplicationContext(), "https://api.shop.example/mall-api-mobile/product/recommend.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object responseObj) {
                RecommendProductResponse obj = (RecommendProductResponse) responseObj;
                if (obj.getCode() == 0) {
                    // Page 1 replaces the list and installs the adapter, while later pages append
                    // only a non-empty result.
                    if (recommendPageNum == 1) {
                        recommendProducts = obj.getRecommend();
                        recommendAdapter = new HomeTopProductAdapter(activity, (List) recommendProducts);
                        recyclerView.setAdapter(recommendAdapter);
                        recyclerView.refreshComplete();
                    } else {
                        if (obj.getRecommend() != null && obj.getRecommend().size() > 0) {
                            recommendProducts.addAll(obj.getRecommend());
                            recommendAdapter.notifyDataSetChanged();
                            recyclerView.loadMoreComplete();
                        } else {
                            recyclerView.setNoMore();
                        }
                    }
                    // The accumulated size is compared with the server total: with a total of 15,
                    // page 1 brings 10 and page 2 brings 5, so c is called after page 2.
                    if (recommendProducts == null || recommendProducts.size() >= obj.getCount()) {
                        recyclerView.setNoMore();
                    }
                } else {
                    Toast.makeText(activity, obj.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Called whatever the code, which clears the loading view shown since initView.
                baseStateView.showContent();
            }

            @Override
            public void onMessage(String message) {
                // Mirrors the order query's failure handling, keyed on the recommendation page
                // instead.
                if (recommendPageNum == 1) {
                    baseStateView.showRetry();
                } else {
                    recommendPageNum--;
                    recyclerView.loadMoreComplete();
                    Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        }, RecommendProductResponse.class));
    }
}
