/*
 * Shows one pageable list of the member's coupons, filtered by a use state given to newInstance.
 * initView reads the state and member id, picks the empty-text, and attaches the adapter and pull
 * listener. initData then requests page pageNo through HttpClient. A first page replaces the
 * list's items and a later page appends to them. On the first page it also posts the three coupon
 * counts as an IntTripleBean on the default EventBus. Refresh and load-more each wait one second
 * on the shared handler before changing pageNo and reloading, and onDestroyView cancels any that
 * are still pending.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.DiscountAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.MemberCouponMobileDto;
import com.fenlalia.jyw.bean.MyDiscountResponse;
import com.fenlalia.jyw.event.IntTripleBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisCountPageFragment extends BaseFragment
        implements XListView.IXListViewListener {

    private static final String KEY_DISCOUNT_STATE = "discount_state";
    @BindView(R.id.lv_discount)
    XListView listView;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private View rootView;
    private DiscountAdapter adapter;
    private String userId;
    private List<MemberCouponMobileDto> couponList;
    /**
     * Sent to the server as useStatus. The values 1, 2 and 3 also pick the empty-list text; any
     * other value leaves the layout's own text.
     */
    private int discountState = 0;
    /**
     * Runs the delayed refresh and load-more tasks. onDestroyView clears it so none of them runs
     * after the view is gone.
     */
    private Handler handler = new Handler();
    /**
     * One-based page number. onRefresh resets it to 1 and onLoadMore increments it, and initData
     * always requests this page.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private int notUsedCount = 0;
    private int alreadyUsedCount = 0;
    private int expiredCount = 0;
    private String memberId;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discount_page, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }


    /**
     * The state travels in the arguments Bundle, which stays with the fragment if it is
     * re-created. If the key is missing, initView's getInt returns 0.
     */
    public static DisCountPageFragment newInstance(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DISCOUNT_STATE, state);
        DisCountPageFragment myCollectFragment = new DisCountPageFragment();
        myCollectFragment.setArguments(bundle);
        return myCollectFragment;
    }

    @Override
    protected void initView() {
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        discountState = getArguments().getInt(KEY_DISCOUNT_STATE);
        // The loading view stays up until the first response reaches showContent or showRetry.
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                // Retry requests the current pageNo again, which may not be page 1 if a load-more
                // failed.
                initData();
            }
        });

        adapter = new DiscountAdapter(getActivity(), couponList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        switch (discountState) {
            case 1:
                tv_empty.setText("暂无可用的优惠劵!");
                break;
            case 2:
                tv_empty.setText("暂无已使用的优惠劵!");
                break;
            case 3:
                tv_empty.setText("暂无过期的优惠劵!");
                break;
        }
        userId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", userId);
        // Numbers are sent as strings because the params map holds only strings.
        params.put("useStatus", discountState + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");

        executeRequest(HttpClient.request(getActivity(), "https://api.example/mall-api-mobile/member/coupon/list.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                MyDiscountResponse response = (MyDiscountResponse) obj;
                // Only code 0 is treated as success. Any other code sets couponList to null: a
                // first page then shows the empty text, and a later page appends nothing.
                if (response.getCode() == 0) {
                    couponList = response.getResult().getMemberCouponMobileDto();
                    alreadyUsedCount = response.getResult().getAlreadyUsedCount();
                    notUsedCount = response.getResult().getNotUsedCount();
                    expiredCount = response.getResult().getExpiredCount();
                } else {
                    couponList = null;
                }
                if (pageNo == 1) {
                    if (couponList == null || couponList.size() < 1) {
                        tv_empty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // Counts are posted only for page 1. After a failed first page they still hold
                    // the last successful response's values, or 0 if no response has succeeded.
                    EventBus.getDefault().post(new IntTripleBean(notUsedCount, alreadyUsedCount, expiredCount));
                    adapter.replaceItems(couponList);

                } else if (couponList != null) {
                    adapter.appendItems(couponList);
                }

                // For example, with a server count of 23 and a pageSize of 10, pages 1 and 2 put
                // 20 rows in the adapter, and 20 is less than 23, so load-more stays on. Page 3
                // adds 3 rows for a total of 23, and load-more is then turned off.
                if (adapter.getCount() >= response.getCount()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                stateView.showContent();
            }

            @Override
            public void onMessage(String msg) {
                // Any failure message switches the state view to its retry display, whichever page
                // was being loaded.
                stateView.showRetry();
            }
        }, MyDiscountResponse.class));
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // pageNo is reset before the request, so the response takes the replace branch and
                // the counts are posted again.
                pageNo = 1;
                listView.stopRefresh();
                initData();
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending refresh and load-more task, so initData cannot run
        // against views that have been unbound.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // The page number is incremented before the request. If that request fails, pageNo
                // stays advanced, and a retry asks for the same page again.
                pageNo++;
                initData();
            }
        }, 1000);

    }

}
