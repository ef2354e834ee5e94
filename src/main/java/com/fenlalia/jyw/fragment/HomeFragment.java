/*
 * Builds and refreshes the home screen: a pull-to-refresh list whose header holds a banner
 * carousel, a category grid, a flash-sale strip and ad slots, whose footer holds ranked product
 * rows, more ad slots and a product grid, and whose own rows are ad images. onCreateView calls
 * initView to build views and adapters, then loadCache to draw any cached replies, then initData.
 * initData chains the home request into the ad request and that into the hot-list request, caching
 * each reply by URL so the next start or a failed request can redraw from disk. A background
 * thread ticks a Handler once a second to count the flash sale down and reload when it reaches
 * zero. Ad images are placed by their index in the ad list and mapped back to ad content on click
 * by view id.
 */
package com.fenlalia.jyw.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.event.AlbumModel;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.PaymentModel;
import com.fenlalia.jyw.event.PromotionModel;
import com.fenlalia.jyw.adapter.HomeClassificationAdapter;
import com.fenlalia.jyw.adapter.ProductListAdapter2;
import com.fenlalia.jyw.adapter.MiaoProductAdapter;
import com.fenlalia.jyw.adapter.HotRecommendAdapter;
import com.fenlalia.jyw.adapter.AdvImageAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AdContentList;
import com.fenlalia.jyw.bean.AdList;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeAdvertising;
import com.fenlalia.jyw.bean.HomeClassification;
import com.fenlalia.jyw.bean.HomeClassificationDetail;
import com.fenlalia.jyw.bean.HomeFragmentResponse;
import com.fenlalia.jyw.bean.HomeShuffling;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.MiaoDto;
import com.fenlalia.jyw.bean.ProductForMiao;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.HistoryRecordActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.MessageListActivity;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ScanActivity;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.fenlalia.jyw.utils.ActivityRouter;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.CountFormatter;
import com.fenlalia.jyw.utils.DateTimeUtils;
import com.fenlalia.jyw.utils.ImageLoader;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HintView;
import com.fenlalia.jyw.view.MyGridView;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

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
 * 首页
 */
@Deprecated
public class HomeFragment extends BaseFragment implements AbsListView.OnScrollListener, XListView.IXListViewListener {

    @BindView(R.id.ll_home_title_bar)
    LinearLayout llHomeTitleBar;//标题栏
    /**
     * Unread-message badge; refrshMsg shows it only when a member id is stored and the unread
     * count is above zero, and hides it otherwise.
     */
    @BindView(R.id.tv_count)
    TextView tvCount;//未读消息

    /**
     * Main pull-to-refresh list: initView attaches headerView and recommendView to it, and its own
     * rows come from advAdapterField.
     */
    @BindView(R.id.lv_advertisement)
    XListView mListView;

    /**
     * Switches between loading, content and retry states; initView starts it in loading, and its
     * retry button reruns initData.
     */
    @BindView(R.id.stateView)
    StateView stateView;

    /**
     * Back-to-top button; onClick hides it after scheduling a scroll to the first row.
     */
    @BindView(R.id.btn_arrow_back_up)
    ImageView btnArrowBackUp;

    /**
     * header
     */
    private View headerView;//header view
    /**
     * Navigation icon grid in the header, filled from classificationDetails; a tap routes using
     * that detail's link type and value.
     */
    private MyGridView classificationGrid;//首页分类
    /**
     * Banner carousel in the header, fed by bannerAdapter; its height is derived from the screen
     * width in initView.
     */
    private RollPagerView rollView;//轮播图
    /**
     * Horizontal strip of flash-sale products, fed by miaoAdapter.
     */
    private RecyclerView headerRecycler;//秒杀商品
    /**
     * Flash-sale block. It is shown when the home response carries a MiaoDto and hidden when it
     * does not, both in the apply methods and when initData stops the countdown.
     */
    private LinearLayout dayLayout;//限时抢购
    private LinearLayout homeLayout;
    private LinearLayout activityZeroLayout;//活动
    private LinearLayout activityCateLayout;//活动

    /**
     * Wraps the iv_zero slots; fillAdvertising hides it only when both of its ad lists are null,
     * so an empty but non-null list keeps it visible.
     */
    private LinearLayout postFreeLayout;//免邮
    /**
     * Wraps the iv_cate slots; hidden only when all three cate ad lists are null, a check made
     * while handling ad-list position 4.
     */
    private LinearLayout catesLayout;
    /**
     * Footer block for the iv_prescribe slots; visible only when ad-list position 5 has at least
     * one entry.
     */
    private LinearLayout prescribeLayout;//处方药
    /**
     * Footer block around the top and hot product rows; parseHotList hides it only when both lists
     * are null.
     */
    private LinearLayout featureMarketLayout;//特色专区
    /**
     * Footer block for the iv_beijing slots; hidden only when both background ad lists are null.
     */
    private LinearLayout beijingLayout;

    private ImageView ivZeroFirst;
    private ImageView ivCateFirst, ivCateSecond;
    /**
     * Heading images over the hot and top rows; parseHotList hides each one when its list is null
     * or empty.
     */
    private ImageView ivRecommend;//推荐
    private ImageView ivTop;//销量榜

    /**
     * footer
     */
    private View recommendView;
    /**
     * Footer product grid fed by gridAdapter with the floor products from the hot list.
     */
    private MyGridView recommendGrid;
    private TextView tvRecommendLine;


    /******首页数据********/


    private List<HomeShuffling> shufflingList;//轮播图

    /**
     * Classification block of the latest applied home response; when it is null,
     * classificationDetails becomes an empty list instead.
     */
    private HomeClassification classification;//首页分类
    private List<HomeClassificationDetail> classificationDetails;


    /**
     * Advertising list of the latest applied home response. The list's own rows are filled from
     * ad-list position 8 in fillAdvertising, not from this field.
     */
    private List<HomeAdvertising> advertisingList;//广告

    private MiaoDto miaoDto;

    private int zeroCount = 0;

    private List<ProductForMiao> miaoProducts;
    /**
     * Grid items from key "3" of the hot-list map. The field is still null when gridAdapter is
     * built and is passed in later through replaceItems.
     */
    private List<HomeTopProduct> floorProducts;//首页楼层商品
    /*******适配器********/
    private MiaoProductAdapter miaoAdapter;//秒杀商品适配器
    /**
     * Product grid adapter; its join callback adds one unit to the cart or sends a guest to the
     * login screen.
     */
    private ProductListAdapter2 gridAdapter;//楼层商品适配器
    /**
     * Banner adapter; it keeps its own item list, which setItems refills whenever a home response
     * is applied.
     */
    private ShufflingAdapter bannerAdapter;//轮播图
    private HomeClassificationAdapter classificationAdapter;//首页导航


    /**
     * Set on each banner tap from the tapped slide just before routing.
     */
    private String shuffleLinkValue;//首页轮播图跳转id
    private int shuffleLinkType;//首页轮播图跳转类型
    private int unusedCount;//无用成员变量有待剔除

    private int page = 1;//页码
    private int pageSize = 10;//每页条目数
    private boolean loadingMore = false;//是否正在加载
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then ButterKnife binds the @BindView fields and the @OnClick
        // handler to this view, so none of them are usable before this point.
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);

        ButterKnife.bind(this, view);
        // memberId and packageName must be set before initView: the cart callback reads memberId,
        // and the slot lookups in hideAdSlots resolve ids by name within packageName.
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        packageName = getActivity().getPackageName();


        // Order matters: initView creates cacheStore and every adapter that loadCache and initData
        // fill, and loadCache draws cached content before the network reply arrives.
        initView();
        loadCache();
        initData();


        return view;
    }


    private String tag = "homeFragment";


    /**
     * Sends one analytics event tagged HomeSearch when the search bar is tapped.
     */
    private void trackHomeSearch() {
        List<String> tags = new ArrayList<>();
        tags.add("HomeSearch");
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), tags, 1, "点击首页搜索");
    }


    @Override
    protected void initView() {

        // The greenrobot EventBus rejects registering the same subscriber twice, so the check
        // keeps repeated initView calls from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cache keyed by request URL; loadCache reads it and every successful request writes to
        // it.
        cacheStore = CacheManager.getInstance(getActivity());

        // Loading stays on screen until a request callback or an applied cache calls showContent,
        // or until the retry state is shown.
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

                stateView.showLoading();
                initData();
            }
        });


        // Footer and header are inflated only while null, so a recreated view reuses the same
        // instances and the fields found inside them stay valid.
        if (recommendView == null) {
            recommendView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_recommend, null, false);
            recommendGrid = (MyGridView) recommendView.findViewById(R.id.gv_home_recommend);
            tvRecommendLine = (TextView) recommendView.findViewById(R.id.tv_recommend_line);
            topRecycler = (RecyclerView) recommendView.findViewById(R.id.top_recyclerView);
            hotRecycler = (RecyclerView) recommendView.findViewById(R.id.hot_recyclerView);
            ivRecommend = (ImageView) recommendView.findViewById(R.id.iv_recommend);
            ivTop = (ImageView) recommendView.findViewById(R.id.iv_top);
            prescribeLayout = (LinearLayout) recommendView.findViewById(R.id.ll_prescribe);
            featureMarketLayout = (LinearLayout) recommendView.findViewById(R.id.ll_feature_market);
            beijingLayout = (LinearLayout) recommendView.findViewById(R.id.ll_beijing);
        }


        // Both managers are horizontal and are rebuilt on each initView; parseHotList attaches
        // them to the top and hot rows.
        topLayoutManager = new LinearLayoutManager(getActivity());
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotLayoutManager = new LinearLayoutManager(getActivity());
        hotLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_header, null, false);
            classificationGrid = (MyGridView) headerView.findViewById(R.id.gv_home_classification);
            rollView = (RollPagerView) headerView.findViewById(R.id.roll_view_pager);
            headerRecycler = (RecyclerView) headerView.findViewById(R.id.recycler_view);
            dayLayout = (LinearLayout) headerView.findViewById(R.id.ll_day);
            homeLayout = (LinearLayout) headerView.findViewById(R.id.ll_home);
            activityZeroLayout = (LinearLayout) headerView.findViewById(R.id.ll_activity_zero);
            activityCateLayout = (LinearLayout) headerView.findViewById(R.id.ll_activity_cate);
            ivZeroFirst = (ImageView) headerView.findViewById(R.id.iv_zero_1);
            ivCateFirst = (ImageView) headerView.findViewById(R.id.iv_cate_1);
            ivCateSecond = (ImageView) headerView.findViewById(R.id.iv_cate_2);
            tvHour = (TextView) headerView.findViewById(R.id.tv_hour);
            tvMinute = (TextView) headerView.findViewById(R.id.tv_minute);
            tvSecond = (TextView) headerView.findViewById(R.id.tv_second);
            tvKillActivity = (TextView) headerView.findViewById(R.id.tv_kill_activity);
            countDownLayout = (LinearLayout) headerView.findViewById(R.id.ll_begin_count_down);



            postFreeLayout = (LinearLayout) headerView.findViewById(R.id.ll_post_free);
            catesLayout = (LinearLayout) headerView.findViewById(R.id.ll_cates);
        }


        // Header and footer are added before setAdapter, which older platform versions require, so
        // the list wraps advAdapterField together with them.
        mListView.addHeaderView(headerView);
        mListView.addFooterView(recommendView);
        // Turned on here; parseHotList turns it off once the hot list has been applied.
        mListView.setPullLoadEnable(true);

        // advertisingList is still null at this point; fillAdvertising later replaces the rows
        // with the ad-list position-8 contents.
        mListView.setAdapter(advAdapterField = new AdvImageAdapter(getActivity(), advertisingList, R.layout.fragment_home_adv));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (advAdapterField.getCount() >= 1) {
                    // The position includes the header row, so the item comes from the list's
                    // wrapping adapter. For the header and footer that wrapper returns null,
                    // because they were added without data, and the null check skips them.
                    AdContentList item = (AdContentList) parent.getAdapter().getItem(position);
                    if (item != null) {
                        ActivityRouter.navigateByType(getActivity(), item.getLinkType(),
                                item.getLinkValue(), item.getName(),
                                "", item.getContent(), 1);
                    }
                }
            }
        });


        // shufflingList is usually null here, so the adapter starts with its own empty list until
        // applyResponse calls setItems.
        bannerAdapter = new ShufflingAdapter(rollView, shufflingList);
        rollView.setAdapter(bannerAdapter);
        // The page indicator uses a red focused colour and a translucent white normal colour.
        HintView hintView = new HintView(getActivity(), Color.parseColor("#f12d2d"), Color.parseColor("#CCFFFFFF"));
        rollView.setHintView(hintView);
        rollView.resume();
        rollView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click reads the slide at the tapped position from shufflingList, the same
                // list that bannerAdapter was last filled from.
                shuffleLinkType = shufflingList.get(position).getImgLinkType();
                shuffleLinkValue = shufflingList.get(position).getImgLinkValue();

                String imgName = shufflingList.get(position).getImgName();
                String imgUrl = shufflingList.get(position).getImgUrl();

                ActivityJumpUtils.handleAction(getActivity(), shuffleLinkType, shuffleLinkValue,imgName,"",imgUrl,3);
            }
        });
        // The banner height is the screen width divided by 1.76. For a 1080-pixel-wide screen that
        // is 613.6, cast down to 613 pixels.
        float aspectRatio = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.76f;
        ViewGroup.LayoutParams params = rollView.getLayoutParams();
        params.height = (int) aspectRatio;
        rollView.setLayoutParams(params);


        classificationAdapter = new HomeClassificationAdapter(getActivity(), classificationDetails, R.layout.item_home_classification);
        classificationGrid.setAdapter(classificationAdapter);
        // Icon taps read link type, value, text and image URL from the tapped entry in
        // classificationDetails and pass them to handleAction.
        classificationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //首页导航第二层跳转
                int linkType = classificationDetails.get(position).getIconLinkType();
                String linkValue = classificationDetails.get(position).getIconLinkValue();
                String name = classificationDetails.get(position).getIconShowText();
                String content = classificationDetails.get(position).getIconUrl();


                ActivityJumpUtils.handleAction(getActivity(),linkType,linkValue,name,"",content,3);
            }
        });

        // Horizontal and not reversed, so flash-sale items scroll left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        headerRecycler.setLayoutManager(layoutManager);

        miaoAdapter = new MiaoProductAdapter(getActivity(), miaoProducts);

        miaoAdapter.setItemClickListener(new MiaoProductAdapter.MiaoItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Logs the flash-sale click before opening the product detail screen.
                trackFlashBuy();
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("productId", "" + position);
                startActivity(intent);
            }
        });
        headerRecycler.setAdapter(miaoAdapter);


        // The fragment itself is passed as the second argument, alongside the still-null floor
        // list.
        gridAdapter = new ProductListAdapter2(getActivity(), this, floorProducts, R.layout.item_home_grid);
        recommendGrid.setAdapter(gridAdapter);
        gridAdapter.setJoinListener(new ProductListAdapter2.ProductJoinListener() {
            @Override
            public void onJoin(int productId, String name) {
                // A stored member id means logged in: one unit is added to the cart. Otherwise the
                // login screen opens with request value 0.
                if (!TextUtils.isEmpty(memberId)) {
                    addToCart(productId, 1, name);
                } else {
                    LoginActivity.goLoginActivity(getActivity(), 0);
                }
            }
        });
    }


    /**
     * Posts a one-item cart to the server. The product name passed by the grid callback arrives
     * here as productCode.
     */
    private void addToCart(int productId, int count, String productCode) {
        List<AddCart> addCarts = new ArrayList<>();
        addCarts.add(new AddCart(productId, count, productCode));
        // The payload is a JSON array with a single AddCart entry, sent next to memberId as form
        // parameters.
        String product = JsonUtils.toJson(addCarts);
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", product);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html",
                map, new ResponseCallback() {
            @Override
            public void onResult(Object bean) {
                CartListResponse response = (CartListResponse) bean;
                // A non-zero code shows the server message as an error, and zero shows it as
                // success.
                if (response.getCode() != 0) {
                    ToastUtils.showErrorToast(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showSuccessToast(getActivity(), response.getMsg());
                }
                // These three events are posted whatever the response code was. LevelBean carries
                // the server's goods total, and IndexBean carries index 1.
                EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                EventBus.getDefault().post(indexBean);
                AvatarModel model = new AvatarModel();
                EventBus.getDefault().post(model);
                trackAddCart();
            }

            @Override
            public void onMessage(String msg) {
                // Any transport failure shows only the generic retry toast, and no events are
                // posted.
                ToastUtils.showRetryToast(getActivity());
            }
        }, CartListResponse.class));
    }

    /**
     * Analytics event sent after each add-to-cart reply.
     */
    private void trackAddCart() {
        List<String> tags = new ArrayList<>();
        tags.add("RecommendProduct");
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), tags, 13, "买二付一加入购物车");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the main view to the tracker each time the fragment resumes.
        initTracker("mainView", "");
    }


    private void trackFlashBuy() {
        List<String> tags = new ArrayList<>();
        tags.add("BuyGoods");
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), tags, 5, "点击限时抢购商品");
    }

    @Subscribe
    public void refrshMsg(AlbumModel albumModel) {
        // The member id is re-read from preferences here rather than taken from the field, so a
        // login or logout since onCreateView is reflected.
        String memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        if (TextUtils.isEmpty(memberId) || AppConfig.mSplashShown <= 0) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
            // Badge text comes from formatBadge applied to the unread count held in AppConfig.
            tvCount.setText(CountFormatter.formatBadge(AppConfig.mSplashShown));

        }
    }

    @OnClick({R.id.ll_msg, R.id.ll_scan, R.id.btn_arrow_back_up, R.id.ll_search_product})
    public void onClick(View view) {
        // Handles the four title-bar and overlay views bound in the @OnClick list; the message
        // entry requires login first.
        switch (view.getId()) {
            case R.id.ll_scan://扫一扫
                ScanActivity.goScanActivity(getActivity());
                break;
            case R.id.ll_msg://信息栏
                if (TextUtils.isEmpty(SharedPrefsUtils.getString2(getActivity(), "memberId", ""))) {
                    // Guests are sent to login with request value 3 instead of the message list.
                    LoginActivity.goLoginActivity(getActivity(), 3);
                } else {
                    MessageListActivity.startMessageListActivity(getActivity());
                }
                break;
            case R.id.btn_arrow_back_up://回到顶部按钮
                // Posted to the list so the jump to the first row runs after the current click has
                // been handled.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(0);
                    }
                });
                btnArrowBackUp.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_search_product://搜索栏跳转
                trackHomeSearch();
                HistoryRecordActivity.goHistoryRecordActivity(getActivity());
                break;
        }
    }

    @Subscribe
    public void onEvent(PaymentModel model) {
    }

    @Subscribe
    public void onEvent(PromotionModel model) {
    }

    /**
     * This Handler is bound to the looper of the thread that creates the fragment, so
     * handleMessage, and the TextView updates in it, run there rather than on the countdown
     * thread.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Each tick removes one second. For example, a pmtTime of 3000 shows 2 s, then 1
                // s, and on the third tick reaches 0.
                countdownMillis = countdownMillis - tickMillis;
                // At zero or below, the ticking thread is stopped and initData reloads the home
                // data for the next sale state.
                if (countdownMillis <= 0) {//时间结束后，进入抢购时间
                    countdownRunning = false;
                    if (countdownThread != null) {
                        countdownThread.interrupt();
                        countdownThread = null;
                    }
                    initData();
                } else {
                    tvHour.setText(DateTimeUtils.formatHours(countdownMillis));
                    tvMinute.setText(DateTimeUtils.formatMinutes(countdownMillis));
                    tvSecond.setText(DateTimeUtils.formatSeconds(countdownMillis));
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * One second. It is used as the thread's sleep interval, the per-tick decrement and the
     * pull-to-refresh delay.
     */
    private final int tickMillis = 1000;//每秒

    /**
     * 下拉刷新
     */

    @Override
    public void onRefresh() {
        // The reload is delayed by one tick through countdownHandler, so onDestroy's
        // removeCallbacksAndMessages also cancels a pending refresh.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                // stopRefresh runs right after the request is queued, not when its reply arrives.
                mListView.stopRefresh();
            }
        }, tickMillis);
    }

    /**
     * 上拉加载更多
     */

    @Override
    public void onLoadMore() {
        if (!loadingMore) {
        }
    }

    /**
     * 监听ListView滚动
     *
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 监听ListView滚动
     *
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Carousel adapter; the loop behaviour comes from LoopPagerAdapter, which asks getRealCount
     * for the number of real pages.
     */
    private class ShufflingAdapter extends LoopPagerAdapter {

        protected List<HomeShuffling> items;

        public ShufflingAdapter(RollPagerView viewPager, List<HomeShuffling> shufflings) {
            super(viewPager);

            // A null list becomes an empty one, so getRealCount returns 0 instead of failing.
            if (shufflings == null) {
                items = new ArrayList<>();
            } else {
                items = shufflings;
            }
        }


        /**
         * Copies into the adapter's own list and then notifies, so callers can later reassign or
         * drop their list without changing the pages.
         */
        public void setItems(List<HomeShuffling> items) {
            if (items == null) {
                items = new ArrayList<>();
            }
            // Clearing before adding replaces the pages; if the previous response had five slides
            // and this one has three, exactly three remain.
            this.items.clear();
            this.items.addAll(items);
            ShufflingAdapter.this.notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            // Each page is a new ImageView loaded by Glide. The image URL is taken from
            // shufflingList at the page position, and the placeholder is also used on error.
            ImageView view = new ImageView(container.getContext());
            com.bumptech.glide.Glide
                    .with(getActivity())
                    .load(shufflingList.get(position).getImgUrl())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_advertisement_placeholder)
                    .error(R.drawable.icon_advertisement_placeholder)
                    .into(view);
            // Center crop fills the banner height set in initView without distortion.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            return view;
        }

        @Override
        public int getRealCount() {
            // Number of real slides in the adapter's copied list.
            return items.size();
        }
    }

    /*****************************推荐商品与广告****************************************/

    private String hotListJson;//热推商品
    /**
     * Products under keys "1" and "2" of the hot-list reply, shown in the top and hot rows.
     */
    private List<HomeTopProduct> topProducts;
    private List<HomeTopProduct> hotProducts;


    /**
     * Ad lists kept from the last fillAdvertising run; AdClickListener reads them by index when a
     * slot is tapped.
     */
    private List<AdContentList> zeroAdContents;//超级0元屯
    private List<AdContentList> zeroAdContentsExtra;//超级0元屯
    private List<AdContentList> cateAdContents1;
    private List<AdContentList> cateAdContents2;
    private List<AdContentList> cateAdContents3;

    private List<AdContentList> prescribeAdContents;//处方药

    private List<AdContentList> backgroundAdContents1;//背景A组
    private List<AdContentList> backgroundAdContents2;//背景B组


    private RecyclerView topRecycler;
    private RecyclerView hotRecycler;
    private HotRecommendAdapter topAdapter;
    private HotRecommendAdapter hotAdapter;
    private LinearLayoutManager topLayoutManager;
    private LinearLayoutManager hotLayoutManager;


    /**
     * Requests the ad lists. It is only started from initData's success callback, so homeResponse
     * is set by the time the reply is applied.
     */
    private void requestAds() {//广告
        Map<String, String> params = new HashMap<>();
        // The parameter is a JSON-like array of nine code and client-type pairs, and
        // fillAdvertising handles ad-list positions 0 to 8.
        params.put("adCodeAndClientType", "[" +
                "{'code':'JKJBY01','clientType':1}," +
                "{'code':'JKJBY02','clientType':1}," +
                "{'code':'PYFE01','clientType':1}," +
                "{'code':'PYFE02','clientType':1}," +
                "{'code':'PYFE003','clientType':1}," +
                "{'code':'DZZY','clientType':1}," +
                "{'code':'BJTSSC01','clientType':1}," +
                "{'code':'BJTSSC','clientType':1}," +
                "{'code':'YDSYGG01','clientType':1}" +
                "]");
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/ad/adContent3.html",
                params, new ResponseCallback() {
                    @Override
                    public void onResult(Object bean) {
                        // Content is shown as soon as the ad reply arrives, before the hot list is
                        // requested.
                        stateView.showContent();
                        AdListResponse adListResponse = (AdListResponse) bean;
                        // 缓存键以 .htmls 结尾，与请求地址区分
                        cacheStore.put("https://api.mall.example/mall-api-mobile/ad/adContent3.htmls", JsonUtils.toJson(adListResponse));
                        // Kept in a field because applyResponse and applyResponseWithToast both
                        // read it through fillAdvertising.
                        adList = adListResponse.getAdList();
                        // Redraws the home response together with the new ads and updates the
                        // countdown display.
                        applyResponseWithToast(homeResponse);
                        // The hot-list request runs only after the ads succeed; if the ad request
                        // fails, the hot list is not fetched in this cycle.
                        requestHotList();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // On failure the screen still leaves loading, with whatever ads an earlier
                        // apply drew.
                        stateView.showContent();
                    }
                }, AdListResponse.class));

    }

    private List<AdList> adList;

    /**
     * Requests the three ranked product lists by type, asking for types 1, 2 and 3 on the Android
     * platform.
     */
    private void requestHotList() {//推荐商品
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("types", "1,2,3");
        // The reply is taken as raw text (String.class) and parsed by hand below.
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object bean) {
                try {
                    // The reply must be a JSON object with an integer code; only code 0 is used,
                    // and malformed JSON is logged and ignored.
                    JSONObject jsonObject = new JSONObject(bean.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String result = jsonObject.getString("result");
                        // Only the result part is cached, under the request URL, which is the form
                        // loadCache later passes to parseHotList.
                        cacheStore.put("https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", result);
                        parseHotList(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(String msg) {

            }
        }, String.class));
    }

    /**
     * Parses a map from type key to product list and rebuilds the top and hot adapters on every
     * call.
     */
    private void parseHotList(String json) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic map type so Gson builds HomeTopProduct lists rather than
        // raw maps.
        Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
        }.getType();
        Map<String, List<HomeTopProduct>> map = gson.fromJson(json, type);
        // The keys match the requested types: "1" fills the top row, "2" the hot row, and "3" the
        // footer grid. Missing keys give null.
        topProducts = map.get("1");
        hotProducts = map.get("2");
        floorProducts = map.get("3");
        gridAdapter.replaceItems(floorProducts);
        // Once the floor grid is filled, pull-up loading is turned off and its footer hidden.
        mListView.setPullLoadEnable(false);//关闭上拉加载，隐藏为列表底部布局“加载更多”
        topAdapter = new HotRecommendAdapter(getActivity(), topProducts);
        hotAdapter = new HotRecommendAdapter(getActivity(), hotProducts);
        topRecycler.setLayoutManager(topLayoutManager);
        topRecycler.setAdapter(topAdapter);
        // Only the top row shows rank numbers; the hot row uses the same adapter class without
        // them.
        topAdapter.setShowIndex(true);
        hotRecycler.setLayoutManager(hotLayoutManager);
        hotRecycler.setAdapter(hotAdapter);
        if (topProducts == null || topProducts.size() < 1) {
            ivTop.setVisibility(View.GONE);
        } else {
            ivTop.setVisibility(View.VISIBLE);
        }
        if (hotProducts == null || hotProducts.size() < 1) {
            ivRecommend.setVisibility(View.GONE);
        } else {
            ivRecommend.setVisibility(View.VISIBLE);
        }
        // An empty but non-null list keeps the block visible; only two nulls hide it.
        if (topProducts == null && hotProducts == null) {
            featureMarketLayout.setVisibility(View.GONE);
        } else {
            featureMarketLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Places ad images by their position in adList. Each position has its own slot group, and
     * positions past 8 are ignored.
     */
    private void fillAdvertising() {

        // All slots are reset to invisible first, so a slot keeps its image only if this run fills
        // it again.
        hideAdSlots();
        if (adList != null && adList.size() > 0) {
            // The loop runs once per ad-list entry, so a shorter list never reaches the later
            // cases and leaves their visibility as the reset set it.
            for (int i = 0; i < adList.size(); i++) {
                switch (i) {
                    case 0:
                        zeroAdContents = adList.get(0).getAdContentList();
                        if (zeroAdContents != null && zeroAdContents.size() >= 1) {
                            // Position 0 fills only iv_zero_1 with its first entry.
                            ImageLoader.load(this, zeroAdContents.get(0).getContent(), ivZeroFirst);
                            ivZeroFirst.setVisibility(View.VISIBLE);
                        } else {
                            ivZeroFirst.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 1:
                        zeroAdContentsExtra = adList.get(1).getAdContentList();
                        if (zeroAdContentsExtra != null && zeroAdContentsExtra.size() >= 1) {
                            // Position 1 fills iv_zero_2 to iv_zero_4, capped at three entries. A
                            // list of five shows its first three, and entries four and five are
                            // skipped.
                            for (int q = 0; q < zeroAdContentsExtra.size(); q++) {
                                if (q < 3) {
                                    // Slot ids are looked up by name inside packageName, so the
                                    // layout must define these exact ids.
                                    int id = getActivity().getResources().getIdentifier("iv_zero_" + (q + 2), "id", packageName);
                                    ImageView imageView = (ImageView) headerView.findViewById(id);
                                    ImageLoader.load(this, zeroAdContentsExtra.get(q).getContent(), imageView);
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                        // Checked after position 1 has been read, so it sees both zero lists from
                        // this run.
                        if (zeroAdContents == null && zeroAdContentsExtra == null) {
                            postFreeLayout.setVisibility(View.GONE);
                        } else {
                            postFreeLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:


                        // Positions 2 and 3 each fill a single slot, iv_cate_1 and iv_cate_2.
                        cateAdContents1 = adList.get(2).getAdContentList();

                        if (cateAdContents1 != null && cateAdContents1.size() >= 1) {
                            ImageLoader.load(this, cateAdContents1.get(0).getContent(), ivCateFirst);
                            ivCateFirst.setVisibility(View.VISIBLE);
                        } else {
                            ivCateFirst.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 3:
                        cateAdContents2 = adList.get(3).getAdContentList();

                        if (cateAdContents2 != null && cateAdContents2.size() >= 1) {
                            ImageLoader.load(this, cateAdContents2.get(0).getContent(), ivCateSecond);
                            ivCateSecond.setVisibility(View.VISIBLE);
                        } else {
                            ivCateSecond.setVisibility(View.INVISIBLE);
                        }
                        break;

                    case 4:
                        cateAdContents3 = adList.get(4).getAdContentList();

                        if (cateAdContents3 != null && cateAdContents3.size() >= 1) {
                            // Position 4 fills iv_cate_3 and iv_cate_4 from its first two entries.
                            for (int p = 0; p < cateAdContents3.size(); p++) {
                                if (p < 2) {
                                    int id = getActivity().getResources().getIdentifier("iv_cate_" + (p + 3), "id", packageName);
                                    ImageView imageView = (ImageView) headerView.findViewById(id);
                                    ImageLoader.load(this, cateAdContents3.get(p).getContent(), imageView);
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                        // Evaluated only when the loop reaches position 4, after all three cate
                        // lists are set.
                        if (cateAdContents1 == null && cateAdContents2 == null && cateAdContents3 == null) {
                            catesLayout.setVisibility(View.GONE);
                        } else {
                            catesLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5:
                        prescribeAdContents = adList.get(5).getAdContentList();

                        // Position 5 fills up to six footer slots, iv_prescribe_1 to
                        // iv_prescribe_6, and shows the block only when the list has at least one
                        // entry.
                        if (prescribeAdContents != null && prescribeAdContents.size() >= 1) {
                            prescribeLayout.setVisibility(View.VISIBLE);
                            for (int k = 0; k < prescribeAdContents.size(); k++) {
                                if (k < 6) {
                                    int id = getActivity().getResources().getIdentifier("iv_prescribe_" + (k + 1), "id", packageName);
                                    ImageView imageView = (ImageView) recommendView.findViewById(id);
                                    ImageLoader.load(this, prescribeAdContents.get(k).getContent(), imageView);
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            prescribeLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 6:
                        // Position 6 fills iv_beijing_1 and iv_beijing_2 from its first two
                        // entries.
                        backgroundAdContents1 = adList.get(6).getAdContentList();

                        if (backgroundAdContents1 != null && backgroundAdContents1.size() >= 1) {
                            for (int j = 0; j < backgroundAdContents1.size(); j++) {
                                if (j < 2) {
                                    int id = getActivity().getResources().getIdentifier("iv_beijing_" + (j + 1), "id", packageName);
                                    ImageView imageView = (ImageView) recommendView.findViewById(id);
                                    ImageLoader.load(this, backgroundAdContents1.get(j).getContent(), imageView);
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        break;
                    case 7:
                        backgroundAdContents2 = adList.get(7).getAdContentList();

                        if (backgroundAdContents2 != null && backgroundAdContents2.size() >= 1) {
                            // Position 7 fills iv_beijing_3 to iv_beijing_6: entry m goes to slot
                            // m + 3, capped at four entries.
                            for (int m = 0; m < backgroundAdContents2.size(); m++) {
                                if (m < 4) {
                                    int id = getActivity().getResources().getIdentifier("iv_beijing_" + (m + 3), "id", packageName);
                                    ImageView imageView = (ImageView) recommendView.findViewById(id);
                                    ImageLoader.load(this, backgroundAdContents2.get(m).getContent(), imageView);
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Checked at position 7, after both background lists from this run are
                        // known.
                        if (backgroundAdContents1 == null && backgroundAdContents2 == null) {
                            beijingLayout.setVisibility(View.GONE);
                        } else {
                            beijingLayout.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 8:
                        // Position 8 becomes the rows of the main list itself.
                        List<AdContentList> adContentLists = adList.get(8).getAdContentList();
                        advAdapterField.replaceItems(adContentLists);
                        break;
                }
            }
        } else {

            // With no ad list at all, every ad block is hidden.
            postFreeLayout.setVisibility(View.GONE);//免邮
            beijingLayout.setVisibility(View.GONE);
            prescribeLayout.setVisibility(View.GONE);//处方药
            catesLayout.setVisibility(View.GONE);
            postFreeLayout.setVisibility(View.GONE);//免邮

        }

    }

    /**
     * Resets the 20 ad slots (4 zero, 4 cate, 6 prescribe, 6 background) to invisible and gives
     * each a new AdClickListener.
     */
    private void hideAdSlots() {

        for (int i = 0; i < 4; i++) {
            int id = getActivity().getResources().getIdentifier("iv_zero_" + (i + 1), "id", packageName);
            ImageView imageView = (ImageView) headerView.findViewById(id);
            imageView.setVisibility(View.INVISIBLE);
            // The listener is reattached on each reset, so a tapped slot resolves its content from
            // whatever lists the latest fillAdvertising stored.
            imageView.setOnClickListener(new AdClickListener());
        }
        for (int j = 0; j < 4; j++) {
            int id = getActivity().getResources().getIdentifier("iv_cate_" + (j + 1), "id", packageName);
            ImageView imageView = (ImageView) headerView.findViewById(id);
            imageView.setVisibility(View.INVISIBLE);
            imageView.setOnClickListener(new AdClickListener());
        }
        for (int k = 0; k < 6; k++) {
            int id = getActivity().getResources().getIdentifier("iv_prescribe_" + (k + 1), "id", packageName);
            ImageView imageView = (ImageView) recommendView.findViewById(id);
            imageView.setVisibility(View.INVISIBLE);
            imageView.setOnClickListener(new AdClickListener());
        }
        for (int l = 0; l < 6; l++) {
            int id = getActivity().getResources().getIdentifier("iv_beijing_" + (l + 1), "id", packageName);
            ImageView imageView = (ImageView) recommendView.findViewById(id);
            imageView.setVisibility(View.INVISIBLE);
            imageView.setOnClickListener(new AdClickListener());
        }
    }


    /**
     * Maps a tapped slot id to the ad entry at that slot's index in its list. The mapping mirrors
     * the slot numbering used in fillAdvertising.
     */
    public class AdClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            AdContentList adContentList = null;
            switch (view.getId()) {
                //超级0元屯
                case R.id.iv_zero_1:
                    // Only visible slots resolve to an entry; fillAdvertising makes a slot visible
                    // only after loading an entry into it.
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = zeroAdContents.get(0);
                    }


                    break;
                case R.id.iv_zero_2:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = zeroAdContentsExtra.get(0);
                    }

                    break;

                case R.id.iv_zero_3:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = zeroAdContentsExtra.get(1);
                    }

                    break;
                case R.id.iv_zero_4:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = zeroAdContentsExtra.get(2);
                    }

                    break;
                case R.id.iv_cate_1:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = cateAdContents1.get(0);
                    }


                    break;
                case R.id.iv_cate_2:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = cateAdContents2.get(0);
                    }

                    break;
                case R.id.iv_cate_3:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = cateAdContents3.get(0);
                    }

                    break;

                case R.id.iv_cate_4:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = cateAdContents3.get(1);
                    }

                    break;

                //背景A组
                case R.id.iv_beijing_1:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = backgroundAdContents1.get(0);
                    }

                    break;
                case R.id.iv_beijing_2:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = backgroundAdContents1.get(1);
                    }

                    break;
                //背景B组
                case R.id.iv_beijing_3:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = backgroundAdContents2.get(0);
                    }

                    break;
                case R.id.iv_beijing_4:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = backgroundAdContents2.get(1);
                    }

                    break;
                case R.id.iv_beijing_5:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = backgroundAdContents2.get(2);
                    }

                    break;
                case R.id.iv_beijing_6:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = backgroundAdContents2.get(3);
                    }

                    break;

                //处方药
                case R.id.iv_prescribe_1:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = prescribeAdContents.get(0);
                    }

                    break;
                case R.id.iv_prescribe_2:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = prescribeAdContents.get(1);
                    }

                    break;
                case R.id.iv_prescribe_3:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = prescribeAdContents.get(2);
                    }

                    break;
                case R.id.iv_prescribe_4:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = prescribeAdContents.get(3);
                    }

                    break;
                case R.id.iv_prescribe_5:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = prescribeAdContents.get(4);
                    }

                    break;
                case R.id.iv_prescribe_6:
                    if (view.getVisibility() == View.VISIBLE) {
                        adContentList = prescribeAdContents.get(5);
                    }

                    break;
            }
            // Nothing happens when no entry was chosen, for example on an invisible slot.
            if (adContentList != null) {
                ActivityRouter.navigateByType(getActivity(), adContentList.getLinkType(),
                        adContentList.getLinkValue(), adContentList.getName(),
                        "", adContentList.getContent(), 1);
            }
        }

    }

    /****************************************倒计时****************************************/
    private TextView tvHour;
    /**
     * Countdown views in the flash-sale header; the handler ticks and applyResponseWithToast write
     * hours, minutes and seconds into them.
     */
    private TextView tvMinute;
    private TextView tvSecond;
    /**
     * Shown instead of the countdown when pmtStatus is 0.
     */
    private TextView tvKillActivity;
    private LinearLayout countDownLayout;

    /**
     * Remaining flash-sale time in milliseconds, parsed from pmtTime and reduced by one second on
     * each tick.
     */
    private long countdownMillis;
    /**
     * Loop flag for the countdown thread; every stop path clears it before interrupting the
     * thread.
     */
    private boolean countdownRunning = true;
    /**
     * At most one ticking thread: initData starts one only while this is null, and every stop path
     * nulls it.
     */
    private Thread countdownThread;

    /**
     * Background loop that sleeps one tick and then sends message what = 1 to countdownHandler
     * until countdownRunning is cleared.
     */
    public class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            // 每秒向 countdownHandler 发送一次计时消息
            while (countdownRunning) {
                try {
                    // Sleeping before sending means the first decrement happens one second after
                    // the thread starts.
                    Thread.sleep(tickMillis);
                    Message message = new Message();
                    message.what = 1;
                    countdownHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /****************************************首页数据请求*****************************************/
    private AdvImageAdapter advAdapterField;
    /**
     * Member id read from preferences in onCreateView; an empty value means no login for the cart
     * callback.
     */
    private String memberId;
    private CacheManager cacheStore;
    /**
     * Latest network home response; requestAds applies it once the ads arrive.
     */
    private HomeFragmentResponse homeResponse;
    /**
     * Flash-sale status from the latest home response; applyResponseWithToast shows the countdown
     * unless it is 0.
     */
    private int pmtStatus;

    /**
     * Requests the home view and then chains the ads and the hot list. It also runs on retry, on
     * pull-to-refresh and when the countdown ends.
     */
    @Override
    protected void initData() {

        Map<String, String> params2 = new HashMap<>();
        params2.put("platform", "android");
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/product/home-view", params2, new ResponseCallback() {
            @Override
            public void onResult(Object bean) {
                homeResponse = (HomeFragmentResponse) bean;
                // The raw reply is cached whatever its code; loadCache and the failure path read
                // it back.
                cacheStore.put("https://api.mall.example/mall-api-mobile/product/home-view", JsonUtils.toJson(homeResponse));

                if (homeResponse.getMiaoDto() != null) {

                    pmtStatus = homeResponse.getMiaoDto().getPmtStatus();

                    // pmtTime must be decimal text for a long; the parsed milliseconds feed the
                    // countdown.
                    countdownMillis = Long.parseLong(homeResponse.getMiaoDto().getPmtTime());

                    countdownRunning = true;
                    // A thread is started only when none is running and time remains, so repeated
                    // refreshes keep a single ticking thread.
                    if (countdownThread == null && countdownMillis > 0) {
                        countdownThread = new Thread(new CountdownRunnable());
                        countdownThread.start();
                    }


                } else {//无秒杀商品,隐藏
                    // Without a MiaoDto, the countdown stops and the flash-sale block is hidden.
                    countdownRunning = false;
                    if (countdownThread != null) {
                        countdownThread.interrupt();
                        countdownThread = null;
                    }
                    dayLayout.setVisibility(View.GONE);
                }

                // The ads are requested only after the home reply succeeds; that is what chains
                // the three requests.
                requestAds();

            }

            @Override
            public void onMessage(String msg) {
                // On failure the cached home reply is drawn if one exists; otherwise the retry
                // state is shown.
                Toast.makeText(getActivity(), "网络异常,请检查网络状态!", Toast.LENGTH_SHORT).show();
                String json = cacheStore.getAsString("https://api.mall.example/mall-api-mobile/product/home-view");
                if (TextUtils.isEmpty(json)) {
                    stateView.showRetry();
                } else {
                    try {
                        HomeFragmentResponse response = JsonUtils.fromJson(json, HomeFragmentResponse.class);
                        // Uses applyResponse, so the ads and hot list drawn are the ones loaded
                        // earlier from cache, if any, in adList and hotListJson.
                        applyResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, HomeFragmentResponse.class));
        // Listeners are set after the request is queued, so pull-to-refresh and scroll callbacks
        // reach this fragment.
        mListView.setXListViewListener(this);
        mListView.setOnScrollListener(this);


    }

    /**
     * Package name used by getIdentifier to find the numbered ad-slot ids.
     */
    private String packageName;

    /**
     * Draws the last saved screen before any network reply, using the same URL keys the requests
     * write.
     */
    private void loadCache() {
        String json1 = cacheStore.getAsString("https://api.mall.example/mall-api-mobile/product/home-view");
        String json2 = cacheStore.getAsString("https://api.mall.example/mall-api-mobile/ad/adContent3.htmls");
        String json3 = cacheStore.getAsString("https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html");

        // All three cached replies must exist; if any is missing, nothing is drawn and loading
        // stays up until a request callback.
        if (!TextUtils.isEmpty(json1) && !TextUtils.isEmpty(json2) && !TextUtils.isEmpty(json3)) {
            try {
                HomeFragmentResponse response = JsonUtils.fromJson(json1, HomeFragmentResponse.class);
                AdListResponse adListResponse = JsonUtils.fromJson(json2, AdListResponse.class);
                // The hot-list text is only stored here; applyResponse parses it after the ads are
                // placed.
                hotListJson = json3;
                adList = adListResponse.getAdList();
                applyResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies a cached home response with the ads and hot list held in fields. A non-zero code
     * changes nothing, not even the loading state.
     */
    private void applyResponse(HomeFragmentResponse response) {
        if (response.getCode() == 0) {

            shufflingList = response.getShuffling();
            // setItems copies the slides into the adapter, while the click handler keeps reading
            // this field.
            bannerAdapter.setItems(shufflingList);

            classification = response.getClassification();
            // A null classification becomes an empty list, so the grid and its click handler never
            // see null.
            if (classification == null) {
                classificationDetails = new ArrayList<>();
            } else {
                classificationDetails = response.getClassification().getDetails();
            }
            classificationAdapter.replaceItems(classificationDetails);

            advertisingList = response.getAdvertising();


            miaoDto = response.getMiaoDto();
            if (miaoDto != null) {
                // The flash-sale strip takes its products from the MiaoDto and is shown only when
                // one exists.
                miaoAdapter.setItems(miaoDto.getProductList());
                dayLayout.setVisibility(View.VISIBLE);
            } else {
                dayLayout.setVisibility(View.GONE);
            }


            // Ads are placed before the hot list is parsed, and content is shown last.
            fillAdvertising();
            if (!TextUtils.isEmpty(hotListJson)) {
                parseHotList(hotListJson);
            }
            stateView.showContent();
        }
    }


    /**
     * Network version of applyResponse: it also updates the countdown display, does not parse the
     * hot list, and on a non-zero code shows the server message instead.
     */
    private void applyResponseWithToast(HomeFragmentResponse response) {
        if (response.getCode() == 0) {

            shufflingList = response.getShuffling();
            bannerAdapter.setItems(shufflingList);

            classification = response.getClassification();
            if (classification == null) {
                classificationDetails = new ArrayList<>();
            } else {
                classificationDetails = response.getClassification().getDetails();
            }
            classificationAdapter.replaceItems(classificationDetails);

            advertisingList = response.getAdvertising();


            miaoDto = response.getMiaoDto();
            if (miaoDto != null) {
                miaoAdapter.setItems(miaoDto.getProductList());
                dayLayout.setVisibility(View.VISIBLE);
            } else {
                dayLayout.setVisibility(View.GONE);
            }
            // pmtStatus 0 shows the activity label in place of the countdown; any other value
            // shows the timer.
            if (pmtStatus == 0) {
                countDownLayout.setVisibility(View.GONE);
                tvKillActivity.setVisibility(View.VISIBLE);
            } else {
                countDownLayout.setVisibility(View.VISIBLE);
                tvKillActivity.setVisibility(View.GONE);
            }

            // Shows the current countdownMillis at once instead of waiting for the first tick.
            tvHour.setText(DateTimeUtils.formatHours(countdownMillis));
            tvMinute.setText(DateTimeUtils.formatMinutes(countdownMillis));
            tvSecond.setText(DateTimeUtils.formatSeconds(countdownMillis));

            fillAdvertising();
            stateView.showContent();
        } else {
            // A non-zero code still leaves the loading state, but earlier content stays as it was.
            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
            stateView.showContent();
        }
    }

    /**
     * Stops the ticking thread, drops pending ticks and delayed refreshes, and unregisters from
     * EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownRunning = false;
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        // Removing all callbacks and messages keeps queued ticks and refresh runnables from
        // touching views after destroy.
        countdownHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
