/*
 * Shows a share-money balance screen: a header of account figures filled from one account-info
 * request, and a pager of six order-list fragments under a tab strip, inside a sticky scrolling
 * layout with a refreshLayout around it. onCreate registers with EventBus and binds views, then
 * sets the title bar. Next, initView wires scrolling, paging and the refresh callback and builds
 * the tabs, and initData sends the first request. Each response is stored in accountInfo, which
 * both showAccountInfo and the withdraw click read. AuthModel events, the refresh callback and
 * onResume all request the data again, and the last two also rebuild the fragments while keeping
 * the selected page in currentPage.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.FragmentPagerAdapter;
import com.fenlalia.jyw.adapter.ShareMoneyWaitPayAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.ShareMoneyAcountInfoResp;
import com.fenlalia.jyw.event.AuthModel;
import com.fenlalia.jyw.event.QuantityBean;
import com.fenlalia.jyw.fragment.ShareMoneyOrderListFragment;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.fenlalia.jyw.utils.MoneyUtils;
import com.fenlalia.jyw.utils.TabIndicatorUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.StickyNavLayout1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShareMoneyNewDescActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.ib_share_money_back)
    ImageView ivShareMoneyBack;
    @BindView(R.id.tv_share_money_title)
    TextView tvTitle;
    @BindView(R.id.iv_share_money_right)
    ImageView ivShareMoneyRight;
    @BindView(R.id.tv_share_money_right)
    TextView tvShareMoneyRight;
    @BindView(R.id.tv_share_money_ranking)
    TextView tvShareMoneyRanking;
    @BindView(R.id.tab_tabLayout)
    TabLayout tab_tabLayout;
    @BindView(R.id.xlistview_header_arrow)
    ImageView xlistviewHeaderArrow;
    @BindView(R.id.tv_mine)
    TextView tv_mine;

    /**
     * Starts this screen with an explicit Intent that carries no extras, so everything shown is
     * fetched after launch.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyShareMoneyNewDescActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void initView() {
        // The header arrow image gets the loading animation and starts it at once; the cast only
        // holds if the resource is an animation-list drawable.
        AnimationDrawable loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_header_anim);
        xlistviewHeaderArrow.setImageDrawable(loadingAnimation);
        loadingAnimation.start();
        // Passes false before any scroll has happened; the scroll callback below later passes true
        // or false depending on scrollY.
        refreshLayout.setEnableRefresh(false);
        initViews();
        initViewPager();
        // Title bar colours follow the scroll offset: below 400 it gets a red background with
        // white icons and text, and at 400 or more a white background with black ones. For
        // example, scrollY 120 gives the red style and scrollY 650 gives the white one.
        stickyNavLayout.setSmartCall(new StickyNavLayout1.SmartCall() {
            @Override
            public void call(int scrollY) {
                if (scrollY < 400) {
                    llTitle.setBackgroundColor(Color.parseColor("#fe5a5b"));
                    llTitle.setVisibility(View.VISIBLE);
                    ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_list);
                    ivShareMoneyBack.setBackgroundResource(R.drawable.icon_return_white);
                    tvTitle.setTextColor(Color.parseColor("#ffffff"));
                    tvShareMoneyRight.setTextColor(Color.parseColor("#ffffff"));
                    tvShareMoneyRanking.setTextColor(Color.parseColor("#ffffff"));
                    llTitle.invalidate();

                } else {
                    llTitle.setVisibility(View.VISIBLE);
                    llTitle.setBackgroundResource(R.color.white);
                    ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_list_black);
                    ivShareMoneyBack.setBackgroundResource(R.drawable.icon_back_arrow);
                    tvTitle.setTextColor(Color.parseColor("#000000"));
                    tvShareMoneyRight.setTextColor(Color.parseColor("#000000"));
                    tvShareMoneyRanking.setTextColor(Color.parseColor("#000000"));
                }
                // Pull-to-refresh only while the header is scrolled fully to the top
                if (scrollY <= 0) {
                    // Only a scrollY of zero or less reaches this branch; any positive offset
                    // takes the else branch.
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableRefresh(false);
                }
            }
        });
        // The callback registered here reloads the account figures and rebuilds all six fragments;
        // because currentPage is kept, setupTabs returns the pager to the same tab.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
                setupTabs();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded so a later setupTabs call restores this tab. The cast holds because
                // setupTabs only ever adds ShareMoneyOrderListFragment instances, one per
                // position.
                currentPage = position;
                ((ShareMoneyOrderListFragment) fragments.get(position)).scrollToTop();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe
    public void refresShareMoneyDesc(AuthModel event) {
        // Any AuthModel event triggers a fresh account-info request, which redraws the header if
        // the response code is 0.
        requestAccountInfo();
    }

    @Subscribe
    public void onEvent(QuantityBean event) {
        // Any QuantityBean event calls refreshLayout.n, but only when refreshLayout.p returns
        // true.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate; without it EventBus would keep a reference to
        // this finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private ShareMoneyWaitPayAdapter adapter;
    /**
     * Index of the selected tab, 0 for the first; written by the page listener and read by
     * setupTabs.
     */
    int currentPage = 0;

    /**
     * Filled by setupTabs and read by position in the page listener, so list index and tab
     * position always match.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.stickyNavLayout)
    StickyNavLayout1 stickyNavLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Six tab titles; the title at index i gets type i + 1 in its fragment's arguments, so types
     * run from 1 to 6.
     */
    private String[] tabTitles = new String[]{
            "今日订单",
            "本月订单",
            "本月发放",
            "待发放",
            "已退款",
            "全部"
    };
    boolean isSmallScreen;

    private void initViews() {
        findViewById(R.id.ll_money_with_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareMoneyCustomerActivity.startActivity(activity);
            }
        });
        // These views are found by id rather than bound by annotation, so initViews must run
        // before showAccountInfo writes into them.
        withdrawLayout = (LinearLayout) findViewById(R.id.ll_tixian);
        withdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a response with a result has arrived. The account value is
                // turned into text by string concatenation, so 12.5 becomes "12.5".
                if (accountInfo != null && accountInfo.getResult() != null) {
                    ShareMoneyChangeCashActivity.startActivity(activity, "" + accountInfo.getResult().getAcountFree());
                }
            }
        });
        customerMoneyText = (TextView) findViewById(R.id.tv_money_with_customer);
        myMoneyText = (TextView) findViewById(R.id.tv_money_with_me);
        todayWithdrawText = (TextView) findViewById(R.id.tv_today_tixiane);
        totalEarningsText = (TextView) findViewById(R.id.tv_leiji);
        pendingPayText = (TextView) findViewById(R.id.tv_daifafang);
        withdrawAmountText = (TextView) findViewById(R.id.tv_tixianjine);
        noWithdrawText = (TextView) findViewById(R.id.tv_none_tixian);

    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.id_bottomviewpager);
        setupTabs();
    }

    private void setupTabs() {
        // Every call throws away the old fragments and builds new ones, which is what lets a
        // refresh or onResume show freshly loaded lists.
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            ShareMoneyOrderListFragment analyzeFragment = new ShareMoneyOrderListFragment();
            Bundle args = new Bundle();
            args.putInt("channelLevel", 0);
            // Each fragment gets channelLevel 0 and a type from 1 to 6 that matches its tab index
            // plus one.
            args.putInt("type", i + 1);
            analyzeFragment.setArguments(args);
            fragments.add(analyzeFragment);
        }
        // A new adapter is made on each call, with titles and fragments lined up by index.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Restores the page stored in currentPage so a rebuild does not jump back to the first
        // tab.
        viewPager.setCurrentItem(currentPage);
        viewPager.setOffscreenPageLimit(0);
        // Called after the adapter is set so that the tabs take their titles from it.
        tab_tabLayout.setupWithViewPager(viewPager);
        // With six titles this always takes the scrollable branch; fixed mode is used only when
        // there are four titles or fewer.
        if (tabTitles.length > 4) {
            tab_tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            TabIndicatorUtils.setIndicatorWidth(this, tab_tabLayout);
        } else {
            tab_tabLayout.setTabMode(TabLayout.MODE_FIXED);
            TabIndicatorUtils.setIndicatorWidthAdaptive(this, tab_tabLayout);
        }
    }

    private TextView customerMoneyText;
    private TextView myMoneyText;
    private TextView todayWithdrawText;
    private TextView totalEarningsText;
    private TextView pendingPayText;
    private TextView withdrawAmountText;
    private TextView noWithdrawText;
    private LinearLayout withdrawLayout;
    /**
     * Null until the first response arrives, and replaced by every later response, including ones
     * with a non-zero code.
     */
    ShareMoneyAcountInfoResp accountInfo;

    @Override
    protected void initData() {
        requestAccountInfo();
    }

    /**
     * Relies on accountInfo and its result being non-null, so it is only called after a response
     * with code 0. Money with customers is first plus second customer amounts, and money with me
     * is the total minus that sum. For example, total 100, first 30 and second 20 give 50 and 50.
     */
    private void showAccountInfo() {
        String moneyWithCustomer = MoneyUtils.formatMoneyValue(accountInfo.getResult().getFirstCustomerFree() + accountInfo.getResult().getSecCustomerFree());
        customerMoneyText.setText(moneyWithCustomer);

        String moneyWithMe = MoneyUtils.formatMoneyValue
                (accountInfo.getResult().getAllFree() - (accountInfo.getResult().getFirstCustomerFree() + accountInfo.getResult().getSecCustomerFree()));
        myMoneyText.setText(moneyWithMe);

        // A zero amount shows the literal "0.00"; any other value is turned into a string and
        // formatted to two decimals.
        if (accountInfo.getResult().getRemainingFree() != 0) {
            todayWithdrawText.setText(TextFormatUtils.formatDecimal2(accountInfo.getResult().getRemainingFree() + ""));
        } else {
            todayWithdrawText.setText("0.00");
        }

        if (accountInfo.getResult().getAcountFree() != 0) {
            withdrawAmountText.setText(TextFormatUtils.formatDecimal2(accountInfo.getResult().getAcountFree() + ""));
        } else {
            withdrawAmountText.setText("0.00");
        }

        // The running total gets the yen symbol, while the pending amount is shown as a plain
        // two-decimal number.
        totalEarningsText.setText(TextFormatUtils.withYenSymbol(accountInfo.getResult().getAllFree() + ""));
        pendingPayText.setText(TextFormatUtils.formatDecimal2(accountInfo.getResult().getOrderFree() + ""));
    }

    private void requestAccountInfo() {
        Map<String, String> params = new HashMap<>();
        // The only parameter sent is type with the value "0".
        params.put("type", "0");
        executeRequest(HttpClient.request(
                this,
                "https://appsoa.shop.example/mall-api-mobile/memberAcount2/myAcountInfo.html",
                params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        // Stored before the code check, so a failed response still replaces
                        // earlier data and the withdraw click then reads it.
                        accountInfo = (ShareMoneyAcountInfoResp) response;
                        if (accountInfo.getCode() == 0) {
                            showAccountInfo();
                        } else {
                            // A non-zero code sends the server message through the same toast path
                            // as a request error.
                            onMessage(accountInfo.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        ToastUtils.showErrorToast(activity, message);
                    }
                },
                ShareMoneyAcountInfoResp.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is read before the layout is set. For example, 480 by 854 counts as a small
        // screen, while 720 by 1280 does not.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        isSmallScreen = screenWidth < 500 && screenHeight < 1000;
        // Registered before any request is sent, so events raised during the first load reach this
        // activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_share_money_new);
        // Binding must come before setupTitleBar and initView, because both use the bound fields.
        ButterKnife.bind(this);
        setupTitleBar();
        initView();
        initHeader();
        initData();
    }

    private void setupTitleBar() {
        // The right-hand icon is hidden and a text link is shown in its place.
        tvTitle.setText("余额");
        ivShareMoneyRight.setVisibility(View.GONE);
        tvShareMoneyRight.setVisibility(View.VISIBLE);
        tvShareMoneyRight.setText("明细");
    }

    private void initHeader() {

    }

    private int screenWidth;
    private int screenHeight;
    private int pageCount;

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("share_account", "");
        setupTabs();
        // screenHeight is set in onCreate, so this is true whenever a display height was read and
        // every resume requests the account figures again.
        if (screenHeight > 0) {
            requestAccountInfo();
        }
    }


    @OnClick({R.id.ll_share_money_back, R.id.tv_share_money_right, R.id.tv_share_money_ranking, R.id.ll_share_money_right})
    public void onViewClicked(View view) {
        // Back finishes the screen, the right-hand text opens the detail activity, and the ranking
        // text opens a web page with a title.
        switch (view.getId()) {
            case R.id.ll_share_money_back:
                finish();
                break;
            case R.id.tv_share_money_right:
                ShareMoneySZMXActivity.startShareMoneySZMXActivity(this);
                break;
            case R.id.tv_share_money_ranking:
                ActivityJumpUtils.openWebPage(activity, "https://m.shop.example/shareRank.html", "排行榜",
                        null, 5, null);
                break;
            default:
                break;
        }
    }
}
