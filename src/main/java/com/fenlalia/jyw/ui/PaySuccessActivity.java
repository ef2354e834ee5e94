/*
 * Shows the result of a payment, with a two-column grid of recommended products below it that can
 * be added to the cart. goPaySuccessActivity packs pay type, price, a success flag and the order
 * number into the Intent. initView reads these back, fills a header view placed at the top of the
 * XRecyclerView and picks the success or failure panel. initData then requests the product list,
 * installs a new adapter and routes a product's join tap to addToCart, which posts cart events
 * over EventBus. onCreate also sends analytics events and a visit trail carrying orderNo and
 * price, so initView must have run first.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.DividerGridItemDecoration;
import com.fenlalia.jyw.view.FastScrollGridLayoutManager;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity {

    TextView payTypeView;
    TextView orderMoneyView;
    RelativeLayout paySuccessLayout;
    RelativeLayout payFailureLayout;
    Button viewOrderButton;
    Button homeButton;

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;

    private View headerView;

    private List<HomeTopProduct> topProducts;
    private HomeTopProductAdapter adapter;

    /**
     * The Intent extras read in initView replace these defaults and may be null if absent.
     * payState is read with false as its default, so a missing flag shows the failure panel.
     */
    private String price = "";
    private String payType = "";
    private boolean payState = false;
    private String orderNo;
    /**
     * Created while the activity is constructed on the main thread, so its delayed runnables run
     * there too.
     */
    private Handler handler = new Handler();
    /**
     * page starts at 1 and each load-more increments it. It is not sent with the request and is
     * only read to choose between the retry screen, on page 1, and a toast.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        initView();
        initData();
        trackCartSettlement();
        trackPayWaitClick();
        uploadTrail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume rather than once in onCreate, so it repeats each time the page
        // comes back to the foreground.
        initTracker("paymentSuccess","");

    }

    //上传支付成功页面的访问轨迹
    private void uploadTrail(){
        // The whole upload is wrapped in try/catch so any exception from the chat library only
        // prints a stack trace and does not stop onCreate.
        try {
            TrailActionBody action =  new TrailActionBody();
            action.ttl = "支付成功页面";//页面标题
            action.url = "";//页面地址
            action.sellerid = "";//商户id
            action.ref = "";//来源入口页ID
            action.orderid = orderNo;//订单编号
            action.orderprice = price;//订单金额
            action.isvip = 0;//是否为VIP用户
            action.userlevel = 0;//用户等级
            action.ntalkerparam = "";//个性化参数扩展
            int ret = Ntalker.getInstance().startAction(action);
            // The code treats a return of 0 as success; any other value is logged together with
            // the code.
            if(ret==0){
                Log.e("startChat", "上传轨迹成功");
            }else{
                Log.e("startChat", "上传轨迹失败"+ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 友盟统计  购物车结算
     */
    private void trackCartSettlement() {
        List<String> list = new ArrayList<>();
        list.add("CartClear");//清空购物车
        list.add("OrdersConfirmation");//立即结算
        list.add("PaySuccess");//完成
        // Reports one event whose path runs from clearing the cart through order confirmation to
        // this page. The number and label are passed as given.
        MobclickAgent.onEvent(activity, list, 11, "购物车结算");
    }

    /**
     * 友盟统计  点击待支付商品
     */
    private void trackPayWaitClick() {
        List<String> list = new ArrayList<>();
        list.add("WaitPay");//待支付
        list.add("PaySuccess");//支付成功页面
        MobclickAgent.onEvent(activity, list, 4, "点击待支付商品");
    }

    /**
     * The extra keys written here are exactly the ones initView reads back. payState travels as a
     * boolean extra.
     */
    public static void goPaySuccessActivity(Context activity, String payType, String price, boolean payState, String orderNo) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("payType", payType);
        intent.putExtra("price", price);
        intent.putExtra("payState", payState);
        intent.putExtra("orderNo", orderNo);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {

        headerLayout.showTitle("支付结果");
        // Both this 完成 button and the back key open HomeActivity with 3 and finish this page, so
        // back does not simply pop this activity.
        headerLayout.showRightTextButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.goHomeActivity(activity, 3);
                activity.finish();
            }
        });

        // Inflated without a parent; it is attached only when addHeaderView adds it to the list
        // further down.
        headerView = LayoutInflater.from(activity).inflate(R.layout.pay_success_header_view, null, false);
        payTypeView= (TextView) headerView.findViewById(R.id.tv_pay_type);
        orderMoneyView= (TextView) headerView.findViewById(R.id.tv_order_money);
        paySuccessLayout= (RelativeLayout) headerView.findViewById(R.id.rl_pay_success);
        payFailureLayout= (RelativeLayout) headerView.findViewById(R.id.rl_pay_failure);
        viewOrderButton=(Button) headerView.findViewById(R.id.btn_view_order);
        homeButton= (Button)headerView.findViewById(R.id.btn_home);
        viewOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewOrder();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // This passes 0 rather than 3 and leaves this activity running.
               HomeActivity.goHomeActivity(activity, 0);
            }
        });

        price = getIntent().getStringExtra("price");
        payType = getIntent().getStringExtra("payType");
        payState = getIntent().getBooleanExtra("payState", false);
        orderNo = getIntent().getStringExtra("orderNo");

        if (payState) {
            paySuccessLayout.setVisibility(View.VISIBLE);
            payFailureLayout.setVisibility(View.GONE);
        } else {
            paySuccessLayout.setVisibility(View.GONE);
            payFailureLayout.setVisibility(View.VISIBLE);
        }

        // Loading stays visible until initData's callback calls showContent or showRetry. Retry
        // shows loading again and repeats the same request.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });

        payTypeView.setText(payType);
        // The price string is shown as received with a ￥ prefix, e.g. "12.50" becomes ￥12.50, and
        // a null extra prints as ￥null.
        orderMoneyView.setText("￥" + price);
        recyclerView.addHeaderView(headerView);
        FastScrollGridLayoutManager layoutManager = new FastScrollGridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        DividerGridItemDecoration decoration = new DividerGridItemDecoration(activity, true, 1);
        recyclerView.addItemDecoration(decoration);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads nothing; it only ends the refresh indicator after 1000
                // ms, and the list still has no further pages.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.refreshComplete();
                        recyclerView.setNoMore();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Load-more repeats the same request. Raising page first means a failure now gives
                // a toast instead of the retry screen.
                page++;
                initData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs only when the scroll state changes and looks at the adapter position
                // of the last visible child. For example, position 6 shows the return-to-top
                // button and position 5 hides it.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (recyclerView.getLayoutManager().getPosition(lastChildView) > 5)
                    btn_return_top.setVisibility(View.VISIBLE);
                else
                    btn_return_top.setVisibility(View.GONE);
            }
        });


    }

    @OnClick(R.id.btn_return_top)
    public void onClick(View view) {
        recyclerView.smoothScrollToPosition(0);
        // The button is hidden at once rather than after the smooth scroll finishes.
        btn_return_top.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        HomeActivity.goHomeActivity(activity,3);
        activity.finish();
    }

    @Override
    protected void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("platform", "android");
        // The request asks for product list type "3", and the reply is read back from the result
        // map under the same key.
        map.put("types", "3");
        executeRequest(HttpClient.request(activity, "https://appsoa.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", map,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object obj) {
                        try {
                            // The body arrives as a String (see String.class below) and is parsed
                            // by hand. Only code 0 leads to the list being replaced; other codes
                            // leave the list as it was.
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                String result = jsonObject.getString("result");
                                Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                                }.getType();
                                // result is a JSON object mapping type keys to product arrays,
                                // e.g. {"3":[...]}, which Gson turns into a map.
                                Map<String, List<HomeTopProduct>> map = new Gson().fromJson(result, type);
                                topProducts = map.get("3");
                                // Every successful response builds a fresh adapter holding only
                                // that response's products, replacing the previous one rather than
                                // appending.
                                adapter = new HomeTopProductAdapter(activity, topProducts);
                                recyclerView.setAdapter(adapter);
                                recyclerView.refreshComplete();
                                // The list comes whole, with no further pages to load.
                                recyclerView.setNoMore();
                                adapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                                    @Override
                                    public void onJoin(int productIndex, String policyId) {
                                        // memberId is re-read from shared preferences on each tap,
                                        // so a login completed in between is picked up. An empty
                                        // id opens login with request code 1995 instead of adding
                                        // to the cart.
                                        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
                                        if (!TextUtils.isEmpty(memberId)) {
                                            addToCart(productIndex, 1, policyId);
                                        } else {
                                            LoginActivity.goLoginActivity(activity, 1995);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        recyclerView.loadMoreComplete();
                        // This runs after every onResult, including a non-zero code or a caught
                        // JSONException, so the loading view is removed once the server answers.
                        baseStateView.showContent();
                    }

                    @Override
                    public void onMessage(String obj) {
                        recyclerView.loadMoreComplete();
                        if (page == 1) {
                            baseStateView.showRetry();
                        } else {
                            Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, String.class));
    }

    /**
     * Sends a one-item list as JSON under "product" together with memberId. number is 1 from the
     * only caller.
     */
    private void addToCart(int productIndex, int number, String policyId) {
        List<AddCart> addCarts = new ArrayList<>();
        addCarts.add(new AddCart(productIndex, number, policyId));
        String product = JsonUtils.toJson(addCarts);
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", product);
        executeRequest(HttpClient.request(activity, "https://appsoa.mall.example/mall-api-mobile/shopping160/addCarts.html", map,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object obj) {
                        // The response is parsed as CartListResponse (the class passed last). A
                        // non-zero code shows the server message as an error toast, and zero shows
                        // it as a success toast.
                        CartListResponse addCart = (CartListResponse) obj;
                        if (addCart.getCode() != 0) {
                            ToastUtils.showErrorToast(activity, addCart.getMsg());
                        } else {
                            ToastUtils.showSuccessToast(activity, addCart.getMsg());
                        }
                        // These events are posted whatever the code was. LevelBean carries the
                        // cart's item total from the response, IndexBean is set to 1, and the
                        // recommendation purchase is tracked even when adding failed.
                        EventBus.getDefault().post(new LevelBean(addCart.getGoodsTotalNumber()));
                        IndexBean indexBean = new IndexBean();
                        indexBean.setIndex(1);
                        EventBus.getDefault().post(indexBean);
                        EventBus.getDefault().post(new AvatarModel());
                        trackRecommendBuy();
                    }

                    @Override
                    public void onMessage(String obj) {
                        ToastUtils.showRetryToast(activity);
                    }
                }, CartListResponse.class));
    }

    /**
     * 友盟统计  买二付一加入购物车
     */
    private void trackRecommendBuy() {
        List<String> list = new ArrayList<>();
        list.add("RecommendProduct");//推荐商品
        MobclickAgent.onEvent(activity, list, 13, "买二付一加入购物车");
    }

    /**
     * 查看订单
     */
    private void viewOrder() {
        // A paid order opens its detail page; otherwise the order list opens with 3.
        if (payState) {
            OrderDetailActivity.goOrderDetailActivity(activity, orderNo,true);
        } else {
            OrderListActivity.goOrderListActivity(activity, 3);
        }
    }

    private void goHome() {
        HomeActivity.goHomeActivity(PaySuccessActivity.this, 0);
        activity.finish();
    }
}
