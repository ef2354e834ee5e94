/*
 * Shows the member's orders, filtered by one status, in an XListView. When the order query returns
 * a nonzero code with a count of zero, it shows a two-column grid of hot products in an
 * XRecyclerView instead. onCreateView binds the views, initViews wires the state view, refresh
 * listeners and scroll button, and loadOrders pages through orders ten at a time, flattening each
 * order into header, item and footer rows for OrderAdapter. The adapter's button callbacks come
 * back here to confirm receipt, open logistics or show a cart dialog. orderPage, hotPage and
 * isDataLoaded are shared by these callbacks, and reload() clears isDataLoaded so that lazyLoad
 * runs again.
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
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.DepartmentModel;
import com.fenlalia.jyw.event.GoodsModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.SpecModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.TradeSuccessActivity;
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
import com.umeng.analytics.MobclickAgent;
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

/**
 * Implements the adapter's action listener so button presses on OrderAdapter rows arrive here, and
 * the XListView listener for pull refresh and load more.
 */
public class WaitTakeForOrderFragment extends LazyFragment implements OrderAdapter.OrderActionListener, XListView.IXListViewListener {

    @BindView(R.id.lv_all_order)
    XListView lv_all_order;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private View rootView;
    /**
     * 1-based page sent to the order query; refresh resets it to 1 and onLoadMore increments it.
     * Page 1 builds a new adapter, later pages append to it.
     */
    private int orderPage = 1;
    /**
     * Page counter for hot products; on failure it decides between the retry screen (page 1) and a
     * toast.
     */
    private int hotPage = 1;
    private OrderAdapter orderAdapter;
    private HomeTopProductAdapter hotAdapter;
    @BindView(R.id.stateView)
    StateView stateViews;
    /**
     * Inflated once and kept while the fragment lives, so a re-created view does not get a second
     * header instance.
     */
    private View emptyHeaderView;

    private List<HomeTopProduct> hotProducts;
    private Handler handler = new Handler();
    /**
     * Set in onActivityCreated; until then lazyLoad does nothing.
     */
    private boolean isViewCreated;
    /**
     * Set on any order response, even one with an error code; only reload() clears it.
     */
    private boolean isDataLoaded;  //用于判断是否已经加载数据
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;
    /**
     * Re-read from SharedPreferences before each order query and each join click; an empty value
     * sends the join click to login instead.
     */
    private String memberId = "";
    private List<OrderInfoDetail> orders;
    /**
     * Scratch reference used by flattenOrders while building rows; it has no meaning outside that
     * loop.
     */
    private OrderInfoDetail currentOrder;
    /**
     * Set once the divider and scroll listener are on the kept recyclerView.
     */
    private boolean isGridSetUp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only the first time, but binding, initViews and loadOrders run on
        // every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_comple_for_order, container, false);
        }
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        // Starts in the loading state; retry repeats loadOrders with the current orderPage.
        stateViews.showLoading();
        stateViews.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateViews.showLoading();
                initData();

            }
        });

        if (emptyHeaderView == null){
            emptyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.order_empty_header_view,null,false);
        }
        // Adds the empty header only while the recycler reports fewer than two headers, so
        // repeated initViews calls on the kept rootView do not add it again.
        if (recyclerView.getHeaderCounts() < 2) {
            recyclerView.addHeaderView(emptyHeaderView);
        }
        lv_all_order.setXListViewListener(this);
        // Hidden until hot products arrive; the order list is the default content.
        recyclerView.setVisibility(View.GONE);
        FastScrollGridLayoutManager layoutManager = new FastScrollGridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        if (!isGridSetUp) {
            recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), true, 1));
        }
        //刷新加载事件
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orderPage = 1;
                        hotPage = 1;
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                hotPage++;
                loadHotProducts();
            }
        });
        if (!isGridSetUp) {
            isGridSetUp = true;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Checks the last child currently laid out. Once its position passes 5 the
                    // return-to-top button appears, so position 6 shows it and position 5 hides it.
                    View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                    if (recyclerView.getLayoutManager().getPosition(view) > 5) {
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

    @OnClick(R.id.btn_return_top)
    public void onClick(View view) {
        // Scrolls the grid back to the first row, then hides the button until scrolling passes the
        // threshold again.
        recyclerView.smoothScrollToPosition(0);
        btn_return_top.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        // A new SpecModel goes through EventBus.getDefault().post before each query.
        SpecModel specModel = new SpecModel();
        EventBus.getDefault().post(specModel);
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        // Cleared before the request, so a response with an error code leaves no rows from an
        // earlier page in this field.
        orders = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        // The page size of 10 matches the size check below that decides whether more pages can
        // exist.
        map.put("pageSize", "10");
        map.put("pageNO", orderPage + "");
        map.put("orderStatus", "88");
        executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/order/query-all-order.html", map,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        OrderAllResponse baseResponse = (OrderAllResponse) data;
                        // Counts as loaded as soon as any response arrives, whatever its code, so
                        // lazyLoad will not fire again until reload() runs.
                        isDataLoaded = true;
                        recyclerView.refreshComplete();
                        // Code 0 is success. Page 1 replaces the list's adapter and registers this
                        // fragment as its listener. Later pages append, so the adapter from page 1
                        // must already exist.
                        if (baseResponse.getCode() == 0) {
                            orders = flattenOrders(baseResponse.getOrderInfoDetail());

                            if (orderPage == 1) {
                                orderAdapter = new OrderAdapter(getActivity(), orders);
                                lv_all_order.setAdapter(orderAdapter);
                                orderAdapter.setListener(WaitTakeForOrderFragment.this);
                            } else {
                                orderAdapter.appendOrders(orders);
                            }
                            stateViews.showContent();
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // A nonzero code with count 0 means no orders: the list stays in the
                            // loading state while hot products load, and that request ends the
                            // loading state. Any other nonzero code just shows the current
                            // content.
                            if (baseResponse.getCount() == 0){
                                stateViews.showLoading();
                                recyclerView.setVisibility(View.GONE);
                                loadHotProducts();
                            } else {
                                stateViews.showContent();
                            }

                        }
                        // Uses the raw page size before flattening. A page of 10 orders enables
                        // pull-to-load and a page of 9 disables it, because a short page means the
                        // last one.
                        if (baseResponse.getOrderInfoDetail() != null && baseResponse.getOrderInfoDetail().size() >= 10) {
                            lv_all_order.setPullLoadEnable(true);
                        } else {
                            lv_all_order.setPullLoadEnable(false);
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        // A failure on the first page replaces the content with the retry view; a
                        // failure on a later page keeps the list and only shows a toast.
                        if (orderPage == 1){
                            stateViews.showRetry();
                        } else {
                            orderPage--;
                            lv_all_order.stopLoad();
                            ToastUtils.showRetryToast(getActivity());
                        }
                    }
                }, OrderAllResponse.class));
    }


    /**
     * 热销商品
     */
    public void loadHotProducts() {
        // The raw request returns the body as text, so the JSON is parsed here by hand.
        stateViews.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("types", "3");
        executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            if (object.getInt("code") == 0) {
                                String result = object.getString("result");
                                // result is a JSON object of product lists keyed by type; the list
                                // under "3", the same value sent as types, is used.
                                Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                                }.getType();
                                Map<String, List<HomeTopProduct>> map = new Gson().fromJson(result, type);
                                hotProducts = map.get("3");
                                // Each success replaces the grid's adapter with a new one rather
                                // than appending rows.
                                hotAdapter = new HomeTopProductAdapter(getActivity(), hotProducts);
                                recyclerView.setAdapter(hotAdapter);
                                hotAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                                    @Override
                                    public void onJoin(int itemId, String speId) {
                                        // Login state is re-read at click time. With a memberId,
                                        // one unit of the product is added to the cart; without
                                        // one, login starts with request code 1995.
                                        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                                        if (!TextUtils.isEmpty(memberId)) {
                                            addToCart(itemId, 1, speId);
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
                        // Runs after both a successful parse and a JSON error, so the loading
                        // state always ends once a response arrives.
                        stateViews.showContent();
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onMessage(String message) {
                        // A failure on page 1 shows the retry view; a failure on any later page
                        // shows a toast.
                        if (hotPage == 1) {
                            stateViews.showRetry();
                        } else {
                            stateViews.showContent();
                            recyclerView.loadMoreComplete();
                            Toast.makeText(getActivity(), "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, String.class));
    }

    /**
     * 添加商品到购物车
     *
     * @param id 商品ID
     * @param quantity 商品数量
     * @param speId 商品规格
     */
    private void addToCart(int id, int quantity, String speId) {
        // The product parameter is a JSON array built from a single AddCart entry.
        List<AddCart> mCarts = new ArrayList<>();
        AddCart addCart = new AddCart(id, quantity, speId);
        mCarts.add(addCart);
        String cartList = JsonUtils.toJson(mCarts);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", cartList);
        executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/shopping160/addCarts.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        CartListResponse cartListResponse = (CartListResponse) response;
                        // The server message is shown in both cases; code 0 selects the success
                        // style.
                        if (cartListResponse.getCode() != 0) {
                            ToastUtils.showErrorToast(getActivity(), cartListResponse.getMsg());
                        } else {
                            ToastUtils.showSuccessToast(getActivity(), cartListResponse.getMsg());
                        }
                        // The cart total and the index and avatar events go out after both success
                        // and error codes.
                        LevelBean levelModel = new LevelBean(cartListResponse.getGoodsTotalNumber());
                        EventBus.getDefault().post(levelModel);

                        IndexBean indexBean = new IndexBean();
                        indexBean.setIndex(1);
                        EventBus.getDefault().post(indexBean);
                        EventBus.getDefault().post(new AvatarModel());

                        trackCartPromotion();
                    }

                    @Override
                    public void onMessage(String message) {
                        ToastUtils.showRetryToast(getActivity());
                    }
                }, CartListResponse.class));
    }
    private void trackCartPromotion() {
        List<String> recArgs = new ArrayList<>();
        recArgs.add("RecommendProduct");
        MobclickAgent.onEvent(getActivity(), recArgs, 13, "买二付一加入购物车");
    }

    /**
     * 把每个订单展开为标题、商品项和尾部三种行
     *
     * @param originalOrders 原始订单列表
     * @return 展开后的列表,出错时返回null
     */
    private List<OrderInfoDetail> flattenOrders(List<OrderInfoDetail> originalOrders) {
        // Null or empty input is returned unchanged, so callers can get null from here as well as
        // from the catch below.
        if (originalOrders == null || originalOrders.size() == 0) {
            return originalOrders;
        }
        try {
            List<OrderInfoDetail> temp = new ArrayList<OrderInfoDetail>();

            for (int i = 0; i < originalOrders.size(); i++) {
                // For each order the output is one type-1 header (the original object), then one
                // type-2 row per line item with orderPosition set to its index, then one type-3
                // footer. For example, an order with 2 items yields 4 rows: header, item 0, item
                // 1, footer.
                currentOrder = originalOrders.get(i);

                currentOrder.setType(1);        // 订单标题
                temp.add(currentOrder);

                for (int j = 0; j < originalOrders.get(i).getListOrderItems().size(); j++) {

                    // Each clone is taken from the previous row, not from the original. Because
                    // the header is added before cloning, changing the clone's type leaves the
                    // header at 1.
                    currentOrder = (OrderInfoDetail) currentOrder.clone();
                    currentOrder.setType(2);    // 订单中的商品项
                    currentOrder.setOrderPosition(j);
                    temp.add(currentOrder);

                }
                currentOrder = (OrderInfoDetail) currentOrder.clone();
                currentOrder.setType(3);        // 订单尾部
                temp.add(currentOrder);
            }
            originalOrders = temp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return originalOrders;
    }

    @Override
    public void onRefresh() {
        // Waits one second, then stops the refresh indicator and reloads from page 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                lv_all_order.stopRefresh();
                orderPage = 1;
                initData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The counter is incremented before the request, so loadOrders takes the
        // page-greater-than-1 branch and appends.
        orderPage++;
        initData();
    }

    /**
     * 显示购物车信息弹窗
     */
    @Override
    public void onSupportCardClicked() {
        // The dialog is shown with an empty tag.
        ShowCartInfoDialog fragment = new ShowCartInfoDialog();
        fragment.setStyle(0, R.style.MyDialogStyle);
        fragment.show(getFragmentManager(), "");
    }

    @Override
    public void onPayClicked(OrderInfoDetail order) {

    }


    @Override
    public void onReceiveClicked(final OrderInfoDetail order) {        //order需要Final修饰

        // The confirmation request is sent only from the dialog's confirm button; nothing is sent
        // if the dialog is dismissed.
        final CommonDialog fragment = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确定要完成确认订单吗?");
        fragment.setArguments(bundle);

        fragment.setStyle(0, R.style.ActionSheetDialogStyle);
        fragment.show(getFragmentManager(), "");
        // The listener is set after show(), which is enough because it is only used when the
        // button is pressed later.
        fragment.setListener(new LoginExitDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                fragment.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                map.put("orderNo", order.getOrderNo());
                // memberId is whatever value the last order load or join click read.
                executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/order/order-confirm.html", map,
                        new ResponseCallback() {
                            @Override
                            public void onResult(Object data) {
                                BaseResponse baseResponse = (BaseResponse) data;
                                // On success the list jumps to the top, page 1 reloads after
                                // onRefresh's one-second delay, and the success screen opens with
                                // the order number and the order's getHaveCfy value.
                                if (baseResponse.getCode() == 0) {
                                    lv_all_order.setSelection(0); // 选中第一行
                                    onRefresh();
                                    TradeSuccessActivity.goTradeSuccessActivity(getActivity(), order.getOrderNo(), order.getHaveCfy());

                                } else {
                                    ToastUtils.showErrorToast(getActivity(), baseResponse.getMsg());
                                }
                            }

                            @Override
                            public void onMessage(String message) {
                                ToastUtils.showRetryToast(getActivity());
                            }
                        }, BaseResponse.class));
            }
        });
    }


    @Override
    public void onBuyAgainClicked(OrderInfoDetail order) {

    }



    @Override
    public void onDeleteClicked(OrderInfoDetail order) {

    }

    @Override
    public void onLogisticsClicked(OrderInfoDetail orderInfoDetail) {
        // Passes the order number and commit time to the logistics screen.
        Intent intent = new Intent(getActivity(), TransportInfoActivity.class);
        intent.putExtra("orderNo", orderInfoDetail.getOrderNo());
        intent.putExtra("commitTime", orderInfoDetail.getCommitTime());
        startActivity(intent);
    }

    @Override
    public void onRefundClicked(OrderInfoDetail order) {

    }

    // ================ 懒加载的代码 =============

    @Override
    protected void lazyLoad() {
        // Loads only when the view is created, visible and not yet loaded; otherwise the call does
        // nothing.
        if (isViewCreated && isVisibleToUser && !isDataLoaded) {
            stateViews.showLoading();
            initData();
        }
    }

    // ================ Orders 重新刷新数据的代码 =============
    /**
     * 显示数据完成后 置为false，然后再调用lazyload（） 把状态归位
     */
    protected void reload() {
        // Clearing the flag first lets lazyLoad pass its check, but the load still waits until the
        // fragment is visible.
        isDataLoaded = false;
        lazyLoad();
    }

    /**
     * 重新加载数据的来自 event事件的触发
     *
     * @param goods
     */
    @Subscribe
    public void onEvent(GoodsModel goods) {
        // Both event types trigger the same reload. While the fragment is hidden the flag stays
        // cleared, so a later lazyLoad will load.
        reload();
    }

    @Subscribe
    public void onEvent(DepartmentModel depart) {
        reload();
    }
}
