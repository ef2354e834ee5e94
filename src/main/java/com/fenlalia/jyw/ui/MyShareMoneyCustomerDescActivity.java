/*
 * Shows a customer-earnings screen built from one pull-to-refresh XListView with two header views
 * and one footer view. The first header holds the earnings total, a first/second-level customer
 * switch and a paged customer list. The second header holds a tab row for order counts by customer
 * level. The footer holds a ViewPager of six order-list fragments. A pinned copy of the order tab
 * row in the activity layout is kept in step with the copy inside the list, and order counts
 * arrive as QuantityBean events that relabel both copies. onCreate must build the headers and
 * footer before it attaches tab listeners and loads data.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.CountBean;
import com.fenlalia.jyw.event.QuantityBean;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.FragmentPagerAdapter;
import com.fenlalia.jyw.adapter.ShareMoneyWaitPayAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.MyCustomerListResp;
import com.fenlalia.jyw.bean.ShareMoneyAcountInfoResp;
import com.fenlalia.jyw.fragment.ShareMoneyOrderListFragment;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.TabIndicatorUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.CountFormatter;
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

/**
 * Two network requests fill this screen: account totals and one page of customers. Scrolling
 * decides how the title bar looks and whether the pinned tab row is shown.
 */
@Deprecated
public class MyShareMoneyCustomerDescActivity extends BaseActivity {
    @BindView(R.id.ib_share_money_back)
    ImageView ivShareMoneyBack;
    @BindView(R.id.tv_share_money_title)
    TextView tvTitle;
    @BindView(R.id.iv_share_money_right)
    ImageView ivShareMoneyRight;
    @BindView(R.id.tv_share_money_right)
    TextView tvShareMoneyRight;
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.top_tab_rgb)
    RadioGroup topTabRgb;
    @BindView(R.id.top_tab_rb1)
    RadioButton topTabRb1;
    @BindView(R.id.top_tab_rb2)
    RadioButton topTabRb2;
    @BindView(R.id.ll_top_tab)
    LinearLayout llTopTab;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.top_tab_tabLayout)
    TabLayout topTabTabLayout;
    @BindView(R.id.title_divider)
    View titleDivider;
    @BindView(R.id.top_divider)
    View topDivider;
    /**
     * True when the display is under 500 px wide and under 1000 px high, for example 480x854 gives
     * true and 720x1280 gives false. The value is passed to the footer list adapter.
     */
    boolean isSmallScreen = false;
    private ShareMoneyWaitPayAdapter footerListAdapter;
    /**
     * Level switch inside the first header. It sets channelLevel, which drives the customer list
     * request.
     */
    private RadioGroup headerTabGroup;
    private LinearLayout emptyLayout;
    private TextView moneyWithCustomerText;
    private RadioButton headerFirstRadio;
    private RadioButton headerSecondRadio;
    /**
     * Second list header, the order tab row that scrolls with the content. llTopTab is its pinned
     * counterpart in the activity layout.
     */
    private View topTabView;
    private RadioGroup topTabGroup;
    private RadioButton topTabFirstRadio;
    private RadioButton topTabSecondRadio;
    private View headerView;
    private View footerView;
    private TabLayout footerTabLayout;
    /**
     * Pager in the footer that hosts the order-list fragments. Both TabLayouts are bound to it.
     */
    private ViewPager footerViewPager;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * One ShareMoneyOrderListFragment per entry of tabTitles, in the same order as the pager
     * pages, so pager positions index straight into this list.
     */
    private List<Fragment> fragments;

    private List<Fragment> unusedFragments;
    private FragmentPagerAdapter unusedPagerAdapter;
    private CustomerListAdapter customerAdapter;
    private XListView customerListView;

    ShareMoneyAcountInfoResp accountInfo;

    /**
     * Last measured top of topTabView while it is the first or second visible row. A positive
     * value means the in-list tab row has not yet reached the top of the list.
     */
    private int tabTopOffset;
    /**
     * Customer level whose order counts are shown, either 1 or 2. The two order tab groups compare
     * against it so that mirroring a check into the other group does not post a second CountBean.
     */
    private int selectedChannelLevel = 1;
    /**
     * Gate for initData. Only pull-to-refresh sets it back to true, and initData clears it before
     * requesting, so repeated initData calls do not repeat the requests.
     */
    private boolean needsRefresh = true;
    /**
     * Customer level used by requestCustomerList. It is separate from selectedChannelLevel, so the
     * customer list and the order tabs can show different levels.
     */
    private int channelLevel = 1;
    /**
     * Customer list page, starting at 1. Load-more increments it, and a level switch in the header
     * resets it to 1. Page 1 replaces the list and later pages append.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Height in px of the dimen_135dp resource, added into each fragment's topHeight argument.
     * onResume only requests account info when this value is positive.
     */
    int topLayoutViewHeight;

    /**
     * 切分的外层tablayout标题
     */
    private String[] tabTitles = new String[]{ "今日订单", "本月订单", "本月发放", "待发放", "已退款", "全部"};
    /**
     * Height declared for the customer list in the header layout, read before any layout pass.
     * Page-1 results use it as the full height of six rows.
     */
    int customerListHeight;
    /**
     * Starts this screen with no extras. Everything it shows is loaded from the network.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, MyShareMoneyCustomerDescActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raw display size in pixels, used only to set isSmallScreen.
        int screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
        isSmallScreen = screenWidth < 500 && screenHeight < 1000;
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_share_money);
        ButterKnife.bind(this);
        topLayoutViewHeight = getResources().getDimensionPixelSize(R.dimen.dimen_135dp);
        Log.d("onCreate", "topLayoutViewHeight=" + topLayoutViewHeight);
        // The order matters. bindTabListeners uses topTabGroup, which initView creates through
        // initHeaderView, so calling it earlier would dereference null. initData needs
        // customerAdapter, which is also created there.
        initTitleBar();
        initView();
        bindTabListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("share_clientAccount", "");
        // Reloads the account totals every time the screen comes back to the foreground, so counts
        // changed elsewhere are shown again.
        if (topLayoutViewHeight > 0) {
            requestAccountInfo();
        }
    }

    private void initTitleBar() {
        tvTitle.setText("我的客户收益");
        ivShareMoneyRight.setVisibility(View.GONE);
        tvShareMoneyRight.setVisibility(View.VISIBLE);
        tvShareMoneyRight.setTextSize(10f);
        tvShareMoneyRight.setText("如何发展我的客户？");
        topTabRgb.setVisibility(View.VISIBLE);
    }

    private void bindTabListeners() {
        // Listens on the pinned tab row. On a real level change it records the level, posts a
        // CountBean with it and checks the matching button in the in-list row. For example,
        // tapping level 2 when level 1 is selected sets 2 and checks topTabSecondRadio. That fires
        // the other listener, which sees level 2 already selected and does nothing, so only one
        // event is posted.
        topTabRgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.top_tab_rb1:
                        if (selectedChannelLevel != 1) {
                            selectedChannelLevel = 1;
                            needsRefresh = false;
                            topTabFirstRadio.setChecked(true);
                            EventBus.getDefault().post(new CountBean(selectedChannelLevel));
                        }
                        break;
                    case R.id.top_tab_rb2:
                        if (selectedChannelLevel != 2) {
                            selectedChannelLevel = 2;
                            needsRefresh = false;
                            topTabSecondRadio.setChecked(true);
                            EventBus.getDefault().post(new CountBean(selectedChannelLevel));
                        }
                        break;
                }
            }
        });

        // Mirror of the listener above for the in-list tab row. It checks the pinned buttons in
        // turn. Both rows use the same button ids because they come from the same tab layout.
        topTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.top_tab_rb1:
                        if (selectedChannelLevel != 1) {
                            selectedChannelLevel = 1;
                            needsRefresh = false;
                            topTabRb1.setChecked(true);
                            EventBus.getDefault().post(new CountBean(selectedChannelLevel));
                        }
                        break;
                    case R.id.top_tab_rb2:
                        if (selectedChannelLevel != 2) {
                            selectedChannelLevel = 2;
                            needsRefresh = false;
                            topTabRb2.setChecked(true);
                            EventBus.getDefault().post(new CountBean(selectedChannelLevel));
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Only pull-to-refresh is enabled on the outer list. Paging happens inside the customer
        // list and the order fragments.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);
        // Headers must be added before initFooterView calls setAdapter, since a ListView expects
        // header and footer views to be added before its adapter is set.
        initHeaderView();
        initFooterView();
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Forces initData to request again, then tells the fragment on the visible pager
                // page to scroll to its top. The spinner is stopped later in onEvent when a
                // QuantityBean arrives, not here. The cast holds because initFragments only
                // creates ShareMoneyOrderListFragment instances.
                needsRefresh = true;
                initData();

                // 下拉刷新，通知当前订单列表的Fragment
                ShareMoneyOrderListFragment fragment = (ShareMoneyOrderListFragment) fragments.get(footerViewPager.getCurrentItem());
                fragment.scrollToTop();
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
                // Once position 1 is the first visible row, the title bar style depends on how far
                // that row has scrolled up. Less than 200 px keeps the colored bar with white
                // title, text and icons and hides the divider. Beyond that, or once a later row is
                // first, the bar turns white with the divider, dark icons and black text.
                if (firstVisibleItem == 1) {
                    View childView = view.getChildAt(0);
                    llTitle.setVisibility(View.VISIBLE);
                    if (childView != null) {
                        if (-childView.getTop() < 200) {
                            llTitle.setBackgroundColor(Color.parseColor("#fe5a5b"));
                            llTitle.setVisibility(View.VISIBLE);
                            titleDivider.setVisibility(View.INVISIBLE);
                            ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_list);
                            ivShareMoneyBack.setBackgroundResource(R.drawable.icon_return_white);
                            tvTitle.setTextColor(Color.parseColor("#ffffff"));
                            tvShareMoneyRight.setTextColor(Color.parseColor("#ffffff"));

                            llTitle.invalidate();
                        } else {
                            llTitle.setVisibility(View.VISIBLE);
                            titleDivider.setVisibility(View.VISIBLE);
                            llTitle.setBackgroundResource(R.color.white);
                            ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_list_black);
                            ivShareMoneyBack.setBackgroundResource(R.drawable.icon_back_arrow);
                            tvTitle.setTextColor(Color.parseColor("#000000"));
                            tvShareMoneyRight.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                } else if (firstVisibleItem > 1) {
                    llTitle.setVisibility(View.VISIBLE);
                    titleDivider.setVisibility(View.VISIBLE);
                    llTitle.setBackgroundResource(R.color.white);
                    ivShareMoneyRight.setBackgroundResource(R.drawable.icon_share_money_list_black);
                    ivShareMoneyBack.setBackgroundResource(R.drawable.icon_back_arrow);
                    tvTitle.setTextColor(Color.parseColor("#000000"));
                    tvShareMoneyRight.setTextColor(Color.parseColor("#000000"));
                }
                // The top of topTabView is only sampled while it can be on screen, so tabTopOffset
                // holds its last on-screen position.
                if (firstVisibleItem <= 1) {
                    tabTopOffset = topTabView.getTop();
                }
                // The pinned tab row stays hidden while the in-list row is still below the top,
                // for example with a top of 120 px and first visible position 1. It shows once
                // that top reaches 0 or less, or once position 2 or later is first. Scrolling back
                // then hides it again.
                if (tabTopOffset > 0 && firstVisibleItem < 2) {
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


    @Override
    protected void initData() {
        // Clearing the flag before the requests means a second call has no effect until onRefresh
        // sets the flag again. The tab listeners also leave it false.
        if (needsRefresh) {
            needsRefresh = false;
            requestCustomerList();
            requestAccountInfo();
        }
    }

    private void requestAccountInfo() {
        Map<String, String> params = new HashMap<>();
        // Asks for account totals. A code of 0 fills the header labels, and any other code shows
        // the server message as an error toast through onMessage.
        params.put("type", "0");
        ResponseCallback accountInfoCallback = new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                // The result is kept in accountInfo, so the help link in onViewClicked only works
                // after a successful response.
                accountInfo = (ShareMoneyAcountInfoResp) data;
                if (accountInfo.getCode() == 0) {
                    showAccountInfo();
                } else {
                    onMessage(accountInfo.getMsg());
                }
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showErrorToast(activity, message);
            }
        };
        String requestUrl = "https://api.shop.example/mall-api-mobile/memberAcount2/myAcountInfo.html";
        executeRequest(HttpClient.request(this, requestUrl, params, accountInfoCallback, ShareMoneyAcountInfoResp.class));
    }

    private void requestCustomerList() {
        Map<String, String> params = new HashMap<>();
        // Sends the current level, page and page size of 20. The reply is handled differently for
        // page 1 and for later pages.
        params.put("channelLevel", "" + channelLevel);
        params.put("page", "" + page);
        params.put("size", "" + pageSize);
        if (page == 1) {
            customerAdapter.replaceItems(null);
        }
        ResponseCallback accountInfoCallback = new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                MyCustomerListResp listResp = (MyCustomerListResp) data;
                if (listResp.getCode() == 0) {
                    // A first page restarts the list. An empty result shows the empty hint.
                    // Otherwise the rows replace the old ones and the list height is sized to the
                    // row count.
                    if (page == 1) {
                        customerListView.stopRefresh();
                        if (listResp.getResult().getContent().isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            customerAdapter.replaceItems(null);
                        } else {

                            emptyLayout.setVisibility(View.GONE);
                            customerAdapter.replaceItems(listResp.getResult().getContent());
                            // Fewer than six rows shrink the list to that many sixths of
                            // customerListHeight and turn off its own scrolling. For example, with
                            // a height of 900 px and 4 customers, 900 / 6 * 4 = 600 px. Six or
                            // more rows keep the full height with scrolling on.
                            if (listResp.getResult().getContent().size() < 6) {
                                // param就是你所要改变到的高度
                                ViewGroup.LayoutParams params = customerListView.getLayoutParams();
                                params.height = customerListHeight / 6 * listResp.getResult().getContent().size();
                                customerListView.setLayoutParams(params);
                                customerListView.setScrollAble(false);
                            } else {
                                ViewGroup.LayoutParams params = customerListView.getLayoutParams();
                                params.height = customerListHeight;
                                customerListView.setLayoutParams(params);
                                customerListView.setScrollAble(true);
                            }
                        }
                    } else {
                        customerAdapter.appendItems(listResp.getResult().getContent());
                    }
                    // A short page means there is nothing more to load. For example, 13 rows
                    // against a page size of 20 disables load-more, while a full 20 keeps it on.
                    if (listResp.getResult().getContent().size() < pageSize) {
                        customerListView.setPullLoadEnable(false);
                    } else {
                        customerListView.setPullLoadEnable(true);
                    }
                } else {
                    onMessage(listResp.getMsg());
                }
            }

            @Override
            public void onMessage(String message) {
                // Any failure on the first page leaves the empty hint visible along with the error
                // toast. Failures on later pages toast and move page back.
                if (page == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    page--;
                    customerListView.stopLoad();
                }
                ToastUtils.showErrorToast(activity, message);

            }
        };
        String requestUrl = "https://api.shop.example/mall-api-mobile/memberAcount2/myCoustomerList.html";
        executeRequest(HttpClient.request(this, requestUrl, params, accountInfoCallback, MyCustomerListResp.class));
    }

    private void initHeaderView() {
        // The header is inflated without a parent. Its views are looked up on headerView itself
        // because they are not part of the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_my_share_money_customer_desc_header, null);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.ll_customer_empty);
        TextView emptyText = (TextView) headerView.findViewById(R.id.tv_empty);
        emptyText.setText("您目前还没有客户，快去分享吧");
        headerView.findViewById(R.id.iv_empty).setBackgroundResource(R.drawable.icon_share_money_customer_empty);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.ll_customer_empty);
        headerTabGroup = (RadioGroup) headerView.findViewById(R.id.top_tab_rgb);
        headerFirstRadio = (RadioButton) headerView.findViewById(R.id.top_tab_rb1);
        headerSecondRadio = (RadioButton) headerView.findViewById(R.id.top_tab_rb2);

        // Switching customer level restarts paging at page 1 and reloads the list for the chosen
        // level.
        headerTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.top_tab_rb1:
                        channelLevel = 1;
                        break;
                    case R.id.top_tab_rb2:
                        channelLevel = 2;
                        break;
                }
                page = 1;
                requestCustomerList();
            }
        });
        moneyWithCustomerText = (TextView) headerView.findViewById(R.id.tv_money_with_customer);
        customerListView = (XListView) headerView.findViewById(R.id.custom_xlistview);
        // Read from the layout params the list got from its parent in the header layout, so this
        // is the declared height rather than a measured one.
        customerListHeight = customerListView.getLayoutParams().height;
        Log.d("custom_xlistviewHeight", "" + customerListHeight);
        Log.d("custom_xlistviewHeight", "getDimension="+customerListHeight);
        Log.d("custom_xlistviewHeight", "getDimension="+getResources().getDimension(R.dimen.dimen_300dp));
        Log.d("custom_xlistviewHeight", "getDimensionPixelOffset="+getResources().getDimensionPixelOffset(R.dimen.dimen_300dp));
        Log.d("custom_xlistviewHeight", "getDimensionPixelSize="+getResources().getDimensionPixelSize(R.dimen.dimen_300dp));
        Log.d("custom_xlistviewHeight", "phonepx2dp="+ScreenUtils.px2dp(activity,getResources().getDimensionPixelSize(R.dimen.dimen_300dp)));
        customerListView.setPullLoadEnable(true);
        customerListView.setPullRefreshEnable(false);
        // The inner customer list only pages. Each load-more asks for the next page, which
        // requestCustomerList appends because page is above 1.
        customerListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                page += 1;
                requestCustomerList();
            }
        });
        customerAdapter = new CustomerListAdapter(activity, null);
        customerListView.setAdapter(customerAdapter);
        xlistview.addHeaderView(headerView);

        // 这是顶部的Tab
        topTabView = LayoutInflater.from(this).inflate(R.layout.layout_top_gray_tab, null);
        topTabView.findViewById(R.id.top_tab_rgb).setVisibility(View.VISIBLE);
        footerTabLayout = (TabLayout) topTabView.findViewById(R.id.top_tab_tabLayout);
        topTabGroup = (RadioGroup) topTabView.findViewById(R.id.top_tab_rgb);
        topTabFirstRadio = (RadioButton) topTabView.findViewById(R.id.top_tab_rb1);
        topTabSecondRadio = (RadioButton) topTabView.findViewById(R.id.top_tab_rb2);
        xlistview.addHeaderView(topTabView);
    }

    private void showAccountInfo() {
        // The two customer amounts are combined first, and the result is shown with the yen sign.
        // The customer counts on the header buttons go through CountFormatter.formatCountWan.
        moneyWithCustomerText.setText(TextFormatUtils.withYenSymbol("" + (accountInfo.getResult().getFirstCustomerFree() + accountInfo.getResult().getSecCustomerFree())));
        headerFirstRadio.setText("一级客户" + " (" + CountFormatter.formatCountWan(accountInfo.getResult().getFirstCustomer()) + ")");
        headerSecondRadio.setText("二级客户" + " (" + CountFormatter.formatCountWan(accountInfo.getResult().getSecCustomer()) + ")");
        topTabRb1.setText("一级客户订单" + " (" + accountInfo.getResult().getFirstCustomerOrder() + ")");
        topTabFirstRadio.setText("一级客户订单" + " (" + accountInfo.getResult().getFirstCustomerOrder() + ")");
        topTabRb2.setText("二级客户订单" + " (" + accountInfo.getResult().getSecCustomerOrder() + ")");
        topTabSecondRadio.setText("二级客户订单" + " (" + accountInfo.getResult().getSecCustomerOrder() + ")");
    }

    /**
     * Receives order counts and writes them into both the pinned and in-list label for the
     * selected level only. It also stops the outer pull-to-refresh spinner that onRefresh started.
     */
    @Subscribe
    public void onEvent(QuantityBean quantityBean) {
        if (selectedChannelLevel == 1) {
            topTabRb1.setText("一级客户订单" + " (" + CountFormatter.formatCountWan(quantityBean.getQuantity())+ ")");
            topTabFirstRadio.setText("一级客户订单" + " (" + CountFormatter.formatCountWan(quantityBean.getQuantity())+ ")");
        }
        if (selectedChannelLevel == 2) {
            topTabRb2.setText("二级客户订单" + " (" + CountFormatter.formatCountWan(quantityBean.getQuantity())+ ")");
            topTabSecondRadio.setText("二级客户订单" + " (" + CountFormatter.formatCountWan(quantityBean.getQuantity())+ ")");
        }
        xlistview.stopRefresh();
    }

    private void initFooterView() {
        // The footer is a ViewPager inside the list, added before setAdapter. The list adapter
        // itself is created without items passed in.
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_share_money_footervp, null);
        footerViewPager = (ViewPager) footerView.findViewById(R.id.viewpager);
        xlistview.addFooterView(footerView);

        initFragments();

        footerListAdapter = new ShareMoneyWaitPayAdapter(activity, null, isSmallScreen);
        xlistview.setAdapter(footerListAdapter);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        llTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Each fragment gets the level selected at creation time (1 by default), a type from 1 to
        // 6 matching its tab position, and topHeight. topHeight is the status bar height plus the
        // title bar's current height plus topLayoutViewHeight.
        for (int i = 0; i < tabTitles.length; i++) {
            ShareMoneyOrderListFragment fragment = new ShareMoneyOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("channelLevel", selectedChannelLevel);
            bundle.putInt("type", i + 1);
            Log.d("puttopHeight:", i + "=" + (ScreenUtils.getStatusBarHeight(activity) + llTitle.getHeight() + topLayoutViewHeight));
            bundle.putInt("topHeight", (ScreenUtils.getStatusBarHeight(activity) + llTitle.getMeasuredHeight() + topLayoutViewHeight));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(tabTitles), fragments);

        footerViewPager.setAdapter(pagerAdapter);
        footerViewPager.setCurrentItem(0);
        // With six pages, a limit of 6 keeps every page within reach of the current one, so no
        // fragment is destroyed when the user swipes between tabs.
        footerViewPager.setOffscreenPageLimit(6);
        // Both TabLayouts follow the same pager, so picking a tab in either one moves the pager
        // and both indicators.
        footerTabLayout.setupWithViewPager(footerViewPager);
        topTabTabLayout.setupWithViewPager(footerViewPager);
        // With the six titles defined above, the scrollable branch is the one taken. The fixed
        // branch only applies to four or fewer titles.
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

    @OnClick({R.id.ll_share_money_back, R.id.tv_share_money_right, R.id.iv_share_money_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share_money_back:
                this.finish();
                break;
            case R.id.tv_share_money_right:
                // The help screen needs the share info URL from the account response, so the tap
                // is ignored until that response has arrived with a result.
                if (accountInfo != null && accountInfo.getResult() != null) {
                    ShareMoneyDescActivity.startShareMoneyDescActivity(activity, accountInfo.getResult().getShareInfoUrl());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds each customer row's mobile number and registration time into the row layout. The list
     * starts empty, and requestCustomerList replaces or appends its items.
     */
    private class CustomerListAdapter extends CommonAdapter<MyCustomerListResp.ResultBean.ContentBean> {
        public CustomerListAdapter(Context context, List<MyCustomerListResp.ResultBean.ContentBean> items) {
            super(context, items, R.layout.item_share_money_customer_list);
        }

        @Override
        public void convert(CommonViewHolder holder, MyCustomerListResp.ResultBean.ContentBean item, int position) {
            holder.setText2(R.id.tv_account, item.getMobile());
            holder.setText2(R.id.tv_time, item.getRegTime());
        }
    }
}
