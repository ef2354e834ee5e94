/*
 * Shows a member's sharing earnings in a pull-to-refresh list. A header holds yesterday's, total
 * and withdrawable amounts plus a rotating ticker, and a footer holds two order counts. On
 * creation it first fills everything from the cached JSON of the previous reply, then requests
 * fresh data. Each successful reply is cached, stored in result and rendered by showEarnings.
 * Scrolling fades the title bar from transparent to opaque white and swaps its icons. Refresh and
 * AuthModel events both rerun initData, and onResume rebuilds the ticker from randomly composed
 * messages.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.LegacyShareMoneyAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.ShareMoneyDescResp;
import com.fenlalia.jyw.event.AuthModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.AutoScrollTextView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.fenlalia.jyw.view.xlist.XListViewHeader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ShareMakeMoneyActivity extends BaseActivity {
    @BindView(R.id.ib_share_money_back)
    ImageView ibShareMoneyBack;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.tv_share_money_title)
    TextView tvTitle;
    ImageView btnHelp;
    ImageView btnList;
    private LegacyShareMoneyAdapter adapter;
    /**
     * Still null when handed to the adapter; rows come only from later setData calls.
     */
    private List<ShareMoneyDescResp.ResultBean.ZhuantiDtolistBean> zhuantiList;
    private RelativeLayout tixianHelpLayout;
    private CacheManager cache;
    /**
     * The latest successful reply body, shared by showEarnings and the two header click handlers;
     * null until the cache or network supplies one.
     */
    ShareMoneyDescResp.ResultBean result;
    private View headerView;
    private AutoScrollTextView scrollText;
    private TextView lastDayText;
    private TextView allText;
    private TextView shareText;
    private TextView tixianNowText;
    private View footerView;
    private TextView waitPayAllCount;
    private TextView waitPayCheckedCount;

    /**
     * Source lists for randomMaskedPhone and randomEarningAmount, split on commas once when the
     * activity is constructed.
     */
    private String[] phonePrefixes = "130,131,132,133,134,135,136,137,138,139,150,151,152,153,155,156,157,158,159,170,177,186".split(",");
    private String[] earningAmounts = "10,20,30,40,50,60,70,80,90".split(",");

    public static void startShareMakeMoneyActivity(Context context) {
        Intent intent = new Intent(context, ShareMakeMoneyActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_share_money);
        ButterKnife.bind(this);
        // Order matters: initView creates the adapter, header and footer views and the cache that
        // initData's callback writes into.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Loading more is off, so only the first page requested by initData is ever shown.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);

        // Header and footer are added before setAdapter, which ListView on older Android versions
        // requires.
        initHeader();
        initFooter();

        adapter = new LegacyShareMoneyAdapter(this, zhuantiList, R.layout.item_share_money_myshare);
        xlistview.setAdapter(adapter);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same request; stopRefresh in both callbacks ends the
                // spinner.
                initData();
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
                //滑动距离及透明度设置
                if (firstVisibleItem == 1) {
                    // Position 1 is the inflated header, with position 0 being the list's own
                    // refresh header; distance is how far its top has scrolled above the list.
                    View v = view.getChildAt(0);
                    llTitle.setVisibility(View.VISIBLE);
                    if (v != null) {
                        int distance = -v.getTop();
                        if (distance <= 190 && distance >= 0) {
                            // Alpha rises linearly from 0 to 255 over the first 190 pixels:
                            // distance 95 gives 95/190*255 = 127.5, truncated to 127.
                            llTitle.setBackgroundColor(Color.argb((int) (((float) distance / (float) 190) * 255), 255, 255, 255));
                            llTitle.setVisibility(View.VISIBLE);
                            if (btnHelp != null) btnHelp.setBackgroundResource(R.drawable.icon_share_money_help);
                            if (btnList != null) btnList.setBackgroundResource(R.drawable.icon_share_money_list);
                            ibShareMoneyBack.setBackgroundResource(R.drawable.icon_return_white);
                            tvTitle.setTextColor(Color.parseColor("#ffffff"));
                            llTitle.invalidate();
                        } else {
                            // Past 190 pixels the bar is opaque white with dark icons and a black
                            // title, the same look used for every later position.
                            llTitle.setVisibility(View.VISIBLE);
                            llTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            if (btnHelp != null) btnHelp.setBackgroundResource(R.drawable.icon_share_money_help_black);
                            if (btnList != null) btnList.setBackgroundResource(R.drawable.icon_share_money_list_black);
                            ibShareMoneyBack.setBackgroundResource(R.drawable.icon_back_arrow);
                            tvTitle.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                } else if (firstVisibleItem > 1) {
                    llTitle.setVisibility(View.VISIBLE);
                    llTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    if (btnHelp != null) btnHelp.setBackgroundResource(R.drawable.icon_share_money_help_black);
                    if (btnList != null) btnList.setBackgroundResource(R.drawable.icon_share_money_list_black);
                    ibShareMoneyBack.setBackgroundResource(R.drawable.icon_back_arrow);
                    tvTitle.setTextColor(Color.parseColor("#000000"));

                } else {
                    // At position 0 the first child is the refresh header. While it is pulled open
                    // the title bar is hidden; otherwise the bar is fully transparent with white
                    // icons.
                    XListViewHeader headerView = (XListViewHeader) view.getChildAt(0);
                    if (headerView.getVisiableHeight() > 0) {
                        llTitle.setVisibility(View.GONE);
                    } else {
                        llTitle.setVisibility(View.VISIBLE);
                        llTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        if (btnHelp != null) btnHelp.setBackgroundResource(R.drawable.icon_share_money_help);
                        if (btnList != null) btnList.setBackgroundResource(R.drawable.icon_share_money_list);
                        ibShareMoneyBack.setBackgroundResource(R.drawable.icon_return_white);
                        tvTitle.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        });

        cache = CacheManager.getInstance(this);
        // The cache key is the request URL, and initData stores each raw reply under the same key,
        // so a new screen shows the last reply before the network answers.
        String value = cache.getAsString("https://api.pharmacy.example/mall-api-mobile/zhuanti/zhuantiShare.html");
        if (!TextUtils.isEmpty(value)) {
            ShareMoneyDescResp obResponse = JsonUtils.fromJson(value, ShareMoneyDescResp.class);
            // A cached body is used only if it parses and has code 0; otherwise the views keep
            // their layout defaults until initData returns.
            if (null != obResponse && obResponse.getCode() == 0) {
                result = obResponse.getResult();
                adapter.replaceItems(obResponse.getResult().getZhuantiDtolist());
                showEarnings();
            }
        }

    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", SharedPrefsUtils.getString2(this, "memberId", ""));
        // Both paging values are fixed at 1.
        params.put("pageSize", "1");
        params.put("pageNO", "1");
        executeRequest(HttpClient.request(this, "https://api.pharmacy.example/mall-api-mobile/zhuanti/zhuantiShare.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                xlistview.stopRefresh();
                // The raw string is cached before its code is checked; initView's own code check
                // decides later whether a cached body is shown.
                cache.put("https://api.pharmacy.example/mall-api-mobile/zhuanti/zhuantiShare.html", result.toString());
                ShareMoneyDescResp response = JsonUtils.fromJson(result.toString(), ShareMoneyDescResp.class);
                if (response.getCode() == 0) {
                    // Qualified because the callback's parameter is also named result.
                    ShareMakeMoneyActivity.this.result = response.getResult();
                    adapter.replaceItems(response.getResult().getZhuantiDtolist());
                    showEarnings();
                } else {
                    ToastUtils.showErrorToast(ShareMakeMoneyActivity.this, response.getMsg());
                }
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showErrorToast(ShareMakeMoneyActivity.this, message);
                xlistview.stopRefresh();
            }
        }, ShareMoneyDescResp.class));
    }

    @Subscribe
    public void refresShareMoneyDesc(AuthModel model) {
        initData();
    }

    private void showEarnings() {
        // The pattern keeps at least one integer digit and exactly two decimals: "12.5" prints
        // 12.50, "0.126" prints 0.13 and "3" prints 3.00.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // Amounts arrive as strings and each must parse as a number, or Double.parseDouble throws
        // NumberFormatException.
        lastDayText.setText("¥" + decimalFormat.format(Double.parseDouble(result.getEarningsYesterday())));
        allText.setText("结算预估总收益:" + "¥" + decimalFormat.format(Double.parseDouble(result.getAccountBalance())));
        shareText.setText("¥" + decimalFormat.format(Double.parseDouble(result.getWithdrawalAmount())));
        waitPayAllCount.setText(result.getCompleteNumber() + "单");
        waitPayCheckedCount.setText(result.getAuditNumber() + "单");
        // A withdrawable amount of exactly 0 greys out the withdraw text; any other value,
        // including "0.001", leaves it red and clickable.
        if (Double.parseDouble(result.getWithdrawalAmount()) == 0) {
            // setClickable(false) holds because the click listener was attached earlier in
            // initHeader; attaching a listener again would make the view clickable.
            tixianNowText.setClickable(false);
            tixianNowText.setBackgroundResource(R.drawable.shape_biground_gray);
            tixianNowText.setTextColor(Color.parseColor("#919191"));
        } else {
            tixianNowText.setClickable(true);
            tixianNowText.setBackgroundResource(R.drawable.shape_biground_red);
            tixianNowText.setTextColor(Color.parseColor("#fb0628"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("sharing", "");
        // Ten new messages are composed on every resume, each with a random prefix, a masked
        // four-digit ending and an amount from earningAmounts.
        if (scrollText != null) {
            ArrayList<String> messages = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                String message = "恭喜 " + randomMaskedPhone() + " 会员成功赚取" + randomEarningAmount() + "元";
                messages.add(message);
            }
            scrollText.setTextList(messages);
        }
        scrollText.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with startAutoScroll in onResume, so the ticker only runs while the screen is in
        // the foreground.
        scrollText.stopAutoScroll();
    }

    private String randomMaskedPhone() {
        int prefixIndex = getNum(0, phonePrefixes.length - 1);
        String prefix = phonePrefixes[prefixIndex];
        // getNum(1, 9100) + 10000 lies in 10001..19100, and dropping the leading 1 leaves four
        // digits from 0001 to 9100. For example, 42 becomes 10042 and then "0042", so the zero
        // padding comes from the added 10000.
        int suffix = getNum(1, 9100) + 10000;
        return prefix + "****" + String.valueOf(suffix).substring(1);
    }

    private String randomEarningAmount() {
        // An index range of 0 to length-1 keeps the lookup inside the array.
        int amountIndex = getNum(0, earningAmounts.length - 1);
        return earningAmounts[amountIndex];
    }

    /**
     * Returns a whole number from start to end inclusive. Math.random() is in [0, 1), is scaled to
     * [start, end + 1) and then truncated, e.g. getNum(0, 8) yields 0 to 8.
     */
    public int getNum(int start, int end) {
        return (int) (Math.random() * (end - start + 1) + start);
    }

    private void initHeader() {
        // Inflated with no parent, then added as a list header below; its text views are kept in
        // fields for showEarnings.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_share_money_header, null);
        tixianHelpLayout = (RelativeLayout) headerView.findViewById(R.id.ll_share_tixian_help);
        tixianHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page only once a reply with a non-empty help URL has arrived;
                // earlier taps do nothing.
                if (ShareMakeMoneyActivity.this.result != null && !TextUtils.isEmpty(ShareMakeMoneyActivity.this.result.getHelpUrl())) {
                    ShareMoneyDescActivity.startShareMoneyDescActivity(ShareMakeMoneyActivity.this, ShareMakeMoneyActivity.this.result.getHelpUrl());
                }
            }
        });
        scrollText = (AutoScrollTextView) headerView.findViewById(R.id.tv_share_make_money_list);
        lastDayText = (TextView) headerView.findViewById(R.id.tv_last_day_tixiane);
        allText = (TextView) headerView.findViewById(R.id.tv_all_tixiane);
        shareText = (TextView) headerView.findViewById(R.id.tv_share_tixiane);
        tixianNowText = (TextView) headerView.findViewById(R.id.tv_share_tixian_now);
        tixianNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the withdrawable amount string from the latest reply to the cash-out
                // screen.
                if (ShareMakeMoneyActivity.this.result != null) {
                    ShareMoneyChangeCashActivity.startActivity(ShareMakeMoneyActivity.this, ShareMakeMoneyActivity.this.result.getWithdrawalAmount());
                }
            }
        });
        xlistview.addHeaderView(headerView);
    }

    private void initFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_share_money_footer, null);
        // The footer's wait-pay area opens the pending-payment list.
        footerView.findViewById(R.id.ll_share_money_wait_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareMoneyWaitPayActivity.startShareMoneyWaitPayActivity(ShareMakeMoneyActivity.this);
            }
        });
        waitPayAllCount = (TextView) footerView.findViewById(R.id.tv_share_money_wait_pay_allcount);
        waitPayCheckedCount = (TextView) footerView.findViewById(R.id.tv_share_money_wait_pay_checkedcount);
        xlistview.addFooterView(footerView);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
