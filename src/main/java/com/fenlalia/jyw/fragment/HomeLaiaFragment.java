/*
 * Builds the home tab: a pull-to-refresh list whose header holds an ad carousel, entry shortcuts,
 * a share-earnings panel and a share-product strip, and whose footer holds a hot-product grid.
 * initData starts independent requests for ads, hot products, the account summary and the share
 * catalog, and each callback fills only its own part of the header or footer. The ad response is
 * also cached, so the carousel can be drawn from the cache before the network returns. Taps that
 * need a member id store what was tapped, open the login screen for a result, and onActivityResult
 * or the next share-product load replays the stored action. EventBus events trigger reloads, and
 * this class posts events back when items are added to the cart.
 */
package com.fenlalia.jyw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.HomeRecommendAdapter2;
import com.fenlalia.jyw.adapter.ProductListAdapter2;
import com.fenlalia.jyw.adapter.ZeroBuyAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AdContentList;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.ShareMoneyAcountInfoResp;
import com.fenlalia.jyw.bean.ShareProductCatalogResp;
import com.fenlalia.jyw.bean.ZeroBuyAllProductResp;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.event.AlbumModel;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.LogisticsModel;
import com.fenlalia.jyw.event.NamedCountBean;
import com.fenlalia.jyw.event.SizeBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.JCodeHomeActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.MyShareMoneyNewDescActivity;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewShareActivity;
import com.fenlalia.jyw.ui.ZeroBuyActivity;
import com.fenlalia.jyw.utils.ActivityRouter;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.MoneyUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.MyGridView;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.presenter.PresenterLaiaVP;
import com.fenlalia.jyw.view.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header views, and as the share callback for
 * PresenterLaiaVP, which calls onShare and getContent.
 */
public class HomeLaiaFragment extends BaseFragment implements View.OnClickListener, PresenterLaiaVP.shareListener {

    /**
     * Log tag used in onActivityResult.
     */
    private static final String TAG = "HomeLaiaFragment";
    @BindView(R.id.btn_arrow_back_up)
    ImageView btnArrowBackUp;
    private View headerView;
    TextView tzbnText;
    TextView jcodeText;
    TextView shareMoneyText;
    TextView nineDrugText;
    LinearLayout zeroBuyTitleLayout;
    private LinearLayout shareRecommendLayout;
    RecyclerView shareRecycler;
    @BindView(R.id.headerLayout)
    RelativeLayout headerLayout;
    LinearLayout zeroBuyLayout;
    @BindView(R.id.iv_home_service)
    ImageView ivHomeService;
    TextView canDrawText;
    TextView waitDrawText;
    TextView balanceText;
    TextView drawTotalText;
    @BindView(R.id.lv_advertisement)
    XListView mListView;
    TextView seeButton;
    private LinearLayout shareMoneyLayout;
    private View footerView;
    private MyGridView productGrid;

    /**
     * Cache that keeps the last ad response as JSON under adUrl; it is assigned in initView and
     * read in loadCachedAds.
     */
    private CacheManager dataCache;
    /**
     * Hot products from the last recommend response; it is null until the first successful load,
     * and the grid click handler indexes into it.
     */
    private List<HomeTopProduct> topProducts;
    private int pageNo = 1;
    private ChatParamsBody chatParams;

    /**
     * Adapter of the main list; its items come from the join callbacks and the list itself.
     */
    private HomeRecommendAdapter2 adAdapter; // 广告adapter
    private ProductListAdapter2 gridAdapter; // 热销推荐adapter
    private ShareProductCatalogResp catalogResp;
    private PresenterLaiaVP presenter;
    private ZeroBuyAdapter shareProductAdapter;
    private LinearLayout recommendLayout;
    private ImageView unloginImage;
    private ShareMoneyAcountInfoResp acountInfo;
    LinearLayout shareMoreLayout;
    ViewPager productPager;
    TextView oldPriceText;
    TextView priceText;
    TextView commisionText;
    Button shareButton;
    private RollPagerView rollPager;
    private RollPagerAdapter rollPagerAdapter;
    /**
     * Grid or list position saved when a logged-out user taps join, replayed by onActivityResult
     * after login.
     */
    private int pendingPosition;
    private String pendingName;
    /**
     * Used only as the cache key for the ad JSON, never as a request address.
     */
    private String adUrl = "https://api.mall.example/mall-api-mobile/ad/adContent3.htmllaiahome";
    private int pageSize = 8;
    @BindView(R.id.stateView)
    StateView stateView;
    private List<ZeroBuyAllProductResp.ResultBean.ContentBean> shareContents;
    /**
     * Index of a share tapped while logged out; -1 means nothing is pending, and loadShareProducts
     * replays it once the list reloads.
     */
    private int pendingShareIndex = -1;
    private ZeroBuyAllProductResp.ResultBean.ContentBean pendingShareContent;
    /**
     * The two request codes let onActivityResult tell a cart login (257) from a share login (258).
     */
    private int loginRequestCode = 257;
    private int shareLoginRequestCode = 258;
    @BindView(R.id.title_left_ib)
    ImageButton titleLeftIb;
    @BindView(R.id.title_right_ib)
    ImageButton titleRightIb;
    /**
     * Loaded once in initAnimations; each uses fill-after, so a view stays where its last
     * animation ended.
     */
    Animation toLeftAnim, toRightAnim, toBottomAnim, toTopAnim;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and ButterKnife binds the fields annotated with
        // BindView from it.
        View view = View.inflate(getActivity(), R.layout.fragment_home_laia, null);
        ButterKnife.bind(this, view);

        // An empty member id means logged out; updateLoginState and several click handlers test
        // this field.
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");

        ivHomeService.setVisibility(View.VISIBLE);
        // initView has to run before loadCachedAds, because it assigns dataCache and creates the
        // pager and share adapters that showAds writes into.
        initView();
        loadCachedAds();
        initAnimations();
        initData();
        return view;
    }

    @Override
    protected void initView() {

        // Registered here and unregistered in onDestroyView, so the subscriber methods receive
        // events only while the view exists.
        EventBus.getDefault().register(this);
        dataCache = CacheManager.getInstance(getActivity());
        // The loading state stays until loadAds or loadShareProducts calls showContent, on success
        // or failure; retry shows it again and repeats the full load.
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                initData();
            }
        });
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down resets the page and repeats every load; loadRecommendProducts stops
                // the refresh indicator when its response or error arrives.
                pageNo = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        initHeaderViews();
        // The footer is reused while it exists; onDestroyView clears it, so a recreated view
        // inflates a fresh footer and looks up productGrid again.
        if (footerView == null) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myself_footer, null, false);
            productGrid = (MyGridView) footerView.findViewById(R.id.gv_myself_recommend_product);
        }
        mListView.addFooterView(footerView);
        mListView.addHeaderView(headerView);

        // Both pull directions are enabled, but onLoadMore does nothing, so pulling up triggers no
        // request.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);

        //设置监听滚动事件
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //三个常量值
                switch (scrollState) {
                    //屏幕停止滚动。
                    case SCROLL_STATE_IDLE:
                        Log.d("scrollState", "屏幕停止滚动");
                        // When scrolling stops, the service icon slides back and the back-to-top
                        // button appears only if the list has moved past its first row.
                        ivHomeService.startAnimation(toLeftAnim);
                        if (view.getFirstVisiblePosition() > 0) {
                            btnArrowBackUp.startAnimation(toTopAnim);
                            btnArrowBackUp.setVisibility(View.VISIBLE);
                        } else {
                            btnArrowBackUp.setVisibility(View.INVISIBLE);
                        }
                        break;
                    //正在滚动
                    case SCROLL_STATE_TOUCH_SCROLL:
                        Log.d("scrollState", "滚动");
                        // While the finger drags, the service icon slides out, and the back-to-top
                        // button slides down if it was showing.
                        ivHomeService.startAnimation(toRightAnim);
                        if (view.getFirstVisiblePosition() > 0) {
                            btnArrowBackUp.startAnimation(toBottomAnim);
                        }
                        break;
                    //用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动
                    case SCROLL_STATE_FLING:
                        Log.d("scrollState", "用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动");
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    void updateLoginState() {
        // Shows the share-earnings panel for a member and the login prompt image otherwise; it
        // runs at the end of initData and again after the account info arrives.
        if (TextUtils.isEmpty(memberId)) { // 未登录
            shareMoneyLayout.setVisibility(View.GONE);
            unloginImage.setVisibility(View.VISIBLE);
        } else {
            shareMoneyLayout.setVisibility(View.VISIBLE);
            unloginImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The id is re-read on each load, so a login or logout between loads changes which panels
        // are shown.
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        // The grid adapter is rebuilt on every load with the current topProducts, which is still
        // null on the first call until loadRecommendProducts replaces the items.
        gridAdapter = new ProductListAdapter2(getActivity(), this, topProducts, R.layout.item_home_grid);
        productGrid.setAdapter(gridAdapter);
        gridAdapter.setJoinListener(new ProductListAdapter2.ProductJoinListener() {
            @Override
            public void onJoin(int position, String productName) {
                // This check uses the memberId field read above, whereas the ad list listener
                // re-reads preferences on each tap.
                if (!TextUtils.isEmpty(memberId)) {
                    addToCart(position, 1, productName);
                } else {
                    pendingPosition = position;
                    pendingName = productName;
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Logged-out path: the tapped position and name are stored and login is opened
                    // for a result, so onActivityResult can finish the add after a successful
                    // login.
                    intent.putExtra("loginType", 1995);
                    startActivityForResult(intent, loginRequestCode);
                }
            }
        });
        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The detail screen gets the product id as a string, taken from topProducts at the
                // tapped grid position.
                intent.putExtra("productId", topProducts.get(position).getProductId() + "");
                startActivity(intent);
            }
        });
        // These four requests are independent and asynchronous; updateLoginState runs at once from
        // the stored id and again after the account response.
        loadAds();
        loadRecommendProducts();
        loadShareAccount();
        loadCatalog();
        updateLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NamedCountBean bean) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitLogin(LogisticsModel event) {
        initData();
    }

    /**
     * Inflates the list header, wires its click targets to onClick, and creates the adapters that
     * the load callbacks fill later.
     */
    private void initHeaderViews() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_laia_header, null, false);
        headerView.setOnClickListener(this);

        tzbnText = (TextView) headerView.findViewById(R.id.tv_tzbn);
        tzbnText.setOnClickListener(this);
        jcodeText = (TextView) headerView.findViewById(R.id.tv_jcode);
        jcodeText.setOnClickListener(this);
        shareMoneyText = (TextView) headerView.findViewById(R.id.tv_sharemoney);
        shareMoneyText.setOnClickListener(this);
        nineDrugText = (TextView) headerView.findViewById(R.id.tv_9drug);
        nineDrugText.setOnClickListener(this);
        zeroBuyTitleLayout = (LinearLayout) headerView.findViewById(R.id.ll_zerobuy_title);
        zeroBuyTitleLayout.setOnClickListener(this);
        shareRecommendLayout = (LinearLayout) headerView.findViewById(R.id.ll_share_recomment);
        shareRecycler = (RecyclerView) headerView.findViewById(R.id.recycler_view);
        zeroBuyLayout = (LinearLayout) headerView.findViewById(R.id.ll_zerobuy);
        canDrawText = (TextView) headerView.findViewById(R.id.tv_can_draw);
        waitDrawText = (TextView) headerView.findViewById(R.id.tv_wait_draw);
        balanceText = (TextView) headerView.findViewById(R.id.tv_balance);
        drawTotalText = (TextView) headerView.findViewById(R.id.tv_draw_total);
        seeButton = (TextView) headerView.findViewById(R.id.btn_see);
        seeButton.setOnClickListener(this);
        shareMoreLayout = (LinearLayout) headerView.findViewById(R.id.ll_share_money_more);
        shareMoreLayout.setOnClickListener(this);
        productPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        oldPriceText = (TextView) headerView.findViewById(R.id.tv_old_price);
        priceText = (TextView) headerView.findViewById(R.id.tv_price);
        commisionText = (TextView) headerView.findViewById(R.id.tv_commision);
        shareButton = (Button) headerView.findViewById(R.id.btn_share);
        shareMoneyLayout = (LinearLayout) headerView.findViewById(R.id.ll_share_money);
        recommendLayout = (LinearLayout) headerView.findViewById(R.id.ll_recomment);
        unloginImage = (ImageView) headerView.findViewById(R.id.iv_share_unlogin);
        unloginImage.setOnClickListener(this);
        rollPager = (RollPagerView) headerView.findViewById(R.id.roll_view_pager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        shareRecycler.setLayoutManager(layoutManager);
        // The share strip starts with no items; showAds fills it from the ad list whose code
        // matches.
        shareProductAdapter = new ZeroBuyAdapter(getActivity(), null);
        shareProductAdapter.setItemClickListener(new ZeroBuyAdapter.ZeroBuyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The adapter's position is passed as the productId extra.
                intent.putExtra("productId", position + "");
                startActivity(intent);
            }
        });
        shareRecycler.setAdapter(shareProductAdapter);
        // The main list adapter also starts empty; its join callback follows the same login-or-add
        // rule as the grid.
        adAdapter = new HomeRecommendAdapter2(getActivity(), null);
        mListView.setAdapter(adAdapter);
        adAdapter.setJoinListener(new HomeRecommendAdapter2.AdJoinListener() {
            @Override
            public void onJoin(int position, String productName) {
                // Re-reads the member id on each tap instead of relying on the field.
                String memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                if (!TextUtils.isEmpty(memberId)) {
                    addToCart(position, 1, productName);
                } else {
                    pendingPosition = position;
                    pendingName = productName;
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginType", 1995);
                    startActivityForResult(intent, loginRequestCode);
                }
            }
        });
        // Starts with an empty list; setContents later copies ad items into it.
        rollPagerAdapter = new RollPagerAdapter(rollPager, null);
        rollPager.setAdapter(rollPagerAdapter);

        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度（像素）
        //广告宽高自适应
        ViewGroup.LayoutParams layoutParams = rollPager.getLayoutParams();
        // The carousel height scales with screen width: a 1080-pixel-wide screen gives 0.3710145 ×
        // 1080 ≈ 400.7, truncated to 400 pixels.
        layoutParams.height = (int) (0.3710145f * screenWidth);
        rollPager.setLayoutParams(layoutParams);
        //图片区域高度自适应
        ViewGroup.LayoutParams layoutParams1 = productPager.getLayoutParams();
        // With the same 1080-pixel screen, the product pager gets 1080 × 0.45333 ≈ 489.6,
        // truncated to 489 pixels.
        layoutParams1.height = (int) (screenWidth * 0.45333333333f);
        productPager.setLayoutParams(layoutParams1);
    }

    @Subscribe
    public void refrshMsg(AlbumModel albumModel) {
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString2(getActivity(), "memberId", ""))
                && AppConfig.mSplashShown > 0) {
            titleRightIb.setImageResource(R.drawable.icon_msg_bell_have);
        } else {
            titleRightIb.setImageResource(R.drawable.icon_msg_bell_default);
        }
    }

    /**
     * Each animation keeps its end state, which is how the service icon stays slid out until the
     * next scroll-idle animation brings it back.
     */
    private void initAnimations() {
        toLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.view_to_left);
        toLeftAnim.setFillAfter(true);
        toRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.view_to_right);
        toRightAnim.setFillAfter(true);
        toBottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.view_to_bottom);
        toBottomAnim.setFillAfter(true);
        toTopAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.view_to_top);
        toTopAnim.setFillAfter(true);
    }

    /**
     * Draws the carousel from the JSON that loadAds last cached; showAds hides the pager when the
     * parsed response or its ad list is null or empty.
     */
    private void loadCachedAds() {
        String json = dataCache.getAsString(adUrl);
        AdListResponse response = JsonUtils.fromJson(json, AdListResponse.class);
        showAds(response);
    }

    /**
     * Requests hot products of type 3; the reply's result object maps type keys to product lists,
     * and only the list under key "3" is used.
     */
    public void loadRecommendProducts() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("platform", "android");
        paramsMap.put("types", "3");
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", paramsMap, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String result = jsonObject.getString("result");
                        Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                        }.getType();
                        Map<String, List<HomeTopProduct>> value = new Gson().fromJson(result, type);
                        // If the map has no "3" entry, topProducts becomes null and that is what
                        // the adapter receives.
                        topProducts = value.get("3");
                        gridAdapter.replaceItems(topProducts);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The refresh indicator is stopped after success, after a non-zero code and after
                // a JSON error, so pull-to-refresh never stays stuck.
                mListView.stopRefresh();
                mListView.loadHomeSuccess();
            }

            @Override
            public void onMessage(String error) {
                mListView.loadHomeSuccess();
                mListView.stopRefresh();
            }
        }, String.class));
    }


    /**
     * Runs only for a logged-in member; for a guest the panel stays hidden by updateLoginState and
     * keeps whatever text it had.
     */
    private void loadShareAccount() {
        if (!TextUtils.isEmpty(memberId)) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("type", "0");
            executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/memberAcount2/myAcountInfo.html", paramsMap, new ResponseCallback() {
                @Override
                public void onResult(Object response) {
                    acountInfo = (ShareMoneyAcountInfoResp) response;
                    // A non-zero code is routed to onMessage so the server message shows as an
                    // error toast.
                    if (acountInfo.getCode() == 0) {
                        showShareAccount();
                        updateLoginState();
                    } else {
                        onMessage(acountInfo.getMsg());
                    }
                }

                @Override
                public void onMessage(String error) {
                    ToastUtils.showErrorToast(getActivity(), error);
                }
            }, ShareMoneyAcountInfoResp.class));
        }
    }


    /**
     * Fills the four earnings labels from acountInfo, so it must only be called after a successful
     * account response.
     */
    private void showShareAccount() {
        // Total drawn is all earnings minus the first and second customer shares, for example 100
        // - (30 + 20) = 50, then formatted by MoneyUtils.
        String draw = MoneyUtils.formatMoneyValue(acountInfo.getResult().getAllFree() - (acountInfo.getResult().getFirstCustomerFree() + acountInfo.getResult().getSecCustomerFree()));
        drawTotalText.setText(TextFormatUtils.withYenSymbol(draw));

        // A zero remaining balance or withdrawable amount is shown as a plain "0" instead of the
        // raw number.
        if (acountInfo.getResult().getRemainingFree() != 0) {
            balanceText.setText(TextFormatUtils.withYenSymbol("" + acountInfo.getResult().getRemainingFree()));
        } else {
            balanceText.setText(TextFormatUtils.withYenSymbol("0"));
        }
        if (acountInfo.getResult().getAcountFree() != 0) {
            canDrawText.setText(TextFormatUtils.withYenSymbol("" + acountInfo.getResult().getAcountFree()));
        } else {
            canDrawText.setText(TextFormatUtils.withYenSymbol("0"));
        }

        waitDrawText.setText(TextFormatUtils.withYenSymbol("" + acountInfo.getResult().getOrderFree()));

    }

    /**
     * 加载广告
     */
    private void loadAds() {

        Map<String, String> paramsMap = new HashMap<>();
        // One request asks for two ad positions by code; showAds sends each returned list to the
        // view whose code matches.
        paramsMap.put("adCodeAndClientType", "[{'code':'MSY0YG','clientType':1},{'code':'LAJKSY01','clientType':1}]");

        executeRequest(HttpClient.request(
                getActivity(),
                "https://api.mall.example/mall-api-mobile/ad/adContent3.html",
                paramsMap,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        // The state view leaves loading on both success and failure, so a failed
                        // ad call still shows the rest of the page.
                        stateView.showContent();
                        AdListResponse response1 = (AdListResponse) response;
                        // The response is saved as JSON so the next onCreateView can draw the ads
                        // before this request finishes.
                        dataCache.put(adUrl, JsonUtils.toJson(response1));
                        showAds(response1);
                    }

                    @Override
                    public void onMessage(String error) {
                        stateView.showContent();
                    }
                },
                AdListResponse.class
        ));


    }

    /**
     * Sends each non-empty ad list to the view for its code; a list with an unknown code or no
     * content is skipped.
     */
    private void showAds(AdListResponse response1) {

        // Only the carousel is hidden on an empty response; the share strip visibility is not
        // changed here.
        if (response1 == null || response1.getAdList() == null || response1.getAdList().isEmpty()) {
            rollPager.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < response1.getAdList().size(); i++) {
            if (response1.getAdList().get(i).getAdContentList() != null && !response1.getAdList().get(i).getAdContentList().isEmpty()) {
                if (response1.getAdList().get(i).getCode().equals("MSY0YG")) {
                    // The strip layout is made visible only when its ad code has content, and
                    // nothing here hides it again.
                    zeroBuyLayout.setVisibility(View.VISIBLE);
                    shareProductAdapter.setItems(response1.getAdList().get(i).getAdContentList());
                }
                if (response1.getAdList().get(i).getCode().equals("LAJKSY01")) {
                    rollPager.setVisibility(View.VISIBLE);
                    rollPagerAdapter.setContents(response1.getAdList().get(i).getAdContentList());
                }
            }
        }
    }

    /**
     * Carousel adapter over a list that it owns; getView and the click handlers read that list by
     * index.
     */
    private class RollPagerAdapter extends LoopPagerAdapter {

        protected List<AdContentList> contents;

        public RollPagerAdapter(RollPagerView viewPager, List<AdContentList> initialDataList) {
            super(viewPager);
            // A null initial list becomes an empty list, so getRealCount and setContents never see
            // null.
            if (initialDataList == null) {
                contents = new ArrayList<>();
            } else {
                contents = initialDataList;
            }
        }

        /**
         * Clears and copies instead of replacing the reference, so the adapter keeps its own list
         * and a null argument leaves it empty.
         */
        public void setContents(List<AdContentList> newContentList) {
            if (newContentList == null) {
                newContentList = new ArrayList<>();
            }
            contents.clear();
            contents.addAll(newContentList);
            notifyDataSetChanged();
        }


        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            AdContentList content = contents.get(position);
            AdContentList.ProductMsgBean productMsg = content.getProductMsg();
            String url;
            // An ad tied to a product shows the product image; otherwise the content field is used
            // as the image address, with null turned into an empty string.
            if (productMsg != null) {
                url = DisplayUtils.nullToEmpty(productMsg.getImgUrl());
            } else {
                url = DisplayUtils.nullToEmpty(content.getContent());
            }
            // Glide shows the placeholder while loading and also on error, so an empty address
            // still yields a drawn page.
            Glide.with(HomeLaiaFragment.this.getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_advertisement_placeholder).error(R.drawable.icon_advertisement_placeholder).into(view);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again at tap time, so after setContents the tap uses
                    // whatever item is now at this position.
                    int type = contents.get(position).getLinkType();
                    String value = DisplayUtils.nullToEmpty(contents.get(position).getLinkValue());
                    String title = DisplayUtils.nullToEmpty(contents.get(position).getName());
                    String title2 = DisplayUtils.nullToEmpty(contents.get(position).getContent());
                    // Navigation is chosen by the ad's link type and value, and null text fields
                    // are passed as empty strings.
                    ActivityRouter.navigateByType(getActivity(), type, value, title, "", title2, 3);
                }
            });
            return view;
        }

        @Override
        public int getRealCount() {
            return contents.size();
        }
    }

    /**
     * 加入购物车
     */
    private void addToCart(int productId, int quantity, String productName) {

        // The server takes a JSON array of items, so the single product is wrapped in a
        // one-element list.
        List<AddCart> list = new ArrayList<>();
        AddCart addCart = new AddCart(productId, quantity, productName);
        list.add(addCart);
        String productStr = JsonUtils.toJson(list);
        Map<String, String> map = new HashMap<>();
        // Uses the memberId field, which both callers and onActivityResult check or refresh before
        // calling.
        map.put("memberId", memberId);
        map.put("product", productStr);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", map, new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        CartListResponse response1 = (CartListResponse) response;
                        // A non-zero code shows the server message as an error; either way the
                        // message text is shown as the toast.
                        if (response1.getCode() != 0) {
                            ToastUtils.showErrorToast(getActivity(), response1.getMsg());
                        } else {
                            ToastUtils.showSuccessToast(getActivity(), response1.getMsg());
                        }
                        // The cart count and the other events are posted after any server
                        // response, including a non-zero code; a network error posts nothing and
                        // shows a retry toast.
                        EventBus.getDefault().post(new LevelBean(response1.getGoodsTotalNumber()));
                        IndexBean index = new IndexBean();
                        index.setIndex(1);
                        EventBus.getDefault().post(index);

                        EventBus.getDefault().post(new AvatarModel());
                    }

                    @Override
                    public void onMessage(String error) {
                        ToastUtils.showRetryToast(getActivity());
                    }
                }, CartListResponse.class)
        );


    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks on header views by id; views without a case are ignored.
        switch (v.getId()) {
            case R.id.tv_tzbn:
                startActivity(new Intent(getActivity(), ZeroBuyActivity.class));
                break;
            case R.id.tv_jcode: // jCode
                // jCode needs a member; a guest is sent to login with mode 5 and is not redirected
                // after it.
                if (!TextUtils.isEmpty(memberId)) {
                    startActivity(new Intent(getActivity(), JCodeHomeActivity.class));
                } else {
                    LoginActivity.goLoginActivity(getActivity(), 5);
                }
                break;
            case R.id.tv_sharemoney: // share money
                startActivity(new Intent(getActivity(), ShareMoneyNewActivity.class));
                break;
            case R.id.tv_9drug:
                // Posts SizeBean(2) on the bus instead of starting an activity.
                EventBus.getDefault().post(new SizeBean(2));
                break;
            case R.id.ll_zerobuy_title: // 零元抢购
                startActivity(new Intent(getActivity(), ZeroBuyActivity.class));
                break;
            case R.id.btn_see:
                MyShareMoneyNewDescActivity.startActivity(getActivity());
                break;
            case R.id.iv_share_unlogin:
                LoginActivity.goLoginActivity(getActivity(), 0);
                break;
            case R.id.ll_share_money_more:
                ShareMoneyNewActivity.startActivity(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * Loads share catalogs of type 2, then loads products for only the first catalog in the
     * result.
     */
    private void loadCatalog() {
        Map<String, String> map = new HashMap<>();
        map.put("catalogType", "2");
        map.put("isTime", "N");

        executeRequest(HttpClient.request(getActivity(),
                "https://api.mall.example/mall-api-mobile/shareProduct/getCatalog.html", map,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        catalogResp = (ShareProductCatalogResp) response;
                        if (catalogResp.getCode() == 0) {
                            // An empty catalog list hides the share section, and no product
                            // request is made.
                            if (catalogResp.getResult().isEmpty()) {
                                shareRecommendLayout.setVisibility(View.GONE);
                            }
                            if (catalogResp.getResult().size() != 0) {
                                int catalogId = catalogResp.getResult().get(0).getCatalogId();
                                loadShareProducts(String.valueOf(catalogId));
                            }

                        } else {
                            onMessage(catalogResp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String error) {
                        ToastUtils.showErrorToast(getActivity(), error);
                    }
                }, ShareProductCatalogResp.class));
    }

    /**
     * Loads the first page of three share products for a catalog and hands them to the presenter.
     */
    private void loadShareProducts(String catalogId) {
        // Shows loading again; both callbacks call showContent so the state view does not stay on
        // loading.
        stateView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("catalogId", catalogId);
        map.put("type", "0");
        map.put("type2", "3");
        map.put("page", "1");
        map.put("size", "3");

        executeRequest(HttpClient.request(getContext(), "https://api.mall.example/mall-api-mobile/shareProduct/shareProdouctList.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                ZeroBuyAllProductResp resp = (ZeroBuyAllProductResp) response;
                stateView.showContent();
                if (resp.getCode() == 0) {
                    if (!resp.getResult().getContent().isEmpty()) {
                        shareContents = resp.getResult().getContent();
                        shareRecommendLayout.setVisibility(View.VISIBLE);
                        // The presenter is created on the first non-empty load and then reused;
                        // later loads only replace its pager data.
                        if (presenter == null) {
                            presenter = new PresenterLaiaVP(getActivity(), shareContents, HomeLaiaFragment.this);
                        } else {
                            presenter.setViewPagerData(resp.getResult().getContent());
                        }
                        // A share tapped before login is replayed here once the list has reloaded,
                        // then the pending index is cleared so it runs only once.
                        if (pendingShareIndex != -1) {
                            onShare(shareContents.get(pendingShareIndex), pendingShareIndex);
                            pendingShareIndex = -1;
                        }
                    } else {
                        shareRecommendLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero code goes through onMessage, which also hides the section.
                    onMessage(resp.getMsg());
                }
            }

            @Override
            public void onMessage(String error) {
                stateView.showContent();
                shareRecommendLayout.setVisibility(View.GONE);
                ToastUtils.showErrorToast(getContext(), error);
            }
        }, ZeroBuyAllProductResp.class));
    }

    @Override
    public void onShare(final ZeroBuyAllProductResp.ResultBean.ContentBean contentBean, int position) {
        // Reads the stored member id directly; a guest's tapped item and index are kept and login
        // is opened with the share request code.
        if (TextUtils.isEmpty(SharedPrefsUtils.getString2(getContext(), "memberId", ""))) {
            pendingShareContent = contentBean;
            pendingShareIndex = position;
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("loginType", 1995);
            startActivityForResult(intent, shareLoginRequestCode);
        } else {
            // A share power of 0 opens the share screen at once; otherwise the share screen opens
            // only when isShareNow is "Y".
            if (contentBean.getSharePower() == 0) {
                ShareMoneyNewShareActivity.startShareMoneyShareActivity(getContext(),
                        contentBean.getCommision(),
                        contentBean.getProductName(),
                        contentBean.getProductDesc(),
                        contentBean.getShareUrl(),
                        contentBean.getImageUrl());
            } else {
                if (!TextUtils.isEmpty(contentBean.getIsShareNow()) && contentBean.getIsShareNow().equals("Y")) {
                    ShareMoneyNewShareActivity.startShareMoneyShareActivity(getContext(),
                            contentBean.getCommision(),
                            contentBean.getProductName(),
                            contentBean.getProductDesc(),
                            contentBean.getShareUrl(),
                            contentBean.getImageUrl());
                } else {
                    // Otherwise a buy-now dialog is shown, and confirming it opens the product's
                    // detail page.
                    ShareMoneyBuyNowDialog dialog = new ShareMoneyBuyNowDialog();
                    dialog.setStyle(0, R.style.ActionSheetDialogStyle);
                    dialog.show(getFragmentManager(), "");
                    dialog.setListener(new ShareMoneyBuyNowDialog.OnBuyConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ProductDetailActivity.goProductDetailActivity(getContext(), contentBean.getProductId() + "");
                        }
                    });
                }
            }
        }

    }

    @Override
    public View getContent() {
        // Returns the share section layout to the presenter through the shareListener interface.
        return shareRecommendLayout;
    }


    @OnClick({R.id.iv_home_service, R.id.btn_arrow_back_up, R.id.title_left_ib, R.id.title_right_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_service:
                // Opens customer service chat with the start page title from DeviceUtils and no
                // page address or goods id, then records a tracking event.
                startChat2(DeviceUtils.getStartPageTitle(getActivity()), "", "");
                initTracker("contactCustomerService1", "");
                break;
            case R.id.btn_arrow_back_up:
                // setSelection(0) is posted so it runs after the current layout pass, and the
                // button is hidden right away.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(0);
                    }
                });
                btnArrowBackUp.setVisibility(View.INVISIBLE);
                break;
            case R.id.title_left_ib:
                // Posts SizeBean(4) on the bus for the left title button.
                EventBus.getDefault().post(new SizeBean(4));
                break;
            case R.id.title_right_ib:
                //消息
                if (TextUtils.isEmpty(memberId)) {
                    // Messages need a member: a guest goes to login with mode 3, and a member
                    // triggers SizeBean(1) on the bus.
                    LoginActivity.goLoginActivity(getActivity(), 3);
                } else {
                    EventBus.getDefault().post(new SizeBean(1));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView; the footer is dropped so the next onCreateView
        // inflates and binds a new one.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            // Lets the presenter release its resources; it exists only if share products were
            // loaded at least once.
            presenter.Clear();
        }
        footerView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, requestCode + "onActivityResult: " + resultCode);
        // After a cart login, the member id is re-read and the stored add is replayed only if
        // login produced an id.
        if (requestCode == loginRequestCode) {
            memberId = SharedPrefsUtils.getString2(getContext(), "memberId", "");
            if (!TextUtils.isEmpty(memberId)) {
                addToCart(pendingPosition, 1, pendingName);
            }
        } else if (requestCode == shareLoginRequestCode) {
            // login was cancelled: drop the pending share
            if (TextUtils.isEmpty(SharedPrefsUtils.getString2(getContext(), "memberId", ""))) {
                // If login succeeded, the index is kept and the next successful loadShareProducts
                // replays the share.
                pendingShareIndex = -1;
            }
        }
    }


    /**
     * Rebuilds the chat parameters on each call and stores them in chatParams before starting the
     * session.
     */
    private void startChat2(String title, String url, String goods_id) {
        chatParams = new ChatParamsBody();
        chatParams.startPageTitle = title;
        chatParams.startPageUrl = url;//这个地方要注意是咨询的来源页面 App要给一个H5url
        chatParams.erpParam = "";
        chatParams.itemparams.clientgoodsinfo_type = 1; //类型为H5信息
        chatParams.itemparams.clicktoshow_type = 1;//0自动发送，1手动点击发送
        chatParams.itemparams.itemparam = "";
        chatParams.itemparams.appgoodsinfo_type = 1; //类型为APP商品信息
        chatParams.itemparams.goods_id = goods_id;

        // Opens chat with the after-sale group from ThirdPartyConfig; a status of 0 means the
        // window opened, and any other value is logged as the error code.
        int status = Ntalker.getInstance().startChat(getActivity(), ThirdPartyConfig.mKfSessionTwo, ThirdPartyConfig.GROUP_AFTER_SALE, null, null, chatParams);
        if (status == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + status);
        }
    }

    /**
     * Click listener bound to one ad item; it does nothing for a null item and passes 1 as the
     * last routing argument, where the carousel passes 3.
     */
    public class AdClickListener implements View.OnClickListener {

        AdContentList content;

        public AdClickListener(AdContentList content) {
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            if (content != null) {
                ActivityRouter.navigateByType(getActivity(), content.getLinkType(), content.getLinkValue(), content.getName(), "", content.getContent(), 1);
            }
        }
    }

}
