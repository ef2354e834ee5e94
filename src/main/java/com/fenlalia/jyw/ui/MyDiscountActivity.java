/*
 * Shows the member's coupons under three tabs: unused, used and expired. On create it binds the
 * views, reads the member id, shows a loading overlay and requests the coupon list. A successful
 * reply writes each tab's count into its label and adds the page fragment for the unused tab.
 * Tapping a tab recolors the labels and swaps in a DisCountPageFragment for that index.
 * IntTripleBean events posted on EventBus rewrite the counts, and the subscription lasts from
 * onCreate to onDestroy.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.MyDiscountResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.event.IntTripleBean;
import com.fenlalia.jyw.fragment.DisCountPageFragment;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的优惠券
 */

public class MyDiscountActivity extends BaseActivity {
    /**
     * Tab indices passed to selectTab and to DisCountPageFragment.newInstance. Unused is 1, which
     * matches the page initFragment adds and the starting value of currentTab.
     */
    public static final int INDEX_USE = 2;
    public static final int INDEX_UNUSED = 1;
    public static final int INDEX_PAST_DUE = 3;

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.ll_unused)
    LinearLayout ll_unused;
    @BindView(R.id.tv_unused)
    TextView tv_unused;
    @BindView(R.id.tv_unused_line)
    TextView tv_unused_line;
    @BindView(R.id.ll_use)
    LinearLayout ll_use;
    @BindView(R.id.tv_use)
    TextView tv_use;
    @BindView(R.id.tv_use_line)
    TextView tv_use_line;
    @BindView(R.id.ll_past_due)
    LinearLayout ll_past_due;
    @BindView(R.id.tv_past_due)
    TextView tv_past_due;
    @BindView(R.id.tv_past_due_line)
    TextView tv_past_due_line;
    @BindView(R.id.fl_show)
    FrameLayout fl_show;

    private FragmentTransaction fragmentTransaction;
    /**
     * onClick sets this before each selectTab call. An unmatched view id leaves the previous value
     * in place.
     */
    private int selectedIndex = 0;//当前选中的tab下标
    /**
     * Index of the page now in fl_show. It starts at 1 because initFragment adds the unused page,
     * so a first tap on the unused tab does not replace it.
     */
    private int currentTab = 1;
    private String cachedMemberId; //会员ID
    /**
     * The three counts are overwritten by each successful list reply and feed the tab labels.
     */
    private int notUsedCount = 0;//未使用
    private int alreadyUsedCount = 0;//已使用
    private int expiredCount = 0;//已过期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discount);
        // Binding must run before initView, which touches headerLayout and the tab labels.
        ButterKnife.bind(this);
        initView();
        initData();
        // onDestroy unregisters this, so no count events reach a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread: first is unused, second is used, third is expired. For
     * example, (4, 2, 1) gives the labels 未使用(4), 已使用(2) and 已过期(1).
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(IntTripleBean bean) {
        tv_use.setText("已使用" + "(" + bean.getSecond() + ")");
        tv_unused.setText("未使用" + "(" + bean.getFirst() + ")");
        tv_past_due.setText("已过期" + "(" + bean.getThird() + ")");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen under the key "coupon" every time it returns to the foreground.
        initTracker("coupon","");
    }

    /**
     * Static entry point that starts the activity with no extras.
     */
    public static void goMyDiscountActivity(Context context) {
        Intent intent = new Intent(context, MyDiscountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("优惠券");
        headerLayout.showRightTextButton("激活优惠券", Color.parseColor("#333333"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the activation screen and finishes this one instead of leaving it on the
                // back stack.
                ActivateDiscountActivity.goActivateDiscountActivity(activity);
                activity.finish();
            }
        });

        this.cachedMemberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        // Attaches the loading/retry overlay. Retry shows loading again and repeats initData.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        // memberId is not declared in this class, so this sets an inherited field, which initData
        // sends as the member id.
        this.memberId = SharedPrefsUtils.getString2(activity, "memberId", "");

    }

    /**
     * All three underline views are hidden and all labels reset to dark grey first, so only the
     * chosen label keeps the accent color.
     */
    private void selectTab(int index) {
        tv_past_due_line.setVisibility(View.GONE);
        tv_unused_line.setVisibility(View.GONE);
        tv_use_line.setVisibility(View.GONE);
        tv_use.setTextColor(Color.parseColor("#333333"));
        tv_unused.setTextColor(Color.parseColor("#333333"));
        tv_past_due.setTextColor(Color.parseColor("#333333"));
        switch (index) {
            case INDEX_UNUSED:
                tv_unused.setTextColor(getResources().getColor(R.color.color_btn_join));
                break;
            case INDEX_USE:
                tv_use.setTextColor(getResources().getColor(R.color.color_btn_join));
                break;
            case INDEX_PAST_DUE:
                tv_past_due.setTextColor(getResources().getColor(R.color.color_btn_join));
                break;
        }

        // Replacing only on a change avoids rebuilding the visible page. For example, with
        // currentTab 1, tapping the used tab (2) puts page 2 into fl_show, and tapping it again
        // only recolors.
        if (currentTab != index) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_show, DisCountPageFragment.newInstance(index));
            fragmentTransaction.commit();
        }
        currentTab = index;
    }

    /**
     * Requests page 1 of coupons with useStatus 1 and page size 10, but reads only the three
     * totals from the reply, not the list itself.
     */
    @Override
    protected void initData() {
        //请求网络数据更新数据和fragment
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("useStatus", "1");
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/member/coupon/list.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object object) {

                        MyDiscountResponse response = (MyDiscountResponse) object;
                        // Code 0 is the only success path: it sets the counts and labels, lifts
                        // the overlay and adds the first page. Any other code, or a failure
                        // reported through onMessage, shows the retry view.
                        if (response.getCode() == 0) {
                            alreadyUsedCount = response.getResult().getAlreadyUsedCount();
                            notUsedCount = response.getResult().getNotUsedCount();
                            expiredCount = response.getResult().getExpiredCount();

                            tv_use.setText("已使用(" + alreadyUsedCount + ")");
                            tv_unused.setText("未使用(" + notUsedCount + ")");
                            tv_past_due.setText("已过期(" + expiredCount + ")");

                            baseStateView.showContent();

                            initFragment();
                        } else {
                            baseStateView.showRetry();
                        }
                    }

                    @Override
                    public void onMessage(String errorMsg) {
                        baseStateView.showRetry();

                    }
                }, MyDiscountResponse.class));
    }

    /**
     * Adds the unused page to fl_show rather than replacing anything. selectTab uses replace when
     * it swaps pages later.
     */
    public void initFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_show, DisCountPageFragment.newInstance(1));
        fragmentTransaction.commit();
    }

    /**
     * Maps the tapped row to its INDEX constant and hands it to selectTab.
     */
    @OnClick({R.id.ll_unused, R.id.ll_use, R.id.ll_past_due})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_unused:
                //未使用
                selectedIndex = INDEX_UNUSED;
                break;
            case R.id.ll_use:
                //已使用
                selectedIndex = INDEX_USE;
                break;
            case R.id.ll_past_due:
                //已过期
                selectedIndex = INDEX_PAST_DUE;
                break;
            default:
                break;
        }
        selectTab(selectedIndex);
    }
}
