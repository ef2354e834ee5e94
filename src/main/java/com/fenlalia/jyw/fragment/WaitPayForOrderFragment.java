/*
 * Shows the logged-in member's orders for one fixed status in a paged XListView. When the order
 * request returns a nonzero code with a zero count, it shows a two-column XRecyclerView of hot
 * products instead. initData fetches one page of orders and passes it through flattenOrders, which
 * turns each order into header, item and footer rows for OrderAdapter. pageNo is shared by
 * refresh, load-more and the event handlers, so each one sets it before calling initData.
 * loadHotProducts fills the grid, and the grid's join button either calls addToCart or opens
 * login. lazyLoad fetches only while dataLoaded is false, and reloadData clears that flag.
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
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.adapter.OrderAdapter;
import com.fenlalia.jyw.base.LazyFragment;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.OrderAllResponse;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.DeliveryModel;
import com.fenlalia.jyw.event.GoodsModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.SpecModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.PayTypeActivity;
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

public class WaitPayForOrderFragment extends LazyFragment implements OrderAdapter.OrderActionListener, XListView.IXListViewListener {
    @BindView(R.id.lv_all_order)
    XListView lv_all_order;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;
    @BindView(R.id.stateView)
    StateView stateViews;
    /**
     * Order page that initData requests. Refresh and DeliveryModel events reset it to 1 and
     * onLoadMore increments it; page 1 builds a new adapter, and later pages append to the
     * existing one.
     */
    private int pageNo = 1;// 默认加载第一页数据
    /**
     * Incremented by the grid's b() callback and reset together with pageNo. loadHotProducts reads
     * it only to choose between the retry screen on page 1 and a toast on later pages.
     */
    private int hotPageNo = 1;// 默认加载第一页数据
    /**
     * Holds only the flattened rows of the last fetched page, not every loaded order; each
     * initData call replaces it.
     */
    private List<OrderInfoDetail> orderList;
    private OrderAdapter orderAdapter;
    /**
     * Read again from shared preferences before each order request and each join click; an empty
     * value sends join clicks to login.
     */
    private String memberId = "";
    private View emptyHeaderView;
    private List<HomeTopProduct> hotProducts;
    private HomeTopProductAdapter hotAdapter;
    /**
     * Kept across onCreateView calls, so a recreated view reuses the first inflated tree.
     */
    private View rootView;
    /**
     * Scratch holder, used only inside flattenOrders while rows are copied.
     */
    private OrderInfoDetail currentOrder;
    /**
     * Set on any order response, including an error code, so lazyLoad does not fetch again until
     * reloadData clears it.
     */
    private boolean dataLoaded;
    private boolean activityCreated;
    /**
     * Runs the one-second delayed reloads posted by both refresh callbacks.
     */
    private Handler handler=new Handler();
    private boolean gridListenersAdded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only on the first call, but binding, initView and initData run on
        // every call.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_comple_for_order, container, false);
        }
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        stateViews.showLoading();
        stateViews.setOnRetryClickListener(new StateView.OnRetryClickListener(){
            @Override
            public void onRetryClick() {
                stateViews.showLoading();
                initData();
            }
        });

        // Inflated once and reused; it is added only while the recycler reports fewer than two
        // headers, so repeated initView runs do not stack it.
        if(emptyHeaderView==null) {
            emptyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.order_empty_header_view, null, false);
        }
        if(recyclerView.getHeaderCounts()<2){
            recyclerView.addHeaderView(emptyHeaderView);
        }
        lv_all_order.setXListViewListener(this);
        // The grid stays hidden until the hot-product request finishes.
        recyclerView.setVisibility(View.GONE);
        FastScrollGridLayoutManager layoutManager = new FastScrollGridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreEnabled(true);

        //添加分割线
        if (!gridListenersAdded) {
            recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(),true,1));
        }

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After one second both page counters return to 1 and the orders are fetched again
                // from the first page.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo=1;
                        hotPageNo=1;
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Advances hotPageNo, which changes how a failure is reported, then fetches the
                // hot list again.
                hotPageNo++;
                loadHotProducts();
            }
        });

        if (gridListenersAdded) {
            return;
        }
        gridListenersAdded = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Takes the adapter position of the last attached child. If that position is above
                // 5 the return-to-top button is shown, otherwise it is hidden; for example, with
                // rows 0 to 7 on screen, position 7 shows it.
                View lastVisibleItem = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int firstVisibleItem = recyclerView.getLayoutManager().getPosition(lastVisibleItem);

                if (firstVisibleItem > 5) {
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
        activityCreated=true;
    }

    @OnClick({R.id.btn_return_top})
    public void onClick(View v) {
        // Scrolls the grid back to the start and hides the button at once, without waiting for the
        // next scroll-state change.
        recyclerView.smoothScrollToPosition(0);
        btn_return_top.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(DeliveryModel deliveryModel) {
        // A DeliveryModel event reloads the orders from page 1.
        pageNo=1;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        SpecModel specModel=new SpecModel();
        EventBus.getDefault().post(specModel);

        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        // Cleared before the request is sent, so the list stays empty until the callback replaces
        // it.
        orderList = new ArrayList<>();
        Map map = new HashMap();
        map.put("memberId", memberId);
        // A page size of 10 matches the full-page check below, which decides whether load-more
        // stays on.
        map.put("pageSize", "10");
        map.put("pageNO", "" + pageNo);
        map.put("orderStatus", "16");
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/order/query-all-order.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object o) {

                OrderAllResponse response = (OrderAllResponse) o;
                // Set before the code is checked, so an error response also counts as loaded.
                dataLoaded=true;
                if (response.getCode() == 0) {
                    orderList = flattenOrders(response.getOrderInfoDetail());
                    // Page 1 creates a new adapter and listener. Later pages pass their rows to
                    // appendOrders, which relies on an adapter left by an earlier page-1 success.
                    if (pageNo == 1) {
                        orderAdapter = new OrderAdapter(getActivity(), orderList);
                        lv_all_order.setAdapter(orderAdapter);
                        orderAdapter.setListener(WaitPayForOrderFragment.this);
                    } else {
                        orderAdapter.appendOrders(orderList);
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

                // Load-more is on only when the raw page held exactly 10 or more orders, counted
                // before flattening. For example, 10 orders enable it, while 7 orders or a null
                // list disable it.
                if (response.getOrderInfoDetail() == null ||response.getOrderInfoDetail().size() < 10) {
                    lv_all_order.setPullLoadEnable(false);
                } else {
                    lv_all_order.setPullLoadEnable(true);
                }
            }

            @Override
            public void onMessage(String message) {
                // A failure on page 1 replaces the screen with the retry view; a failure on a
                // later page only shows a toast and leaves the loaded rows in place.
                if (pageNo == 1) {
                    stateViews.showRetry();
                } else {
                    pageNo--;
                    lv_all_order.stopLoad();
                    ToastUtils.showRetryToast(getActivity());
                }
            }
        }, OrderAllResponse.class));
    }

    public void loadHotProducts() {

        Map<String, String> mapHot = new HashMap<>();
        mapHot.put("platform", "android");
        // The types value "3" is also the key read from the result map below.
        mapHot.put("types", "3");
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", mapHot, new ResponseCallback() {
            @Override
            public void onResult(Object o) {
                try {
                    // The response arrives as a String. Its result field holds a JSON object that
                    // maps keys to product lists, and only the list under key "3" is used.
                    JSONObject obj = new JSONObject(o.toString());
                    int code = obj.getInt("code");
                    if (code == 0) {
                        String data = obj.getString("result");
                        Map<String, List<HomeTopProduct>> mHashMap= null;
                        Type type = new TypeToken<Map<String,List<HomeTopProduct>>>() {}.getType();
                        mHashMap = new Gson().fromJson(data, type);
                        hotProducts = mHashMap.get("3");
                        // A new adapter is set on every successful call, so each fetch replaces
                        // the grid's contents instead of adding to them.
                        hotAdapter = new HomeTopProductAdapter(getActivity(), hotProducts);
                        recyclerView.setAdapter(hotAdapter);
                        recyclerView.refreshComplete();

                        hotAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                            @Override
                            public void onJoin(int qunatity, String goodsId) {

                                // The member id is read again at click time, so a login that
                                // happened after the grid loaded is picked up.
                                memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");

                                if(!TextUtils.isEmpty(memberId)){
                                    addToCart(qunatity,1,goodsId);
                                }else{
                                    LoginActivity.goLoginActivity(getActivity(),1995);
                                }
                            }
                        });

                        recyclerView.setNoMore();
                    } else {
                        onMessage("");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onMessage("");
                    return;
                }
                stateViews.showContent();
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMessage(String message) {
                if (hotPageNo == 1) {
                    stateViews.showRetry();
                } else {
                    Toast.makeText(getActivity(),"数据加载失败,请检查网络!",Toast.LENGTH_SHORT).show();
                }
            }
        }, String.class));
    }

    private void addToCart(int quantity, int orderType, String goodsId) {
        // The request sends a JSON array of AddCart entries. Here the array holds one entry, whose
        // orderType is always 1 when it comes from the join callback.
        List<AddCart> carts = new ArrayList<>();
        carts.add(new AddCart(quantity, orderType,goodsId));
        String cart = JsonUtils.toJson(carts);
        Map<String, String> maps = new HashMap<>();
        maps.put("memberId", memberId);
        maps.put("product", cart);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", maps, new ResponseCallback() {
            @Override
            public void onResult(Object o) {
                CartListResponse response = (CartListResponse) o;
                if (response.getCode() != 0) {
                    ToastUtils.showErrorToast(getActivity(),response.getMsg());
                } else {
                    ToastUtils.showSuccessToast(getActivity(),response.getMsg());
                }
                // The LevelBean, IndexBean and AvatarModel objects are passed on, and
                // recordAddCartEvent runs, whatever the result code was.
                EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                EventBus.getDefault().post(indexBean);
                EventBus.getDefault().post(new AvatarModel());

                recordAddCartEvent();
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showRetryToast(getActivity());
            }
        }, CartListResponse.class));
    }

    private void recordAddCartEvent() {
        List<String> list = new ArrayList<>();
        list.add("RecommendProduct");
        MobclickAgent.onEvent(getActivity(),list,13,"买二付一加入购物车");
    }

    // Expands each order into a header row, one row per order item and a footer row
    private List<OrderInfoDetail> flattenOrders(List<OrderInfoDetail> list) {
        // Example: order A with 2 items and order B with none give 6 rows: A as type 1, two clones
        // of type 2 with positions 0 and 1, a type-3 clone, then B as type 1 and a type-3 clone.
        // The type-1 row is the original object itself, and each clone is made from the row just
        // added.
        if (list != null) {
            if (list.size() != 0) {
                try {
                    List<OrderInfoDetail> orderList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        currentOrder = list.get(i);
                        currentOrder.setType(1);
                        orderList.add(currentOrder);
                        for (int j = 0; j < list.get(i).getListOrderItems().size(); j++) {
                            currentOrder = (OrderInfoDetail) currentOrder.clone();
                            currentOrder.setType(2);
                            currentOrder.setOrderPosition(j);
                            orderList.add(currentOrder);
                        }

                        currentOrder = (OrderInfoDetail) currentOrder.clone();
                        currentOrder.setType(3);
                        orderList.add(currentOrder);
                    }
                    list = orderList;
                } catch (Exception e) {
                    e.printStackTrace();
                    list = null;
                }
            }
        }
        return list;
    }

    @Override
    public void onRefresh() {
        // After one second the pull-refresh indicator is stopped first, and then page 1 is fetched
        // again.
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
        // pageNo is incremented before the request and stays advanced even if the request fails.
        pageNo++;
        initData();
    }

    @Override
    public void onSupportCardClicked() {
        ShowCartInfoDialog dialog=new ShowCartInfoDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL,R.style.MyDialogStyle);
        dialog.show(getFragmentManager(),"");
    }

    @Override
    public void onPayClicked(OrderInfoDetail order) {
        recordPayClickEvent();
        // Opens payment with the order number, the order fee and a fixed 1; the analytics call
        // runs first.
        PayTypeActivity.goPayTypeActivity(getActivity(), order.getOrderNo(),1,order.getOrderFee());
    }

    private void recordPayClickEvent() {
        List<String> list = new ArrayList<>();
        list.add("WaitPay");
        MobclickAgent.onEvent(getActivity(),list,4,"点击待支付商品");
    }

    @Override
    public void onRefundClicked(OrderInfoDetail orderInfo) {

    }

    @Override
    public void onLogisticsClicked(OrderInfoDetail orderInfo) {

    }

    @Override
    public void onReceiveClicked(OrderInfoDetail orderInfo) {

    }

    @Override
    public void onBuyAgainClicked(OrderInfoDetail orderInfo) {

    }

    @Override
    public void onDeleteClicked(OrderInfoDetail order) {

    }

    // Loads only once the activity exists, the page is visible and nothing has been loaded yet
    @Override
    protected void lazyLoad() {
        if(activityCreated && isVisibleToUser && !dataLoaded){
            stateViews.showLoading();
            initData();
        }
    }

    protected void reloadData() {
        // Clearing the flag lets lazyLoad fetch at once if the page is visible. Otherwise the
        // fetch waits until lazyLoad is called again while the page is visible.
        dataLoaded=false;
        lazyLoad();
    }

    @Subscribe
    public void onEvent(GoodsModel goodsModel) {
        // A GoodsModel event reloads through reloadData, so the fetch waits if the page is hidden.
        reloadData();
    }
}
