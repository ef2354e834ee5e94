/*
 * Shows the signed-in member's orders as a paged pull-to-refresh list, and when the order query
 * reports zero orders it shows a grid of recommended products instead. initData fetches one page
 * of orders and flattens each order into header, item and total rows for OrderAdapter.
 * loadHotProducts fills the fallback grid, whose join buttons add a product to the cart. The
 * OrderActionListener callbacks turn row buttons into network calls, dialogs or screen launches,
 * and a success that changes an order resets pageNo to 1 and reloads. Loading waits until the
 * activity exists and the page is visible, and several bus events force a reload.
 */
package com.fenlalia.jyw.fragment;

import android.content.Intent;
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
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.OrderAllResponse;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.bean.ProductListForBuyResponse;
import com.fenlalia.jyw.event.ArticleModel;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.DeliveryModel;
import com.fenlalia.jyw.event.DetailModel;
import com.fenlalia.jyw.event.GoodsModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.ApplicationForRefundActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.OrdersConfirmationActivity;
import com.fenlalia.jyw.ui.PayTypeActivity;
import com.fenlalia.jyw.ui.ShopCartActivity;
import com.fenlalia.jyw.ui.TradeSuccessActivity;
import com.fenlalia.jyw.ui.TransportInfoActivity;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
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

/**
 * Acts as both the order adapter's action listener and the order list's refresh and load-more
 * listener, so every list interaction comes back to the methods below.
 */
public class OrderAllFragment extends LazyFragment implements OrderAdapter.OrderActionListener, XListView.IXListViewListener {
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
     * Order page index, starting at 1; it is raised before a load-more request and lowered again
     * if that request fails, so it always names the last page the list holds.
     */
    private int pageNo = 1;
    /**
     * Inflated once and kept across view re-creation, so a null value also tells initView that
     * this is the first setup.
     */
    private View emptyHeaderView;
    /**
     * Only decides whether a hot-product failure shows the retry view (value 1) or a toast; the
     * hot-product request does not send it.
     */
    private int hotPageNo = 1;
    private List<HomeTopProduct> hotProducts;
    private HomeTopProductAdapter hotAdapter;
    /**
     * Re-read from preferences before each order load and before each join click, so a login made
     * elsewhere takes effect without recreating the fragment.
     */
    private String memberId = "";
    private List<OrderInfoDetail> orderList;
    private OrderAdapter orderAdapter;
    /**
     * Scratch reference used only while expandOrderItems builds its flattened rows.
     */
    private OrderInfoDetail currentOrder;
    /**
     *  Handler 用于延迟刷新
     */
    private Handler handler = new Handler();

    /**
     * Set once any order response arrives; lazyLoad skips loading while it is true.
     */
    private boolean dataLoaded;
    private boolean activityCreated;
    /**
     * Holds the cart payload for buy-again; the 204 branch replaces it with the server's adjusted
     * product list before the confirm dialog reads it.
     */
    private String cartJson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so returning to this fragment reuses the same view instead of
        // inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_comple_for_order, container, false);
        }
        //绑定注解
        ButterKnife.bind(this, rootView);
        // initView and initData run on every view creation, even when the cached root is reused.
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initView() {
        // Starts in the loading state; initData's callbacks later switch it to content or retry.
        stateViews.showLoading();
        stateViews.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads the order page that pageNo currently holds.
                stateViews.showLoading();
                initData();
            }
        });
        // Captured before the header is created, so the scroll listener below is attached only on
        // the first setup and not stacked on later calls.
        boolean firstInit = emptyHeaderView == null;
        if (emptyHeaderView == null) {
            emptyHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.order_empty_header_view, null, false);
        }
        // Adds the empty-state header only while fewer than two headers are registered, which
        // keeps repeated initView calls on the cached view from adding it again.
        if (recyclerView.getHeaderCounts() < 2) {
            recyclerView.addHeaderView(emptyHeaderView);
        }
        lv_all_order.setXListViewListener(this);
        // The recommendation grid stays hidden until the order query reports no orders.
        recyclerView.setVisibility(View.GONE);
        //设置布局管理器（实现recycleview的各种布局样式）
        FastScrollGridLayoutManager gridLayoutMgr = new FastScrollGridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(gridLayoutMgr);

        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh waits one second, then resets both page counters and reloads orders from
                // page 1.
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
                // Counts the hot-product page, but the request has no page parameter, and each
                // successful load calls setNoMore anyway.
                hotPageNo++;
                loadHotProducts();
            }
        });
        /**
         *
         *  以下为返回按钮
         *
         */
        if (firstInit)
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reads the adapter position of the last visible child; once it is past position 5
                // (the seventh row or later) the return-to-top button appears, otherwise it is
                // hidden.
                View childAt = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int position = recyclerView.getLayoutManager().getPosition(childAt);
                if (position > 5) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe
    public void onRefreshOrderTypeEvent(ArticleModel articleModel) {
        // This event goes through the same one-second delayed reload as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Together with visibility and dataLoaded, lazyLoad needs this flag before it fetches.
        activityCreated = true;
    }

    //返回顶端
    @OnClick(R.id.btn_return_top)
    public void onClick(View view) {
        // Scrolls the recommendation grid, not the order list, back to the top and hides the
        // button until the next scroll passes row 5.
        recyclerView.smoothScrollToPosition(0);
        btn_return_top.setVisibility(View.GONE);
    }
    @Override
    protected void initData() {
        // An empty memberId is still sent; the response decides what is shown.
        memberId = SharedPrefsUtils.getString2(getContext(), "memberId", "");
        orderList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        // Page size 10 matches the threshold below that decides whether more pages may exist.
        params.put("pageSize", 10 + "");
        params.put("pageNO", pageNo + "");
        executeRequest(HttpClient.request(getContext(), "https://api.mall.example/mall-api-mobile/order/query-all-order.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                dataLoaded = true;
                final OrderAllResponse orderAllResponse = (OrderAllResponse) data;
                if (orderAllResponse.getCode() == 0) {
                    // The server list is flattened into display rows before it reaches the
                    // adapter. For example, two orders with three and one items become 3+2 and 3+1
                    // rows, so 9 rows in all.
                    orderList = expandOrderItems(orderAllResponse.getOrderInfoDetail());
                    // The first page gets a new adapter and listener, and later pages are appended
                    // to the existing adapter, so a load-more depends on page 1 having succeeded
                    // first.
                    if (pageNo == 1) {
                        orderAdapter = new OrderAdapter(getContext(), orderList);
                        lv_all_order.setAdapter(orderAdapter);
                        orderAdapter.setListener(OrderAllFragment.this);
                    } else {
                        orderAdapter.appendOrders(orderList);
                    }
                    //页面内容填充
                    stateViews.showContent();
                    recyclerView.refreshComplete();
                    recyclerView.setVisibility(View.GONE);
                } else if (orderAllResponse.getCount() == 0) {
                    //页面加载
                    stateViews.showLoading();
                    recyclerView.setVisibility(View.GONE);
                    loadHotProducts();
                } else {
                    //页面内容填充
                    stateViews.showContent();
                }
                // Uses the raw order count, not the flattened row count. A full page of 10 orders
                // keeps load-more on, and 9 or fewer, or none, turns it off.
                if (orderAllResponse.getOrderInfoDetail() != null && orderAllResponse.getOrderInfoDetail().size() >= 10) {
                    lv_all_order.setPullLoadEnable(true);
                } else {
                    lv_all_order.setPullLoadEnable(false);
                }
            }

            @Override
            public void onMessage(String error) {
                // On page 1 there is nothing to keep, so the retry view is shown. A failed later
                // page undoes the increment from onLoadMore, so the next attempt asks for the same
                // page.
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

    /**
     * The response is requested as a String and parsed by hand, because its result is a JSON
     * object of product lists keyed by type.
     */
    public void loadHotProducts() {
        stateViews.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // The same type value is later used as the key when reading the result map, so the two
        // must change together.
        params.put("types", 3 + "");
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                try {
                    // A non-zero code or a JSONException leaves the old grid in place, but the
                    // content state and visible grid below are still applied.
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.getInt("code") == 0) {
                        String hotJson = jsonObject.getString("result");
                        Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                        }.getType();
                        //解析返回的json
                        Map<String, List<HomeTopProduct>> temp = new Gson().fromJson(hotJson, type);
                        //取出类型3的商品列表
                        hotProducts = temp.get(String.valueOf(3));
                        // Each successful load replaces the adapter with a new one, so the grid
                        // never appends pages.
                        hotAdapter = new HomeTopProductAdapter(getActivity(), hotProducts);
                        recyclerView.setAdapter(hotAdapter);
                        recyclerView.refreshComplete();
                        hotAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                            @Override
                            public void onJoin(int productId, String productCode) {
                                // The stored memberId is read again at click time. If it is empty,
                                // the user is sent to login instead of adding to the cart.
                                memberId = SharedPrefsUtils.getString2(getContext(), "memberId", "");
                                if (!TextUtils.isEmpty(memberId)) {
                                    // Each join adds exactly one unit of the product.
                                    addToCart(productId, 1, productCode);
                                } else {
                                    LoginActivity.goLoginActivity(getActivity(), 1995);
                                }
                            }
                        });
                        // Marks the grid as complete right after the single request, which stops
                        // further load-more calls from the grid.
                        recyclerView.setNoMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //页面内容填充
                stateViews.showContent();
                // Runs after the try block, so the grid is shown even when parsing failed or the
                // code was non-zero.
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMessage(String error) {
                // A failure while on the first hot-product page shows the retry view, whose retry
                // reloads orders rather than only the grid.
                if (hotPageNo == 1) {
                    stateViews.showRetry();
                } else {
                    Toast.makeText(getActivity(), "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        }, String.class));
    }

    //由商品列表加入购物车
    private void addToCart(final int productId, int count, String productCode) {
        // The endpoint takes a JSON array of cart entries, so a single product is still wrapped in
        // a one-element list.
        List<AddCart> addCarts = new ArrayList<>();
        addCarts.add(new AddCart(productId, count, productCode));
        String carts = JsonUtils.toJson(addCarts);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", carts);  // 商品列表的属性
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                final CartListResponse cartListResponse = (CartListResponse) data;
                // The server message is shown as an error or success toast depending on the code.
                if (cartListResponse.getCode() != 0) {
                    ToastUtils.showErrorToast(getActivity(), cartListResponse.getMsg());
                } else {
                    ToastUtils.showSuccessToast(getActivity(), cartListResponse.getMsg());
                }
                // These bus posts run whether or not the add succeeded, so subscribers get the
                // server's total goods count on failures too.
                EventBus.getDefault().post(new LevelBean(cartListResponse.getGoodsTotalNumber()));

                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                EventBus.getDefault().post(indexBean);
                AvatarModel myInfoModel = new AvatarModel();
                EventBus.getDefault().post(myInfoModel);
                // The analytics event is recorded after every server response, including ones with
                // a non-zero code.
                trackRecommendProduct();
            }
            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(getActivity());
            }
        }, CartListResponse.class));
    }

    /**
     * 购买二付一 加入购物车埋点
     */
    private void trackRecommendProduct() {
        List<String> names = new ArrayList<>();
        names.add("RecommendProduct");
        // Records a counted analytics event under the single name RecommendProduct with the value
        // 13 and the label beside it.
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), names, 13, "买二付一加入购物车");
    }

    /**
     * Turns each order into one type 1 row (the order itself), one type 2 row per order item (a
     * clone carrying that item's index in orderPosition), and one type 3 total row, so the adapter
     * can draw each row kind from one list.
     */
    private List<OrderInfoDetail> expandOrderItems(List<OrderInfoDetail> orders) {
        try {
            // A null or empty input is returned as it is, so an empty page reaches the adapter
            // unchanged.
            if (orders != null && orders.size() != 0) {
                List<OrderInfoDetail> expanded = new ArrayList<>();
                for (int i = 0; i < orders.size(); i++) {
                    currentOrder = orders.get(i);
                    currentOrder.setType(1); //标记为订单
                    expanded.add(currentOrder);
                    // 将ListOrderItems通过复制的方式拓展为单个list无标记
                    for (int j = 0; j < orders.get(i).getListOrderItems().size(); j++) {
                        // Each item row is cloned from the previous row, so the order row in the
                        // list keeps type 1 while every new row gets its own type and position.
                        currentOrder = (OrderInfoDetail) currentOrder.clone();
                        currentOrder.setType(2);  // 标记为商品
                        currentOrder.setOrderPosition(j); // 标记ListOrderItems的位置
                        expanded.add(currentOrder);
                    }
                    // The total row is cloned from the last item row, or from the order row when
                    // there are no items, so its orderPosition is the last item's index.
                    currentOrder = (OrderInfoDetail) currentOrder.clone();
                    currentOrder.setType(3);  // 标记为订单合计
                    expanded.add(currentOrder);
                }
                return expanded;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return orders;
    }

    @Override
    public void onRefresh() {  //XListviewRefresh
        // Waits one second, then ends the list's refresh animation and reloads page 1; the page-1
        // branch in initData then swaps in a new adapter.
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
        // Loads the next page. initData's failure handler lowers pageNo again, and its success
        // handler appends the rows.
        pageNo++;
        initData();
    }

    @Override
    public void onSupportCardClicked() {
        final ShowCartInfoDialog cartInfoDialog = new ShowCartInfoDialog();
        cartInfoDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
        // The dialog is shown with an empty tag and gets no arguments.
        cartInfoDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onPayClicked(OrderInfoDetail orderInfoDetail) {
        trackWaitPay();
        // Sends the order number, a fixed type value of 1 and the order fee to the payment screen.
        PayTypeActivity.goPayTypeActivity(getActivity(), orderInfoDetail.getOrderNo(), 1, orderInfoDetail.getOrderFee());
    }

    /**
     * 待支付商品点击埋点
     */
    private void trackWaitPay() {
        List<String> names = new ArrayList<>();
        names.add("WaitPay");
        // Records the analytics event WaitPay with the value 4 and the label beside it.
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), names, 4, "点击待支付商品");
    }
    @Override
    public void onReceiveClicked(final OrderInfoDetail orderInfoDetail) {

        // Receipt is confirmed only after the user agrees in a confirmation dialog.
        final CommonDialog receiveConfirmDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确定要完成确认订单吗?");
        receiveConfirmDialog.setArguments(bundle);
        receiveConfirmDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        receiveConfirmDialog.show(getFragmentManager(), "");
        // The listener is set after show(); it is only read when the user taps confirm, which
        // cannot happen before the dialog appears.
        receiveConfirmDialog.setListener(new LoginExitDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                receiveConfirmDialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("memberId", memberId);
                params.put("orderNo", orderInfoDetail.getOrderNo());
                executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/order/order-confirm.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        BaseResponse order_receive_response = (BaseResponse) data;
                        if (order_receive_response.getCode() == 0) {
                            // After a confirmed receipt the list jumps to the top and reloads from
                            // page 1, and the trade-success screen opens right away without
                            // waiting for that reload.
                            lv_all_order.setSelection(0);
                            onRefresh();
                            TradeSuccessActivity.goTradeSuccessActivity(getActivity(), orderInfoDetail.getOrderNo(), orderInfoDetail.getHaveCfy());
                        } else {
                            ToastUtils.showErrorToast(getActivity(), order_receive_response.getMsg());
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
    public void onBuyAgainClicked(OrderInfoDetail orderInfoDetail) {
        // When haveCfy is 0, all items are sent to the cart endpoint; any other value buys the
        // first item right away.
        if (orderInfoDetail.getHaveCfy() == 0) {
            addDetailToCart(orderInfoDetail);
        } else {
            buyNow(orderInfoDetail);
        }
    }

    private void buyNow(final OrderInfoDetail orderInfoDetail) {
        // Only the first order item is used, so the order must hold at least one item.
        final int goodsId = orderInfoDetail.getListOrderItems().get(0).getGoodsId();
        final int count = orderInfoDetail.getListOrderItems().get(0).getGoodsAmount();
        final String productCode = orderInfoDetail.getListOrderItems().get(0).getGoodsNo();
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("productId", String.valueOf(goodsId));
        params.put("count", String.valueOf(count));
        params.put("productCode", productCode);
        executeRequest(HttpClient.request(getContext(), "https://api.mall.example/mall-api-mobile/shopping160/buyNow.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                BaseResponse buyBean = (BaseResponse) data;
                if (buyBean.getCode() == 0) {
                    // On success the confirmation screen opens for that single product, with the
                    // count fixed at 1 and the flag set to true.
                    OrdersConfirmationActivity.goOrdersConfirmationActivity(getContext(), 1,
                            String.valueOf(goodsId), productCode, true);
                } else {
                    Toast.makeText(getContext(), buyBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(getContext());
            }
        }, BaseResponse.class));
    }

    /**
     * 再次购买添加到购物车
     */
    private void addDetailToCart(OrderInfoDetail orderInfoDetail) {
        // Every item of the order becomes a cart entry with its goods id, amount and goods number.
        List<AddCart> addCarts = new ArrayList<>();
        for (int i = 0; i < orderInfoDetail.getListOrderItems().size(); i++) {
            // 返回的商品id  商品数目  商品code
            addCarts.add(new AddCart(orderInfoDetail.getListOrderItems().get(i).getGoodsId(),
                    orderInfoDetail.getListOrderItems().get(i).getGoodsAmount(),
                    orderInfoDetail.getListOrderItems().get(i).getGoodsNo()));
        }
        cartJson = JsonUtils.toJson(addCarts);

        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", cartJson);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/addShopping.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                final ProductListForBuyResponse productListForBuyResponse = (ProductListForBuyResponse) data;
                // 返回代码
                if (productListForBuyResponse.getCode() == 0) {
                    Intent intent = new Intent(getActivity(), ShopCartActivity.class);
                    startActivity(intent);
                } else if (productListForBuyResponse.getCode() == 204) {
                    if (productListForBuyResponse.getAddProduct() != null &&
                            productListForBuyResponse.getAddProduct().size() >= 1) {
                        List<AddCart> addCarts = new ArrayList<>();
                        for (int i = 0; i < productListForBuyResponse.getAddProduct().size(); i++) {
                            addCarts.add(new AddCart(productListForBuyResponse.getAddProduct().get(i).getProductId(),
                                    productListForBuyResponse.getAddProduct().get(i).getCount(),
                                    productListForBuyResponse.getAddProduct().get(i).getProductCode()));
                        }
                        // Replaces the shared field so the confirm listener sends the server's
                        // adjusted list, not the original order items.
                        cartJson = JsonUtils.toJson(addCarts);
                        final BuyAgainDialog buyAgainDialog = new BuyAgainDialog();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("product", (Serializable) productListForBuyResponse.getProduct());
                        buyAgainDialog.setArguments(bundle);
                        buyAgainDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                        buyAgainDialog.show(getFragmentManager(), "");
                        buyAgainDialog.setConfirmListener(new LoginExitDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                buyAgainDialog.dismiss();
                                // 点击确定后将商品加入购物车并打开购物车
                                addCartByJson(cartJson);
                                Intent intent = new Intent(getActivity(), ShopCartActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), "该订单内商品暂时无货，无法购买！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtils.showErrorToast(getActivity(), productListForBuyResponse.getMsg());
                }
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(getActivity());
            }
        }, ProductListForBuyResponse.class));

    }

    /**
     * The parameter shadows the cartJson field. Callers pass the payload explicitly, and the
     * server takes it as the product parameter.
     */
    private void addCartByJson(String cartJson) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", cartJson);  // 商品列表的属性
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                final CartListResponse cartListResponse = (CartListResponse) data;
                if (cartListResponse.getCode() != 0) {
                    ToastUtils.showErrorToast(getActivity(), cartListResponse.getMsg());
                }
                // The goods total and index events are posted whether or not the add succeeded.
                // Unlike addToCart, this IndexBean has no index set, and no success toast is
                // shown.
                EventBus.getDefault().post(new LevelBean(cartListResponse.getGoodsTotalNumber()));
                EventBus.getDefault().post(new IndexBean());
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(getActivity());
            }
        }, CartListResponse.class));
    }
    // 删除订单
    @Override
    public void onDeleteClicked(final OrderInfoDetail orderInfoDetail) {
        // Deletion goes through the same confirmation dialog as receipt, with its own title and
        // confirm label.
        final CommonDialog receiveConfirmDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确定要删除订单吗?");
        bundle.putString("confirm", "删除");
        receiveConfirmDialog.setArguments(bundle);
        receiveConfirmDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        receiveConfirmDialog.show(getFragmentManager(), "");
        receiveConfirmDialog.setListener(new LoginExitDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                receiveConfirmDialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("memberId", memberId);
                params.put("orderNo", orderInfoDetail.getOrderNo());
                // Sends the order's current status along with its number.
                params.put("orderStatus", orderInfoDetail.getOrderStatus() + "");
                executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/order/order-delete", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        final BaseResponse baseResponse = (BaseResponse) data;
                        if (baseResponse.getCode() != 0) {
                            ToastUtils.showErrorToast(getActivity(), baseResponse.getMsg());
                        } else {
                            ToastUtils.showSuccessToast(getActivity(), "订单删除成功");
                            // After a successful delete the list jumps to the top and reloads from
                            // page 1 after the usual one-second delay.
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
    // 物流信息点击
    @Override
    public void onLogisticsClicked(OrderInfoDetail orderInfoDetail) {

        Intent intent = new Intent(getActivity(), TransportInfoActivity.class);
        // The transport screen gets the order number and the order's commit time as extras.
        intent.putExtra("orderNo", orderInfoDetail.getOrderNo());
        intent.putExtra("commitTime", orderInfoDetail.getCommitTime());
        startActivity(intent);
    }
    // 全部订单中的点击申请售后
    @Override
    public void onRefundClicked(OrderInfoDetail orderInfoDetail) {
        // After-sales starts from the order number alone.
        ApplicationForRefundActivity.goApplicationForRefundActivity(getActivity(), orderInfoDetail.getOrderNo());
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the activity exists, the page is visible and no order response has
        // arrived yet, so switching back to a loaded page makes no new request.
        if (activityCreated && isVisibleToUser && !dataLoaded) {
            stateViews.showLoading();
            initData();
        }
    }
    protected void reloadOrders() {
        // Clearing dataLoaded forces lazyLoad to fetch again, but only while the other two
        // conditions hold.
        dataLoaded = false;
        lazyLoad();
    }

    @Subscribe
    public void onEvent(DetailModel detailModel) {
        // Reloads page 1 right away, without the visibility check or the one-second delay.
        pageNo = 1;
        initData();
    }

    @Subscribe
    public void onEvent(DeliveryModel deliveryModel) {
        pageNo = 1;
        initData();
    }

    @Subscribe
    public void onEvent(GoodsModel goodsModel) {
        // Unlike the two handlers above, this reload goes through lazyLoad, so a hidden page does
        // not fetch now.
        reloadOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment stops receiving bus events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
