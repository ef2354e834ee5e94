/*
 * Shows a balance screen as one pull-to-refresh XListView. It has two header views, an account
 * summary and a tab strip, and a footer whose ViewPager holds six order-list fragments. onCreate
 * binds the views, then builds the headers, footer and fragments, then starts the account request.
 * The response fills the summary text views. While the list scrolls, the title bar switches
 * between a red and a white style, and a pinned copy of the tab strip (llTopTab) is shown once the
 * in-list strip would leave the screen. Both TabLayouts follow the same ViewPager, so the selected
 * tab stays in sync. EventBus events reload the data or stop the refresh spinner, and the
 * subscription lasts from onCreate to onDestroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.AuthModel;
import com.fenlalia.jyw.event.QuantityBean;
import com.fenlalia.jyw.adapter.FragmentPagerAdapter;
import com.fenlalia.jyw.adapter.ShareMoneyWaitPayAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.ShareMoneyAcountInfoResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.ShareMoneyOrderListFragment;
import com.fenlalia.jyw.utils.TabIndicatorUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.MoneyUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class MyShareMoneyDescActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.ib_share_money_back)
    ImageView ivShareMoneyBack;
    @BindView(R.id.iv_share_money_right)
    ImageView ivShareMoneyRight;
    @BindView(R.id.tv_share_money_title)
    TextView tvTitle;
    @BindView(R.id.tv_share_money_right)
    TextView tvShareMoneyRight;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.xlistview)
    XListView xlistview;

    @BindView(R.id.top_tab_rgb)
    RadioGroup topTabRgb;
    @BindView(R.id.top_tab_tabLayout)
    TabLayout topTabTabLayout;

    private View headerView;
    private View topTabView;
    private TabLayout footerTabLayout;
    private View footerView;
    private ViewPager viewPager;

    private ShareMoneyWaitPayAdapter adapter;

    private TextView tvMoneyWithCustomer;
    private TextView tvMoneyWithMe;
    private TextView tvTodayWithdraw;
    private TextView tvTotalEarned;
    private TextView tvPendingDispatch;
    private TextView tvWithdrawAmount;
    private TextView tvNoWithdraw;
    private LinearLayout llWithdraw;
    @BindView(R.id.ll_top_tab)
    LinearLayout llTopTab;

    ShareMoneyAcountInfoResp accountInfo;
    /**
     * 是否小屏幕
     */
    boolean isSmallScreen = false;

    private int screenHeight;

    /**
     * Pixel size of the 90dp dimension, read in onCreate before initView so initFragments can use
     * it in each fragment's topHeight.
     */
    int topLayoutViewHeight;
    /**
     * Last measured top of topTabView inside the list, updated only while the first visible
     * position is 0 or 1; decides whether the pinned llTopTab is shown.
     */
    private int topLayoutViewTop;

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, MyShareMoneyDescActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width and height are raw pixels. For example, 480x800 gives a small screen, while
        // 480x1200 or 720x1280 do not.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        if (width < 500 && height < 1000) {
            isSmallScreen = true;
        }
        // Registered before any request is sent, so an AuthModel or QuantityBean event posted
        // during setup reaches this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_share_money);
        // Must run before setupTitleBar and initView, which use the @BindView fields.
        ButterKnife.bind(this);
        ScreenUtils.initStatusBar(activity);
        // Has to be read before initView, because initView reaches initFragments, which adds this
        // value into each fragment's topHeight.
        topLayoutViewHeight = getResources().getDimensionPixelSize(R.dimen.dimen_90dp);
        Log.d("onCreate", "topLayoutViewHeight=" + topLayoutViewHeight);
        setupTitleBar();
        initView();
        initUnused();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("share_account", "");
        if (screenHeight > 0) {
            loadAccountInfo();
        }
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    private void setupTitleBar() {
        tvTitle.setText("余额");
        ivShareMoneyRight.setVisibility(View.GONE);
        tvShareMoneyRight.setVisibility(View.VISIBLE);
        tvShareMoneyRight.setText("明细");
        topTabRgb.setVisibility(View.GONE);
    }

    private void initUnused() {
    }

    @Subscribe
    public void refresShareMoneyDesc(AuthModel model) {
        loadAccountInfo();
    }

    @Subscribe
    public void onEvent(QuantityBean bean) {
        // A QuantityBean event ends the pull-to-refresh started in onRefresh.
        xlistview.stopRefresh();
    }

    @Override
    protected void initView() {
        // Only pull-to-refresh is enabled, so onLoadMore below is never triggered by the list.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);
        // Headers must be added before initFooterView calls setAdapter, because older ListView
        // versions reject addHeaderView after an adapter is set.
        initHeaderView();
        initFooterView();
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the account info through initData and scrolls the visible order
                // page back to its top. The cast holds because initFragments fills the list with
                // ShareMoneyOrderListFragment only.
                needsRefresh = true;
                initData();
                ((ShareMoneyOrderListFragment) fragments.get(viewPager.getCurrentItem())).scrollToTop();
            }

            @Override
            public void onLoadMore() {
            }
        });
        xlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At position 1 the title style depends on how far the top child has moved above
                // the list. For example, top = -150 gives 150 < 400 and the red style with white
                // text. top = -450 gives the white style with dark icons. Any position above 1
                // always uses the white style, and position 0 changes nothing.
                if (firstVisibleItem == 1) {
                    View itemView = view.getChildAt(0);
                    //根据滚动位置切换标题栏配色
                    llTitle.setVisibility(View.VISIBLE);
                    if (null != itemView) {
                        int top = itemView.getTop();
                        if (-top < 400) {
                            llTitle.setBackgroundColor(Color.parseColor("#fe5a5b"));
                            llTitle.setVisibility(View.VISIBLE);
                            tv_mine.setTextColor(Color.WHITE);
                            ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_list);
                            ivShareMoneyBack.setBackgroundResource(R.drawable.icon_return_white);
                            tvTitle.setTextColor(Color.parseColor("#ffffff"));
                            tvShareMoneyRight.setTextColor(Color.parseColor("#ffffff"));
                            llTitle.invalidate();
                        } else {
                            llTitle.setVisibility(View.VISIBLE);
                            llTitle.setBackgroundResource(R.color.white);
                            tv_mine.setTextColor(Color.BLACK);
                            ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_list_black);
                            ivShareMoneyBack.setBackgroundResource(R.drawable.icon_back_arrow);
                            tvTitle.setTextColor(Color.parseColor("#000000"));
                            tvShareMoneyRight.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                } else if (firstVisibleItem > 1) {
                    llTitle.setVisibility(View.VISIBLE);
                    llTitle.setBackgroundResource(R.color.white);
                    tv_mine.setTextColor(Color.BLACK);
                    ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_list_black);
                    ivShareMoneyBack.setBackgroundResource(R.drawable.icon_back_arrow);
                    tvTitle.setTextColor(Color.parseColor("#000000"));
                    tvShareMoneyRight.setTextColor(Color.parseColor("#000000"));
                }


                Log.d("onScroll", "-----------------------------------");
                Log.d("onScroll", "screenHeight=" + screenHeight);
                Log.d("onScroll", "StatusBarHeight=" + ScreenUtils.getStatusBarHeight(activity));
                Log.d("onScroll", "topLayoutView-top=" + topLayoutViewTop);
                Log.d("onScroll", "topLayoutView-height=" + topTabView.getHeight());
                Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem);
                Log.d("onScroll", "llTitle-getHeight=" + llTitle.getHeight());

                // The in-list tab strip's top is read only near the list start; past that, the
                // last value is kept.
                if (firstVisibleItem <= 1) {
                    topLayoutViewTop = topTabView.getTop();
                }
                // Shows the pinned strip once the in-list one reaches the top. With
                // topTabView.getTop() at 120 and position 1, llTopTab is hidden. At -5, or at any
                // position of 2 or more, it is shown. The visibility checks avoid repeated
                // setVisibility calls on every scroll event.
                if (topLayoutViewTop > 0 && firstVisibleItem < 2) {
                    if (llTopTab.getVisibility() != View.INVISIBLE) {
                        llTopTab.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (llTopTab.getVisibility() != View.VISIBLE) {
                        llTopTab.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void loadAccountInfo() {
        Map<String, String> params = new HashMap<>();
        // Requests account info with type 0, then parses the response into
        // ShareMoneyAcountInfoResp.
        params.put("type", "0");

        String url = "https://mall-api.example/mall-api-mobile/memberAcount2/myAcountInfo.html";
        executeRequest(HttpClient.request(MyShareMoneyDescActivity.this, url, params, new ResponseCallback() {

            @Override
            public void onResult(Object tag) {
                // Code 0 means success and fills the summary. Any other code sends the server's
                // msg to onMessage, which shows it as an error toast.
                accountInfo = (ShareMoneyAcountInfoResp) tag;
                if (accountInfo.getCode() == 0) { //无错误
                    showAccountInfo();
                } else {
                    onMessage(accountInfo.getMsg());
                }
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showErrorToast(activity, message);
            }
        }, ShareMoneyAcountInfoResp.class));
    }

    /**
     * Starts true and is set to true again on every pull-to-refresh, so initData always loads in
     * the shown code.
     */
    private boolean needsRefresh = true;

    @Override
    protected void initData() {
        if (needsRefresh) {
            loadAccountInfo();
        }
    }

    private void initHeaderView() {
        // Account summary header, added first so it sits above the tab strip in the list.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_my_share_money_desc_header, null);
        headerView.findViewById(R.id.ll_money_with_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShareMoneyCustomerDescActivity.startActivity(activity);
            }
        });
        llWithdraw = (LinearLayout) headerView.findViewById(R.id.ll_tixian);
        llWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the first successful response, or with no result, is ignored
                // instead of opening the withdrawal screen.
                if (accountInfo != null && accountInfo.getResult() != null) {
                    ShareMoneyChangeCashActivity.startActivity(activity, accountInfo.getResult().getAcountFree() + "");
                }
            }
        });
        tvMoneyWithCustomer = (TextView) headerView.findViewById(R.id.tv_money_with_customer);
        tvMoneyWithMe = (TextView) headerView.findViewById(R.id.tv_money_with_me);
        tvTodayWithdraw = (TextView) headerView.findViewById(R.id.tv_today_tixiane);
        tvTotalEarned = (TextView) headerView.findViewById(R.id.tv_leiji);
        tvPendingDispatch = (TextView) headerView.findViewById(R.id.tv_daifafang);
        tvWithdrawAmount = (TextView) headerView.findViewById(R.id.tv_tixianjine);
        tvNoWithdraw = (TextView) headerView.findViewById(R.id.tv_none_tixian);
        xlistview.addHeaderView(headerView);


        topTabView = LayoutInflater.from(this).inflate(R.layout.layout_top_gray_tab, null);
        // Only the TabLayout of the in-list tab strip is used; its RadioGroup is hidden.
        topTabView.findViewById(R.id.top_tab_rgb).setVisibility(View.GONE);
        footerTabLayout = (TabLayout) topTabView.findViewById(R.id.top_tab_tabLayout);
        xlistview.addHeaderView(topTabView);
    }

    private void showAccountInfo() {
        // The first value is the sum of first- and second-level customer amounts, and the second
        // is AllFree minus that sum. For example, AllFree 100, first 30 and second 20 give 50 and
        // 50. This is only called after a code-0 response and reads getResult() without a null
        // check.
        String yisheHasPay = MoneyUtils.formatMoneyValue(accountInfo.getResult().getFirstCustomerFree() + accountInfo.getResult().getSecCustomerFree());
        tvMoneyWithCustomer.setText(yisheHasPay);
        String tuiguangMoney = MoneyUtils.formatMoneyValue(accountInfo.getResult().getAllFree() - (accountInfo.getResult().getFirstCustomerFree() + accountInfo.getResult().getSecCustomerFree()));
        tvMoneyWithMe.setText(tuiguangMoney);
        // A zero amount is written straight as "0.00" instead of being passed through
        // formatDecimal2.
        if (accountInfo.getResult().getRemainingFree() != 0) {
            tvTodayWithdraw.setText(TextFormatUtils.formatDecimal2(accountInfo.getResult().getRemainingFree() + ""));
        } else {
            tvTodayWithdraw.setText("0.00");
        }
        if (accountInfo.getResult().getAcountFree() != 0) {
            tvWithdrawAmount.setText(TextFormatUtils.formatDecimal2(accountInfo.getResult().getAcountFree() + ""));
        } else {
            tvWithdrawAmount.setText("0.00");
        }
        tvTotalEarned.setText(TextFormatUtils.withYenSymbol(accountInfo.getResult().getAllFree() + ""));
        tvPendingDispatch.setText(TextFormatUtils.formatDecimal2(accountInfo.getResult().getOrderFree() + ""));
    }

    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    private int tabIndex = 0;
    /**
     * Order matters: tab i loads its fragment with type i + 1, so "今日订单" is type 1 and "全部" is
     * type 6.
     */
    private String[] tabTitles = {"今日订单", "本月订单", "本月发放", "待发放", "已退款", "全部"};

    private void initFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_share_money_footervp, null);
        viewPager = (ViewPager) footerView.findViewById(R.id.viewpager);
        // The footer holds the ViewPager with the order pages, so the pages scroll as the last
        // part of the list.
        xlistview.addFooterView(footerView);
        initFragments();
        adapter = new ShareMoneyWaitPayAdapter(activity, null, isSmallScreen);
        // Set after all headers and footers are added, as older ListView versions require.
        xlistview.setAdapter(adapter);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        llTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < tabTitles.length; i++) {
            ShareMoneyOrderListFragment fragment = new ShareMoneyOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("channelLevel", 0);
            bundle.putInt("type", i + 1);//订单片段
            // Computed once at creation as status bar height plus title bar height plus the 90dp
            // dimension; the fragment receives it under "topHeight".
            bundle.putInt("topHeight", ScreenUtils.getStatusBarHeight(activity) + llTitle.getMeasuredHeight() + topLayoutViewHeight);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(0);
        // Both strips are linked to one ViewPager, so choosing a tab in either one moves the pager
        // and updates the other.
        footerTabLayout.setupWithViewPager(viewPager);
        topTabTabLayout.setupWithViewPager(viewPager);//topTab关联viewPager
        // With six titles this branch always takes the scrollable mode, since more than four tabs
        // do not fit at fixed width.
        if (tabTitles.length > 4) {
            topTabTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            footerTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            TabIndicatorUtils.setIndicatorWidth(this, topTabTabLayout);
            TabIndicatorUtils.setIndicatorWidth(this, footerTabLayout);
        } else {
            topTabTabLayout.setTabMode(TabLayout.MODE_FIXED);
            footerTabLayout.setTabMode(TabLayout.MODE_FIXED);
            TabIndicatorUtils.setIndicatorWidthAdaptive(this, topTabTabLayout);
            TabIndicatorUtils.setIndicatorWidthAdaptive(this, footerTabLayout);
        }
    }

    @OnClick({R.id.ll_share_money_back, R.id.tv_share_money_right, R.id.ll_share_money_right})
    public void onViewClicked(View view) {
        // Dispatches on view id because all three bound click views share this handler.
        switch (view.getId()) {
            case R.id.ll_share_money_back: //返回键响应区域
                finish();
                break;
            case R.id.tv_share_money_right:
                ShareMoneySZMXActivity.startShareMoneySZMXActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
