/*
 * Shows the products of one promotion in a paged list, with keyword, brand and sort filters, and
 * falls back to a two-column hot-product grid when a query returns nothing. initData requests one
 * page with the current filter fields, and showProductList decides whether to build a new adapter,
 * append or replace. The shared fields pageNum, needRefresh, isFirstLoad and isLoadingMore tie
 * these together: a filter or sort change resets pageNum to 1 and sets needRefresh, while
 * scrolling to the end raises pageNum and appends. A separate request, addShopCartForPmtId, loads
 * the redemption data behind the bottom bar and, when addFlag is true, also adds a product to the
 * cart.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.adapter.BrandAdapter;
import com.fenlalia.jyw.adapter.ProductParticipateAdapter;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.BrandList;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.ProductForPmt;
import com.fenlalia.jyw.bean.ProductForRedemption;
import com.fenlalia.jyw.bean.ProductParticipate;
import com.fenlalia.jyw.bean.ProductParticipateResponse;
import com.fenlalia.jyw.bean.RedemptionList;
import com.fenlalia.jyw.bean.RedemptionListResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.RedemptionListDialog;
import com.fenlalia.jyw.fragment.SearchDialog;
import com.fenlalia.jyw.utils.SpanUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.DividerGridItemDecoration;
import com.fenlalia.jyw.view.FastScrollGridLayoutManager;
import com.fenlalia.jyw.view.FastScrollLinearLayoutManager;
import com.fenlalia.jyw.view.MTextView;
import com.fenlalia.jyw.view.StateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参加商品
 */
public class ProductParticipateActivity extends BaseActivity implements BrandAdapter.OnBrandClickListener {

    /**
     * Intent extra keys. goProductParticipateActivityForPmtId writes the five promotion keys and
     * initView reads them back. The two coupon keys are also read in initView, but
     * goProductParticipateActivityForCoupon writes them into an intent for ProductListActivity,
     * not this screen.
     */
    public static final String PMT_ID = "pmtId";
    public static final String PMT_TYPE = "pmtType";
    public static final String PRODUCT_ID = "productID";
    public static final String PRODUCT_CODE = "productCode";
    public static final String PMT_NAME = "pmtName";
    public static final String COUPON_ID = "couponId";
    public static final String COUPON_NAME = "couponName";
    public static final String BRAND_LIST = "b";
    /**
     * When the last visible row's adapter position is above this value, the product list's scroll
     * listener shows the return-to-top button. The hot grid's listener uses a literal 5 for the
     * same purpose.
     */
    private static final int ITEM_THRESHOLD = 5;

    @BindView(R.id.tv_keyword)
    TextView tv_keyword;
    @BindView(R.id.tv_empty_keyword)
    TextView tv_empty_keyword;
    @BindView(R.id.btn_comprehensive)
    Button btn_comprehensive;
    @BindView(R.id.btn_sales)
    Button btn_sales;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_price_sort)
    ImageView iv_price_sort;
    @BindView(R.id.lv_product)
    RecyclerView lv_product;
    @BindView(R.id.ll_search_empty)
    LinearLayout ll_search_empty;
    @BindView(R.id.ll_reduced)
    LinearLayout ll_reduced;
    @BindView(R.id.cl_show_content)
    CoordinatorLayout cl_show_content;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.lv_right_menu)
    ListView lv_right_menu;
    //回到顶部
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.btn_redemption)
    Button btn_redemption;
    @BindView(R.id.actionbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.tv_activity_content)
    TextView tv_activity_content;
    @BindView(R.id.tv_screen)
    TextView tv_screen;
    @BindView(R.id.tv_reduce)
    TextView tv_reduce;
    //商品无数据推荐热卖商品列表
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * These price inputs live in headerView. resetFilter clears them.
     */
    private EditText etLowestPrice, etHighestPrice;
    /**
     * Inflated once in initView. showProductList sets titleView as the product adapter's header,
     * and titleView also holds tvCouponName.
     */
    private View headerView, titleView;
    /**
     * footerView is attached at the end of the list while more pages remain. emptyView becomes the
     * first header of the hot-product grid.
     */
    private View footerView, emptyView;
    /**
     * This is the spinner inside footerView. Its frame animation is started once in initView.
     */
    private ImageView ivLoading;
    private MTextView tvCouponName;
    //接口请求返回数据
    private ProductParticipate productParticipateData;
    /**
     * Holds only the latest page returned, not all pages loaded so far. The return-to-top click
     * checks it to decide which list to scroll.
     */
    private List<ProductForPmt> productList;
    private ProductParticipateAdapter productAdapter;
    private BrandAdapter brandAdapter;
    /**
     * Filled by onBranClick and turned into brandIds only when OK is pressed. It is created on the
     * first non-empty load and replaced by resetFilter.
     */
    private List<BrandList> selectedBrands;
    // 排序方式,默认价格从高到低
    private String orderBy = "2";
    // 排序字段：2价格 4销量 5综合
    private String sortType = "2";
    //促销活动id
    private String pmtId = "";
    //促销类型
    private int pmtType = 0;
    //促销名称
    private String pmtName = "";
    //商品id
    private String productId = "";
    //商品编号
    private String productCode = "";
    //关键字
    private String keyWord = "";
    /**
     * isFirstLoad makes the brand drawer get built once. needRefresh forces showProductList to
     * build a fresh adapter instead of appending or replacing.
     */
    private boolean isFirstLoad = true;
    private boolean needRefresh = false;
    /**
     * Stops the scroll listener from asking for the same next page twice. It is cleared when a
     * page response with code 0 arrives, or when the last page has been reached.
     */
    private boolean isLoadingMore = false;
    /**
     * A comma-joined list of brand ids sent as "b". An empty value leaves the parameter out.
     */
    private String brandIds = "";
    /**
     * One-based page index sent to the search request. Filter and sort changes reset it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Counts hot-list loads. While it is 1, a failed load shows the retry state; after a load-more
     * it shows a toast instead.
     */
    private int loadCount = 1;
    /**
     * Created with the activity, so it posts to the thread that built the activity. It runs the
     * delayed dialog, refresh and next-page tasks.
     */
    private Handler handler = new Handler();
    /**
     * Starts true and is cleared by the first non-add redemption response. This means the
     * automatic redemption dialog is attempted at most once per activity instance.
     */
    private boolean isRedemptionShown = true;
    /**
     * The latest redemption result. It is handed to RedemptionListDialog and drives the bottom bar
     * text.
     */
    private RedemptionList redemptionList;
    private String couponId = "";
    private String couponName = "";

    //推荐商品adapter
    private HomeTopProductAdapter hotProductAdapter;
    /**
     * Filled from the "3" entry of the hot-list result map, which matches the types value sent in
     * loadHotProducts.
     */
    private List<HomeTopProduct> hotProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be bound before initView uses them, and initView must read
        // the intent extras before initData and addShopCartForPmtId send pmtId, productId and
        // productCode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_participate);
        ButterKnife.bind(this);
        initView();
        initData();
        // 请求换购项，弹窗，并初始化底部的数据显示
        addShopCartForPmtId(pmtId, productId, productCode, false);
        //初始化顶部布局的显示
        btn_comprehensive.setVisibility(View.GONE);
        // The descending arrow and tag "0" match the default orderBy "2". togglePriceSort reads
        // this tag to decide the next direction.
        iv_price_sort.setImageResource(R.drawable.icon_price_dec);
        iv_price_sort.setTag("0");
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("list", "");
    }

    /**
     * Sends pmtId, productId, productCode and addFlag to the promotion cart endpoint. On code 0 it
     * stores the result and updates the bottom bar; code 300 opens login, and any other code shows
     * the server message. For example, the onCreate call with addFlag false and a result whose
     * pmtUse is 2 sets the button to "查看换购" and opens the dialog 500 ms later. A product-list join
     * passes addFlag true, which instead shows the success toast and posts an IndexBean.
     */
    public void addShopCartForPmtId(String pmtId, String productId, String productCode, final boolean addFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("pmtId", pmtId);
        params.put("productId", productId);
        params.put("productCode", productCode);
        // The boolean is sent as the text "true" or "false".
        params.put("addFlag", addFlag + "");
        executeRequest(HttpClient.request(activity,
                "https://api.mall.example/mall-api-mobile/shopping160/pmtProductListQueryAndAdd.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                RedemptionListResponse redemptionListResponse = (RedemptionListResponse) response;
                if (redemptionListResponse.getCode() == 0) {
                    redemptionList = redemptionListResponse.getResult();
                    // Only non-add requests, and only the first one, can open the dialog
                    // automatically. Later reloads just refresh the bar.
                    if (!addFlag && isRedemptionShown) {
                        isRedemptionShown = false;
                        if (redemptionListResponse.getResult().getPmtUse() > 0) {
                            // 显示换购弹框
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showRedemptionDialog();
                                }
                            }, 500);
                        }
                    }
                    // Only add requests give the success toast. The posted IndexBean reaches other
                    // EventBus subscribers.
                    if (addFlag) {
                        ToastUtils.showSuccessToast(activity, "加入购物车成功");
                        EventBus.getDefault().post(new IndexBean());
                    }
                    // Picks the button label. If pmtUse is positive, the label is "查看換购" by
                    // default, or "重新换购" as soon as any productBuyAdd entry has checked equal to
                    // 1; otherwise it is "换购商品". For example, pmtUse 1 with entries checked 0 and
                    // 1 gives "重新换购".
                    if (redemptionList.getPmtUse() > 0) {
                        btn_redemption.setText("查看换购");
                        boolean isCheck = false;
                        if (redemptionList.getProductBuyAdd() != null &&
                                redemptionList.getProductBuyAdd().size() > 0) {
                            for (int i = 0; i < redemptionList.getProductBuyAdd().size(); i++) {
                                ProductForRedemption productForRedemption = redemptionList.getProductBuyAdd().get(i);
                                if (productForRedemption.getChecked() == 1) {
                                    isCheck = true;
                                    break;
                                }
                            }
                            if (isCheck) {
                                btn_redemption.setText("重新换购");
                            }
                        }
                    } else {
                        btn_redemption.setText("换购商品");
                    }
                    tv_total_price.setText("小计：¥" + TextFormatUtils.formatDecimal2(redemptionList.getTotalPrice() + ""));
                    tv_activity_content.setText(redemptionList.getTitle());
                    // An empty titleNext leaves tv_reduce showing its previous text.
                    if (!TextUtils.isEmpty(redemptionList.getTitleNext()))
                        tv_reduce.setText(redemptionList.getTitleNext());
                } else if (redemptionListResponse.getCode() == 300) {
                    LoginActivity.goLoginActivity(activity, 1995);
                } else {
                    ToastUtils.showErrorToast(activity, redemptionListResponse.getMsg());
                }
            }

            @Override
            public void onMessage(String error) {
                // A network failure switches the whole page to the retry state. Its retry click
                // runs initData, not this request.
                baseStateView.showRetry();
            }
        }, RedemptionListResponse.class));
    }

    /**
     * Passes the current redemptionList and pmtId to the dialog. After a successful redemption,
     * the dialog's callback repeats the non-add request so the bottom bar shows the new selection.
     */
    private void showRedemptionDialog() {
        RedemptionListDialog redemptionListDialog = new RedemptionListDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("RedemptionList", redemptionList);
        bundle.putString("pmtId", pmtId);
        redemptionListDialog.setArguments(bundle);
        redemptionListDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
        redemptionListDialog.show(getSupportFragmentManager(), "");
        // 弹框回调时重新请求换购数据
        redemptionListDialog.setRedeemListener(new RedemptionListDialog.RedemptionSelectListener() {
            @Override
            public void onRedeemSuccess() {
                addShopCartForPmtId(pmtId, productId, productCode, false);
            }
        });
    }

    // 跳转到促销商品列表
    public static void goProductParticipateActivityForPmtId(Context context, String pmtId, int pmtType, String productID, String productCode, String pmtName) {
        Intent intent = new Intent(context, ProductParticipateActivity.class);
        intent.putExtra(PMT_ID, pmtId);
        intent.putExtra(PMT_TYPE, pmtType);
        intent.putExtra(PRODUCT_ID, productID);
        intent.putExtra(PRODUCT_CODE, productCode);
        intent.putExtra(PMT_NAME, pmtName);
        context.startActivity(intent);
    }

    // 按优惠券跳转到商品列表（ProductListActivity）
    public static void goProductParticipateActivityForCoupon(Context context, String couponId, String couponName) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(COUPON_ID, couponId);
        intent.putExtra(COUPON_NAME, couponName);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The page starts in the loading state. Retry reloads only the current product page, using
        // the filter fields as they stand.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        // An empty memberId is taken to mean not logged in by the join, cart and redemption
        // checks. It is re-read in onActivityResult and on hot-product joins.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        // The guard keeps the three views from being inflated again if initView runs more than
        // once.
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.screen_price_header_view, null, false);
            emptyView = LayoutInflater.from(this).inflate(R.layout.product_list_empty_view, null, false);
            titleView = LayoutInflater.from(this).inflate(R.layout.product_participate_title_view, null, false);
        }
        tv_keyword.setHint("搜索促销商品");
        tv_empty_keyword.setHint("搜索促销商品");
        //1、prodlist
        final FastScrollLinearLayoutManager layoutManager = new FastScrollLinearLayoutManager(this);
        lv_product.setLayoutManager(layoutManager);
        etHighestPrice = (EditText) headerView.findViewById(R.id.et_highest_price);
        etLowestPrice = (EditText) headerView.findViewById(R.id.et_lowest_price);
        tvCouponName = (MTextView) titleView.findViewById(R.id.tv_coupon_name);
        footerView = LayoutInflater.from(activity).inflate(R.layout.product_list_footer, null);
        ivLoading = (ImageView) footerView.findViewById(R.id.iv_loading);
        ((AnimationDrawable) ivLoading.getBackground()).start();
        lv_product.addOnScrollListener(new ProductScrollListener());
        // getStringExtra gives null for a missing key, and initData's TextUtils.isEmpty checks
        // skip null or empty values. A missing pmtType becomes 0.
        pmtId = getIntent().getStringExtra(PMT_ID);
        pmtType = getIntent().getIntExtra(PMT_TYPE, 0);
        productId = getIntent().getStringExtra(PRODUCT_ID);
        productCode = getIntent().getStringExtra(PRODUCT_CODE);
        pmtName = getIntent().getStringExtra(PMT_NAME);
        couponId = getIntent().getStringExtra(COUPON_ID);
        couponName = getIntent().getStringExtra(COUPON_NAME);
        // Only promotion type 23 makes the redemption button visible. Other types keep the
        // visibility set in the layout.
        switch (pmtType) {
            case 23://(换购品)
                btn_redemption.setVisibility(View.VISIBLE);
                break;
        }
        //2、空页面推荐商品模块初始化
        recyclerView.addHeaderView(emptyView);
        FastScrollGridLayoutManager gridLayoutManager = new FastScrollGridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(activity, true, 1));
        // Pull-to-refresh waits one second and then reloads page 1 of the promotion query, not the
        // hot list. Load-more increments loadCount and refetches the whole hot list, which then
        // marks the grid as having no more items.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                loadCount += 1;
                loadHotProducts();
            }
        });
        // Shows return-to-top once the last visible adapter position, which counts the header, is
        // above 5. It hides the button otherwise.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
                if (lastVisibleItemPosition > 5) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 把中文标点替换为英文标点，并去掉『』。
     */
    public static String stringFilter(String str) {
        return Pattern.compile("[『』]")
                .matcher(str.replaceAll("【", "[").replaceAll("】", "]")
                        .replaceAll("！", "!").replaceAll("：", ":"))
                .replaceAll("").trim();

    }

    @Override
    protected void initData() {
        // The keys k, b, couponId and pmtId are sent only when their field is non-empty. orderBy,
        // orderNum (from sortType), pageNum and pageSize are always sent. For example, the first
        // load for pmtId "88" sends pmtId=88, orderBy=2, orderNum=2, pageNum=1 and pageSize=20.
        final Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("k", keyWord);
        }
        if (!TextUtils.isEmpty(brandIds)) {
            params.put("b", brandIds);
        }
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }
        if (!TextUtils.isEmpty(pmtId)) {
            params.put("pmtId", pmtId);
        }
        params.put("orderBy", orderBy);
        params.put("orderNum", sortType);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        executeRequest(HttpClient.request(activity, " https://api.mall.example/search-api-mobile/search/wapsearchByPmtId", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        // Called on every result so the hot grid's pull-to-refresh indicator
                        // stops. That grid's refresh is what triggered this request.
                        recyclerView.refreshComplete();
                        ProductParticipateResponse productParticipateResponse = (ProductParticipateResponse) response;
                        if (productParticipateResponse.getCode() == 0) {
                            // A page arrived, so the scroll listener may request the next page
                            // again.
                            isLoadingMore = false;
                            productParticipateData = productParticipateResponse.getResult();
                            if (productParticipateData != null) {
                                showProductList();
                            } else {
                                showEmptyView();
                            }
                        } else {
                            // A non-zero code is handled like an empty result. showEmptyView also
                            // requests the hot products.
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onMessage(String error) {
                        baseStateView.showRetry();
                    }
                }, ProductParticipateResponse.class));
    }

    /**
     * 显示商品数据
     */
    private void showContentView() {
        // Hides the empty and recommendation area and shows the product list and the bottom
        // redemption bar.
        cl_show_content.setVisibility(View.VISIBLE);
        ll_search_empty.setVisibility(View.GONE);
        lv_product.setVisibility(View.VISIBLE);
        ll_reduced.setVisibility(View.VISIBLE);
    }

    /**
     * 无数据时显示推荐的商品
     */
    private void showEmptyView() {
        // The reverse of showContentView: the promotion list and the bottom bar are hidden.
        cl_show_content.setVisibility(View.GONE);
        ll_search_empty.setVisibility(View.VISIBLE);
        ll_reduced.setVisibility(View.GONE);
        lv_product.setVisibility(View.GONE);
        // 请求空页面的推荐商品
        loadHotProducts();
    }

    //空页面中热卖商品列表初始化数据
    private void loadHotProducts() {
        // Asks for hot lists of type 3. The response is taken as a String, and its "result" member
        // is a JSON object mapping type keys to product arrays.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("types", "3");
        executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html",
                params, new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            if (json.getInt("code") == 0) {
                                String result = json.getString("result");
                                // The TypeToken keeps the generic Map-of-List type, so Gson can
                                // build HomeTopProduct lists instead of plain maps.
                                Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                                }.getType();
                                Gson gson = new Gson();
                                Map<String, List<HomeTopProduct>> map = gson.fromJson(result, type);
                                hotProducts = map.get("3");
                                hotProductAdapter = new HomeTopProductAdapter(activity, hotProducts);
                                recyclerView.setAdapter(hotProductAdapter);
                                recyclerView.refreshComplete();
                                hotProductAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                                    @Override
                                    public void onJoin(int productId, String productCode) {
                                        // Re-read on each click, so a login completed after the
                                        // list appeared is picked up.
                                        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
                                        if (!TextUtils.isEmpty(memberId)) {
                                            addToCart(productId, 1, productCode);
                                        } else {
                                            LoginActivity.goLoginActivity(activity, 1995);
                                        }
                                    }
                                });
                                // The whole list comes in one response, so the grid is marked as
                                // having no more items after each load.
                                recyclerView.setNoMore();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs for a non-zero code as well, so the loading overlay never stays up
                        // after a reply.
                        baseStateView.showContent();
                    }

                    @Override
                    public void onMessage(String error) {
                        // Only the first hot-list load shows the retry page. Failures after
                        // load-more show a toast over the content already shown.
                        if (loadCount == 1) {
                            baseStateView.showRetry();
                        } else {
                            Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, String.class));

    }

    //空页面中推荐商品加入购物车
    private void addToCart(int id, int quantity, String productCode) {
        // Sends a JSON array holding one AddCart, with memberId. Whatever the result code, it then
        // posts a LevelBean with the cart's goods total, an IndexBean with index 1 and an
        // AvatarModel.
        List<AddCart> objects = new ArrayList<>();
        objects.add(new AddCart(id, quantity, productCode));
        String productInfo = JsonUtils.toJson(objects);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", productInfo);
        executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                final CartListResponse cartListResponse = (CartListResponse) response;
                if (cartListResponse.getCode() != 0) {
                    ToastUtils.showErrorToast(activity, cartListResponse.getMsg());
                } else {
                    ToastUtils.showSuccessToast(activity, cartListResponse.getMsg());
                }
                EventBus.getDefault().post(new LevelBean(cartListResponse.getGoodsTotalNumber()));
                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                EventBus.getDefault().post(indexBean);
                EventBus.getDefault().post(new AvatarModel());
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(activity);
            }
        }, CartListResponse.class));
    }

    /**
     * Decides how a page is shown. For example, the first page, or any page after a filter or sort
     * change, builds a new adapter; page 3 reached by scrolling is appended; a pull-to-refresh of
     * page 1 without needRefresh replaces the items. An empty or null list shows the empty view.
     */
    private void showProductList() {

        productList = productParticipateData.getList();
        if (productList != null && productList.size() > 0) {
            showContentView();
            if (productAdapter == null || needRefresh) {
                productAdapter = new ProductParticipateAdapter(productList, this);
                lv_product.setAdapter(productAdapter);
                // 监听 商品的 加入购物车的点击
                productAdapter.setJoinListener(new ProductParticipateAdapter.JoinListener() {
                    @Override
                    public void onJoin(int productId, String productSn) {
                        if (TextUtils.isEmpty(memberId))
                            LoginActivity.goLoginActivity(activity, 1995);
                        else
                            addShopCartForPmtId(pmtId, productId + "", productSn, true);
                    }
                });
                // The title view becomes the adapter header, and item 0 is redrawn so it appears.
                productAdapter.setHeader(titleView);
                productAdapter.notifyItemChanged(0);
                tvCouponName.setMText(SpanUtils.createLeadingImageText(activity, "促销活动：" +
                        pmtName, 0));
                tvCouponName.setTextColor(Color.parseColor("#f23030"));
                // The size counts only the items in this page.
                adjustToolbarScroll(productList.size());
                lv_product.smoothScrollToPosition(0);
                // Clearing the flag lets later pages append instead of rebuilding.
                needRefresh = false;
            } else if (pageNum > 1) { // the scroll listener's next page
                productAdapter.addItems(productList);
            } else {
                productAdapter.replaceItems(productList);
            }
            // The brand drawer is built once, from the first non-empty response's brandList.
            // selectedBrands is also created here, so brand clicks depend on this first load.
            if (isFirstLoad) {
                selectedBrands = new ArrayList<>();
                brandAdapter = new BrandAdapter(this, productParticipateData.getBrandList());
                lv_right_menu.setAdapter(brandAdapter);
                brandAdapter.setOnBrandClickListener(this);
                baseStateView.showContent();
                isFirstLoad = false;
            }
            // The footer is added only on page 1 when more pages exist. The scroll listener
            // removes it when the last page is reached.
            if (pageNum == 1 && productParticipateData.getTotalPages() > 1) {
                productAdapter.setFooter(footerView);
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * With more than 3 items, the toolbar scrolls away and comes back on any upward scroll. With
     * fewer items, SCROLL_FLAG_SCROLL is absent, so the toolbar stays fixed.
     */
    private void adjustToolbarScroll(int size) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();

        if (size > 3) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
    }

    @OnClick({R.id.ll_back, R.id.btn_shop_cart, R.id.btn_cancel, R.id.btn_ok,
            R.id.ll_search, R.id.ll_price, R.id.ll_empty_back, R.id.ll_empty_search_name,
            R.id.btn_comprehensive, R.id.btn_sales, R.id.ll_sort, R.id.btn_return_top,
            R.id.btn_redemption})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel only clears the filter state. No request is sent until OK applies the
                // filter.
                resetFilter();
                break;
            case R.id.btn_ok:
                applyBrandFilter();
                break;
            case R.id.ll_price:
                togglePriceSort();
                break;
            case R.id.ll_back:
            case R.id.ll_empty_back:
                finish();
                break;
            // The dialog opens with the current keyword. A search updates both keyword views and
            // reloads page 1 into a fresh adapter.
            case R.id.ll_search:
            case R.id.ll_empty_search_name://搜索框
                SearchDialog searchDialog = new SearchDialog();
                Bundle bundle = new Bundle();
                bundle.putString("keyWord", keyWord);
                searchDialog.setArguments(bundle);
                searchDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                searchDialog.show(getSupportFragmentManager(), "");
                searchDialog.setListener(new SearchDialog.OnSearchListener() {
                    @Override
                    public void onSearch(String searchKeyWord) {
                        tv_empty_keyword.setText(searchKeyWord);
                        tv_keyword.setText(searchKeyWord);
                        keyWord = searchKeyWord;
                        pageNum = 1;
                        needRefresh = true;
                        initData();
                    }
                });
                break;
            // Opening the redemption dialog requires a logged-in member. Otherwise login opens.
            case R.id.btn_redemption:
                if (TextUtils.isEmpty(memberId)) {
                    LoginActivity.goLoginActivity(activity, 1995);
                } else {
                    showRedemptionDialog();
                }
                break;
            case R.id.btn_shop_cart:
                if (TextUtils.isEmpty(memberId))
                    LoginActivity.goLoginActivity(activity, 1995);
                else
                    ShopCartActivity.goShopCartActivity(activity);
                break;
            // Both sort buttons follow the same steps: reset to page 1, set the orderNum value
            // ("5" or "4"), force a new adapter, recolor the labels and reload.
            case R.id.btn_comprehensive:
                pageNum = 1;
                sortType = "5";
                needRefresh = true;
                setChooseState(sortType);//综合
                initData();
                break;
            case R.id.btn_sales:
                pageNum = 1;
                sortType = "4";
                needRefresh = true;
                setChooseState(sortType);//销量
                initData();
                break;
            case R.id.ll_sort:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.btn_return_top:
                // If the promotion list has items, it scrolls to the top and expands the app bar.
                // Otherwise the hot grid scrolls instead.
                if (productList != null && productList.size() > 0) {
                    lv_product.smoothScrollToPosition(0);
                    appBarLayout.setExpanded(true, true);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
                btn_return_top.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //处理顶部bar的状态显示（综合、销量、价格）
    public void setChooseState(String sortType) {
        btn_comprehensive.setTextColor(Color.parseColor("#333333"));
        btn_sales.setTextColor(Color.parseColor("#333333"));
        tv_price.setTextColor(Color.parseColor("#333333"));
        if (sortType.equals("5")) {
            btn_comprehensive.setTextColor(Color.RED);
            iv_price_sort.setImageResource(R.drawable.icon_price_default);
        } else if (sortType.equals("2")) {
            tv_price.setTextColor(Color.RED);
        } else if (sortType.equals("1")) {
            tv_price.setTextColor(Color.RED);
        } else if (sortType.equals("4")) {
            btn_sales.setTextColor(Color.RED);
            iv_price_sort.setImageResource(R.drawable.icon_price_default);
        }
    }

    /**
     * Clears the price inputs, the drawer selection and brandIds. The list keeps its current
     * filter until OK is pressed.
     */
    private void resetFilter() {
        etLowestPrice.setText("");
        etHighestPrice.setText("");
        selectedBrands = new ArrayList<>();
        brandAdapter.clearSelection();
        brandIds = "";
    }


    /**
     * Joins the selected ids with commas and drops the trailing comma. For example, ids 12 and 7
     * give "12,7,", which is trimmed to "12,7"; no selection gives "". It then reloads page 1 into
     * a new adapter and closes the drawer.
     */
    private void applyBrandFilter() {
        needRefresh = true;
        brandIds = "";
        if (selectedBrands != null && selectedBrands.size() > 0) {
            for (int i = 0; i < selectedBrands.size(); i++) {
                brandIds += selectedBrands.get(i).getId() + ",";
            }
            brandIds = brandIds.substring(0, brandIds.lastIndexOf(","));
        } else {
            brandIds = "";
        }
        pageNum = 1;
        initData();
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Each tap flips the direction using the arrow's tag. Tag "0" switches to ascending (orderBy
     * "1", tag "1"), and tag "1" switches to descending (orderBy "2", tag "0"). The first tap
     * after launch therefore sorts ascending. Each tap reloads page 1 sorted by price.
     */
    private void togglePriceSort() {
        pageNum = 1;
        sortType = "2";
        String tag = iv_price_sort.getTag() + "";
        setChooseState(sortType);
        if (tag.equals("0")) {
            iv_price_sort.setImageResource(R.drawable.icon_price_asc);
            iv_price_sort.setTag("1");
            orderBy = "1";
        } else if (tag.equals("1")) {
            iv_price_sort.setImageResource(R.drawable.icon_price_dec);
            iv_price_sort.setTag("0");
            orderBy = "2";
        }
        needRefresh = true;
        initData();
    }

    /**
     * Toggles a brand by id. If a selected entry has the same id, the brand is removed; otherwise
     * it is added. For example, clicking brand 12 twice leaves it unselected.
     */
    @Override
    public void onBranClick(BrandList brandList) {//点击最右侧边栏里的品牌分类时触发
        if (selectedBrands.size() > 0) {
            boolean contains = false;
            for (int i = 0; i < selectedBrands.size(); i++) {
                if (selectedBrands.get(i).getId() == brandList.getId()) {
                    contains = true;
                    selectedBrands.remove(brandList);
                }
            }
            if (!contains) {
                selectedBrands.add(brandList);
            }
        } else {
            selectedBrands.add(brandList);
        }
    }

    /**
     * Runs on each scroll state change of the promotion list. It sets return-to-top visibility
     * from the last visible position and detects when the list has reached its end.
     */
    class ProductScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
            // Assumes at least one child is laid out, since the last child's bottom and position
            // are read directly.
            View lastChildView = view.getLayoutManager().getChildAt(view.getLayoutManager().getChildCount() - 1);
            int lastChildBottom = lastChildView.getBottom();
            int recyclerBottom = view.getBottom() - view.getPaddingBottom();
            int lastPosition = view.getLayoutManager().getPosition(lastChildView);

            if (lastPosition > ITEM_THRESHOLD) {
                btn_return_top.setVisibility(View.VISIBLE);
            } else {
                btn_return_top.setVisibility(View.GONE);
            }
            // A next page is requested only when no load is pending, the last child's bottom sits
            // exactly at the list's padded bottom, and that child is the adapter's last item.
            // After 100 ms, pageNum 2 of 3 becomes 3 and is loaded. At page 3 of 3 the footer is
            // removed instead.
            if (!isLoadingMore && lastChildBottom == recyclerBottom && lastPosition == view.getLayoutManager().getItemCount() - 1) {
                isLoadingMore = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pageNum < productParticipateData.getTotalPages()) {
                            pageNum++;
                            initData();
                        } else {
                            productAdapter.removeFooter();
                            isLoadingMore = false;
                        }
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            memberId = SharedPrefsUtils.getString2(this, "memberId", "");
            needRefresh = true;
            pageNum = 1;
            initData();
            // 请求换购项，弹窗，并初始化底部的数据显示
            addShopCartForPmtId(pmtId, productId, productCode, false);
        }
    }

}
