/*
 * Shows the user's customer earnings screen: a header with the summed earnings and customer
 * counts, a paged list of first- or second-level customers, and a swipeable set of six order-list
 * fragments. onCreate binds the views, builds the list and tabs, then starts two network requests
 * whose callbacks fill the header and the list. The lower radio group switches the customer level
 * and reloads page 1, while the upper one switches the order level and posts it on EventBus as a
 * CountBean. Incoming QuantityBean events update the order counts and end a pull refresh. Scroll
 * callbacks from the sticky layout restyle the title bar and allow pull refresh only at the top.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenlalia.jyw.adapter.FragmentPagerAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.MyCustomerListResp;
import com.fenlalia.jyw.bean.ShareMoneyAcountInfoResp;
import com.fenlalia.jyw.fragment.ShareMoneyOrderListFragment;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.TabIndicatorUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.CountFormatter;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.StickyNavLayout1;
import com.fenlalia.jyw.view.xlist.XListView;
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

/**
 * 我的客户收益
 */
public class ShareMoneyCustomerActivity extends BaseActivity implements StickyNavLayout1.SmartCall {
    /**
     * Height of the customer list as laid out, read once in initView; loadCustomerList shrinks the
     * list relative to it for short pages and restores it for longer ones.
     */
    int listHeight;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.title_divider)
    View titleDivider;
    @BindView(R.id.ib_share_money_back)
    ImageView ivShareMoneyBack;
    @BindView(R.id.iv_share_money_right)
    ImageView ivShareMoneyRight;
    @BindView(R.id.tv_share_money_title)
    TextView tvTitle;
    @BindView(R.id.tv_share_money_right)
    TextView tvShareMoneyRight;
    @BindView(R.id.custom_xlistview)
    XListView xlistview;

    @BindView(R.id.top_tab_rgb1)
    RadioGroup topTabRgb1;
    @BindView(R.id.top_tab_rb11)
    RadioButton topTabRb11;
    @BindView(R.id.top_tab_rb12)
    RadioButton topTabRb12;
    @BindView(R.id.top_tab_rgb)
    RadioGroup topTabRgb;
    @BindView(R.id.top_tab_rb1)
    RadioButton topTabRb1;
    @BindView(R.id.top_tab_rb2)
    RadioButton topTabRb2;
    @BindView(R.id.top_tab_tabLayout)
    TabLayout topTabTabLayout;
    @BindView(R.id.id_bottomviewpager)
    ViewPager viewPager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stickynavlayout)
    StickyNavLayout1 stickyNavLayout;
    @BindView(R.id.ll_share_money_back)
    LinearLayout llShareMoneyBack;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_share_money_right)
    LinearLayout llShareMoneyRight;
    @BindView(R.id.xlistview_header_arrow)
    ImageView xlistviewHeaderArrow;
    @BindView(R.id.tv_money_with_customer)
    TextView tvMoneyWithCustomer;
    @BindView(R.id.ll_customer_top)
    LinearLayout llCustomerTop;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_customer_empty)
    LinearLayout llCustomerEmpty;

    private int customerChannelLevel = 1;//我的客户 一级客户还是二级客户
    /**
     * 1-based page of the customer list. It is reset to 1 on refresh or a level change,
     * incremented by load-more, and rolled back if that load fails.
     */
    private int customerPage = 1;
    private int customerPageSize = 20;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Order level (1 or 2), passed to every order fragment in setupTabs and posted when the upper
     * radio group changes; it also picks which label onEvent updates.
     */
    private int orderChannelLevel = 1;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Order matters here: setupTabs gives the fragment at index i the type i + 1, so the first
     * title gets type 1 and the last gets type 6.
     */
    private String[] tabTitles = {"今日订单", "本月订单", "本月发放", "待发放", "已退款", "全部"};
    private CustomerListAdapter customerAdapter;
    /**
     * Last account response, set only by loadAccountInfo; it is null until that request returns,
     * which onViewClicked checks.
     */
    ShareMoneyAcountInfoResp accountInfo;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShareMoneyCustomerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharemoney_customer);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        // Registered before the first requests so onEvent can receive QuantityBean posts;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        bindTabListeners();
    }

    /**
     * Index of the visible order page, kept by onPageSelected so setupTabs can reopen the same tab
     * after a refresh rebuilds the pager.
     */
    int selectedTab = 0;

    @Override
    protected void initView() {
        AnimationDrawable footerAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_header_anim);
        xlistviewHeaderArrow.setImageDrawable(footerAnim);
        footerAnim.start();
        tvTitle.setText("我的客户收益");
        ivShareMoneyRight.setVisibility(View.GONE);

        tvShareMoneyRight.setVisibility(View.VISIBLE);
        tvShareMoneyRight.setTextSize(10);
        tvShareMoneyRight.setText("如何发展我的客户？");

        stickyNavLayout.setSmartCall(this);

        // Captured before any request can resize the list, so it keeps the full height.
        listHeight = xlistview.getLayoutParams().height;
        // The list's own pull gestures are off because the outer refresh layout handles
        // pull-to-refresh; load-more is enabled only once loadCustomerList knows more rows exist.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Advance the page first; loadCustomerList appends for any page above 1 and steps
                // back on failure.
                customerPage++;
                loadCustomerList();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // a full refresh reloads the customer list from its first page
                customerPage = 1;
                initData();
                // Rebuilding the tabs recreates every order fragment; the refresh indicator is
                // closed when a QuantityBean event arrives in onEvent.
                setupTabs();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                // Every entry in fragments is a ShareMoneyOrderListFragment, as setupTabs builds
                // them, so the cast holds.
                ShareMoneyOrderListFragment fragment = (ShareMoneyOrderListFragment) fragments.get(position);
                fragment.scrollToTop();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts empty; loadCustomerList fills it with replaceItems or appendItems.
        customerAdapter = new CustomerListAdapter(activity, null);
        xlistview.setAdapter(customerAdapter);

        setupTabs();
    }


    /**
     * Receives an order count over EventBus and writes it into the label of whichever order level
     * is current. For example, a quantity of 12 at level 2 relabels only the second button. It
     * also ends the pull refresh.
     */
    @Subscribe
    public void onEvent(QuantityBean bean) {
        if (orderChannelLevel == 1) {
            topTabRb11.setText("一级客户订单 (" + CountFormatter.formatCountWan(bean.getQuantity()) + ")");

        }
        if (orderChannelLevel == 2) {
            topTabRb12.setText("二级客户订单 (" + CountFormatter.formatCountWan(bean.getQuantity()) + ")");
        }
        refreshLayout.finishRefresh();
    }

    /**
     * Starts the account and customer requests independently, and neither waits for the other.
     * customerPage is not reset here, so callers that need page 1 set it first.
     */
    @Override
    protected void initData() {
        loadAccountInfo();
        loadCustomerList();
    }

    private void loadAccountInfo() {
        // Account info request with type fixed to 0. On code 0 the header is filled; otherwise the
        // message is toasted.
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        executeRequest(HttpClient.request(this, "https://api.pharmacy.example/mall-api-mobile/memberAcount2/myAcountInfo.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                accountInfo = (ShareMoneyAcountInfoResp) obj;
                if (accountInfo.getCode() == 0) {
                    showAccountInfo();
                } else {
                    onMessage(accountInfo.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                ToastUtils.showMessageToast(activity, msg);
            }
        }, ShareMoneyAcountInfoResp.class));
    }

    private void showAccountInfo() {
        // The two customer amounts are added inside parentheses before the empty-string prefix, so
        // numeric values are summed and then formatted with the yen sign.
        tvMoneyWithCustomer.setText(TextFormatUtils.withYenSymbol("" + (accountInfo.getResult().getFirstCustomerFree() + accountInfo.getResult().getSecCustomerFree())));

        // Customer counts go into the lower radio buttons through CountFormatter.formatCountWan.
        topTabRb1.setText("一级客户 (" + CountFormatter.formatCountWan(accountInfo.getResult().getFirstCustomer()) + ")");
        topTabRb2.setText("二级客户 (" + CountFormatter.formatCountWan(accountInfo.getResult().getSecCustomer()) + ")");
    }

    /**
     * Requests one page of customers for the current level and page. Page 1 replaces the adapter
     * contents and toggles the empty view, while later pages append. A failure on a later page
     * rolls customerPage back so the next load-more retries it.
     */
    private void loadCustomerList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("channelLevel", customerChannelLevel + "");
        paramMap.put("page", customerPage + "");
        paramMap.put("size", customerPageSize + "");
        executeRequest(HttpClient.request(this, "https://api.pharmacy.example/mall-api-mobile/memberAcount2/myCoustomerList.html", paramMap, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                MyCustomerListResp shareMoneyCustomerResp = (MyCustomerListResp) obj;
                if (shareMoneyCustomerResp.getCode() == 0) {
                    if (customerPage == 1) {
                        xlistview.stopRefresh();
                        if (shareMoneyCustomerResp.getResult().getContent().isEmpty()) {
                            xlistview.setVisibility(View.GONE);
                            llCustomerEmpty.setVisibility(View.VISIBLE);

                            // Clears any rows from a previous level so the hidden list holds
                            // nothing stale.
                            customerAdapter.replaceItems(null);
                        } else {
                            llCustomerEmpty.setVisibility(View.GONE);
                            xlistview.setVisibility(View.VISIBLE);

                            customerAdapter.replaceItems(shareMoneyCustomerResp.getResult().getContent());
                            // Fewer than six rows shrinks the list to one sixth of listHeight per
                            // row and stops it scrolling. For example, listHeight 600 with 3 rows
                            // gives 600 / 6 * 3 = 300. The division is integer and comes first, so
                            // 605 also gives 300.
                            if (shareMoneyCustomerResp.getResult().getContent().size() < 6) {
                                ViewGroup.LayoutParams ls = xlistview.getLayoutParams();
                                ls.height = listHeight / 6 * shareMoneyCustomerResp.getResult().getContent().size();
                                xlistview.setLayoutParams(ls);
                                xlistview.setScrollAble(false);
                            } else {
                                ViewGroup.LayoutParams ls = xlistview.getLayoutParams();
                                ls.height = listHeight;
                                xlistview.setLayoutParams(ls);
                                xlistview.setScrollAble(true);
                            }
                        }
                    } else {
                        customerAdapter.appendItems(shareMoneyCustomerResp.getResult().getContent());
                    }
                    // Load-more stays on while the adapter holds fewer rows than the server's
                    // total. With 45 customers and 20 per page it is on after pages 1 and 2 (20,
                    // then 40 rows) and off after page 3 (45 rows).
                    if (customerAdapter.getCount() < shareMoneyCustomerResp.getResult().getTotalElements()) {
                        xlistview.setPullLoadEnable(true);
                    } else {
                        xlistview.setPullLoadEnable(false);
                    }
                } else {
                    // A non-zero code goes through the same path as a transport message.
                    onMessage(shareMoneyCustomerResp.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                // On page 1 the list is made visible again. On a later page the increment from
                // onLoadMore is undone and the load-more footer is stopped.
                if (customerPage == 1) {
                    xlistview.setVisibility(View.VISIBLE);
                } else {
                    customerPage--;
                    xlistview.stopLoad();
                }
                ToastUtils.showMessageToast(activity, msg);
            }
        }, MyCustomerListResp.class));
    }

    private void bindTabListeners() {
        // The upper group switches the order level; a CountBean is posted only when the level
        // actually changes, so rechecking the same button sends nothing.
        topTabRgb1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.top_tab_rb11:
                        if (orderChannelLevel != 1) {
                            orderChannelLevel = 1;
                            EventBus.getDefault().post(new CountBean(orderChannelLevel));
                        }
                        break;
                    case R.id.top_tab_rb12:
                        if (orderChannelLevel != 2) {
                            orderChannelLevel = 2;
                            EventBus.getDefault().post(new CountBean(orderChannelLevel));
                        }
                        break;
                }
            }
        });

        // The lower group switches the customer level and reloads from page 1, again only on a
        // real change.
        topTabRgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.top_tab_rb1:
                        if (customerChannelLevel != 1) {
                            customerChannelLevel = 1;
                            customerPage = 1;
                            loadCustomerList();
                        }
                        break;
                    case R.id.top_tab_rb2:
                        if (customerChannelLevel != 2) {
                            customerChannelLevel = 2;
                            customerPage = 1;
                            loadCustomerList();
                        }
                        break;
                }
            }
        });
    }

    private void setupTabs() {
        // Clears the old list so a refresh does not keep fragments from the previous set; each new
        // fragment reads its level and type from its arguments bundle.
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            ShareMoneyOrderListFragment fragment = new ShareMoneyOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("channelLevel", orderChannelLevel);
            bundle.putInt("type", i + 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Restores the page that was selected before a rebuild.
        viewPager.setCurrentItem(selectedTab);
        // A limit of 6 with six pages keeps every page alive beside the current one.
        viewPager.setOffscreenPageLimit(6);
        topTabTabLayout.setupWithViewPager(viewPager);
        // With the six titles here the tabs are scrollable; the fixed, adaptive-width branch
        // applies only to four or fewer titles.
        if (tabTitles.length > 4) {
            topTabTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            TabIndicatorUtils.setIndicatorWidth(this, topTabTabLayout);
        } else {
            topTabTabLayout.setTabMode(TabLayout.MODE_FIXED);
            TabIndicatorUtils.setIndicatorWidthAdaptive(this, topTabTabLayout);
        }
    }

    /**
     * Back finishes the screen. The help text opens the description page with the URL from the
     * account response, and does nothing until that response has arrived.
     */
    @OnClick({R.id.ll_share_money_back, R.id.tv_share_money_right, R.id.ll_share_money_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share_money_back:
                finish();
                break;
            case R.id.tv_share_money_right:
                if (accountInfo != null && accountInfo.getResult() != null) {
                    ShareMoneyDescActivity.startShareMoneyDescActivity(activity, accountInfo.getResult().getShareInfoUrl());
                }
                break;
        }
    }


    /**
     * Row adapter for the customer list: each row shows a customer's mobile number and
     * registration time.
     */
    private class CustomerListAdapter extends CommonAdapter<MyCustomerListResp.ResultBean.ContentBean> {
        public CustomerListAdapter(Context context, List list) {
            super(context, list, R.layout.item_share_money_customer_list);
        }

        @Override
        public void convert(CommonViewHolder holder, MyCustomerListResp.ResultBean.ContentBean bean, int position) {
            holder.setText2(R.id.tv_account, bean.getMobile());
            holder.setText2(R.id.tv_time, bean.getRegTime());
        }
    }

    /**
     * Scroll callback from the sticky layout. Below a scrollY of 200 the title bar is red with
     * white text and icons and no divider. At 200 or more it turns white with dark text, dark
     * icons and a visible divider.
     */
    @Override
    public void call(int scrollY) {
        if (scrollY < 200) {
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
        // Pull-to-refresh is allowed only at scrollY 0, so pulling down while scrolled moves the
        // content instead of starting a refresh.
        if (scrollY == 0) {
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
    }


    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
