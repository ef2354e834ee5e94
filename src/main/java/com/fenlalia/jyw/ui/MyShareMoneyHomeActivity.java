/*
 * Builds the share-to-earn home screen as a pull-to-refresh XListView. Its header holds an ad
 * banner, today/tomorrow product cards, a rolling ticker and today's amount. Its footer holds a
 * ViewPager of ShareMoneyAllProductFragment pages. onCreate binds the views, then initView builds
 * the header and footer (the footer also starts the catalog request in tab mode), and initData
 * fires the product, ad and account requests once per refresh cycle, guarded by needRefresh. Each
 * network callback stores its response in a field and redraws only its own part, so the parts can
 * arrive in any order. The isShowTab extra chooses between one unfiltered product page and one
 * page per catalog; in the catalog case a tab bar sits in the list and a second copy is pinned at
 * the top once the list tabs scroll away.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.QuantityBean;
import com.fenlalia.jyw.event.AuthModel;
import com.fenlalia.jyw.adapter.FragmentPagerAdapter;
import com.fenlalia.jyw.adapter.ShareProductAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AdContentList;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.bean.ShareMoneyAcountInfoResp;
import com.fenlalia.jyw.bean.ShareMoneyTodayProductResp;
import com.fenlalia.jyw.bean.ShareProductCatalogResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.ShareMoneyAllProductFragment;
import com.fenlalia.jyw.utils.TabIndicatorUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.ActivityRouter;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.AutoScrollTextView;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//分享赚钱
public class MyShareMoneyHomeActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until then, so initTitleBar
     * and initView must run after bind.
     */
    @BindView(R.id.ib_share_money_back)
    ImageView ivShareMoneyBack;
    @BindView(R.id.tv_share_money_right)
    TextView tvShareMoneyRight;
    @BindView(R.id.iv_share_money_right)
    ImageView ivShareMoneyRight;
    @BindView(R.id.ll_share_money_right)
    LinearLayout llShareMoneyRight;
    /**
     * Pinned tab bar over the list; onScroll switches it between INVISIBLE and VISIBLE, and only
     * in tab mode.
     */
    @BindView(R.id.ll_top_tab)
    LinearLayout llTopTab;
    @BindView(R.id.tv_share_money_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.top_tab_rgb)
    RadioGroup topTabRgb;
    /**
     * Pinned copy of headerTabLayout; initFragments wires both to the same ViewPager, so picking a
     * tab in either one moves the other.
     */
    @BindView(R.id.top_tab_tabLayout)
    TabLayout topTabTabLayout;


    private View headerView;//xlistview列表的头
    /**
     * Inflated only when showTab is true and null otherwise, which is why onScroll reads it only
     * inside its showTab branch.
     */
    private View topTabHeader;//xlistview列表的粘性头
    private View footerView;//xlistview列表的尾
    private TabLayout shareTabLayout;//赚钱卡片tab
    private TabLayout headerTabLayout;//商品分类tab
    private int statusBarHeight;
    /**
     * Added to the status bar height and titleLayoutHeight to form the "topHeight" argument every
     * product fragment receives.
     */
    int topLayoutHeight;//滑到顶后，头部tab的高度
    int titleLayoutHeight;//标题栏高度
    boolean showTab;//是否显示分类tab
    /**
     * Sampled only while firstVisibleItem <= 1; after the list scrolls further it keeps its last
     * value, and the firstVisibleItem < 2 test in onScroll covers that case.
     */
    private int tabOffsetTop;//粘性头距顶部的距离
    private ViewPager viewPager;

    /**
     * Rebuilt on every initFragments call; onRefresh indexes it by the pager's current item, so it
     * must stay in step with pagerAdapter.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Tab titles in the same order as fragments, handed to the pager adapter so setupWithViewPager
     * can label the tabs.
     */
    private String[] catalogNames;

    /**
     * Null until the first account response; the help button checks it before use.
     */
    ShareMoneyAcountInfoResp accountInfo;//个人中心信息----用于显示当前变现的人民币
    ShareMoneyTodayProductResp todayProductResp;//分享商品今日必赚接口返回的数据
    ShareProductCatalogResp catalogResp;//得到分页面tablayout的数据
    private AutoScrollTextView successScrollText;
    private TextView todayFreeText;


    private LinearLayout adLayout;//广告位图片layout
    private ImageView adImage;//广告位图片
    //分享赚钱---今日必赚和明日预告部分
    private LinearLayout adProductLayout;//广告位----分享必赚的商品
    private LinearLayout emptyProductLayout;//empty view
    private LinearLayout adProductLayout1;//广告位----分享必赚的商品1
    private LinearLayout adProductLayout2;//广告位----分享必赚的商品2
    private ImageView productImage1;
    private ImageView productImage2;
    private TextView productName1;
    private TextView productName2;
    private TextView productPrice1;
    private TextView productPrice2;
    private TextView productCommission1;
    private TextView productCommission2;
    private Button shareButton1;
    private Button shareButton2;


    private int pageNum = 1;
    private int pageSize = 20;
    private ShareProductAdapter listAdapter;
    /**
     * Pool of three-digit prefixes for randomPhoneMask; an index is drawn from 0 to length - 1.
     */
    private String[] phonePrefixes = "130,131,132,133,134,135,136,137,138,139,150,151,152,153,155,156,157,158,159,170,177,186".split(",");
    /**
     * Amounts shown as-is in the ticker text; randomProfit picks one with equal chance.
     */
    private String[] profitAmounts = "26.40,28.00,49.00,39.00,76.00,38.00,18.2,22.4,31.5,25.2".split(",");
    /**
     * Starts true so the first initData call loads everything; initData clears it, and only
     * onRefresh sets it again.
     */
    private boolean needRefresh = true;
    /**
     * Read both by refreshProductCards and by the share buttons' click handlers at click time, so
     * a tab switch after the cards are drawn still takes effect.
     */
    private int selectedTab = 0;//0:今日必赚，1：明日预告
    /**
     * 去分享赚钱首页
     *
     * @param context
     * @param isShareMoney: 是否显示分类tab
     */
    public static void startActivity(Context context, boolean isShareMoney) {
        // The extra key must match the one read in onCreate, where a missing extra means false.
        Intent intent = new Intent(context, MyShareMoneyHomeActivity.class);
        intent.putExtra("isShowTab", isShareMoney);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_share_money_home);
        // Read before initView because initHeader, initFooter and loadCatalog all branch on
        // showTab.
        showTab = getIntent().getBooleanExtra("isShowTab", false);
        ButterKnife.bind(this);
        statusBarHeight = ScreenUtils.getScreenHeight(activity);
        // 45dp converted to pixels; this is the height of the pinned tab bar once the list has
        // scrolled to the top.
        topLayoutHeight = getResources().getDimensionPixelSize(R.dimen.dimen_45dp);
        // Uses the layout params and not getHeight because nothing is measured yet in onCreate. A
        // match_parent or wrap_content param would give a negative constant here.
        titleLayoutHeight = llTitle.getLayoutParams().height;
        Log.d("onCreate", "topLayoutViewHeight=" + topLayoutHeight);
        Log.d("onCreate", "StatusBarHeight=" + ScreenUtils.getStatusBarHeight(activity));
        Log.d("onCreate", "llTitle.getHeight()=" + (llTitle.getLayoutParams().height));
        // Order matters: initView creates the header views and the ViewPager that initData's
        // callbacks and initFragments write into.
        initTitleBar();
        initView();
        initData();
    }

    /**
     * Sets the starting white-on-red title look that onScroll swaps to dark-on-white as the header
     * scrolls away.
     */
    private void initTitleBar() {
        tvTitle.setText(getString(R.string.str_commont_jianlizhuan));
        llShareMoneyRight.setVisibility(View.VISIBLE);
        ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_home_right_top_white);
        tvShareMoneyRight.setVisibility(View.GONE);
        topTabRgb.setVisibility(View.GONE);
    }


    /**
     * 获取账户信息，主要是为了刷新收益
     *
     * @param entityEvent
     */
    @Subscribe
    public void refresShareMoneyDesc(AuthModel entityEvent) {
        // Runs on every AuthModel post; only today's amount in the header is redrawn from the
        // result.
        loadAccountInfo();
    }

    @Subscribe
    public void onEvent(QuantityBean quantityBean) {
        // In this class only this handler stops the pull-to-refresh spinner, so after onRefresh it
        // spins until a QuantityBean is posted.
        xlistview.stopRefresh();
    }

    @Override
    protected void initView() {
        // Loading more is left off for the list itself; products live in the fragments inside the
        // footer.
        xlistview.setPullLoadEnable(false); // 上拉加载
        xlistview.setPullRefreshEnable(true); // 下拉刷新
        initHeader();
        initFooter();
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // needRefresh and pageNum are reset before initData so the three header requests
                // run again; the visible product fragment is then refreshed too.
                needRefresh = true;
                pageNum = 1;
                initData();
                // fragments stays null until initFragments runs, which in tab mode waits for the
                // catalog response.
                if (fragments!=null && fragments.size()>0){
                    ((ShareMoneyAllProductFragment)fragments.get(viewPager.getCurrentItem())).refresh();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        this.xlistview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 1 is treated as the main header. While its top is less than 200px above
                // the list top, the title stays red with white icons. For example, a top of -150
                // gives 150 < 200 and keeps the red title, while -250 switches to white with black
                // icons.
                if (firstVisibleItem == 1) {
                    View firstView = view.getChildAt(0);
                    llTitle.setVisibility(View.VISIBLE);
                    if (firstView != null) {
                        if (-firstView.getTop() < 200) {
                            llTitle.setBackgroundColor(Color.parseColor("#fe5a5b"));
                            llTitle.setVisibility(View.VISIBLE);
                            ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_home_right_top_white);
                            ivShareMoneyBack.setBackgroundResource(R.drawable.icon_return_white);
                            tvTitle.setTextColor(Color.parseColor("#ffffff"));
                            tvShareMoneyRight.setTextColor(Color.parseColor("#ffffff"));
                            llTitle.invalidate();
                        } else {
                            llTitle.setVisibility(View.VISIBLE);
                            llTitle.setBackgroundResource(R.color.white);
                            ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_home_right_top_black);
                            ivShareMoneyBack.setBackgroundResource(R.drawable.icon_back_arrow);
                            tvTitle.setTextColor(Color.parseColor("#000000"));
                            tvShareMoneyRight.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                } else if (firstVisibleItem > 1) {
                    llTitle.setVisibility(View.VISIBLE);
                    llTitle.setBackgroundResource(R.color.white);
                    ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_home_right_top_black);
                    ivShareMoneyBack.setBackgroundResource(R.drawable.icon_back_arrow);
                    tvTitle.setTextColor(Color.parseColor("#000000"));
                    tvShareMoneyRight.setTextColor(Color.parseColor("#000000"));

                }
                // A tabOffsetTop above 0 means the in-list tab header has not reached the top, so
                // the pinned copy is hidden. At 0 or below, or once the list is scrolled further,
                // it is shown. INVISIBLE keeps its space, and the visibility check avoids
                // resetting it on every scroll frame.
                if (showTab) {
                    if (firstVisibleItem <= 1) {
                        tabOffsetTop = topTabHeader.getTop();
                    }
                    Log.d("onCreate", "onScroll-llTitle-getHeight=" + llTitle.getHeight());
                    if (tabOffsetTop > 0 && firstVisibleItem < 2) {
                        if (llTopTab.getVisibility() != View.INVISIBLE) {
                            llTopTab.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (llTopTab.getVisibility() != View.VISIBLE) {
                            llTopTab.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the account with type 0. A code of 0 redraws today's amount; any other code toasts
     * the server message through onMessage. It is called from initData, onResume and AuthModel
     * events, so it can run several times.
     */
    private void loadAccountInfo() {
        String url = "https://api.mall.example/mall-api-mobile/memberAcount2/myAcountInfo.html";
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        executeRequest(HttpClient.request(MyShareMoneyHomeActivity.this, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                // The cast relies on HttpClient parsing the body into the class passed as the last
                // argument of buildRequest.
                accountInfo = (ShareMoneyAcountInfoResp) obj;
                if (accountInfo.getCode() == 0) {
                    showTodayFree();
                } else {
                    onMessage(accountInfo.getMsg());
                }
            }

            @Override
            public void onMessage(String errorMessage) {
                ToastUtils.showErrorToast(activity, errorMessage);
            }
        }, ShareMoneyAcountInfoResp.class));
    }

    @Override
    protected void initData() {
        // The three header requests run only when needRefresh is set. Without tabs, initFragments
        // runs on every call, so each refresh replaces the pager's adapter with a fresh single
        // page. In tab mode the pages come from loadCatalog's callback instead.
        if (needRefresh) {
            needRefresh = false;
            loadTodayProducts();
            loadAdContent();
            loadAccountInfo();
        }
        if (!showTab) {
            initFragments();
        }
    }

    private void initHeader() {
        // The header is inflated with no parent and added to the list later in this method.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_my_share_money_home_header, null);
        headerView.findViewById(R.id.iv_my_share_money_home_to_desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShareMoneyNewDescActivity.startActivity(activity);
            }
        });
        headerView.findViewById(R.id.btn_share_money_home_to_help_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until an account response with a result has arrived, since the help
                // page URL comes from it.
                if (accountInfo != null && accountInfo.getResult() != null)
                    ShareMoneyDescActivity.startShareMoneyDescActivity(activity, accountInfo.getResult().getShareInfoUrl());
            }
        });
        adLayout = (LinearLayout) headerView.findViewById(R.id.ll_share_money_home_to_ad);
        adImage = (ImageView) headerView.findViewById(R.id.iv_share_money_home_to_ad);

        shareTabLayout = (TabLayout) headerView.findViewById(R.id.share_tabLayout);
        // The listener must be attached before the tabs are added so the initial selection reaches
        // it.
        shareTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                refreshProductCards();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Adding tab 0 as selected fires onTabSelected and so refreshProductCards. At that point
        // adProductLayout is still null and todayProductResp is null, so that call returns without
        // touching the unbound card views.
        shareTabLayout.addTab(shareTabLayout.newTab().setText("今日必赚"), 0, true);
        shareTabLayout.addTab(shareTabLayout.newTab().setText("明日预告"), 1, false);
        shareTabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabIndicatorUtils.setIndicatorWidthAdaptive(activity, shareTabLayout);

        successScrollText = (AutoScrollTextView) headerView.findViewById(R.id.tv_share_money_home_sucesslist);
        todayFreeText = (TextView) headerView.findViewById(R.id.tv_today_tixiane);
        adProductLayout = (LinearLayout) headerView.findViewById(R.id.ll_adproduct);
        emptyProductLayout = (LinearLayout) headerView.findViewById(R.id.ll_product_empty);
        adProductLayout1 = (LinearLayout) headerView.findViewById(R.id.ll_adproduct1);
        adProductLayout2 = (LinearLayout) headerView.findViewById(R.id.ll_adproduct2);
        // The cards stay hidden until refreshProductCards finds usable product data.
        adProductLayout.setVisibility(View.GONE);
        productImage1 = (ImageView) headerView.findViewById(R.id.iv_share_product_img1);
        productImage2 = (ImageView) headerView.findViewById(R.id.iv_share_product_img2);
        productName1 = (TextView) headerView.findViewById(R.id.tv_share_product_name1);
        productName2 = (TextView) headerView.findViewById(R.id.tv_share_product_name2);
        productPrice1 = (TextView) headerView.findViewById(R.id.tv_share_product_price1);
        productPrice2 = (TextView) headerView.findViewById(R.id.tv_share_product_price2);
        productCommission1 = (TextView) headerView.findViewById(R.id.tv_share_product_commission1);
        productCommission2 = (TextView) headerView.findViewById(R.id.tv_share_product_commission2);

        shareButton1 = (Button) headerView.findViewById(R.id.btn_share_product_toshare1);
        shareButton2 = (Button) headerView.findViewById(R.id.btn_share_product_toshare2);
        // Headers are added before initFooter calls setAdapter; older Android versions require
        // addHeaderView before the adapter is set.
        xlistview.addHeaderView(headerView);
        // The second header exists only in tab mode; it carries the in-list catalog tabs that the
        // pinned bar mirrors.
        if (showTab) {
            topTabHeader = LayoutInflater.from(this).inflate(R.layout.layout_top_black_tab, null);
            topTabHeader.findViewById(R.id.top_tab_rgb).setVisibility(View.GONE);
            headerTabLayout = (TabLayout) topTabHeader.findViewById(R.id.top_tab_tabLayout);
            xlistview.addHeaderView(topTabHeader);
        }
    }


    private void loadAdContent() {
        String url = "https://api.mall.example/mall-api-mobile/ad/adContent3.html";
        Map<String, String> params = new HashMap<>();
        // Requests a single ad code for client type 1; only the first content of the first ad list
        // is used below.
        params.put("adCodeAndClientType", "[{'code':'ZHUANQIAN003','clientType':1}]");
        executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                final AdListResponse adListResponse = (AdListResponse) object;
                // All four checks are needed because the code below calls get(0) on both the ad
                // list and its content list.
                if (adListResponse.getAdList() != null && adListResponse.getAdList().size() > 0 && adListResponse.getAdList().get(0).getAdContentList() != null && adListResponse.getAdList().get(0).getAdContentList().size() > 0) {
                    adLayout.setVisibility(View.VISIBLE);
                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityRouter.navigateByType(activity, adListResponse.getAdList().get(0).getAdContentList().get(0).getLinkType(), adListResponse.getAdList().get(0).getAdContentList().get(0).getLinkValue()
                                    , adListResponse.getAdList().get(0).getAdContentList().get(0).getName(), "", adListResponse.getAdList().get(0).getAdContentList().get(0).getContent(), 1);
                        }
                    });
                    // The content field supplies the image URL and is also passed to openLink on
                    // click.
                    Glide.with(MyShareMoneyHomeActivity.this)
                            .load(adListResponse.getAdList().get(0).getAdContentList().get(0).getContent())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.icon_advertisement_placeholder)
                            .error(R.drawable.icon_advertisement_placeholder)
                            .into(adImage);
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMessage(String errorMessage) {
                // A failed request hides the banner entirely, not just the image.
                adLayout.setVisibility(View.GONE);
            }
        }, AdListResponse.class));
    }

    private void loadTodayProducts() {
        // A failure is ignored here, so the cards keep whatever they last showed.
        String url = "https://api.mall.example/mall-api-mobile/ad/shareZhuanQian.html";
        Map<String, String> params = new HashMap<>();
        params.put("code", "ZHUANQIAN001");
        executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                todayProductResp = (ShareMoneyTodayProductResp) object;
                refreshProductCards();
            }

            @Override
            public void onMessage(String errorMessage) {

            }
        }, ShareMoneyTodayProductResp.class));
    }

    /**
     * The card block is hidden first and shown again only when the response code is 0 and at least
     * one of the today/tomorrow lists has items. The list for selectedTab can still be empty. For
     * example, with two items today, none tomorrow and tab 1 selected, the block shows the empty
     * view.
     */
    private void refreshProductCards() {
        if (adProductLayout != null) {
            adProductLayout.setVisibility(View.GONE);
        }
        if (todayProductResp != null && todayProductResp.getCode() == 0 && todayProductResp.getResult() != null && (!todayProductResp.getResult().getTodayGoodsList().isEmpty() || !todayProductResp.getResult().getTomorrowGoodsList().isEmpty())) {
            adProductLayout.setVisibility(View.VISIBLE);
            List<AdContentList> goodsList;
            // setClickable(false) alone does not last, because setOnClickListener below makes the
            // buttons clickable again. The click handlers therefore also check selectedTab, and
            // the grey background is the visible cue.
            if (selectedTab == 1) {
                shareButton1.setClickable(false);
                shareButton2.setClickable(false);
                shareButton1.setBackgroundResource(R.color.color_ccc);
                shareButton2.setBackgroundResource(R.color.color_ccc);
                goodsList = todayProductResp.getResult().getTomorrowGoodsList();
            } else {
                shareButton1.setClickable(true);
                shareButton2.setClickable(true);
                shareButton1.setBackgroundResource(R.color.new_red);
                shareButton2.setBackgroundResource(R.color.new_red);
                goodsList = todayProductResp.getResult().getTodayGoodsList();
            }
            // Both slots start INVISIBLE so that a slot without a valid item keeps its space in
            // the row.
            if (goodsList != null && !goodsList.isEmpty()) {
                adProductLayout1.setVisibility(View.INVISIBLE);
                adProductLayout2.setVisibility(View.INVISIBLE);
                emptyProductLayout.setVisibility(View.GONE);
                // Only indexes 0 and 1 have a slot; later items are ignored. An item fills its
                // slot only if contentType is 3 and productMsg is set. For example, [type 1, type
                // 3] leaves slot 1 invisible and fills slot 2.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).getContentType() == 3 && goodsList.get(i).getProductMsg() != null) {
                        switch (i) {
                            case 0:
                                adProductLayout1.setVisibility(View.VISIBLE);
                                // Final copies for the anonymous listeners; the product is looked
                                // up again in the list when the user clicks.
                                final List<AdContentList> finalGoodsList = goodsList;
                                final int finalI = i;
                                adProductLayout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ProductDetailActivity.goProductDetailActivity(activity, finalGoodsList.get(finalI).getProductMsg().getProductId() + "");
                                    }
                                });
                                // The stored image path goes through ImageUtils.buildImageUrl
                                // before loading; the raw path is what gets passed to the share
                                // screen.
                                Glide.with(activity).load(ImageUtils.toUrl400(goodsList.get(i).getProductMsg().getImgUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(productImage1);
                                productName1.setText(goodsList.get(i).getProductMsg().getProductName());
                                productPrice1.setText(TextFormatUtils.formatDecimal2(goodsList.get(i).getProductMsg().getEcPrice()));
                                productCommission1.setText(TextFormatUtils.formatDecimal2(goodsList.get(i).getProductMsg().getCommision()));
                                shareButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Checked at click time, so switching to the tomorrow tab
                                        // blocks sharing even though this listener was set while
                                        // today's list was shown.
                                        if (selectedTab != 1) {
                                            ShareMoneyShareActivity.startShareMoneyShareActivity(activity, finalGoodsList.get(finalI).getProductMsg().getProductName(), finalGoodsList.get(finalI).getProductMsg().getProductDesc(), finalGoodsList.get(finalI).getProductMsg().getShareUrl(), finalGoodsList.get(finalI).getProductMsg().getImgUrl());
                                        }
                                    }
                                });
                                break;
                            case 1:
                                adProductLayout2.setVisibility(View.VISIBLE);
                                final List<AdContentList> finalGoodsList2 = goodsList;
                                final int finalI2 = i;
                                adProductLayout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ProductDetailActivity.goProductDetailActivity(activity, finalGoodsList2.get(finalI2).getProductMsg().getProductId() + "");
                                    }
                                });
                                Glide.with(activity).load(ImageUtils.toUrl400(goodsList.get(i).getProductMsg().getImgUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(productImage2);
                                productName2.setText(goodsList.get(i).getProductMsg().getProductName());
                                productPrice2.setText(TextFormatUtils.formatDecimal2(goodsList.get(i).getProductMsg().getEcPrice()));
                                productCommission2.setText(TextFormatUtils.formatDecimal2(goodsList.get(i).getProductMsg().getCommision()));
                                shareButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (selectedTab != 1) {
                                            ShareMoneyShareActivity.startShareMoneyShareActivity(activity, finalGoodsList2.get(finalI2).getProductMsg().getProductName(), finalGoodsList2.get(finalI2).getProductMsg().getProductDesc(), finalGoodsList2.get(finalI2).getProductMsg().getShareUrl(), finalGoodsList2.get(finalI2).getProductMsg().getImgUrl());
                                        }
                                    }
                                });


                                break;
                        }
                    }
                }
            } else {
                adProductLayout1.setVisibility(View.GONE);
                adProductLayout2.setVisibility(View.GONE);
                emptyProductLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 显示今日提现额
     */
    private void showTodayFree() {
        // Called only after a code-0 account response; the value is turned into a string by
        // appending "" before formatMoney.
        todayFreeText.setText(TextFormatUtils.formatDecimal2(accountInfo.getResult().getTodayFree() + ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("sharing","");
        // Builds ten ticker lines, each with a masked random number from randomPhoneMask and an
        // amount from randomProfit. They are regenerated on every resume, which also reloads the
        // account.
        if (successScrollText != null) {
            loadAccountInfo();
            List<String> rollList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                rollList.add("恭喜 \"" + randomPhoneMask() + "用户\" 成交了1笔订单赚取" + randomProfit() + "元奖励");
            }
            successScrollText.setTextList(rollList);
        }
        successScrollText.startAutoScroll();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticker while the screen is not in front; onResume restarts it.
        successScrollText.stopAutoScroll();
    }

    private String randomPhoneMask() {
        // getNum(1, 9100) gives 1..9100, and adding 10000 gives 10001..19100. substring(1) drops
        // the leading 1, so the tail is always four digits, "0001" to "9100". For example, 57
        // becomes 10057 and then "0057", giving the prefix + "****" + "0057".
        int index = getNum(0, phonePrefixes.length - 1);
        String mobile = phonePrefixes[index] + "****" + String.valueOf(getNum(1, 9100) + 10000).substring(1);
        return mobile;
    }

    private String randomProfit() {
        int index = getNum(0, profitAmounts.length - 1);
        return profitAmounts[index];
    }

    /**
     * Both ends are included: Math.random is in [0,1), scaled by (end - start + 1) and shifted by
     * start, then truncated. For example, start 0 and end 9 give 0..9.
     */
    public int getNum(int start, int end) {
        return (int) (Math.random() * (end - start + 1) + start);
    }

    private void initFooter() {
        // The pager lives inside the list footer, so the product pages scroll together with the
        // header.
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_share_money_footervp, null);
        viewPager = (ViewPager) footerView.findViewById(R.id.viewpager);
        xlistview.addFooterView(footerView);
        listAdapter = new ShareProductAdapter(activity, null);
        // The adapter is set only after both header and footer are added; the catalog request then
        // starts.
        xlistview.setAdapter(listAdapter);
        loadCatalog();

    }


    private void loadCatalog() {
        // Only tab mode needs catalogs; otherwise initData builds the single page.
        if (showTab) {
            String url = "https://api.mall.example/mall-api-mobile/shareProduct/getCatalog.html";
            Map<String, String> params = new HashMap<>();
            params.put("catalogType", "2");
            params.put("isTime", "N");
            executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
                @Override
                public void onResult(Object object) {
                    catalogResp = (ShareProductCatalogResp) object;
                    if (catalogResp.getCode() == 0) {
                        // An empty catalog list hides the in-list tabs, but initFragments still
                        // runs and builds zero pages.
                        if (catalogResp.getResult().isEmpty()) {
                            headerTabLayout.setVisibility(View.GONE);
                        }
                        initFragments();
                    } else {
                        onMessage(catalogResp.getMsg());
                    }
                }

                @Override
                public void onMessage(String errorMessage) {
                    // When the request fails before any response is stored, catalogResp stays
                    // null, so initFragments falls back to one page with catalogId 0.
                    initFragments();
                    ToastUtils.showErrorToast(activity, errorMessage);
                }
            }, ShareProductCatalogResp.class));
        }
    }

    /**
     * Three cases. No tabs, or tab mode with no catalog list, gives one page with catalogId 0
     * and the pinned tabs hidden. Otherwise there is one page per catalog. Every page gets
     * topHeight = status bar + title height + 45dp.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        if (!showTab) {
            topTabTabLayout.setVisibility(View.GONE);
            ShareMoneyAllProductFragment fragment = new ShareMoneyAllProductFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowTab", showTab);
            bundle.putInt("catalogId", 0);
            bundle.putInt("topHeight", ScreenUtils.getStatusBarHeight(activity) + titleLayoutHeight + topLayoutHeight);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), null, fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            // The early return skips the catalog branches; the next branch rebuilds the same
            // single page for tab mode without catalogs.
            return;
        } else if (catalogResp == null || catalogResp.getResult() == null) {
            topTabTabLayout.setVisibility(View.GONE);
            ShareMoneyAllProductFragment fragment = new ShareMoneyAllProductFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowTab", showTab);
            bundle.putInt("catalogId", 0);
            bundle.putInt("topHeight", ScreenUtils.getStatusBarHeight(activity) + titleLayoutHeight + topLayoutHeight);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), null, fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
        } else {
            // Names and fragments are filled in the same loop, so tab i always labels page i.
            catalogNames = new String[catalogResp.getResult().size()];
            for (int i = 0; i < catalogNames.length; i++) {
                ShareMoneyAllProductFragment fragment = new ShareMoneyAllProductFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowTab", showTab);
                bundle.putInt("catalogId", catalogResp.getResult().get(i).getCatalogId());
                bundle.putInt("topHeight", ScreenUtils.getStatusBarHeight(activity) + titleLayoutHeight + topLayoutHeight);
                fragment.setArguments(bundle);
                fragments.add(fragment);
                catalogNames[i] = catalogResp.getResult().get(i).getCatalogName();

            }
            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(catalogNames), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(0);
            // Both tab layouts follow the same pager, which keeps the in-list and pinned tabs in
            // sync.
            headerTabLayout.setupWithViewPager(viewPager);
            topTabTabLayout.setupWithViewPager(viewPager);
            // More than four catalogs makes both bars scrollable; for example, 5 catalogs scroll
            // and 4 use fixed equal-width tabs.
            if (catalogNames.length > 4) {
                topTabTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                headerTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                TabIndicatorUtils.setIndicatorWidth(this, topTabTabLayout);
                TabIndicatorUtils.setIndicatorWidth(this, headerTabLayout);
            } else {
                topTabTabLayout.setTabMode(TabLayout.MODE_FIXED);
                headerTabLayout.setTabMode(TabLayout.MODE_FIXED);
                TabIndicatorUtils.setIndicatorWidthAdaptive(this, topTabTabLayout);
                TabIndicatorUtils.setIndicatorWidthAdaptive(this, headerTabLayout);
            }
        }

    }

    @OnClick({R.id.ll_share_money_back, R.id.ll_share_money_right, R.id.tv_share_money_right})
    public void onViewClicked(View view) {
        // The right-hand layout opens the ranking web page titled "排行榜". Clicks on
        // tv_share_money_right fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.ll_share_money_back:
                finish();
                break;
            case R.id.ll_share_money_right:
                ActivityJumpUtils.openWebPage(activity, "https://m.mall.example/shareRank.html", "排行榜", null, 5, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
