/*
 * Shows a paged list of the member's orders requested with orderStatus 77, and falls back to a
 * two-column grid of hot products when the server reports no orders. loadOrders is the central
 * request: onCreateView, retry, pull-to-refresh, load-more, the recycler's refresh callback,
 * lazyLoad and the BenefitModel event all reset or advance pageNo and then call it. Its result is
 * expanded by formatOrderList into header, item and footer rows for OrderAdapter, while an empty
 * result triggers loadHotProducts, whose adapter can in turn call addToCart. stateViews moves
 * between loading, content and retry across all three requests, and pageNo or hotPageNo decide
 * whether a failure shows the full retry screen or only a toast.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.BenefitModel;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.adapter.OrderAdapter;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.base.LazyFragment;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.OrderAllResponse;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.ApplicationForRefundActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.DividerGridItemDecoration;
import com.fenlalia.jyw.view.FastScrollGridLayoutManager;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitDeliverForOrderFragment extends LazyFragment implements OrderAdapter.OrderActionListener, XListView.IXListViewListener {

    @BindView(R.id.lv_all_order)
    XListView lv_all_order;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.stateView)
    StateView stateViews;
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;

    private View rootView;
    /**
     * Rows built by formatOrderList for the latest page only; it is replaced on every loadOrders
     * call, so earlier pages live only inside orderAdapter.
     */
    private List<OrderInfoDetail> orderList;
    /**
     * Scratch reference reused by formatOrderList while it chains clones; it carries no meaning
     * between calls.
     */
    private OrderInfoDetail currentOrder;
    private OrderAdapter orderAdapter;

    /**
     * Set in onActivityCreated; together with isDataLoaded and isVisibleToUser it gates lazyLoad.
     */
    private boolean isViewCreated;
    /**
     * Set on any server response, even one with a non-zero code, so lazyLoad fetches at most once
     * until reload clears it.
     */
    private boolean isDataLoaded;

    /**
     * 1-based order page sent as pageNO; every refresh path resets it to 1 and only onLoadMore
     * increments it.
     */
    private int pageNo = 1;
    /**
     * Only read when a hot-product request fails, to choose the retry screen on page 1 or a toast
     * otherwise; it is not sent to the server.
     */
    private int hotPageNo = 1;
    /**
     * Re-read from shared preferences in loadOrders and onJoin, and reused by addToCart.
     */
    private String memberId = "";
    /**
     * Bound to the looper of the thread that constructs the fragment; used only for the one-second
     * refresh delays.
     */
    private Handler mainHandler = new Handler();
    private List<HomeTopProduct> hotProducts;
    private HomeTopProductAdapter hotProductAdapter;
    private View emptyHeaderView;
    /**
     * Set once the divider and scroll listener are attached to the kept recycler.
     */
    private boolean isGridConfigured;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root survives view recreation, but binding, initViews and loadOrders still
        // run on every call, so each new view issues a fresh order request.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_comple_for_order,container,false);
        }
        ButterKnife.bind(this,rootView);
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        stateViews.showLoading();
        stateViews.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateViews.showLoading();
                initData();
            }
        });
        // Inflated once and kept with the reused root; it is passed to the recycler only while
        // getHeaderCounts() is below 2, so repeated initViews calls do not keep passing it.
        if (emptyHeaderView == null) {
            emptyHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.order_empty_header_view, null, false);
        }
        if (recyclerView.getHeaderCounts() < 2) {
            recyclerView.addHeaderView(emptyHeaderView);
        }
        lv_all_order.setXListViewListener(this);
        // The hot-product grid stays hidden until loadHotProducts succeeds or fails to parse.
        recyclerView.setVisibility(View.GONE);
        FastScrollGridLayoutManager manager = new FastScrollGridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreEnabled(true);
        if (!isGridConfigured) {
            recyclerView.addItemDecoration(new DividerGridItemDecoration(getContext(), true, 1));
        }
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay both page counters return to 1 and orders are reloaded
                // from the first page.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        hotPageNo = 1;
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Advancing hotPageNo makes a later failure show a toast instead of the retry
                // screen.
                hotPageNo++;
                loadHotProducts();
            }
        });
        if (!isGridConfigured) {
            isGridConfigured = true;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Uses the adapter position of the last attached child: at position 6 or beyond
                    // the return-to-top button appears, at 5 or below it is hidden.
                    View lastView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                    int postion = recyclerView.getLayoutManager().getPosition(lastView);
                    if (postion > 5) {
                        btn_return_top.setVisibility(View.VISIBLE);
                    } else {
                        btn_return_top.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_return_top)
    public void onClick(View view) {
        // Hides the button immediately; the scroll listener reevaluates it when scrolling settles.
        recyclerView.smoothScrollToPosition(0);
        btn_return_top.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        memberId = SharedPrefsUtils.getString2(getContext(), "memberId", "");
        // Cleared before the request so a failed call leaves no stale page in this field.
        orderList = new ArrayList<OrderInfoDetail>();
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("pageSize", "10");
        // Page size is fixed at 10, which is the threshold used below to enable load-more.
        params.put("pageNO", "" + pageNo);
        params.put("orderStatus", "77");
        executeRequest(HttpClient.request(getContext(), "https://api.mall.example/mall-api-mobile/order/query-all-order.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object responseInfo) {
                OrderAllResponse orderAllResponse = (OrderAllResponse) responseInfo;
                // Marked loaded before the code is checked, so an error response also stops
                // lazyLoad from refetching.
                isDataLoaded = true;
                if (orderAllResponse.getCode() == 0) {
                    orderList = formatOrderList(orderAllResponse.getOrderInfoDetail());
                    // Page 1 replaces the adapter outright, discarding earlier pages; later pages
                    // are appended to the existing adapter.
                    if (pageNo == 1) {
                        orderAdapter = new OrderAdapter(getContext(), orderList);
                        lv_all_order.setAdapter(orderAdapter);
                        orderAdapter.setListener(WaitDeliverForOrderFragment.this);
                    } else {
                        orderAdapter.appendOrders(orderList);
                    }
                    stateViews.showContent();
                    recyclerView.refreshComplete();
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // A non-zero code with a zero count means there are no orders: the loading
                    // view stays up until loadHotProducts shows content.
                    if (orderAllResponse.getCount() == 0) {
                        stateViews.showLoading();
                        recyclerView.setVisibility(View.GONE);
                        loadHotProducts();
                    } else {
                        stateViews.showContent();
                    }
                }

                // Counts raw orders, not formatted rows: 10 orders with 3 items each give 50 rows
                // but still enable load-more, while 9 orders disable it.
                if (orderAllResponse.getOrderInfoDetail() != null && orderAllResponse.getOrderInfoDetail().size() >= 10) {
                    lv_all_order.setPullLoadEnable(true);
                } else {
                    lv_all_order.setPullLoadEnable(false);
                }
            }

            @Override
            public void onMessage(String responseString) {
                // A first-page failure replaces the screen with the retry view; a failed later
                // page only shows a toast and keeps the loaded rows.
                if (pageNo == 1) {
                    stateViews.showRetry();
                } else {
                    pageNo--;
                    lv_all_order.stopLoad();
                    ToastUtils.showRetryToast(getContext());
                }
            }
        }, OrderAllResponse.class));
    }

    public void loadHotProducts() {
        stateViews.showLoading();
        final Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("types", "3");
        executeRequest(HttpClient.request(getContext(), "https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object responseInfo) {
                try {
                    // The request asks for String.class, so the body arrives as raw text and is
                    // parsed by hand.
                    JSONObject jsonObject = new JSONObject(responseInfo.toString());
                    if (jsonObject.getInt("code") == 0) {
                        String result = jsonObject.getString("result");
                        // result is a JSON object whose keys are type strings; the list under "3"
                        // matches the types value sent.
                        Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        Map<String, List<HomeTopProduct>> new_arraylist = gson.fromJson(result, type);
                        hotProducts = new_arraylist.get("3");
                        // Each success builds a new adapter, replacing the previous list rather
                        // than appending to it.
                        hotProductAdapter = new HomeTopProductAdapter(getContext(), hotProducts);
                        recyclerView.setAdapter(hotProductAdapter);
                        recyclerView.refreshComplete();
                        hotProductAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                            @Override
                            public void onJoin(int goodsId, String skuCode) {
                                // Read again at click time, since the member may have logged in
                                // after the list loaded; with no member the login screen opens
                                // with request code 1995.
                                memberId = SharedPrefsUtils.getString2(getContext(), "memberId", "");
                                if (!TextUtils.isEmpty(memberId)) {
                                    addToCart(goodsId, 1, skuCode);
                                } else {
                                    LoginActivity.goLoginActivity(getActivity(), 1995);
                                }
                            }
                        });
                        recyclerView.setNoMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a zero code, a non-zero code and a parse failure alike.
                stateViews.showContent();
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMessage(String responseString) {
                if (hotPageNo == 1) {
                    stateViews.showRetry();
                } else {
                    Toast.makeText(getContext(), "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        }, String.class));
    }

    private void addToCart(int goodsId, int number, String skuCode) {
        // The single item is wrapped in a one-element list so "product" carries a JSON array.
        List<AddCart> listAddCart = new ArrayList<>();
        AddCart addCart = new AddCart(goodsId, number, skuCode);
        listAddCart.add(addCart);
        String commodityIdList = JsonUtils.toJson(listAddCart);

        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", commodityIdList);

        executeRequest(HttpClient.request(getContext(), "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object responseInfo) {
                CartListResponse cartListResponse = (CartListResponse) responseInfo;
                if (cartListResponse.getCode() != 0) {
                    ToastUtils.showErrorToast(getContext(), cartListResponse.getMsg());
                } else {
                    ToastUtils.showSuccessToast(getContext(), cartListResponse.getMsg());
                }
                // These events go out whether or not the code was 0, carrying the server's goods
                // total.
                EventBus.getDefault().post(new LevelBean(cartListResponse.getGoodsTotalNumber()));
                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                EventBus.getDefault().post(indexBean);
                AvatarModel avatarModel = new AvatarModel();
                EventBus.getDefault().post(avatarModel);

                sendRecommendEvent();
            }

            @Override
            public void onMessage(String responseString) {
                ToastUtils.showRetryToast(getContext());
            }
        }, CartListResponse.class));
    }

    /**
     * 推荐商品加入购物车友盟事件
     */
    private void sendRecommendEvent() {
        List<String> valueList = new ArrayList<String>();
        valueList.add("RecommendProduct");
        com.umeng.analytics.MobclickAgent.onEvent(getContext(), valueList, 13, "买二付一加入购物车");
    }

    /**
     * 设置订单列表数据格式
     */
    private List<OrderInfoDetail> formatOrderList(List<OrderInfoDetail> list) {
        // Null or empty input is returned unchanged.
        if (list != null && list.size() != 0) {
            try {
                List<OrderInfoDetail> listData = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // The first row is the original object with its type set to 1; every following
                    // row for the order is a clone.
                    currentOrder = list.get(i);
                    currentOrder.setType(1);
                    listData.add(currentOrder);

                    for (int j = 0; j < list.get(i).getListOrderItems().size(); j++) {
                        // Each clone is taken from the previous row. For an order with 2 items
                        // this yields type 1, type 2 at position 0, type 2 at position 1, then a
                        // type 3 footer: four rows.
                        currentOrder = (OrderInfoDetail) currentOrder.clone();
                        currentOrder.setType(2);
                        currentOrder.setOrderPosition(j);
                        listData.add(currentOrder);
                    }
                    currentOrder = (OrderInfoDetail) currentOrder.clone();
                    currentOrder.setType(3);
                    listData.add(currentOrder);
                }
                list = listData;
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
        }
        return list;
    }

    @Override
    public void onRefresh() {
        // Waits one second, stops the pull indicator, then reloads from page 1.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_all_order.stopRefresh();
                pageNo = 1;
                initData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The next page is requested with the incremented number; on success its rows are appended
        // to orderAdapter.
        pageNo++;
        initData();
    }

    @Override
    public void onSupportCardClicked() {
        ShowCartInfoDialog dialog = new ShowCartInfoDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
        // Shown on this fragment's manager with an empty tag.
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onPayClicked(OrderInfoDetail model) {

    }

    @Override
    public void onReceiveClicked(OrderInfoDetail model) {

    }

    @Override
    public void onBuyAgainClicked(OrderInfoDetail model) {

    }

    @Override
    public void onDeleteClicked(OrderInfoDetail model) {

    }

    @Override
    public void onLogisticsClicked(OrderInfoDetail model) {

    }

    @Override
    public void onRefundClicked(OrderInfoDetail model) {
        // Opens the refund screen for the clicked row's order number.
        ApplicationForRefundActivity.goApplicationForRefundActivity(getContext(), model.getOrderNo());
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view exists, the fragment is visible and nothing has been loaded
        // yet.
        if (!isViewCreated || !isVisibleToUser || isDataLoaded) {
            return;
        }
        stateViews.showLoading();
        initData();
    }

    protected void reload() {
        // Clearing the flag lets lazyLoad fetch again, still subject to the view and visibility
        // checks.
        isDataLoaded = false;
        lazyLoad();
    }

    @Subscribe
    public void onEvent(BenefitModel model) {
        // The event restarts paging, so the reply rebuilds the adapter from page 1.
        pageNo = 1;
        initData();
    }
}
