/*
 * Shows a sortable, filterable product search list, and falls back to a grid of hot products when
 * a search returns nothing. The two static launchers supply the category, keyword or coupon
 * extras, which initView reads. initData sends them, together with the sort, price, brand and page
 * state, to the search endpoint. showProductList appends the returned page or, when refreshing is
 * set, replaces the list; an empty result goes to showEmpty, which loads the hot grid. Sort
 * buttons, the price toggle, the drawer filter and end-of-list scrolling all change that shared
 * state and then call initData again.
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
import com.fenlalia.jyw.adapter.BrandAdapter;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.adapter.ProductListAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.BrandList;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.ProductList;
import com.fenlalia.jyw.bean.ProductListForDetail;
import com.fenlalia.jyw.bean.ProductListResponse;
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
import com.fenlalia.jyw.view.FastScrollLinearLayoutManager;
import com.fenlalia.jyw.view.MTextView;
import com.fenlalia.jyw.view.StateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the brand click callback so ticks in the drawer's brand list update selectedBrands
 * directly.
 */
public class ProductListActivity extends BaseActivity implements
        BrandAdapter.OnBrandClickListener {

    @BindView(R.id.lv_product)
    RecyclerView lv_product;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.lv_right_menu)
    ListView lv_right_menu;

    @BindView(R.id.tv_screen)
    TextView tv_screen;

    @BindView(R.id.cl_show_content)
    CoordinatorLayout cl_show_content;

    @BindView(R.id.ll_search_empty)
    LinearLayout ll_search_empty;

    @BindView(R.id.tv_empty_keyword)
    TextView tv_empty_keyword;

    @BindView(R.id.tv_keyword)
    TextView tv_keyword;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.iv_price_sort)
    ImageView iv_price_sort;

    @BindView(R.id.btn_comprehensive)
    Button btn_comprehensive;

    @BindView(R.id.btn_sales)
    Button btn_sales;

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.actionbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;

    /**
     * One handler for every bound click. The two sort buttons reset pageNum to 1 and set
     * refreshing before calling initData, so the response replaces the rows instead of appending
     * them. The cancel button only clears the drawer inputs without reloading; the OK button
     * applies them.
     */
    @OnClick({R.id.ll_back, R.id.btn_cancel, R.id.ll_empty_search_name, R.id.btn_ok,
            R.id.ll_search, R.id.ll_price, R.id.ll_empty_back, R.id.btn_comprehensive,
            R.id.btn_sales, R.id.ll_sort, R.id.btn_return_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.ll_empty_back:
                finish();
                break;

            case R.id.ll_empty_search_name:
            case R.id.ll_search:
                HistoryRecordActivity.goHistoryRecordActivity(this, keyword);
                break;

            case R.id.btn_cancel:
                resetBrandFilter();
                break;

            case R.id.btn_ok:
                confirmBrandFilter();
                break;

            case R.id.ll_sort:
                // Opens the right-hand drawer, which holds the price fields and the brand list.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case R.id.ll_price:
                togglePriceSort();
                break;

            case R.id.btn_comprehensive:
                // Code 5 is the comprehensive sort and code 4 the sales sort, the same codes
                // setChooseState colours. The visible rows are cleared before the reload arrives.
                pageNum = 1;
                orderNum = "5";
                refreshing = true;
                lv_product.removeAllViews();
                setChooseState(orderNum);
                initData();
                break;

            case R.id.btn_sales:
                pageNum = 1;
                orderNum = "4";
                refreshing = true;
                lv_product.removeAllViews();
                setChooseState(orderNum);
                initData();
                break;

            case R.id.btn_return_top:
                // products holds the last page returned by the search, so a non-empty value means
                // the search list is showing. In that case the list scrolls and the app bar
                // expands; otherwise the hot-product grid is the visible one and scrolls instead.
                if (products != null && products.size() > 0) {
                    lv_product.smoothScrollToPosition(0);
                    appBarLayout.setExpanded(true, true);
                }else{
                    recyclerView.smoothScrollToPosition(0);
                }
                // The button is hidden at once; the scroll listeners show it again when the last
                // visible position passes SCROLL_TOP_THRESHOLD.
                btn_return_top.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets all three sort labels to grey, then marks the one matching sortType in red. Codes 5 and
     * 4 also reset the price arrow to its neutral icon, while 2 and 1 leave the arrow for
     * togglePriceSort to set. Any other code leaves every label grey.
     */
    public void setChooseState(final String sortType) {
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
     * Adapter position of the last visible item above which the return-to-top button appears: a
     * last visible row at position 6 shows it, one at position 5 hides it.
     */
    private static final int SCROLL_TOP_THRESHOLD = 5;
    private ProductListAdapter productAdapter;
    private View emptyView;
    private View footerView;
    private View priceHeaderView;


    private View titleView;
    private MTextView couponNameView;
    private ImageView loadingImage;

    /**
     * Latest search result; its total page count decides whether LoadMoreScrollListener may
     * request another page.
     */
    private ProductList productList;
    /**
     * Holds only the rows of the latest page, not the whole list. It is reassigned on every
     * response, and the return-to-top button uses it to tell which list is showing.
     */
    private List<ProductListForDetail> products = new ArrayList<>();

    private BrandAdapter brandAdapter;
    /**
     * Brands ticked in the drawer. The list is created on the first successful load, emptied by
     * cancel, and joined into brandIds when the filter is confirmed.
     */
    private List<BrandList> selectedBrands;

    /**
     * Same key as the brand parameter that initData sends.
     */
    public static final String BRAND_LIST = "b";

    /**
     * Empty means no bound; confirmBrandFilter fills both from the drawer fields.
     */
    private String minPrice = "";//最低价格
    private String maxPrice = "";//最高价格

    private String orderBy = "2";//1.升序，2.降序
    private String orderNum = "5";//5.综合，1、2.价格，4.销量

    /**
     * Comma-separated ids of the selected brands; the request includes them only when non-empty.
     */
    private String brandIds = "";
    private String categoryId = "";

    /**
     * Intent extra keys. CATEGORY_ID and KEY_WORD equal the search parameter names used in
     * initData.
     */
    public static final String CATEGORY_ID = "c3";
    public static final String KEY_WORD = "k";
    public static final String COUPON_NAME = "couponName";
    public static final String COUPON_ID = "couponId";

    /**
     * Filled from intent extras in initView. Any of them may be null when the other launcher was
     * used, and the TextUtils.isEmpty checks treat null as absent.
     */
    private String keyword = "";
    private String selectedCouponId = "";
    private String selectedCouponName = "";

    private EditText highestPriceEdit;
    private EditText lowestPriceEdit;


    /**
     * firstLoad limits the brand adapter and content-state setup to one run. refreshing makes the
     * next response replace rows rather than append them. loadingMore blocks another page request
     * until a response with code 0 arrives.
     */
    private boolean firstLoad = true;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /**
     * One-based page sent to the server; pageSize also feeds the footer decision in
     * showProductList.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Main-thread handler used for the delayed pull-to-refresh and load-more runs.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initView uses the views, and initView must read the intent
        // extras before initData builds the first request. The adapter is attached before that
        // request so the first response has a list to fill.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        initView();
        productAdapter = new ProductListAdapter(products, this);
        lv_product.setAdapter(productAdapter);
        initData();
        trackSearchEvents();
        trackCategoryEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view under "list" on every resume, not only on creation.
        initTracker("list", "");//跟踪pv
    }

    /**
     * Sends one analytics event under the search-flow keys. Both tracking methods run on every
     * creation, whichever launcher opened the screen.
     */
    private void trackSearchEvents() {
        List<String> keys = new ArrayList<String>();
        keys.add("HomeSearch");
        keys.add("HistoryRecord");
        keys.add("ProductList");
        MobclickAgent.onEvent(activity, keys, 1, "点击首页搜索");
    }

    private void trackCategoryEvents() {
        List<String> keys = new ArrayList<String>();
        keys.add("CategorySearch");
        keys.add("ProductList");
        MobclickAgent.onEvent(activity, keys, 2, "点击三级分类");
    }


    /**
     * Opens the list for a category and/or keyword. FLAG_ACTIVITY_CLEAR_TOP finishes any
     * activities above an existing instance in the task before this one starts.
     */
    public static void goProductListActivity(Context context, String categoryId, String keyword) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(KEY_WORD, keyword);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the list filtered by coupon. Keyword and category extras are absent, so the search is
     * driven by couponId, and the coupon name later becomes a header on the list.
     */
    public static void goProductListActivityForCoupon(Context context, String couponId, String couponName) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(COUPON_ID, couponId);
        intent.putExtra(COUPON_NAME, couponName);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The loading state stays up until a successful search or hot-list result calls
        // showContent. Retry repeats initData with the current parameters.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });

        // The three views are inflated once per instance: the empty view becomes the hot grid's
        // header and the title view becomes the coupon header of the search list.
        if (priceHeaderView == null) {
            priceHeaderView = LayoutInflater.from(this).inflate(R.layout.screen_price_header_view, null, false);
            emptyView = LayoutInflater.from(this).inflate(R.layout.product_list_empty_view, null, false);
            titleView = LayoutInflater.from(this).inflate(R.layout.product_participate_title_view, null, false);
        }

        FastScrollLinearLayoutManager manager = new FastScrollLinearLayoutManager(this);

        lv_product.setLayoutManager(manager);
        highestPriceEdit = (EditText) priceHeaderView.findViewById(R.id.et_highest_price);
        lowestPriceEdit = (EditText) priceHeaderView.findViewById(R.id.et_lowest_price);
        // The price inputs sit above the brand rows inside the drawer's list.
        lv_right_menu.addHeaderView(priceHeaderView);

        couponNameView = (MTextView) titleView.findViewById(R.id.tv_coupon_name);

        footerView = LayoutInflater.from(activity).inflate(R.layout.product_list_footer, null);
        loadingImage = (ImageView) footerView.findViewById(R.id.iv_loading);
        // The footer spinner's frame animation is started here once, not each time the footer is
        // attached.
        AnimationDrawable ad = (AnimationDrawable) loadingImage.getBackground();
        ad.start();


        lv_product.addOnScrollListener(new LoadMoreScrollListener());

        // Any of these may be null depending on which launcher started the screen.
        keyword = getIntent().getStringExtra(KEY_WORD);
        categoryId = getIntent().getStringExtra(CATEGORY_ID);
        selectedCouponId = getIntent().getStringExtra(COUPON_ID);
        selectedCouponName = getIntent().getStringExtra(COUPON_NAME);

        recyclerView.addHeaderView(emptyView);
        // The hot-product fallback is a two-column grid with its own pull-to-refresh and
        // load-more.
        FastScrollGridLayoutManager layoutManager = new FastScrollGridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreEnabled(true);//上拉加载更多开关
        recyclerView.addItemDecoration(new DividerGridItemDecoration(activity, true, 1));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull on the hot grid waits one second, then reruns the search from page 1. If
                // the search now has rows, showProductList shows them; otherwise showEmpty reloads
                // the hot grid.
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
                // Each load-more raises loadMoreCount, so a failure after the first shows a toast
                // instead of the retry page. The hot list is fetched whole again, not by page.
                loadMoreCount++;
                loadHotProducts();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Takes the adapter position of the last attached child and toggles the
                // return-to-top button against SCROLL_TOP_THRESHOLD, the same rule the search list
                // uses.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int recyclerBottom = recyclerView.getLayoutManager().getPosition(lastChildView);

                if (recyclerBottom > SCROLL_TOP_THRESHOLD) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Builds the query from the current sort, page and filter state; optional filters are
        // added only when non-empty.
        Map<String, String> params = new HashMap<>();
        params.put("orderBy", orderBy);
        params.put("orderNum", orderNum);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");

        // With only one price bound set, only that bound is sent. With both set they are compared
        // as numbers: 50 and 20 show a warning and neither bound is sent, while 20 and 50 send
        // both.
        if (TextUtils.isEmpty(minPrice) || TextUtils.isEmpty(maxPrice)) {
            if (!TextUtils.isEmpty(minPrice)) {
                params.put("minPrice", minPrice);
            } else if (!TextUtils.isEmpty(maxPrice)) {
                params.put("maxPrice", maxPrice);
            }
        } else {
            if (Double.parseDouble(minPrice) > Double.parseDouble(maxPrice)) {
                Toast.makeText(activity, "最低价不能高于最高价!", Toast.LENGTH_SHORT).show();
            } else {
                params.put("minPrice", minPrice);
                params.put("maxPrice", maxPrice);
            }
        }

        if (!TextUtils.isEmpty(brandIds)) {
            params.put("b", brandIds);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("c3", categoryId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("k", keyword);
            // The keyword is also echoed into the search bar and the no-result message.
            tv_empty_keyword.setText(keyword);
            tv_keyword.setText(keyword);
        }
        if (!TextUtils.isEmpty(selectedCouponId)) {
            params.put("couponId", selectedCouponId);
        }

        executeRequest(HttpClient.request(activity, " https://api.shop.example/search-api-mobile/search/wapsearch", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                // Ends any pull-to-refresh spinner on the hot grid, whatever the outcome.
                recyclerView.refreshComplete();
                ProductListResponse response = (ProductListResponse) object;
                // Code 0 means success and also releases loadingMore so the next end-of-list
                // scroll can ask for another page. A null result or a non-zero code falls back to
                // the hot list.
                if (response.getCode() == 0) {
                    loadingMore = false;
                    productList = response.getResult();

                    if (productList != null) {
                        showProductList();
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onMessage(String error) {
                // A network failure shows the retry page, whose button reruns this request.
                baseStateView.showRetry();
            }
        }, ProductListResponse.class));
    }

    private void showContent() {
        // Swaps the no-result layout for the search list and recolours the sort labels for the
        // current order.
        cl_show_content.setVisibility(View.VISIBLE);
        ll_search_empty.setVisibility(View.GONE);
        setChooseState(orderNum);
    }

    private void showEmpty() {
        // Hides the search list, shows the no-result layout and fills its grid with hot products.
        cl_show_content.setVisibility(View.GONE);
        ll_search_empty.setVisibility(View.VISIBLE);
        loadHotProducts();
    }

    /**
     * Starts at 1, so a failure before any load-more shows the retry page rather than a toast.
     */
    private int loadMoreCount = 1;
    private List<HomeTopProduct> hotProducts;
    private HomeTopProductAdapter hotAdapter;

    /**
     * Requests the type-3 hot list. The response's result field is read as text and parsed by Gson
     * into a map whose key "3" holds the products.
     */
    private void loadHotProducts() {

        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("types", "3");

        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());

                    if (jsonObject.getInt("code") == 0) {
                        String result = jsonObject.getString("result");
                        Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                        }.getType();
                        Map<String, List<HomeTopProduct>> obj = new Gson().fromJson(result, type);
                        hotProducts = obj.get("3");

                        // Each response installs a new adapter on the grid, and setNoMore then
                        // marks the grid as fully loaded.
                        hotAdapter = new HomeTopProductAdapter(activity, hotProducts);
                        recyclerView.setAdapter(hotAdapter);
                        recyclerView.refreshComplete();

                        hotAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                            @Override
                            public void onJoin(int productId, String productCode) {
                                // The member id is reread from preferences on every tap. Without
                                // one, the login screen opens instead of the item being added to
                                // the cart.
                                memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
                                if (!TextUtils.isEmpty(memberId)) {
                                    addToCart(productId, 1, productCode);
                                } else {
                                    LoginActivity.goLoginActivity(activity, 1995);
                                }
                            }
                        });
                        recyclerView.setNoMore();
                    }

                } catch (JSONException e) {
                    // A malformed body is only logged; the content state below is still shown so
                    // the loading page does not stay up.
                    e.printStackTrace();
                }
                baseStateView.showContent();
            }

            @Override
            public void onMessage(String error) {
                // The first load falls back to the retry page; later load-more failures only show
                // a toast.
                if (loadMoreCount == 1) {
                    baseStateView.showRetry();
                } else {
                    Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        }, String.class));
    }

    private void addToCart(int productId, int number, String productCode) {
        // Wraps one product, with its quantity and code, in a JSON array and posts it with the
        // member id. This screen always passes quantity 1.
        List<AddCart> cartList = new ArrayList<>();
        AddCart addCart = new AddCart(productId, number, productCode);
        cartList.add(addCart);

        String product = JsonUtils.toJson(cartList);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", product);

        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/shopping160/addCarts.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                CartListResponse response = (CartListResponse) object;

                // The server's message is shown as an error toast for any non-zero code and as a
                // success toast for code 0.
                if (response.getCode() != 0) {
                    ToastUtils.showErrorToast(activity, response.getMsg());
                } else {
                    ToastUtils.showSuccessToast(activity, response.getMsg());
                }

                // 更新购物车商品数量
                de.greenrobot.event.EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                // These events are posted whether or not the server accepted the item. The first
                // carries the returned cart total, the IndexBean carries index 1 and AvatarModel
                // carries no data.
                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                de.greenrobot.event.EventBus.getDefault().post(indexBean);

                de.greenrobot.event.EventBus.getDefault().post(new AvatarModel());


                // The analytics event is also sent on either outcome.
                trackRecommendEvent();
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(activity);
            }
        }, CartListResponse.class));

    }

    private void trackRecommendEvent() {
        // Counts an add-to-cart from the recommendation grid under its own event key.
        List<String> keys = new ArrayList<String>();
        keys.add("RecommendProduct");
        MobclickAgent.onEvent(activity, keys, 13, "买二付一加入购物车");
    }

    private void showProductList() {
        // Takes only the current page's rows; whether earlier rows are kept is decided by the
        // adapter's addItems or replaceItems.
        products = productList.getList();
        if (products != null && products.size() > 0) {
            showContent();

            // A plain page load appends the rows. After a sort, price toggle or filter change, the
            // rows replace the list, the toolbar scroll mode is recalculated for the new row
            // count, and the list jumps to the top.
            if (!refreshing) {
                productAdapter.addItems(products);
            } else {
                productAdapter.replaceItems(products);
                updateScrollFlags(products.size());
                lv_product.smoothScrollToPosition(0);
                refreshing = false;
            }

            // Coupon searches get the title view, holding the coupon name, as the list header;
            // this runs on every page.
            if (!TextUtils.isEmpty(selectedCouponName)) {
                couponNameView.setMText(selectedCouponName);
                productAdapter.setHeader(titleView);
            }

            // The drawer's brand list is built from the first successful page only, so later
            // filters keep offering those same brands.
            if (firstLoad) {
                selectedBrands = new ArrayList<>();
                brandAdapter = new BrandAdapter(this, productList.getBrandList());
                lv_right_menu.setAdapter(brandAdapter);
                brandAdapter.setOnBrandClickListener(this);

                baseStateView.showContent();
                firstLoad = false;
            }

            // The footer spinner stays only while more rows may follow: after page 2 with 20 per
            // page, an item count of 40 or more keeps it, while 35 removes it.
            if (productAdapter.getItemCount() < pageNum * pageSize) {
                productAdapter.removeFooter();
            } else {
                productAdapter.setFooter(footerView);
            }
        } else {
            // An empty page, including a later one, switches to the no-result layout.
            showEmpty();
        }
    }

    private void updateScrollFlags(int count) {
        // With more than three rows, the toolbar scrolls off and re-enters on any upward scroll.
        // With three or fewer, the scroll flag is dropped, and because AppBarLayout ignores
        // enterAlways without it, the toolbar stays fixed.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        if (count > 3) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
    }

    private void resetBrandFilter() {
        // Clears the drawer's inputs and brand ticks without requesting data. minPrice and
        // maxPrice keep their last confirmed values until OK is pressed.
        lowestPriceEdit.setText("");
        highestPriceEdit.setText("");
        selectedBrands = new ArrayList<>();
        brandAdapter.clearSelection();
        brandIds = "";
    }

    private void confirmBrandFilter() {
        // Copies the drawer's price fields and selected brands into the request state, then
        // reloads from page 1 with refreshing set so the result replaces the list.
        refreshing = true;
        minPrice = lowestPriceEdit.getText().toString().trim();
        maxPrice = highestPriceEdit.getText().toString().trim();
        brandIds = "";
        if (selectedBrands != null && selectedBrands.size() > 0) {
            // Ids are joined with a trailing comma that is then cut off: brands 3 and 7 give
            // "3,7," and then "3,7".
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


    private void togglePriceSort() {
        // Selects the price sort and flips the direction stored in the arrow's tag. Tag "0"
        // switches to ascending (orderBy 1) and tag "1" to descending (orderBy 2). Any other tag,
        // such as an unset one read as "null", leaves orderBy unchanged.
        pageNum = 1;
        orderNum = "2";
        String tag = iv_price_sort.getTag() + "";
        setChooseState(orderNum);
        if (tag.equals("0")) {
            iv_price_sort.setImageResource(R.drawable.icon_price_asc);
            iv_price_sort.setTag("1");
            orderBy = "1";
        } else if (tag.equals("1")) {
            iv_price_sort.setImageResource(R.drawable.icon_price_dec);
            iv_price_sort.setTag("0");
            orderBy = "2";
        }
        refreshing = true;
        initData();
    }

    @Override
    public void onBranClick(BrandList brand) {
        // Toggles a brand by id. If a selected entry has the same id, remove(brand) is called; if
        // none matches, the brand is added.
        if (selectedBrands.size() > 0) {
            boolean contains = false;
            for (int i = 0; i < selectedBrands.size(); i++) {
                if (selectedBrands.get(i).getId() == brand.getId()) {
                    contains = true;
                    selectedBrands.remove(brand);
                }
            }

            if (!contains) {
                selectedBrands.add(brand);
            }
        } else {
            selectedBrands.add(brand);
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only finishes the screen when the drawer is shut.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }


    /**
     * On each scroll-state change of the search list, decides whether to show the return-to-top
     * button and whether the user has reached the bottom of the last item.
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            if (lastChildView != null) {
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int recyclerBottom2 = recyclerView.getLayoutManager().getPosition(lastChildView);

                if (recyclerBottom2 > SCROLL_TOP_THRESHOLD) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
                // Another page is requested only when none is pending, the last child's bottom
                // edge sits exactly at the list's padded bottom, and that child is the adapter's
                // final item.
                if (!loadingMore && lastChildBottom == recyclerBottom
                        && recyclerBottom2 == recyclerView.getLayoutManager().getItemCount() - 1) {
                    loadingMore = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After a 100 ms delay, pages continue while pageNum is below the
                            // server's total. With 3 total pages, pages 2 and 3 are fetched, and
                            // the next bottom hit removes the footer and clears loadingMore.
                            if (pageNum < productList.getTotalPages()) {
                                pageNum++;
                                initData();
                            } else {
                                productAdapter.removeFooter();
                                loadingMore = false;
                            }
                        }
                    }, 100);
                }
            }
        }
    }
}
