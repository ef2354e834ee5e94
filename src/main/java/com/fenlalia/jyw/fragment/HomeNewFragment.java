/*
 * Builds the home tab: a pull-to-refresh list whose header holds a vertical message ticker, an
 * image carousel, an icon grid, a horizontal product strip and several ad slots, with pages of
 * recommended products below it. onCreateView wires the views and first paints the JSON last
 * cached under each request's key, so the screen fills before the network answers. It then fires
 * four requests whose success handlers overwrite the cache and redraw the same sections.
 * Pull-to-refresh resets page to 1 and repeats all four requests, while load-more only advances
 * page and fetches the next recommendation page. A user counts as logged in when memberId in
 * shared preferences is non-empty, and cart results are broadcast over EventBus.
 */
package com.fenlalia.jyw.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.HomeClassificationAdapter;
import com.fenlalia.jyw.adapter.HomeRecommendAdapter2;
import com.fenlalia.jyw.adapter.ZeroBuyAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AdContentList;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeFragmentBinnerMsgBean;
import com.fenlalia.jyw.bean.HomeFragmentNewResp;
import com.fenlalia.jyw.bean.HomeRecommendResp;
import com.fenlalia.jyw.bean.HomeShuffling;
import com.fenlalia.jyw.bean.MessageListResp;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.event.AlbumModel;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.PaymentModel;
import com.fenlalia.jyw.event.PromotionModel;
import com.fenlalia.jyw.event.SizeBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.CategoryActivity;
import com.fenlalia.jyw.ui.HistoryRecordActivity;
import com.fenlalia.jyw.ui.JCodeHomeActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ScanActivity;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.fenlalia.jyw.utils.ActivityRouter;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.MessageNavigator;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HintView;
import com.fenlalia.jyw.view.MyGridView;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.taobao.library.BaseBannerAdapter;
import com.taobao.library.VerticalBannerView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ButterKnife binds only the title-bar views in onCreateView; the header views are looked up by
 * hand in initHeaderViews, so every header field is null until initView has run.
 */
public class HomeNewFragment extends BaseFragment {
    @BindView(R.id.ll_home_title_bar)
    LinearLayout llHomeTitleBar;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.lv_advertisement)
    XListView mListView;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.btn_arrow_back_up)
    ImageView btnArrowBackUp;

    /**
     * Inflated on each initView and added as the list header, so every section above the
     * recommendations scrolls with the list.
     */
    private View headerView;
    private VerticalBannerView verticalBanner; //垂直跑马灯banner
    private MyGridView classifyGrid; // 首页分类金刚
    private RollPagerView rollPager;
    /**
     * Link type and value of the last tapped carousel slide, written in the slide click handler
     * just before they are passed on.
     */
    private int bannerLinkType;
    private String bannerLinkValue;
    private BannerPagerAdapter bannerAdapter;
    private RecyclerView recyclerView;
    private ZeroBuyAdapter productAdapter;
    private HomeClassificationAdapter iconAdapter;
    private HomeRecommendAdapter2 listAdapter;

    //首页广告
    private ImageView giftImage, couponImage, ad991Image, ad992Image, cate1Image, cate2Image, cate3Image, cate4Image, cate5Image;
    private LinearLayout cateLayout, zeroBuyLayout, zeroBuyTitle;
    /**
     * Holds cate2 to cate5 in that order for the MSYMS02 slot; cate1 stays outside the array
     * because only MSYMS01 fills it.
     */
    private ImageView[] cateImages;

    /**
     * List object handed to the ticker adapter when it is constructed.
     */
    private List<MessageListResp.ResultBean.ContentBean> messages;
    private BannerMessageAdapter bannerMsgAdapter;
    private CacheManager cacheManager;


    /**
     * Next recommendation page to request, starting at 1; onRefresh resets it to 1, onLoadMore
     * increments it before the request, and loadRecommend's failure path decrements it again, so a
     * failed load of page 3 leaves it at 2.
     */
    private int page = 1;
    /**
     * Items per recommendation request, sent as a string alongside page.
     */
    private int pageSize = 8;

    /**
     * Latest successful home-view response, kept as the object that was cached and shown.
     */
    private HomeFragmentNewResp homeResp;
    /**
     * Cache key for the ad list, distinct from the URL that is requested: loadAds fetches
     * adContent3.html but stores the result under this longer key, and loadHomeData reads from it,
     * so both must keep using this field.
     */
    private String adUrl = "https://api.shop.example/mall-api-mobile/ad/adContent3.htmlnewhome";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        // Order matters: initView creates cacheManager and every adapter and header view that
        // loadHomeData and initData touch, so it has to run first.
        initView();
        // Cached data is drawn before initData starts the network calls so the screen is filled
        // right away; later network results overwrite it.
        loadHomeData();
        initData();
        // Sends the HomeSearch analytics event each time the view is created.
        trackSearch();
        // Animations are created after the scroll listener is registered; the listener reads them
        // only once the user scrolls.
        initAnimations();
        return view;
    }

    /** 加载首页缓存数据 */
    private void loadHomeData() {
        // Each section is restored from the JSON string cached under its request key; showAds
        // hides its slots and showHomeView leaves the carousel and grid untouched when nothing
        // usable was cached.
        String cachedHome = cacheManager.getAsString("https://api.shop.example/mall-api-mobile/product/home-view2.html");
        HomeFragmentNewResp resp = JsonUtils.fromJson(cachedHome, HomeFragmentNewResp.class);
        String cachedAd = cacheManager.getAsString(adUrl);
        AdListResponse adListResp = JsonUtils.fromJson(cachedAd, AdListResponse.class);
        String cachedRecommend = cacheManager.getAsString("https://api.shop.example/mall-api-mobile/product/home-recommend2.html");
        HomeRecommendResp recommendResp = JsonUtils.fromJson(cachedRecommend, HomeRecommendResp.class);
        showAds(adListResp);
        showHomeView(resp);
        // Only the recommendation result is checked here because listAdapter.replaceWith receives
        // it directly.
        if (recommendResp != null && recommendResp.getResult() != null) {
            listAdapter.replaceWith(recommendResp.getResult());
        }
    }


    @Override
    protected void initData() {
        // The ticker is stopped before reloading and restarted only by a successful loadMessages,
        // so if the message request fails it stays stopped with its previous items.
        verticalBanner.stop();
        // None of the four requests depends on another's result; each callback redraws its own
        // section.
        loadMessages();
        loadHomeView();
        loadRecommend();
        loadAds();
    }

    /**
     * 加载消息列表
     */
    private void loadMessages() {
        Map<String, String> params = new HashMap<>();
        executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/message/getMeesageTop5.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object model) {
                HomeFragmentBinnerMsgBean msg = (HomeFragmentBinnerMsgBean)model;
                // Only a code of 0 feeds the ticker; any other code leaves the placeholder or
                // previous messages in place and the ticker stopped.
                if (msg.getCode() == 0) {
                    bannerMsgAdapter.setData(msg.getResult());
                    verticalBanner.start();
                }

            }

            @Override
            public void onMessage(String error) {
                // A failed message request also ends the pull-to-refresh spinner, since a refresh
                // runs this request together with the others.
                mListView.stopRefresh();
            }
        }, HomeFragmentBinnerMsgBean.class));
    }

    /**
     * 加载首页展示View
     */
    private void loadHomeView() {
        Map<String, String> map = new HashMap<>();
        // platform=android is the only parameter sent.
        map.put("platform", "android");
        executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/product/home-view2.html", map,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object model) {
                        // Refresh is ended on success and on failure, so the spinner comes down
                        // whichever way this request finishes.
                        mListView.stopRefresh();
                        homeResp = (HomeFragmentNewResp) model;
                        // The whole response is re-serialized and cached under the request URL,
                        // the key loadHomeData reads; this happens before any code check, so
                        // showHomeView is left to decide whether to draw it.
                        cacheManager.put("https://api.shop.example/mall-api-mobile/product/home-view2.html", JsonUtils.toJson(homeResp));
                        showHomeView(homeResp);
                    }

                    @Override
                    public void onMessage(String error) {
                        mListView.stopRefresh();
                        Toast.makeText(getActivity(), "网络异常,请检查网络状态!", Toast.LENGTH_SHORT).show();
                        cacheManager.getAsString("https://api.shop.example/mall-api-mobile/product/home-view2.html");
                    }
                }, HomeFragmentNewResp.class));
    }


    /** 显示轮播图和金刚区 */
    private void showHomeView(HomeFragmentNewResp resp) {
        // Nothing is drawn unless the response has code 0 and a result, so a failed or empty
        // response keeps the previous carousel and grid.
        if (resp != null && resp.getCode() == 0 && resp.getResult() != null) {
            // 轮播图
            bannerAdapter.setShuffles(resp.getResult().getBannerImgList());
            // A null banner list clears the carousel inside setShuffles, while a null icon list
            // hides the grid; an empty but non-null icon list keeps the grid visible with no
            // items.
            if (resp.getResult().getIconList()  == null) {
                classifyGrid.setVisibility(View.GONE);
            } else {
                // 金刚区
                classifyGrid.setVisibility(View.VISIBLE);
                iconAdapter.replaceItems(resp.getResult().getIconList());
            }
        }
    }

    /**
     * 加载首页推荐产品列表
     */
    private void loadRecommend() {
        Map<String, String> params = new HashMap<>();
        // page is read when the request is built, so onLoadMore must increment it before calling
        // this method.
        params.put("page", page + "");
        params.put("size", pageSize + "");
        executeRequest(HttpClient.request(getActivity(),
                "https://api.shop.example/mall-api-mobile/product/home-recommend2.html",
                params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        HomeRecommendResp model = (HomeRecommendResp) data;
                        // Only the first page is cached, so a cold start restores one page of
                        // recommendations and later pages always come from the network.
                        if (page == 1 && model.getCode() == 0) {
                            cacheManager.put("https://api.shop.example/mall-api-mobile/product/home-recommend2.html", JsonUtils.toJson(model));
                        }
                        if (model.getCode() == 0) {
                            // Page 1 replaces the adapter contents and ends the refresh; later
                            // pages are appended through addItem, which receives the whole result
                            // object.
                            if (page == 1) {
                                mListView.stopRefresh();
                                if (model.getResult() != null ){
                                    listAdapter.replaceWith(model.getResult());
                                }
                            } else {
                                if (model.getResult() != null) {
                                    listAdapter.addItem(model.getResult());
                                }
                            }
                            // A missing or empty page calls loadHomeSuccess instead of enabling
                            // load-more; any non-empty page turns pull-to-load back on.
                            if (model.getResult() == null || model.getResult().getRecomList() == null || model.getResult().getRecomList().isEmpty()) {
                                mListView.loadHomeSuccess();
                            } else {
                                mListView.setPullLoadEnable(true);
                            }
                        } else {
                            // A non-zero code goes through the failure path with the server
                            // message, so it rolls page back just like a network error.
                            onMessage(model.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String error) {
                        // On page 1 only the refresh spinner ends; on later pages page is
                        // decremented so the next load-more asks for the same page again, e.g. a
                        // failed page 3 sets page to 2 and the next onLoadMore requests 3.
                        if (page == 1) {
                            mListView.stopRefresh();
                        } else {
                            page--;
                            mListView.stopLoad();
                        }
                        ToastUtils.showErrorToast(getActivity(), error);
                    }
                }, HomeRecommendResp.class)
        );
    }

    private void loadAds() {
        Map<String, String> map = new HashMap<>();
        // Seven code objects, each with clientType 1, are joined and wrapped in square brackets to
        // form the single array string sent as adCodeAndClientType.
        String str = "{'code':'MSY01','clientType':1},{'code':'MSY02','clientType':1},{'code':'MSY0YG','clientType':1},{'code':'MSY03','clientType':1},{'code':'MSY04','clientType':1},{'code':'MSYMS01','clientType':1},{'code':'MSYMS02','clientType':1}";
        String ad = "[" + str + "]";
        map.put("adCodeAndClientType", ad);
        executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/ad/adContent3.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object model) {
                // The loading state shown by initView or the retry button ends when this request
                // finishes, on success and on failure; the other three requests never change it.
                stateView.showContent();
                AdListResponse resp = (AdListResponse) model;
                // Stored under adUrl, the key loadHomeData reads, rather than under the request
                // URL.
                cacheManager.put(adUrl, JsonUtils.toJson(resp));
                showAds(resp);
            }

            @Override
            public void onMessage(String error) {
                stateView.showContent();
            }
        }, AdListResponse.class));
    }

    private void showAds(AdListResponse resp) {
        // Every slot is hidden first so that a response lacking a code drops that slot's old
        // content; the cate images use INVISIBLE so they keep their space inside cateLayout once
        // it is shown.
        giftImage.setVisibility(View.GONE);
        couponImage.setVisibility(View.GONE);
        zeroBuyLayout.setVisibility(View.GONE);
        ad991Image.setVisibility(View.GONE);
        ad992Image.setVisibility(View.GONE);
        cateLayout.setVisibility(View.GONE);
        cate1Image.setVisibility(View.INVISIBLE);
        cate2Image.setVisibility(View.INVISIBLE);
        cate3Image.setVisibility(View.INVISIBLE);
        cate4Image.setVisibility(View.INVISIBLE);
        cate5Image.setVisibility(View.INVISIBLE);
        // With no list or an empty list everything stays hidden, which is also what a null cached
        // response produces.
        if (resp == null || resp.getAdList() == null || resp.getAdList().isEmpty()) {
            return;
        }
        for (int j = 0; j < resp.getAdList().size(); j++) {
            // Entries without any content are skipped, so their slots stay hidden.
            if (resp.getAdList().get(j).getAdContentList() == null || resp.getAdList().get(j).getAdContentList().isEmpty()) {
                continue;
            }

            // Single-image slots use only the first content item, both for the image and for the
            // click target; the gift and coupon slots show a bundled drawable while loading and on
            // error, the MSY03 and MSY04 slots show nothing then.
            if (resp.getAdList().get(j).getCode().equals("MSY01")) {
                giftImage.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(resp.getAdList().get(j).getAdContentList().get(0).getContent())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.icon_new_home_ad_gift)
                        .error(R.drawable.icon_new_home_ad_gift)
                        .into(giftImage);
                giftImage.setOnClickListener(new AdClickListener(resp.getAdList().get(j).getAdContentList().get(0)));
            }
            if (resp.getAdList().get(j).getCode().equals("MSY02")) {
                couponImage.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(resp.getAdList().get(j).getAdContentList().get(0).getContent())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.icon_new_home_ad_coupon)
                        .error(R.drawable.icon_new_home_ad_coupon)
                        .into(couponImage);
                couponImage.setOnClickListener(new AdClickListener(resp.getAdList().get(j).getAdContentList().get(0)));
            }
            if (resp.getAdList().get(j).getCode().equals("MSY03")) {
                ad991Image.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(resp.getAdList().get(j).getAdContentList().get(0).getContent())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ad991Image);
                ad991Image.setOnClickListener(new AdClickListener(resp.getAdList().get(j).getAdContentList().get(0)));
            }
            if (resp.getAdList().get(j).getCode().equals("MSY04")) {
                ad992Image.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(resp.getAdList().get(j).getAdContentList().get(0).getContent())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ad992Image);
                ad992Image.setOnClickListener(new AdClickListener(resp.getAdList().get(j).getAdContentList().get(0)));
            }
            // MSYMS01 fills only cate1; cateLayout becomes visible if either MSYMS01 or MSYMS02
            // has content.
            if (resp.getAdList().get(j).getCode().equals("MSYMS01")) {
                cateLayout.setVisibility(View.VISIBLE);
                cate1Image.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(resp.getAdList().get(j).getAdContentList().get(0).getContent())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(cate1Image);
                cate1Image.setOnClickListener(new AdClickListener(resp.getAdList().get(j).getAdContentList().get(0)));
            }
            if (resp.getAdList().get(j).getCode().equals("MSYMS02")) {
                cateLayout.setVisibility(View.VISIBLE);
                //最多显示四个图片
                for (int k = 0; k < resp.getAdList().get(j).getAdContentList().size(); k++) {
                    // Items past the fourth are ignored because cateImages has four slots: with
                    // six items, k 0 to 3 fill cate2 to cate5 and k 4 and 5 are skipped.
                    if (k <= 3){
                        cateImages[k].setVisibility(View.VISIBLE);
                        Glide.with(getActivity())
                                .load(resp.getAdList().get(j).getAdContentList().get(k).getContent())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(cateImages[k]);
                        cateImages[k].setOnClickListener(new AdClickListener(resp.getAdList().get(j).getAdContentList().get(k)));
                    }
                }
            }
        }
    }

    private void trackSearch() {
        ArrayList<String> idList = new ArrayList<String>();
        idList.add("HomeSearch");
        MobclickAgent.onEvent(getActivity(), idList, 1, "点击首页搜索");
    }

    private void initAnimations() {
        leftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.view_to_left);
        // setFillAfter keeps each animation's end state after it finishes, so the back-up button
        // stays where the animation left it.
        leftAnim.setFillAfter(true);
        rightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.view_to_right);
        rightAnim.setFillAfter(true);
        bottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.view_to_bottom);
        bottomAnim.setFillAfter(true);
        topAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.view_to_top);
        topAnim.setFillAfter(true);
    }

    @Override
    protected void initView() {
        // The guard is needed because initView runs on every onCreateView while unregister happens
        // only in onDestroy, so a recreated view would otherwise register the same instance a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // cacheManager must exist before loadHomeData runs, which onCreateView ensures by calling
        // initView first.
        cacheManager = CacheManager.getInstance(getActivity());

        // The loading state lasts until loadAds finishes; retry shows it again and repeats all
        // four requests.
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
                // Refresh restarts paging at 1 and reloads every section, not only the
                // recommendations.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request because loadRecommend reads page; its failure
                // path undoes the step.
                page++;
                loadRecommend();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        Log.d("scrollState","用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动");
                        break;
                    case SCROLL_STATE_IDLE:
                        Log.d("scrollState","屏幕停止滚动");

                        // When scrolling settles past the first list position the back-up button
                        // plays topAnim and is shown; at the top it is hidden without animation.
                        if (view.getFirstVisiblePosition() > 0) {
                            btnArrowBackUp.startAnimation(topAnim);
                            btnArrowBackUp.setVisibility(View.VISIBLE);
                        } else {
                            btnArrowBackUp.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        Log.d("scrollState","滚动");
                        // A new touch scroll away from the top plays bottomAnim on the button but
                        // leaves its visibility unchanged.
                        if (view.getFirstVisiblePosition() > 0) {
                            btnArrowBackUp.startAnimation(bottomAnim);
                        }
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        initHeaderViews();
    }

    private void initHeaderViews() {
        // Inflated without a parent and attached to the list through addHeaderView further down.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_new_header, null, false);
        verticalBanner = (VerticalBannerView) headerView.findViewById(R.id.tv_binner_jytt);
        classifyGrid = (MyGridView) headerView.findViewById(R.id.gv_home_classification);
        rollPager = (RollPagerView) headerView.findViewById(R.id.roll_view_pager);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.recycler_view);

        giftImage = (ImageView) headerView.findViewById(R.id.iv_new_home_ad_gift);
        couponImage = (ImageView) headerView.findViewById(R.id.iv_new_home_ad_coupon);
        zeroBuyLayout = (LinearLayout) headerView.findViewById(R.id.ll_zerobuy);
        zeroBuyTitle = (LinearLayout) headerView.findViewById(R.id.ll_zerobuy_title);
        zeroBuyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the zero-buy title only posts SizeBean(2) on EventBus; the action is
                // left to whichever subscriber receives it.
                EventBus.getDefault().post(new SizeBean(2));
            }
        });
        ad991Image = (ImageView) headerView.findViewById(R.id.iv_new_home_ad_991);
        ad992Image = (ImageView) headerView.findViewById(R.id.iv_new_home_ad_992);
        cateLayout = (LinearLayout) headerView.findViewById(R.id.ll_activity_cate);
        cate1Image = (ImageView) headerView.findViewById(R.id.iv_cate_1);
        cate2Image = (ImageView) headerView.findViewById(R.id.iv_cate_2);
        cate3Image = (ImageView) headerView.findViewById(R.id.iv_cate_3);
        cate4Image = (ImageView) headerView.findViewById(R.id.iv_cate_4);
        cate5Image = (ImageView) headerView.findViewById(R.id.iv_cate_5);
        cateImages = new ImageView[]{cate2Image, cate3Image, cate4Image, cate5Image};

        // The header is added before setAdapter is called below, the order ListView requires on
        // older platform versions.
        mListView.addHeaderView(headerView);
        mListView.setPullLoadEnable(true);
        messages = new ArrayList<>();
        // One local placeholder message is seeded so the ticker has an item to show before
        // loadMessages returns.
        MessageListResp.ResultBean.ContentBean contentBean = new MessageListResp.ResultBean.ContentBean();
        contentBean.setMessageTitle("来啊健康");
        contentBean.setBody("来啊健康");
        messages.add(contentBean);
        bannerMsgAdapter = new BannerMessageAdapter(messages);
        verticalBanner.setAdapter(bannerMsgAdapter);

        // Created with null so it starts with an empty internal list and the carousel has no pages
        // until showHomeView supplies images.
        bannerAdapter = new BannerPagerAdapter(rollPager, null);
        rollPager.setAdapter(bannerAdapter);
        HintView hintView = new HintView(getActivity(), Color.parseColor("#f12d2d"), Color.parseColor("#CCFFFFFF"));
        rollPager.setHintView(hintView);
        rollPager.resume();
        // The carousel height follows screen width at a 1.76 ratio: a 1080-pixel-wide screen gives
        // 1080 / 1.76 ≈ 613.6, which the int cast truncates to 613.
        float screenWidth = (float) getActivity().getWindowManager().getDefaultDisplay().getWidth();
        float height = screenWidth / 1.76f;
        ViewGroup.LayoutParams params = rollPager.getLayoutParams();
        params.height = (int) height;
        rollPager.setLayoutParams(params);

        iconAdapter = new HomeClassificationAdapter(getActivity(), null, R.layout.item_home_classification);
        classifyGrid.setAdapter(iconAdapter);
        classifyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Fields are read from the adapter's current items at the clicked position.
                int iconLinkType = iconAdapter.getItems().get(i).getIconLinkType();
                String iconLinkValue = iconAdapter.getItems().get(i).getIconLinkValue();
                String iconShowText = iconAdapter.getItems().get(i).getIconShowText();
                String iconUrl = iconAdapter.getItems().get(i).getIconUrl();
                // The icon whose show text equals this label is handled here: a non-empty memberId
                // opens JCodeHomeActivity, otherwise LoginActivity opens with 5; every other icon
                // goes through ActivityJumpUtils with 3.
                if (iconShowText.equals("J码中心")) {
                    String member = SharedPrefsUtils.getString2(getActivity(),
                            "memberId", "");
                    if (TextUtils.isEmpty(member)) {
                        LoginActivity.goLoginActivity(getActivity(), 5);
                    } else {
                        JCodeHomeActivity.startActivity(getActivity());
                    }
                } else {
                    ActivityJumpUtils.handleAction(getActivity(), iconLinkType, iconLinkValue, iconShowText,
                            "", iconUrl, 3);
                }

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Created empty, and the strip itself is hidden right after its adapter is set.
        productAdapter = new ZeroBuyAdapter(getActivity(), null);
        productAdapter.setItemClickListener(new ZeroBuyAdapter.ZeroBuyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The productId extra carries the clicked adapter position as a string.
                intent.putExtra("productId", position + "");
                startActivity(intent);

            }
        });
        recyclerView.setAdapter(productAdapter);
        recyclerView.setVisibility(View.GONE);

        listAdapter = new HomeRecommendAdapter2(getActivity(), null);
        mListView.setAdapter(listAdapter);
        listAdapter.setJoinListener(new HomeRecommendAdapter2.AdJoinListener() {
            @Override
            public void onJoin(int buyCount, String sku) {
                // 判断是否登录

                String member = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                // Adding to the cart needs a non-empty memberId; without one LoginActivity opens
                // with 0 and nothing is added.
                if (!TextUtils.isEmpty(member)) {
                    addToCart(buyCount, 1, sku);
                } else {
                    LoginActivity.goLoginActivity(getActivity(), 0);
                }

            }
        });
    }

    /**
     * Sends a single AddCart item, serialized as a one-element list, together with the current
     * memberId.
     */
    private void addToCart(int buyCount, int type, String sku) {
        List<AddCart> products = new ArrayList<AddCart>();
        AddCart product = new AddCart(buyCount, type, sku);
        products.add(product);
        String productJson = JsonUtils.toJson(products);
        Map<String, String> params = new HashMap<String, String>();
        String member = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        params.put("memberId", member);
        params.put("product", productJson);

        executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/shopping160/addCarts.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object model) {
                CartListResponse voBean = (CartListResponse) model;
                // A non-zero code shows the server message as an error toast and zero shows it as
                // a success toast; either way the events below are posted.
                if (voBean.getCode() != 0) {
                    ToastUtils.showErrorToast(getActivity(), voBean.getMsg());

                } else {
                    ToastUtils.showSuccessToast(getActivity(), voBean.getMsg());
                }
                // Every server reply posts three events: the cart total in a LevelBean, an
                // IndexBean with index 1, and an AvatarModel; a network failure posts none of them
                // and only shows the retry toast.
                EventBus.getDefault().post(new LevelBean(voBean.getGoodsTotalNumber()));
                IndexBean bean = new IndexBean();
                bean.setIndex(1);
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(new AvatarModel());
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(getActivity());
            }
        }, CartListResponse.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this tab reports the mainView name again.
        initTracker("mainView", "");
    }

    @Subscribe
    public void refrshMsg(AlbumModel model) {
        String member = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        if (!TextUtils.isEmpty(member) && AppConfig.mSplashShown > 0) {
        }
    }

    /**
     * Empty handler: PaymentModel events received while registered are ignored.
     */
    @Subscribe
    public void onEvent(PaymentModel model) {
    }

    /**
     * Empty handler: PromotionModel events received while registered are ignored.
     */
    @Subscribe
    public void onEvent(PromotionModel model) {
    }

    /**
     * Rebuilt on each startChat3 call and holds only the most recent chat parameters.
     */
    private ChatParamsBody chatParams;
    /**
     * Assigned in initAnimations and played on the back-up button by the scroll listener.
     */
    Animation topAnim, bottomAnim, leftAnim, rightAnim;

    @OnClick({R.id.iv_home_service, R.id.ll_scan, R.id.ll_search_product,R.id.ll_msg,R.id.btn_arrow_back_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_service: //客服
                // The chat opens with the device's start-page title and an empty URL and SKU, so
                // no product is attached.
                String title = DeviceUtils.getStartPageTitle(getActivity());
                startChat3(title, "", "");
                initTracker("contactCustomerService1", "");
                break;
            case R.id.ll_scan:
                ScanActivity.goScanActivity(getActivity());
                break;
            case R.id.ll_msg: // 跳转到商品分类
                Intent intent = new Intent(getActivity(), CategoryActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_arrow_back_up:
                // setSelection is posted so it runs after pending list work, while the button is
                // hidden at once instead of waiting for the next idle scroll.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(0);
                    }
                });
                btnArrowBackUp.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_search_product:
                HistoryRecordActivity.goHistoryRecordActivity(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * Fills ChatParamsBody with the page title, URL and goods id, then opens a chat in the
     * after-sale group; the chat SDK's return code is only logged, with 0 treated as success.
     */
    private void startChat3(String title, String url, String sku) {
        chatParams = new ChatParamsBody();
        chatParams.startPageTitle = title; //访问页面标题
        chatParams.startPageUrl = url; //访问页面的Url
        chatParams.erpParam = "";
        //商品信息设置
        chatParams.itemparams.clientgoodsinfo_type = 1;
        chatParams.itemparams.clicktoshow_type = 1;
        chatParams.itemparams.itemparam = "";
        chatParams.itemparams.appgoodsinfo_type = 1;
        chatParams.itemparams.goods_id = sku;            //商品ID
        int startChat = Ntalker.getInstance()
                .startChat(getActivity(), ThirdPartyConfig.mKfSessionTwo, ThirdPartyConfig.GROUP_AFTER_SALE, null, null, chatParams);
        if (startChat == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + startChat);
        }
    }

    /*****************************
     * 垂直轮播消息适配器
     ******************************/
    public class BannerMessageAdapter extends BaseBannerAdapter {

        public BannerMessageAdapter(List<MessageListResp.ResultBean.ContentBean> beans) {
            super(beans);
        }

        /**
         * Each ticker row is inflated from item_vertical_tv_binner without a parent.
         */
        @Override
        public View getView(VerticalBannerView parent) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            return inflater.inflate(R.layout.item_vertical_tv_binner, null);
        }

        @Override
        public void setItem(View view, Object itemData) {
            // itemData is cast to ContentBean, so every item given to this adapter must be of that
            // type.
            MessageListResp.ResultBean.ContentBean message = (MessageListResp.ResultBean.ContentBean) itemData;
            bindItem(view, message);
        }

        public void bindItem(View itemView, final MessageListResp.ResultBean.ContentBean message) {
            // 标题
            TextView titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            // 内容
            TextView contentTv = (TextView) itemView.findViewById(R.id.tv_content);

            titleTv.setText(message.getMessageTitle());
            contentTv.setText(message.getBody());
            // The message is final and captured by the listener, so a tap opens the message bound
            // to that row through MessageNavigator.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageNavigator.openMessage(getActivity(), message);
                }
            });
        }
    }

    /***************************
     * 轮播图Banner
     *****************************/
    private class BannerPagerAdapter extends LoopPagerAdapter {
        /**
         * Never null: the constructor substitutes an empty list and setShuffles only refills it in
         * place.
         */
        protected List<HomeShuffling> shuffles;

        public BannerPagerAdapter(RollPagerView viewPager, List<HomeShuffling> shuffles) {
            super(viewPager);
            if (shuffles == null) {
                this.shuffles = new ArrayList<HomeShuffling>();
            } else {
                this.shuffles = shuffles;
            }
        }

        public void setShuffles(List<HomeShuffling> shuffles) {
            List<HomeShuffling> list = shuffles == null ? new ArrayList<HomeShuffling>() : shuffles;
            // The list is cleared and refilled instead of replaced, then notifyDataSetChanged
            // makes the pager rebuild its pages.
            this.shuffles.clear();
            this.shuffles.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            // Each page gets a fresh ImageView stretched with FIT_XY to fill the pager, with a
            // placeholder drawable while loading and on error.
            ImageView view = new ImageView(container.getContext());
            Glide.with(getActivity())
                    .load(shuffles.get(position).getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_advertisement_placeholder)
                    .error(R.drawable.icon_advertisement_placeholder)
                    .into(view);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slide is read from shuffles at tap time, so after a setShuffles the same
                    // position refers to the new list.
                    bannerLinkType = shuffles.get(position).getImgLinkType();
                    bannerLinkValue = shuffles.get(position).getImgLinkValue();
                    String iconShowText = shuffles.get(position).getImgName();
                    String iconUrl = shuffles.get(position).getImgUrl();
                    ActivityJumpUtils.handleAction(getActivity(), bannerLinkType, bannerLinkValue, iconShowText, "", iconUrl, 3);
                }
            });
            return view;
        }

        @Override
        public int getRealCount() {
            // Number of real slides; an empty list gives 0, so the carousel shows no pages.
            return shuffles.size();
        }
    }

    /**
     * Binds one ad content item to its image; a tap routes through ActivityRouter with the item's
     * link type, value, name and content plus 1, and a null item makes the tap do nothing.
     */
    public class AdClickListener implements View.OnClickListener {

        AdContentList adContent;

        public AdClickListener(AdContentList adContent){
            this.adContent = adContent;

        }

        @Override
        public void onClick(View v) {
            if (adContent != null) {
                ActivityRouter.navigateByType(getActivity(), adContent.getLinkType(), 
                        adContent.getLinkValue(), adContent.getName(), "", 
                        adContent.getContent(), 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view is destroyed keeps events arriving while
        // only the view is recreated, matching the guarded register in initView.
        EventBus.getDefault().unregister(this);
    }
}
