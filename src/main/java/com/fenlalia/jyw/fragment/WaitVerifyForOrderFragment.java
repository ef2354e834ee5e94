/*
 * Shows one page of orders filtered by status 104 in an XListView, and falls back to a grid of hot
 * products in an XRecyclerView when the order response reports none. loadOrders fetches a page,
 * expandOrderItems flattens each order into header, item and footer rows, and OrderAdapter is
 * either rebuilt on page 1 or appended to on later pages. pageNo is shared by pull-to-refresh,
 * load-more, the retry button and the event handlers, which all set it before calling loadOrders.
 * lazyLoad only fires once activityCreated is set, the fragment is visible and dataLoaded is still
 * false, and any order response sets dataLoaded.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.DetailModel;
import com.fenlalia.jyw.event.GoodsModel;
import com.fenlalia.jyw.event.SpecModel;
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
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.PayTypeActivity;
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

public class WaitVerifyForOrderFragment extends LazyFragment implements OrderAdapter.OrderActionListener, XListView.IXListViewListener {
    @BindView(R.id.lv_all_order)
    XListView lv_all_order;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;
    @BindView(R.id.stateView)
    StateView stateViews;
    private OrderAdapter orderAdapter;
    /**
     * One-based page number sent as pageNO; 1 makes the response replace the adapter, any higher
     * value makes it append.
     */
    private int pageNo = 1;
    private List<OrderInfoDetail> orderList;
    /**
     * Scratch reference used only by expandOrderItems; after a run it holds the last row built.
     */
    private OrderInfoDetail currentOrder;
    private String memberId = "";
    private List<HomeTopProduct> hotProducts;
    /**
     * Read only by the failure handler of loadHotProducts: a value of 1 shows the retry screen,
     * anything higher shows a toast instead.
     */
    private int hotPageNo = 1;
    private HomeTopProductAdapter productAdapter;
    private View headerView;
    private Handler handler = new Handler();
    /**
     * activityCreated is set in onActivityCreated and dataLoaded on the first order response;
     * together with isVisibleToUser they decide whether lazyLoad fetches.
     */
    private boolean activityCreated, dataLoaded;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cached across view recreation so the same layout is reused, while
        // ButterKnife rebinds the fields every time.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_comple_for_order, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        // Loads as soon as the view exists, independent of lazyLoad; once that response arrives,
        // lazyLoad stops fetching until reloadOrders clears dataLoaded.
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
        // The header is inflated once, and the getHeaderCounts() < 2 guard keeps repeated
        // initViews calls from passing it to recyclerView.a again.
        boolean firstInit = headerView == null;
        if (headerView == null)
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.order_empty_header_view, null, false);
        if (recyclerView.getHeaderCounts() < 2)
            recyclerView.addHeaderView(headerView);
        lv_all_order.setXListViewListener(this);
        // The product grid stays hidden until loadHotProducts makes it visible.
        recyclerView.setVisibility(View.GONE);
        FastScrollGridLayoutManager gridLayoutManager = new FastScrollGridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        if (firstInit)
            recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), true, 1));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, resets both page counters to 1, then reloads the first page of
                // orders rather than the products.
                handler.postDelayed(new Runnable() {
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
                // Advances hotPageNo and fetches the products again; loadHotProducts builds a new
                // adapter each time rather than appending.
                hotPageNo++;
                loadHotProducts();
            }
        });
        if (firstInit)
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses the last attached child of the layout manager as the last visible row. If
                // its adapter position is above 5 the return-to-top button shows: position 6 shows
                // it, position 5 hides it.
                View lastVisibleItem = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager()
                        .getChildCount() - 1);
                int currentLastItem = recyclerView.getLayoutManager().getPosition(lastVisibleItem);
                if (currentLastItem > 5) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @OnClick(R.id.btn_return_top)
    public void onClick(View v) {
        recyclerView.smoothScrollToPosition(0);
        btn_return_top.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(DetailModel detailModel) {
        // Any DetailModel event reloads orders from page one.
        pageNo = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initData() {
        SpecModel specModel = new SpecModel();
        EventBus.getDefault().post(specModel);
        // memberId is reread on every load, so a login or logout since the last request is picked
        // up.
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        orderList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        // Page size is fixed at 10, which is the threshold the result handler uses to decide
        // whether another page exists.
        map.put("pageSize", "10");
        map.put("pageNO", pageNo + "");
        map.put("orderStatus", "104");
        String url = "https://api.store.example/mall-api-mobile/order/query-all-order.html";
        executeRequest(HttpClient.request(getActivity(), url, map, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                OrderAllResponse allResponse = (OrderAllResponse) response;
                // Set for every result, even an error code, so lazyLoad will not fetch again after
                // the first response.
                dataLoaded = true;
                if (allResponse.getCode() == 0) {
                    // On code 0 the orders are flattened to rows. Page 1 gets a fresh adapter with
                    // this fragment as its listener, and later pages are appended to the existing
                    // adapter.
                    orderList = expandOrderItems(allResponse.getOrderInfoDetail());
                    if (pageNo == 1) {
                        orderAdapter = new OrderAdapter(getActivity(), orderList);
                        lv_all_order.setAdapter(orderAdapter);
                        orderAdapter.setListener(WaitVerifyForOrderFragment.this);
                    } else {
                        orderAdapter.appendOrders(orderList);
                    }
                    stateViews.showContent();
                    recyclerView.refreshComplete();
                    recyclerView.setVisibility(View.GONE);
                } else if (allResponse.getCount() == 0) {
                    stateViews.showLoading();
                    recyclerView.setVisibility(View.GONE);
                    loadHotProducts();
                } else {
                    stateViews.showContent();
                }
                // A null list or fewer than 10 orders marks the last page and turns off
                // pull-to-load. For example, 7 orders on page 2 stops further load-more, while
                // exactly 10 keeps it on.
                if (allResponse.getOrderInfoDetail() == null || allResponse.getOrderInfoDetail().size() < 10)
                    lv_all_order.setPullLoadEnable(false);
                else lv_all_order.loadHomeSuccess();
            }

            @Override
            public void onMessage(String message) {
                // On page 1 a failure shows the retry view, whose handler reloads; on later pages
                // only a toast appears.
                if (pageNo == 1) stateViews.showRetry();
                else {
                    pageNo--;
                    lv_all_order.stopLoad();
                    ToastUtils.showRetryToast(getActivity());
                }
            }
        }, OrderAllResponse.class));
    }

    public void loadHotProducts() {
        Map<String, String> params = new HashMap<String, String>();
        String url = "https://api.store.example/mall-api-mobile/product/hostlist/queryHotlistByType.html";
        params.put("platform", "android");
        params.put("types", "3");
        // Uses the raw request with String.class, so the body is parsed by hand below.
        executeRequest(HttpClient.request(getActivity(), url, params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                JSONObject object;
                try {
                    object = new JSONObject(response.toString());
                    int code = object.getInt("code");
                    if (code == 0) {
                        String result = object.getString("result");
                        // The result is a JSON object mapping a type key to a product list, and
                        // the list is read from key "3", matching the types parameter sent.
                        Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                        }.getType();
                        Map<String, List<HomeTopProduct>> map = new Gson().fromJson(result, type);
                        hotProducts = map.get("3");
                        productAdapter = new HomeTopProductAdapter(getActivity(), hotProducts);
                        recyclerView.setAdapter(productAdapter);
                        recyclerView.refreshComplete();
                        productAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                            @Override
                            public void onJoin(int position, String supCode) {
                                // Login is checked at click time: with a memberId the product goes
                                // to the cart, otherwise the login screen opens.
                                memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                                if (!TextUtils.isEmpty(memberId)) {
                                    addToCart(position, 1, supCode);
                                } else LoginActivity.goLoginActivity(getActivity(), 1995);
                            }
                        });
                        recyclerView.setNoMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether the code was 0, non-zero or unparsable, so the grid becomes visible
                // in every case that reaches here.
                stateViews.showContent();
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMessage(String message) {
                if (hotPageNo == 1) stateViews.showRetry();
                else Toast.makeText(getActivity(), "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
            }
        }, String.class));
    }

    /**
     * Wraps a single AddCart built from the adapter position, quantity and supCode in a list and
     * sends it as JSON under "product", together with memberId.
     */
    private void addToCart(int position, int quantity, String supCode) {
        final List<AddCart> carts = new ArrayList<AddCart>();
        AddCart goodsParams = new AddCart(position, quantity, supCode);
        carts.add(goodsParams);
        String goods = JsonUtils.toJson(carts);
        String url = "https://api.store.example/mall-api-mobile/shopping160/addCarts.html";
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", memberId);
        params.put("product", goods);
        executeRequest(HttpClient.request(getActivity(), url, params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                CartListResponse cartListResponse = (CartListResponse) response;
                int code = cartListResponse.getCode();
                // The server message is shown as an error or a success toast depending on the
                // code, and the steps below run either way.
                if (code != 0) {
                    ToastUtils.showErrorToast(getActivity(), cartListResponse.getMsg());
                } else {
                    ToastUtils.showSuccessToast(getActivity(), cartListResponse.getMsg());
                }
                // After every result, success or not, a LevelBean carrying getGoodsTotalNumber, an
                // IndexBean with index 1 and an AvatarModel are each passed to EventBus.getDefault().post.
                EventBus.getDefault().post(new LevelBean(cartListResponse.getGoodsTotalNumber()));
                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                EventBus.getDefault().post(indexBean);
                EventBus.getDefault().post(new AvatarModel());
                trackAddToCart();
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showRetryToast(getActivity());
            }
        }, CartListResponse.class));
    }

    private void trackAddToCart() {
        List<String> tracks = new ArrayList<String>();
        tracks.add("RecommendProduct");
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), tracks, 13, "买二付一加入购物车");
    }

    /**
     * Each order yields the original object set to type 1, then one clone per line item set to
     * type 2 with orderPosition j, then a type-3 clone. For example, orders with 2 items and 1
     * item give 4 + 3 = 7 rows. Each clone is taken from the previous row, so the type-3 row keeps
     * the last orderPosition. A null or empty list is returned unchanged, and any exception
     * returns null.
     */
    private List<OrderInfoDetail> expandOrderItems(List<OrderInfoDetail> list) {
        List<OrderInfoDetail> items = new ArrayList<OrderInfoDetail>();
        try {
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    currentOrder = list.get(i);
                    currentOrder.setType(1);
                    items.add(currentOrder);
                    for (int j = 0; j < list.get(i).getListOrderItems().size(); j++) {
                        currentOrder = (OrderInfoDetail) currentOrder.clone();
                        currentOrder.setType(2);
                        currentOrder.setOrderPosition(j);
                        items.add(currentOrder);
                    }
                    currentOrder = (OrderInfoDetail) currentOrder.clone();
                    currentOrder.setType(3);
                    items.add(currentOrder);
                }
                return items;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    @Override
    public void onRefresh() {
        // After 1000 ms the refresh indicator is stopped and page one is reloaded.
        handler.postDelayed(new Runnable() {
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
        // Requests the next page, which the result handler appends to the adapter.
        pageNo = pageNo + 1;
        initData();
    }

    @Override
    public void onSupportCardClicked() {
        ShowCartInfoDialog dialog = new ShowCartInfoDialog();
        dialog.setStyle(0, R.style.MyDialogStyle);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onDeleteClicked(OrderInfoDetail orderInfoDetail) {
    }

    @Override
    public void onPayClicked(OrderInfoDetail orderInfoDetail) {
        trackWaitPayEvent();
        // Opens payment with the order number, the constant 1 and the order fee.
        PayTypeActivity.goPayTypeActivity(getActivity(), orderInfoDetail.getOrderNo(), 1,
                orderInfoDetail.getOrderFee());
    }

    private void trackWaitPayEvent() {
        List<String> tracks = new ArrayList<String>();
        tracks.add("WaitPay");
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), tracks, 4, "点击待支付商品");
    }

    @Override
    public void onReceiveClicked(OrderInfoDetail orderInfoDetail) {
    }

    @Override
    public void onRefundClicked(OrderInfoDetail orderInfoDetail) {
    }

    @Override
    public void onLogisticsClicked(OrderInfoDetail orderInfoDetail) {
    }

    @Override
    public void onBuyAgainClicked(OrderInfoDetail orderInfoDetail) {
    }

    @Override
    protected void lazyLoad() {
        // All three conditions must hold; if the view is not visible yet, nothing is fetched here.
        if (activityCreated && isVisibleToUser && !dataLoaded) {
            stateViews.showLoading();
            initData();
        }
    }

    protected void reloadOrders() {
        // Clearing dataLoaded lets lazyLoad fetch again, but only if the fragment is visible at
        // this moment.
        dataLoaded = false;
        lazyLoad();
    }

    @Subscribe
    public void onEvent(GoodsModel goodsModel) {
        // A GoodsModel event forces a reload through the lazyLoad gate rather than loading
        // directly.
        reloadOrders();
    }
}
