/*
 * Shows a product-sharing storefront screen: a top ad carousel, a vertical ad strip, a rolling
 * text ticker and one product-list fragment per catalog in a tabbed ViewPager under a collapsing
 * app bar. onCreate starts three independent server requests (catalog, share info, ads), and their
 * callbacks fill fields and build views. So anything that reads catalogResp, shareInfo or the ad
 * lists does nothing useful until its response has arrived. Fragments call back through
 * ScrollCallback to expand the app bar and animate the service button. Event-bus subscriber
 * methods stop the pull-to-refresh and rebuild the pager, while pull-to-refresh itself only posts
 * a ShareMoneyReshFragmentList event.
 */
package com.fenlalia.jyw.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.adapter.FragmentPagerAdapter;
import com.fenlalia.jyw.adapter.AppBarStateChangeListener;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AdContentList;
import com.fenlalia.jyw.bean.AdList;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.bean.LoadAdBean;
import com.fenlalia.jyw.bean.ShareMoneyReshFragmentList;
import com.fenlalia.jyw.bean.ShareProductCatalogResp;
import com.fenlalia.jyw.bean.SharemoneyZQBDURLBean;
import com.fenlalia.jyw.bean.StopRefresh;
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.fragment.NewShareMoneyAllProductFragment;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.TabIndicatorUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ActivityRouter;
import com.fenlalia.jyw.view.AutoScrollTextView;
import com.fenlalia.jyw.view.HintView;
import com.fenlalia.jyw.view.SlidingTabLayout;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taobao.library.BaseBannerAdapter;
import com.taobao.library.VerticalBannerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareMoneyNewActivity extends BaseActivity implements NewShareMoneyAllProductFragment.ScrollCallback {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Recommendation text per catalog tab, parallel to catalogResp's result list; a catalog with
     * no prompting text gets "" so the prompt row is hidden for it.
     */
    String[] prompts;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.roll_view_pager)
    RollPagerView roll_view_pager;
    AdBannerAdapter bannerAdapter;

    @BindView(R.id.ib_share_money_back)
    ImageView ib_share_money_back;
    @BindView(R.id.tv_share_money_title)
    TextView tv_share_money_title;
    @BindView(R.id.image_share_money_right)
    ImageView image_share_money_right;
    @BindView(R.id.iv_share_money_home_to_ad)
    VerticalBannerView iv_share_money_home_to_ad;
    @BindView(R.id.iv_home_service)
    ImageView ivHomeService;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.ll_share_money_back)
    LinearLayout ll_share_money_back;
    @BindView(R.id.xlistview_header_arrow)
    ImageView xlistview_header_arrow;
    @BindView(R.id.top_tab_tabLayout)
    SlidingTabLayout topTabTabLayout;

    Animation leftAnim, rightAnim;
    @BindView(R.id.ll_promotion)
    LinearLayout ll_promotion;
    //推荐语TextView
    @BindView(R.id.tv_prompting)
    TextView tv_prompting;
    /**
     * Prefix table for the ticker lines; 22 entries, so randomMaskedPhone picks an index in 0..21.
     */
    private String[] phonePrefixes = "130,131,132,133,134,135,136,137,138,139,150,151,152,153,155,156,157,158,159,170,177,186".split(",");
    /**
     * Amount table for the ticker lines; 10 entries, so randomReward picks an index in 0..9.
     */
    private String[] rewardAmounts = "26.40,28.00,49.00,39.00,76.00,38.00,18.2,22.4,31.5,25.2".split(",");

    @BindView(R.id.tv_share_money_home_sucesslist)
    AutoScrollTextView tv_share_money_home_sucesslist;

    SharemoneyZQBDURLBean shareInfo;

    ShareProductCatalogResp catalogResp;
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    private String[] tabTitles;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Replaced with the FXZQ002 content list when the ad response arrives; it is the same list
     * handed to AdVerticalAdapter.
     */
    List<AdContentList> adContents = new ArrayList<>();

    private int screenHeight;
    private int screenWidth;
    /**
     * True only when both dimensions are small, e.g. 480x854 gives true, 720x1280 gives false;
     * passed on to the tab-width helper.
     */
    private boolean isSmallScreen = false;

    /**
     * Last page chosen in the ViewPager, used to return to the same tab after the pager is rebuilt
     * by a RefundModel event.
     */
    private int currentPage = 0;

    private AdVerticalAdapter verticalAdapter;

    //小能客服chatId
    private String chatId;
    //小能客服siteId
    private String siteId;
    //小能客服chatParams
    private ChatParamsBody chatParams;

    /**
     * Tracks the app bar state reported by the offset listener, so expand() only asks for
     * expansion when the bar is known to be collapsed.
     */
    private boolean appBarCollapsed = false;

    /**
     * Guards initData so the ad request is sent only on its first call, while the share-info
     * request is repeated on every call.
     */
    private boolean firstLoad = true;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ShareMoneyNewActivity.class));
    }

    private RequestManager glideManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_money_new_home);
        ButterKnife.bind(this);
        // The onEvent methods below are marked @Subscribe and receive StopRefresh and RefundModel
        // events.
        EventBus.getDefault().register(this);
        glideManager = Glide.with(this);
        // Screen size is read before initView, because isSmallScreen is needed later when
        // setupPager sizes the tabs.
        screenHeight = ScreenUtils.getScreenHeight(activity);
        screenWidth = ScreenUtils.getScreenWidth(activity);
        isSmallScreen = screenWidth < 500 && screenHeight < 1000;
        // The flag defaults to false, so the guide screen opens every time until the stored value
        // becomes true.
        boolean firstOpenShareMoney = SharedPrefsUtils.getBoolean2(activity, "isFirstOpenShareMoney", false);
        if (!firstOpenShareMoney) {
            //跳转到新手引导页
            FirstOpenShareMoney.startActivity(activity);
        }
        //显示微聊客服
        ivHomeService.setVisibility(View.VISIBLE);
        // Sent before the views are initialised; the response builds the tabs asynchronously
        // through setupPager.
        requestCatalog();
        initTopBar();
        initView();
        initData();
        initAnimations();
    }

    private void initAnimations() {
        leftAnim = AnimationUtils.loadAnimation(activity, R.anim.view_to_left);
        // fillAfter keeps the service button at the end position of the animation instead of
        // snapping back when the animation finishes.
        leftAnim.setFillAfter(true);
        rightAnim = AnimationUtils.loadAnimation(activity, R.anim.view_to_right);
        rightAnim.setFillAfter(true);
    }

    @Override
    @TargetApi(23)
    protected void initView() {
        // Records only the two end states; intermediate states leave appBarCollapsed unchanged.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    appBarCollapsed = false;
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    appBarCollapsed = true;
                    //折叠状态
                }
            }
        });
        //设置刷新动画
        final AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_header_anim);
        xlistview_header_arrow.setImageDrawable(animationDrawable);
        animationDrawable.start();
        // Starting a refresh only posts a ShareMoneyReshFragmentList event; the spinner is ended
        // in onEvent(StopRefresh).
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new ShareMoneyReshFragmentList());
            }
        });
        ivHomeService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat target is set here on every click, because openCustomerChat reads
                // siteId and chatId from these fields.
                chatId = ThirdPartyConfig.GROUP_AFTER_SALE;
                siteId = ThirdPartyConfig.mKfSessionTwo;
                initTracker("contactCustomerService-3", "");
                openCustomerChat();
            }
        });
        //收益描述
        findViewById(R.id.iv_my_share_money_home_to_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored memberId counts as not logged in and sends the user to login
                // with request type 6 instead of the description page.
                String memberID = SharedPrefsUtils.getString2(activity, "memberId", "");
                if (TextUtils.isEmpty(memberID)) {
                    //没有登录
                    LoginActivity.goLoginActivity(activity, 6);
                } else {
                    MyShareMoneyNewDescActivity.startActivity(activity);
                }

            }
        });
        setupBanner();
        iv_share_money_home_to_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareInfo is filled by requestShareInfo; until that response arrives, or if its
                // result is null, the click does nothing.
                if (shareInfo != null && shareInfo.getResult() != null) {
                    ShareMoneyDescActivity.startShareMoneyDescActivity(activity, shareInfo.getResult());
                }
            }

        });
    }


    private void initTopBar() {
        //设置标题
        tv_share_money_title.setText("稳赚超市");
        //跳转至说明页
        image_share_money_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the vertical ad click: the description page opens only once share
                // info with a non-null result has been received.
                if (shareInfo != null && shareInfo.getResult() != null) {
                    ShareMoneyDescActivity.startShareMoneyDescActivity(activity, shareInfo.getResult());

                }
            }
        });
        //关闭页面
        ll_share_money_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onclick","点击");
                finish();
            }
        });
    }

    private void requestAds() {

        // Asks for two ad slots in one request: FXZQ001 feeds the top carousel and FXZQ002 feeds
        // the vertical banner, both with client type 1.
        List<LoadAdBean> adCodeAndClientTypes = new ArrayList<>();

        LoadAdBean adCode1 = new LoadAdBean();
        adCode1.setClientType(1);
        adCode1.setCode("FXZQ001");

        LoadAdBean adCode2 = new LoadAdBean();
        adCode2.setClientType(1);
        adCode2.setCode("FXZQ002");

        adCodeAndClientTypes.add(adCode1);
        adCodeAndClientTypes.add(adCode2);
        // The list is sent as a single JSON string in the adCodeAndClientType parameter.
        String toJson = JsonUtils.toJson(adCodeAndClientTypes);
        String url = "https://api.mall.example/mall-api-mobile/ad/adContent3.html";
        Map<String, String> params = new HashMap<>();
        params.put("adCodeAndClientType", toJson);
        executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
            @Override
            public void onMessage(String msg) {
                //错误
            }

            @Override
            public void onResult(Object result) {
                // The cast relies on AdListResponse.class being passed as the response type below.
                AdListResponse adListResponse = (AdListResponse) result;
                adListResponse.getAdList();
                handleAdResponse(adListResponse);
            }

        }, AdListResponse.class));

    }



    /**
     * 初始化顶部广告位的banner广告位
     */
    private void setupBanner() {
        bannerAdapter = new AdBannerAdapter(roll_view_pager, null);
        roll_view_pager.setAdapter(bannerAdapter);
        // Height keeps the banner at a width-to-height ratio of 1.98, e.g. a 1080-pixel-wide
        // screen gives 1080 / 1.98 = 545.45, truncated to 545.
        float bannerHeight = ScreenUtils.getScreenWidth(activity) / 1.98f;
        ViewGroup.LayoutParams layoutParams = roll_view_pager.getLayoutParams();
        //获取当前控件的布局对象
        layoutParams.height = (int) bannerHeight;//设置高度
        roll_view_pager.setLayoutParams(layoutParams);
        bannerAdapter = new AdBannerAdapter(roll_view_pager, null);
        roll_view_pager.setAdapter(bannerAdapter);


        //设置指示器样式
        HintView hintView = new HintView(activity, Color.parseColor("#f12d2d"), Color.parseColor("#CCFFFFFF"));
        roll_view_pager.setHintView(hintView);

    }

    @Override
    protected void initData() {
        requestShareInfo();
        if (firstLoad) {
            firstLoad = false;
            requestAds();
        }
    }

    private void handleAdResponse(AdListResponse adListResponse) {
        // Returns without touching either ad view when the response or its list is null or empty,
        // so both keep their layout state.
        if (adListResponse == null || adListResponse.getAdList() == null || adListResponse.getAdList().isEmpty()) {
            return;
        }
        // Only code 0 is treated as success; any other code leaves the ad views as they are.
        if (adListResponse.getCode() == 0) {
            //请求数据成功
            for (int j = 0; j < adListResponse.getAdList().size(); j++) {
                // Each entry is matched by its code, so the order in which the server returns the
                // two slots does not decide which view it fills.
                if (adListResponse.getAdList().get(j).getCode().equals("FXZQ001")) {
                    //返回服务器数据成功
                    AdList adList = adListResponse.getAdList().get(j);
                    loadAdBanner(adList);
                } else if (adListResponse.getAdList().get(j).getCode().equals("FXZQ002")) {
                    //返回服务器数据成功
                    iv_share_money_home_to_ad.setVisibility(View.VISIBLE);
                    // A new adapter is built over the returned list each time, and the vertical
                    // banner is started straight after it is attached.
                    adContents = adListResponse.getAdList().get(j).getAdContentList();
                    verticalAdapter = new AdVerticalAdapter(adContents);
                    iv_share_money_home_to_ad.setAdapter(verticalAdapter);
                    iv_share_money_home_to_ad.start();
                } else {
                    iv_share_money_home_to_ad.setVisibility(View.GONE);

                }
            }
        }


    }


    private void loadAdBanner(final AdList adList) {
        // An empty content list leaves the carousel with its previous ads and no click listener.
        if (!adList.getAdContentList().isEmpty()) {
            bannerAdapter.updateAds(adList.getAdContentList());
            roll_view_pager.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The clicked position indexes the same content list that was handed to the
                    // adapter, so positions line up; the link type, value, name, content and the
                    // fixed trailing 1 are passed on to the router.
                    ActivityRouter.navigateByType(activity, adList.getAdContentList().get(position).getLinkType(), adList.getAdContentList().get(position).getLinkValue(), adList.getAdContentList().get(position).getName(), "", adList.getAdContentList().get(position).getContent(), 1);
                }
            });
        }

    }

    /**
     * Loop pager over a list it owns: the list is never null and keeps the same instance, because
     * updateAds clears and refills it.
     */
    private class AdBannerAdapter extends LoopPagerAdapter {
        protected List<AdContentList> ads;


        public AdBannerAdapter(RollPagerView viewPager, List<AdContentList> adList) {
            super(viewPager);
            if (adList == null) {
                ads = new ArrayList<>();
            } else {
                ads = adList;
            }

        }

        /**
         * A null list clears all ads, since it is swapped for an empty list before clear and
         * addAll.
         */
        public void updateAds(List<AdContentList> adList) {
            if (adList == null) {
                adList = new ArrayList<>();

            }
            ads.clear();
            ads.addAll(adList);
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Each page gets a fresh full-size, centre-cropped ImageView; the ad's content string
            // is loaded into it with icon_advertisement_placeholder set on the request.
            ImageView imageView = new ImageView(container.getContext());
            RequestManager with = Glide.with(activity);
            with.load(ads.get(position).getContent()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_advertisement_placeholder).error(R.drawable.icon_advertisement_placeholder).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public int getRealCount() {
            // Page count comes straight from the ads list, so an empty list means no pages.
            return ads.size();
        }
    }

    private void requestShareInfo() {
        Map<String, String> map = new HashMap<>();
        // Sends no parameters; the result is only stored and read later by the two
        // description-page click handlers.
        executeRequest(HttpClient.request(ShareMoneyNewActivity.this, "https://api.mall.example/mall-api-mobile/memberAcount2/getshareInfoUrl.html", map, new ResponseCallback() {
            @Override
            public void onMessage(String msg) {
                ToastUtils.showErrorToast(activity, msg);
            }

            @Override
            public void onResult(Object gsonObject) {
                shareInfo = (SharemoneyZQBDURLBean) gsonObject;
            }

        }, SharemoneyZQBDURLBean.class));

    }

    private void requestCatalog() {
        Map<String, String> map = new HashMap<>();
        // The catalog request always asks for type 2 with isTime set to N.
        map.put("catalogType", "2");
        map.put("isTime", "N");
        executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/shareProduct/getCatalog.html", map, new ResponseCallback() {
            @Override
            public void onMessage(String msg) {
                ToastUtils.showErrorToast(activity, msg);
            }

            @Override
            public void onResult(Object response) {
                catalogResp = (ShareProductCatalogResp) response;
                // A non-zero code goes to onMessage with the server's msg, showing the same error
                // toast as a network failure, and no tabs are built.
                if (catalogResp.getCode() == 0) {
                    if (catalogResp.getResult().isEmpty()) {
                        // With no catalogs the tab strip is hidden, but setupPager still runs and
                        // installs an empty pager.
                        topTabTabLayout.setVisibility(View.GONE);

                    }
                    if (catalogResp.getResult().size() != 0) {
                        prompts = new String[catalogResp.getResult().size()];
                        for (int catalogI = 0; catalogI < catalogResp.getResult().size(); catalogI++) {
                            ShareProductCatalogResp.ResultBean resultBean = catalogResp.getResult().get(catalogI);
                            if (resultBean.getPrompting() != null) {
                                // Null prompting text becomes "", so every index of prompts holds
                                // a string that TextUtils.isEmpty can test.
                                prompts[catalogI] = resultBean.getPrompting();
                            } else {
                                prompts[catalogI] = "";
                            }
                        }
                    }

                    setupPager();
                } else {
                    onMessage(catalogResp.getMsg());
                }
            }

        }, ShareProductCatalogResp.class));

    }

    /**
     * Builds one NewShareMoneyAllProductFragment per catalog entry from catalogResp, so it must
     * run after requestCatalog has stored a response; it is also called again on a RefundModel
     * event.
     */
    private void setupPager() {
        fragments = new ArrayList<>();
        tabTitles = new String[catalogResp.getResult().size()];
        for (int i = 0; i < tabTitles.length; i++) {
            //设置分类
            NewShareMoneyAllProductFragment fragment = new NewShareMoneyAllProductFragment();
            // The fragment calls back into expand and scrollListener through this activity.
            fragment.setCallback(this);
            Bundle bundle = new Bundle();
            // Each fragment learns its catalog only through the catalogId argument; the title
            // array is filled in the same order so tab i matches fragment i.
            bundle.putInt("catalogId", catalogResp.getResult().get(i).getCatalogId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
            tabTitles[i] = catalogResp.getResult().get(i).getCatalogName();
        }
        //第一次判断是否有推荐语
        if (prompts != null && prompts.length > 0 && !TextUtils.isEmpty(prompts[0])) {
            //第一次打开有推荐语，需要加载
            topTabTabLayout.setIsNone(false);
            // Tab i's prompt decides whether the promotion row shows, and setIsNone is told the
            // opposite; this block sets that for the first tab before any page change.
            ll_promotion.setVisibility(View.VISIBLE);
            tv_prompting.setText(prompts[0]);
        } else {
            topTabTabLayout.setIsNone(true);
            ll_promotion.setVisibility(View.GONE);

        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(1);
        topTabTabLayout.setupWithViewPager(viewPager);
        //设置tab宽度
        TabIndicatorUtils.setSlidingTabWidths(activity, topTabTabLayout, isSmallScreen);
        if (tabSelectedListener != null) {
            topTabTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab click jumps without a smooth scroll; onPageSelected then handles the
                // refresh and prompt update.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        topTabTabLayout.addOnTabSelectedListener(tabSelectedListener);
        viewPager.setOffscreenPageLimit(1);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the position for the RefundModel rebuild, refreshes the newly shown
                // fragment and updates the prompt row for its catalog.
                currentPage = position;
                ((NewShareMoneyAllProductFragment) fragments.get(position)).refresh();
                topTabTabLayout.redrawIndicator(position);
                Log.e("selected", "" + position);
                if (!TextUtils.isEmpty(prompts[position])) {
                    topTabTabLayout.setIsNone(false);
                    ll_promotion.setVisibility(View.VISIBLE);
                    tv_prompting.setText(prompts[position]);
                } else {
                    topTabTabLayout.setIsNone(true);
                    ll_promotion.setVisibility(View.GONE);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //滚动信息
        if (tv_share_money_home_sucesslist != null) {
            // Ten lines are rebuilt with new random values each time the screen resumes; none of
            // the content comes from the server.
            ArrayList<String> datas = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                datas.add("恭喜 \"" + randomMaskedPhone() + "用户\" 成交了1笔订单赚取" + randomReward() + "元奖励");
            }
            tv_share_money_home_sucesslist.setTextList(datas);
        }
        tv_share_money_home_sucesslist.startAutoScroll();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with startAutoScroll in onResume so the ticker scrolls only while the screen is
        // in the foreground.
        tv_share_money_home_sucesslist.stopAutoScroll();
    }

    private String randomMaskedPhone() {
        int id = getNum(0, phonePrefixes.length - 1);

        // The suffix is a four-digit string: getNum(1, 9100) returns 1..9100, adding 10000 gives
        // 10001..19100, and dropping the first character gives 0001..9100; e.g. prefix 138 with
        // 457 gives 138****0457.
        return phonePrefixes[id] + "****" + String.valueOf(getNum(1, 9100) + 10000).substring(1);
    }

    private String randomReward() {
        int id = getNum(0, rewardAmounts.length - 1);
        return rewardAmounts[id];
    }

    /**
     * @param start 随机产生的最小值
     * @param end   随机产生的最大值
     * @return 在开始值内随机产生一个数
     */
    public int getNum(int start, int end) {
        // Math.random() is in [0, 1), so the product covers [start, end + 1) and the cast
        // truncates to an int in start..end inclusive, e.g. getNum(0, 9) gives 0..9.
        return (int) (Math.random() * (end - start + 1) + start);
    }

    //订阅停止刷新的事件
    @Subscribe
    public void onEvent(StopRefresh stopRefresh) {
        // Runs when a StopRefresh event arrives, ending the refresh started by pull-to-refresh.
        refreshLayout.finishRefresh();
    }

    @Subscribe
    public void onEvent(RefundModel refundModel) {
        if (catalogResp == null || catalogResp.getCode() != 0 || catalogResp.getResult() == null) {
            return;
        }
        //刷新页面
        setupPager();
        if (viewPager != null) {
            viewPager.setCurrentItem(currentPage);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The vertical banner is stopped only if an FXZQ002 response created its adapter.
        if (verticalAdapter != null) {
            iv_share_money_home_to_ad.stop();
        }

    }

    @Override
    public void expand() {
        // Does nothing while the bar is expanded or before any collapse has been reported.
        if (appBarCollapsed) {
            appbar.setExpanded(true, true);
        }

    }

    @Override
    public void scrollListener(int state) {
        // State 0 slides the service button with the left animation and 1 with the right one; any
        // other value is ignored.
        switch (state) {
            case 0://左滑
                ivHomeService.startAnimation(leftAnim);
                break;
            case 1:
                ivHomeService.startAnimation(rightAnim);
                break;

        }

    }

    /**
     * 打开咨询面板
     */
    private void openCustomerChat() {
        // A new parameter body is built for every click, so no settings carry over between chat
        // sessions.
        chatParams = new ChatParamsBody();
        chatParams.erpParam = "";
        chatParams.clickurltoshow_type = 0;
        chatParams.itemparams.clientgoodsinfo_type = 1;
        chatParams.itemparams.clicktoshow_type = 1;
        chatParams.itemparams.itemparam = ""; //商品参数信息
        chatParams.itemparams.appgoodsinfo_type = 1;
        chatParams.itemparams.goods_id = "abcdefgsdfj";//商品id
        int result = 0;


        // siteId and chatId come from the service-button click handler, which sets them just
        // before this call; a result of 0 is logged as success and any other value is logged as a
        // failure code.
        result = Ntalker.getInstance().startChat(activity, siteId, chatId, null, null, chatParams);
        if (result == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Feeds the vertical banner from the FXZQ002 content list; each item view holds a single
     * ImageView with id iv_ad.
     */
    public class AdVerticalAdapter extends BaseBannerAdapter {

        public AdVerticalAdapter(List<AdContentList> mData) {
            super(mData);
        }

        @Override
        public View getView(VerticalBannerView parent) {
            // Inflated without a parent, so the layout's own root layout parameters are not
            // applied here.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.item_vertical_binner, null);
            return inflate;
        }

        @Override
        public void setItem(View view, Object itemEntity) {
            // Items are cast to AdContentList, so the adapter must only be given lists of that
            // type.
            bindAdItem(view, (AdContentList) itemEntity);

        }

        public void bindAdItem(View view, AdContentList dataList) {
            ImageView iv_ad = (ImageView) view.findViewById(R.id.iv_ad);
            // A null item leaves the recycled image view showing whatever it was last given.
            if (dataList != null) {
                glideManager.load(dataList.getContent())
                        .placeholder(R.drawable.icon_advertisement_placeholder).error(R.drawable.icon_advertisement_placeholder).into(iv_ad);
            }

        }
    }


}
