/*
 * Shows the member's orders awaiting comment in a paged pull-to-refresh list, and falls back to a
 * two-column grid of hot products when the server reports no orders. loadOrders fetches 10 orders
 * per page by pageNo, flattens each order into header, item and footer rows for OrderAdapter, and
 * either builds a new adapter on page 1 or appends to the existing one. Row actions come back
 * through the OrderActionListener callbacks: buy again either adds the whole order to the cart,
 * with a dialog of the available subset on code 204, or buys the first item at once; delete asks
 * first and then refreshes. Loading starts on view creation, from lazyLoad once the activity
 * exists, the fragment is visible and nothing has loaded yet, and from EventBus events; pageNo and
 * hotPageNo are shared counters that refresh resets.
 */
package com.fenlalia.jyw.fragment;

import android.content.Intent;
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
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.adapter.OrderAdapter;
import com.fenlalia.jyw.base.LazyFragment;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.OrderAllResponse;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.bean.ProductListForBuyResponse;
import com.fenlalia.jyw.event.ArticleModel;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.GoodsModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.OrdersConfirmationActivity;
import com.fenlalia.jyw.ui.ShopCartActivity;
import com.fenlalia.jyw.ui.TransportInfoActivity;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.DividerGridItemDecoration;
import com.fenlalia.jyw.view.FastScrollGridLayoutManager;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteForOrderFragment extends LazyFragment implements OrderAdapter.OrderActionListener, XListView.IXListViewListener {

    /**
     * Filled in by the binding class when ButterKnife.bind runs in onCreateView; holds the
     * flattened order rows.
     */
    @BindView(R.id.lv_all_order)
    XListView lv_all_order;
    /**
     * Hot product grid, made visible only after loadHotProducts answers; it also carries the
     * empty-order header.
     */
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * Shown once the grid's last attached row is past position 5, and hidden again by a tap.
     */
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;
    @BindView(R.id.stateView)
    StateView stateViews;
    private View rootView;
    /**
     * Order page to request; refresh sets it to 1 and onLoadMore raises it. The value 1 also
     * decides whether loadOrders builds a new adapter or appends.
     */
    private int pageNo = 1;
    /**
     * Hot product page counter; loadHotProducts does not send it, and it only picks between the
     * retry screen and a toast when that request fails.
     */
    private int hotPageNo = 1;
    /**
     * Used only to delay refreshes by 1000 ms on the thread that created the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Re-read from shared preferences in loadOrders and on a grid join tap; the cart, buy and
     * delete requests send whatever value was read last.
     */
    private String memberId = "";
    // 订单
    private List<OrderInfoDetail> orders;
    private HomeTopProductAdapter productAdapter;
    private List<HomeTopProduct> hotProducts;
    private OrderAdapter orderAdapter;
    /**
     * Scratch slot that flattenOrders overwrites with each row it builds.
     */
    private OrderInfoDetail tempOrder;
    /**
     * Inflated once and kept across view recreation, so initViews does not add new copies.
     */
    private View emptyHeaderView;
    /**
     * JSON array of cart lines; replaced by the server's available subset on code 204, so the
     * dialog's confirm sends only that subset.
     */
    private String pendingProductJson;
    /**
     * Together with dataLoaded and visibility this gates lazyLoad.
     */
    private boolean activityCreated;
    /**
     * Set on any order response, even one with a nonzero code, so lazyLoad will not fetch again
     * until reloadData clears it.
     */
    private boolean dataLoaded;
    /**
     * Set once the grid's divider and scroll listener are attached, so the cached view keeps one
     * of each.
     */
    private boolean gridDecorated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached so a recreated view reuses it, but binding, view setup and
        // the order request still run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_comple_for_order, container, false);
        }
        ButterKnife.bind(this, rootView);
        initView();
        // Runs on every view creation, separately from the lazyLoad gate, so the first page may be
        // requested by both paths.
        initData();
        return rootView;
    }

    /**
     * An ArticleModel event starts the same delayed page-1 refresh as pulling the list.
     */
    @Subscribe
    public void onRefreshOrderTypeEvent(ArticleModel refreshOrderTypeEvent) {
        //订单类型切换之后 刷新
        onRefresh();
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

        // Header is inflated once. It is added only while the grid has fewer than two headers, so
        // rerunning initViews on the cached view does not stack copies.
        if (emptyHeaderView == null) {
            emptyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.order_empty_header_view, null, false);
        }
        if (recyclerView.getHeaderCounts() < 2) recyclerView.addHeaderView(emptyHeaderView);
        lv_all_order.setXListViewListener(this);

        // Hidden until hot products arrive.
        recyclerView.setVisibility(View.GONE);
        FastScrollGridLayoutManager gridLayoutManager = new FastScrollGridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setLoadingMoreEnabled(true);
        if (!gridDecorated) recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), true, 1));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, resets both counters and reloads order page 1, which may in turn
                // reload the hot products.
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
                // Raises hotPageNo and refetches, and loadHotProducts replaces the grid's adapter
                // with the returned list rather than appending to it.
                hotPageNo++;
                loadHotProducts();
            }
        });
        if (!gridDecorated) recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reads the adapter position of the last attached child whenever the scroll state
                // changes; for example, position 6 shows the button and position 5 hides it.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                if (lastPosition > 5) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
            }
        });
        gridDecorated = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @OnClick(R.id.btn_return_top)
    public void onClick(View view) {
        // Button is hidden right away instead of waiting for the next scroll state change.
        recyclerView.smoothScrollToPosition(0);
        btn_return_top.setVisibility(View.GONE);
    }

    /**
     * 加载订单数据
     */
    @Override
    protected void initData() {
        // Read fresh on each load so the request uses the member currently stored in preferences.
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        orders = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        // Page size 10 matches the full-page check that turns pull-to-load on below.
        map.put("pageSize", "10");
        map.put("pageNO", pageNo + "");
        executeRequest(HttpClient.request(getActivity(), "https://mall.example/mall-api-mobile/order/notCommnetOrder.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                OrderAllResponse response = (OrderAllResponse) result;
                dataLoaded = true;
                // Three outcomes: code 0 shows the orders; a nonzero code with count 0 is treated
                // as no orders and loads hot products instead; anything else only reveals the
                // content view.
                if (response.getCode() == 0) {
                    orders = flattenOrders(response.getOrderInfoDetail());
                    // Page 1 gets a fresh adapter and listener; later pages append to the adapter
                    // built by page 1, so page 1 must have succeeded first.
                    if (pageNo == 1) {
                        orderAdapter = new OrderAdapter(getActivity(), orders);
                        lv_all_order.setAdapter(orderAdapter);
                        orderAdapter.setListener(CompleteForOrderFragment.this);
                    } else {
                        orderAdapter.appendOrders(orders);
                    }

                    stateViews.showContent();
                    recyclerView.refreshComplete();
                    recyclerView.setVisibility(View.GONE);
                } else if (response.getCount() == 0) {
                    stateViews.showLoading();
                    recyclerView.setVisibility(View.GONE);
                    loadHotProducts();
                } else {
                    stateViews.showContent();
                }
                // Counts the orders before flattening: 10 orders means there may be another page,
                // 7 marks the last page and turns pull-to-load off.
                if (response.getOrderInfoDetail() != null && response.getOrderInfoDetail().size() >= 10) {
                    lv_all_order.setPullLoadEnable(true);
                } else {
                    lv_all_order.setPullLoadEnable(false);
                }
            }

            @Override
            public void onMessage(String error) {
                // A first-page failure shows the retry screen, whose retry calls loadOrders again;
                // later pages only show a toast.
                if (pageNo == 1) {
                    stateViews.showRetry();
                } else {
                    pageNo--;
                    lv_all_order.setPullLoadEnable(true);
                    ToastUtils.showRetryToast(getActivity());
                }
            }
        }, OrderAllResponse.class));
    }

    /**
     * 热卖商品
     */
    public void loadHotProducts() {
        // Loading state covers the grid while it is fetched.
        stateViews.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("platform", "android");
        // Asks for list type 3; the response's result is a JSON object mapping type keys to
        // product lists, and only key "3" is read.
        map.put("types", "3");
        // Uses the raw request with String.class, so the body is parsed by hand with JSONObject
        // and Gson below.
        executeRequest(HttpClient.request(getActivity(), "https://mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String json = jsonObject.getString("result");
                        Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        Map<String, List<HomeTopProduct>> list = gson.fromJson(json, type);
                        hotProducts = list.get("3");

                        // Adapter and join listener are rebuilt on every call.
                        productAdapter = new HomeTopProductAdapter(getActivity(), hotProducts);
                        recyclerView.setAdapter(productAdapter);

                        recyclerView.refreshComplete();

                        productAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                            @Override
                            public void onJoin(int goodsId, String goodsNo) {
                                // The member id is read at tap time, and an empty value counts as
                                // logged out, so the login screen opens with its request code.
                                memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                                if (!TextUtils.isEmpty(memberId)) {
                                    // Adds one unit of the tapped product.
                                    addProductToCart(goodsId, 1, goodsNo);
                                } else {
                                    LoginActivity.goLoginActivity(getActivity(), 1995);
                                }
                            }
                        });
                        recyclerView.setNoMore();
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the code below still shows the content and the
                    // grid.
                    e.printStackTrace();
                }
                // Runs whether or not the code was 0, so the grid becomes visible even when
                // nothing was parsed.
                stateViews.showContent();
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMessage(String error) {
                // First-page failure shows the retry screen, whose retry reloads orders rather
                // than hot products.
                if (hotPageNo == 1) {
                    stateViews.showRetry();
                } else {
                    Toast.makeText(getActivity(), "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        }, String.class));
    }

    /**
     * 加入购物车
     */
    private void addProductToCart(int goodsId, int count, String goodsNo) {
        List<AddCart> list = new ArrayList<>();
        // The add-to-cart request takes a JSON array of AddCart, so a single product is still
        // wrapped in a list.
        list.add(new AddCart(goodsId, count, goodsNo));
        String json = JsonUtils.toJson(list);

        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", json);
        executeRequest(HttpClient.request(getActivity(), "https://mall.example/mall-api-mobile/shopping160/addCarts.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                CartListResponse response = (CartListResponse) result;
                if (response.getCode() != 0) {
                    ToastUtils.showErrorToast(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showSuccessToast(getActivity(), response.getMsg());
                }
                // Whatever the code, posts the cart total, an IndexBean with index 1 and an
                // AvatarModel to subscribers, and then records the event.
                EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                //刷新购物车界面
                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                EventBus.getDefault().post(indexBean);
                AvatarModel avatarModel = new AvatarModel();
                EventBus.getDefault().post(avatarModel);
                //友盟统计
                trackRecommendEvent();
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(getActivity());
            }
        }, CartListResponse.class));
    }

    /**
     * 统计推荐商品加入购物车事件
     */
    private void trackRecommendEvent() {
        // A single event name is sent; the other arguments are passed through as they stand.
        List<String> eventName = new ArrayList<>();
        eventName.add("RecommendProduct");
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), eventName, 0x0D, "买二付一加入购物车");
    }

    /**
     * 扁平化数据
     */
    private List<OrderInfoDetail> flattenOrders(List<OrderInfoDetail> orders) {
        // Null or empty input comes back unchanged, with no rows added.
        if (orders == null || orders.size() == 0) {
            return orders;
        }
        try {
            List<OrderInfoDetail> list = new ArrayList<>();
            // Example: an order with 2 items becomes 4 rows: the original as type 1, a type 2
            // clone at position 0, a type 2 clone at position 1, and a type 3 clone. Each clone
            // copies the previous row, so the footer keeps the last item's position, 1.
            for (int i = 0; i < orders.size(); i++) {
                tempOrder = orders.get(i);
                // The server's own object is changed and reused as the header row.
                tempOrder.setType(1);
                list.add(tempOrder);
                for (int j = 0; j < orders.get(i).getListOrderItems().size(); j++) {
                    tempOrder = (OrderInfoDetail) tempOrder.clone();
                    tempOrder.setType(2);
                    tempOrder.setOrderPosition(j);
                    list.add(tempOrder);
                }
                tempOrder = (OrderInfoDetail) tempOrder.clone();
                tempOrder.setType(3);
                list.add(tempOrder);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, stops the list's refresh indicator and reloads page 1; unlike the grid's
        // refresh, hotPageNo is not reset.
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
        // The next page is appended by loadOrders because pageNo is no longer 1.
        pageNo++;
        initData();
    }

    @Override
    public void onSupportCardClicked() {
        // Opens the card info dialog in MyDialogStyle.
        ShowCartInfoDialog supportCardDialog = new ShowCartInfoDialog();
        supportCardDialog.setStyle(0, R.style.MyDialogStyle);
        supportCardDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onPayClicked(final OrderInfoDetail orderInfoDetail) {

    }

    @Override
    public void onReceiveClicked(final OrderInfoDetail serviceInfoDetail) {

    }

    @Override
    public void onBuyAgainClicked(final OrderInfoDetail orderInfoDetail) {
        // getHaveCfy() of 0 adds every item of the order to the cart; any other value buys only
        // the first item at once.
        if (orderInfoDetail.getHaveCfy() == 0) {
            addOrderToShoppingCart(orderInfoDetail);
        } else {
            buyNow(orderInfoDetail);
        }
    }

    /**
     * 直接购买
     */
    private void buyNow(final OrderInfoDetail orderInfoDetail) {
        // Only the first line item is used, and an order with no items throws here.
        final int goodId = orderInfoDetail.getListOrderItems().get(0).getGoodsId();
        int amount = orderInfoDetail.getListOrderItems().get(0).getGoodsAmount();
        final String goodsNo = orderInfoDetail.getListOrderItems().get(0).getGoodsNo();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("productId", goodId + "");
        map.put("count", amount + "");
        map.put("productCode", goodsNo);
        executeRequest(HttpClient.request(getContext(), "https://mall.example/mall-api-mobile/shopping160/buyNow.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                BaseResponse response = (BaseResponse) result;
                if (response.getCode() == 0) {
                    // On success opens order confirmation with the first item's id and goods
                    // number.
                    OrdersConfirmationActivity.goOrdersConfirmationActivity(getContext(), 1, "" + goodId, goodsNo, true);
                } else {
                    Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(getContext());
            }
        }, BaseResponse.class));
    }

    /**
     * 添加商品到购物车
     */
    private void addOrderToShoppingCart(final OrderInfoDetail orderInfoDetail) {
        // One cart line per order item, carrying its goods id, amount and goods number.
        List<AddCart> list = new ArrayList<AddCart>();
        for (int i = 0; i < orderInfoDetail.getListOrderItems().size(); i++) {
            list.add(new AddCart(orderInfoDetail.getListOrderItems().get(i).getGoodsId(),
                    orderInfoDetail.getListOrderItems().get(i).getGoodsAmount(),
                    orderInfoDetail.getListOrderItems().get(i).getGoodsNo()));
        }
        pendingProductJson = JsonUtils.toJson(list);

        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", pendingProductJson);
        executeRequest(HttpClient.request(getActivity(), "https://mall.example/mall-api-mobile/shopping160/addShopping.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                final ProductListForBuyResponse response = (ProductListForBuyResponse) result;
                // Code 0 opens the cart; code 204 means only part of the order could be added, and
                // the server lists the available products; any other code shows its message.
                if (response.getCode() == 0) { //添加成功
                    Intent intent = new Intent(getActivity(), ShopCartActivity.class);
                    startActivity(intent);
                } else if (response.getCode() == 204) { //添加失败,弹出弹框提示
                    // An empty or missing available list means nothing can be bought, so the
                    // method stops after the toast.
                    if (response.getAddProduct() == null || response.getAddProduct().size() < 1) {
                        Toast.makeText(getActivity(), "该订单内商品暂时无货，无法购买！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<AddCart> list = new ArrayList<AddCart>();
                    for (int i = 0; i < response.getAddProduct().size(); i++) {
                        list.add(new AddCart(response.getAddProduct().get(i).getProductId(),
                                response.getAddProduct().get(i).getCount(),
                                response.getAddProduct().get(i).getProductCode()));
                    }
                    // The available subset replaces the earlier JSON, so confirming adds only
                    // those products.
                    pendingProductJson = JsonUtils.toJson(list);
                    final BuyAgainDialog buyAgainDialog = new BuyAgainDialog();
                    Bundle bundle = new Bundle();
                    // The product list is passed to the dialog as Serializable, and the cast
                    // throws if the list object does not implement it.
                    bundle.putSerializable("product", (Serializable) response.getProduct());
                    buyAgainDialog.setArguments(bundle);
                    buyAgainDialog.setStyle(0, R.style.ActionSheetDialogStyle);
                    buyAgainDialog.show(getFragmentManager(), "");
                    // On confirm, the dialog closes, the batch add is sent and the cart opens
                    // without waiting for that request to finish.
                    buyAgainDialog.setConfirmListener(new LoginExitDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            buyAgainDialog.dismiss();
                            addProductsToCart(pendingProductJson);
                            Intent intent = new Intent(getActivity(), ShopCartActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    ToastUtils.showErrorToast(getActivity(), response.getMsg());
                }
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(getActivity());
            }
        }, ProductListForBuyResponse.class));
    }

    /**
     * 批量加入购物车
     */
    private void addProductsToCart(final String pendingProductJson) {
        // Sends the prepared JSON array for the current member in a single request.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", pendingProductJson);
        executeRequest(HttpClient.request(getActivity(), "https://mall.example/mall-api-mobile/shopping160/addCarts.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                CartListResponse response = (CartListResponse) result;
                if (response.getCode() != 0) {
                    ToastUtils.showErrorToast(getActivity(), response.getMsg());
                }
                // Posts the new cart total and an IndexBean with no index set, whatever the
                // response code.
                EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                //刷新购物车界面
                IndexBean indexBean = new IndexBean();
                EventBus.getDefault().post(indexBean);
            }

            @Override
            public void onMessage(String error) {
                stateViews.showRetry();
            }
        }, CartListResponse.class));
    }

    @Override
    public void onDeleteClicked(final OrderInfoDetail orderInfoDetail) {
        // Delete request is sent only after the user confirms in this dialog.
        final CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确定要删除订单吗?");
        bundle.putString("confirm", "删除");
        commonDialog.setArguments(bundle);
        commonDialog.setStyle(0, R.style.ActionSheetDialogStyle);
        commonDialog.show(getFragmentManager(), "");
        commonDialog.setListener(new LoginExitDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                commonDialog.dismiss();

                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                map.put("orderNo", orderInfoDetail.getOrderNo());
                // Order status is sent as its decimal string.
                map.put("orderStatus", orderInfoDetail.getOrderStatus() + "");
                executeRequest(HttpClient.request(getActivity(), "https://mall.example/mall-api-mobile/order/order-delete", map, new ResponseCallback() {
                    @Override
                    public void onResult(Object result) {
                        BaseResponse response = (BaseResponse) result;
                        if (response.getCode() != 0) {
                            ToastUtils.showErrorToast(getActivity(), response.getMsg());
                        } else {
                            ToastUtils.showSuccessToast(getActivity(), "订单删除成功");
                            // After a successful delete the list jumps to the top and page 1
                            // reloads after the 1 s refresh delay.
                            lv_all_order.setSelection(0);
                            onRefresh();
                        }
                    }

                    @Override
                    public void onMessage(String error) {
                        ToastUtils.showRetryToast(getActivity());
                    }
                }, BaseResponse.class));
            }
        });
    }

    @Override
    public void onLogisticsClicked(OrderInfoDetail orderInfoDetail) {
        // Tracking screen receives the order number and commit time as extras.
        Intent intent = new Intent(getActivity(), TransportInfoActivity.class);
        intent.putExtra("orderNo", orderInfoDetail.getOrderNo());
        intent.putExtra("commitTime", orderInfoDetail.getCommitTime());
        startActivity(intent);
    }

    @Override
    public void onRefundClicked(OrderInfoDetail orderInfoDetail) {

    }

    @Override
    protected void lazyLoad() {
        // Loads only once the activity exists, the fragment is visible and no response has arrived
        // yet.
        if (activityCreated && isVisibleToUser && !dataLoaded) {
            stateViews.showLoading();
            initData();
        }
    }

    protected void reloadData() {
        // Clearing the flag lets lazyLoad fetch again; if the fragment is not visible at this
        // moment, nothing is loaded here.
        dataLoaded = false;
        lazyLoad();
    }

    @Subscribe
    public void onEvent(GoodsModel event) {
        //重新加载数据
        reloadData();
    }

}
