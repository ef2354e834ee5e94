/*
 * Shows the member's orders in a paged pull-to-refresh list and, when the server reports no
 * orders, a two-column grid of recommended products under an empty-state header. initData fetches
 * order pages ten at a time into OrderListAdapter, and lodingRemmend fetches recommendation pages
 * into the grid, with pageNo and recommendPageNo tracking the two feeds separately. Row buttons in
 * the adapter call back into the clickN and confirmOrder methods, which open detail, tracking,
 * payment or cart screens or send a confirm or re-add request. EventBus messages trigger reloads,
 * so the register in onCreate must stay paired with the unregister in onDestroy.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.adapter.HorizontalListAdapter;
import com.fenlalia.jyw.adapter.OrderListAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeRecommend;
import com.fenlalia.jyw.bean.OrderAllResponse;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.bean.RecommendProductResponse;
import com.fenlalia.jyw.event.AnswerModel;
import com.fenlalia.jyw.event.DeliveryModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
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
import com.umeng.analytics.MobclickAgent;
import com.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 全部订单
 *
 */
@Deprecated
public class OrderAllActivity extends BaseActivity implements OrderListAdapter.OrderActionListener, HorizontalListAdapter.HorizontalItemClickListener, XListView.IXListViewListener {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    /**
     * Read from shared preferences on every initData; confirmOrder and addToCart reuse the value
     * from the last load.
     */
    private String memberId = "";
    @BindView(R.id.lv_all_order)
    XListView lvAllOrder;

    private OrderListAdapter orderAdapter;
    /**
     * Holds only the page most recently returned by the server, not the whole list; the adapter
     * keeps the accumulated rows.
     */
    private List<OrderInfoDetail> orderList; //订单列表
    /**
     * Runs the delayed refresh work on the thread that created the activity.
     */
    private Handler handler = new Handler();
    /**
     * One-based page of orders requested next; reset to 1 on refresh, after a confirmation and on
     * AnswerModel and DeliveryModel.
     */
    private int pageNo = 1;
    /**
     * One-based recommendation page, advanced by the grid's load-more and reset to 1 by the grid's
     * pull-to-refresh.
     */
    private int recommendPageNo = 1;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private HomeTopProductAdapter recommendAdapter;

    private List<HomeRecommend> recommendList;
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;
    /**
     * Inflated once and added as a header of the recommendation grid.
     */
    private  View emptyHeaderView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        ButterKnife.bind(this);
        // Registered before any loading starts; onDestroy unregisters so events stop reaching the
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        initView();/*控件初始化*/
        initData();
    }
    /*
    *监听从头部返回顶部
    * */
    @OnClick(R.id.btn_return_top)
    public void onClick(View view ){
        // Scrolls the recommendation grid, not the order list, back to its first item and hides
        // the button until scrolling shows it again.
        recyclerView.smoothScrollToPosition(0);
        btn_return_top.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("全部订单");

        // The state view switches between loading, retry and content; its retry button repeats
        // initData with the current pageNo.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });



        lvAllOrder.setXListViewListener(this);
        // Inflated only once, so a later initView reuses the same header view.
        if(emptyHeaderView==null){
            emptyHeaderView= LayoutInflater.from(activity).inflate(R.layout.order_empty_header_view, null, false);
        }
        recyclerView.addHeaderView(emptyHeaderView);
        // Two columns, so recommended products are laid out in pairs.
        FastScrollGridLayoutManager manager=new FastScrollGridLayoutManager(activity, 2);

        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The grid's pull-to-refresh reloads the order list from page 1 after a one second
                // delay rather than reloading recommendations.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo=1;
                        recommendPageNo=1;
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request so lodingRemmend appends page 2, 3 and so on instead
                // of replacing the list.
                recommendPageNo++;
                lodingRemmend();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Takes the last child attached to the layout manager, the bottom-most laid-out
                // item, and checks its adapter position. Example: with items up to position 8 laid
                // out the button appears; while only positions 0 to 5 are laid out it stays
                // hidden.
                View lastView= recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount()-1);
                if(recyclerView.getLayoutManager().getPosition(lastView)>5){
                    btn_return_top.setVisibility(View.VISIBLE);
                }else{
                    btn_return_top.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Waits one second, then hides the list's refresh indicator and reloads from the first
        // page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvAllOrder.stopRefresh();
                pageNo=1;
                initData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The result is appended in initData because pageNo is no longer 1.
        pageNo++;
        initData();
    }

    @Override
    protected void initData() {

        // An empty SpecModel is posted on every load, before the request is sent.
        SpecModel message_1 = new SpecModel();
        EventBus.getDefault().post(message_1);

        memberId = SharedPrefsUtils.getString2(this, "memberId","");
        orderList=new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("pageSize", "10");
        // The server key here is pageNO, unlike pageNum used for recommendations.
        params.put("pageNO", pageNo+"");
        String url = "https://api.shop.example/mall-api-mobile/order/query-all-order.html";
        executeRequest(HttpClient.request(this, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                OrderAllResponse response = (OrderAllResponse) data;
                if(response.getCode()==0){
                    orderList=response.getOrderInfoDetail();
                    // Page 1 builds a fresh adapter and attaches it, discarding earlier rows;
                    // other pages append to the existing adapter, so a later page relies on page 1
                    // having created it.
                    if(pageNo==1) {
                        orderAdapter = new OrderListAdapter(activity, orderList, OrderAllActivity.this);
                        lvAllOrder.setAdapter(orderAdapter);
                        orderAdapter.replaceOrders(orderList);
                    }else {
                        orderAdapter.appendOrders(orderList);
                    }
                    // getCount is the server's total; pull-to-load is turned off once the adapter
                    // holds that many rows. Example: a total of 25 at ten per page gives 10, 20,
                    // then 25 rows, so loading stops after page 3.
                    if (orderAdapter.getCount() >= response.getCount()) {
                        lvAllOrder.setPullLoadEnable(false);
                    } else {
                        lvAllOrder.setPullLoadEnable(true);
                    }
                    baseStateView.showContent();
                }else{
                    // A failure code with a total of zero is treated as an empty order history:
                    // recommendations are fetched and the grid made visible, and lodingRemmend's
                    // result later switches the state view to content.
                    if(response.getCount()==0){
                        lodingRemmend();//加载推荐;
                        recyclerView.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                        baseStateView.showContent();
                    }
                }
            }

            @Override
            public void onMessage(String message) {
                // A failed first page replaces the screen with the retry view; a failed later page
                // only shows a toast and keeps the rows already loaded.
                if(pageNo==1){
                    baseStateView.showRetry();
                }else{
                    pageNo--;
                    lvAllOrder.stopLoad();
                    Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        },OrderAllResponse.class));
    }

    @Override
    public void onItemClick(View view, int position) {

    }


    /*刷新全部订单*/
    @Subscribe
    public void onEvent(DeliveryModel deliveryModel) {
        // Reloads from page 1, replacing the rows already shown.
        pageNo = 1;
        initData();
    }


    /*从第一页重新加载全部订单*/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AnswerModel answerModel) {
        // Detaches the old adapter so no stale rows show while page 1 is fetched; initData then
        // creates a new adapter because pageNo is 1.
        lvAllOrder.setAdapter(null);
        baseStateView.showLoading();
        pageNo = 1;
        initData();
    }

    @Override
    public void click2(View view, String orderNo, String price) {
        // The analytics event is recorded before leaving for the payment screen.
        reportWaitPayClick();
        PayTypeActivity.goPayTypeActivity(activity,orderNo,1,price);
    }

    private void reportWaitPayClick(){
        List<String> labelList = new ArrayList<>();
        labelList.add("WaitPay");
        // Sends the single label WaitPay with the value 4 to the analytics service.
        MobclickAgent.onEvent(activity,labelList,4, "点击待支付商品");
    }

    @Override
    public void click3(View view, String orderNo) {
        Intent intent = new Intent(this, WaitTakeDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    @Override
    public void click4(View view, String orderNo, String commitTime) {
        Intent intent = new Intent(this, TransportInfoActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("commitTime", commitTime);
        startActivity(intent);
    }

    @Override
    public void click5(View view, String orderNo) {
        Intent intent = new Intent(this, OrderCompleteDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    @Override
    public void click6(View view, String orderNo) {
        // addToCart only starts the request, so the cart screen opens without waiting for the
        // response; the cart total arrives later through the LevelBean event.
        addToCart(orderNo);
        Intent intent = new Intent(this, ShopCartActivity.class);
        startActivity(intent);
    }

    @Override
    public void click7(View view, String orderNo) {
        Intent intent = new Intent(this, WaitTakeDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    @Override
    public void click8(View view, String orderNo) {
        Intent intent = new Intent(this, OrderCompleteDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    @Override
    public void click9(View view, String orderNo) {
        addToCart(orderNo);
        Intent intent = new Intent(this, ShopCartActivity.class);
        startActivity(intent);
    }

    @Override
    public void confirmOrder(final String orderNo) {
        // The confirm request is sent only after the user accepts this dialog.
        final CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确定要完成确认订单吗?");
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setListener(new LoginExitDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("memberId", memberId);
                params.put("orderNo", orderNo);
                String url = "https://api.shop.example/mall-api-mobile/order/order-confirm.html";
                executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        if (response.getCode() == 0) {
                            // After a successful confirmation the list is rebuilt from page 1 and
                            // scrolled to the top, so the order's new state is shown.
                            pageNo = 1;
                            baseStateView.showLoading();
                            lvAllOrder.setSelection(0);
                            initData();
                        }else {
                            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        Toast.makeText(activity, "网络异常,请检查网络连接状态", Toast.LENGTH_SHORT).show();
                    }
                }, BaseResponse.class));
            }
        });
    }

    private void addToCart(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        // The order number is sent under the key product.
        params.put("product", orderNo);
        String url = "https://api.shop.example/mall-api-mobile/shopping160/addCarts.html";
        executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                CartListResponse response = (CartListResponse) data;
                // A failure code only shows the message; the cart total and IndexBean events below
                // are still posted with whatever the response carries.
                if (response.getCode() != 0) {
                    Toast.makeText(activity, response.getMsg() + "", Toast.LENGTH_SHORT).show();
                }
                //将购物车总数发送出去
                LevelBean message = new LevelBean(response.getGoodsTotalNumber());
                EventBus.getDefault().post(message);

                IndexBean indexBean = new IndexBean();
                EventBus.getDefault().post(indexBean);
            }

            @Override
            public void onMessage(String message) {
                // A failed add only shows a toast and leaves the order screen in place.
                Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
            }
        }, CartListResponse.class));
    }

    public void lodingRemmend(){
        /*请求推荐*/
        Map<String,String> params = new HashMap<>();
        // Recommendation pages use pageNum, ten items per page, and a fixed channel string.
        params.put("pageNum", recommendPageNo+"");
        params.put("pageSize", "10");
        params.put("channel", "订单为空");
        String searchIndexUrl = "https://api.shop.example/mall-api-mobile/product/recommend.html";
        executeRequest(HttpClient.request(getApplicationContext(), searchIndexUrl, params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                RecommendProductResponse recommendProductResponse = (RecommendProductResponse) result;
                if(recommendProductResponse.getCode()==0){

                    // The first page replaces recommendList and attaches recommendAdapter; later
                    // pages append only when non-empty, then notify the adapter and end the
                    // load-more indicator.
                    if (recommendPageNo == 1) {
                        recommendList = recommendProductResponse.getRecommend();
                        recommendAdapter = new HomeTopProductAdapter(activity, (List) recommendList);
                        recyclerView.setAdapter(recommendAdapter);
                        recyclerView.refreshComplete();
                    } else {
                        if (recommendProductResponse.getRecommend() != null && recommendProductResponse.getRecommend().size() > 0) {
                            recommendList.addAll(recommendProductResponse.getRecommend());
                            recommendAdapter.notifyDataSetChanged();
                            recyclerView.loadMoreComplete();
                        } else {
                            recyclerView.setNoMore();
                        }
                    }
                    // 已加载全部推荐
                    if (recommendList == null || recommendList.size() >= recommendProductResponse.getCount()) {
                        recyclerView.setNoMore();
                    }

                }else {
                    Toast.makeText(activity,recommendProductResponse.getMsg(),Toast.LENGTH_SHORT).show();
                }
                // Content is shown after any server answer, success or failure code, which also
                // clears the loading view left by initData's empty-order branch.
                baseStateView.showContent();
            }

            @Override
            public void onMessage(String message) {
                // As with orders, only a failed first page shows the retry view.
                if(recommendPageNo==1){
                    baseStateView.showRetry();
                }else{
                    recommendPageNo--;
                    recyclerView.loadMoreComplete();
                    Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        }, RecommendProductResponse.class));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so no further events are delivered to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

}
