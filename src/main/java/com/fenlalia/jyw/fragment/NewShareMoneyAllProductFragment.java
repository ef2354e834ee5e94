/*
 * Lists share-to-earn products for one catalog, loading them page by page from the server into a
 * RecyclerView that has an empty-state panel. catalogId and type come from the fragment arguments.
 * page starts at 1 and grows by one on each load-more request until it reaches the server's
 * totalPages, and each reply is appended to the adapter. A full reload (refresh(), a
 * ShareMoneyReshFragmentList event, or view creation while userVisible is set) resets page to 1
 * and clears the list first. Every reply or error posts StopRefresh. Scroll states go to the
 * ScrollCallback, which must be set before the list can scroll.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.ZeroBuyProductAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.ShareMoneyReshFragmentList;
import com.fenlalia.jyw.bean.StopRefresh;
import com.fenlalia.jyw.bean.ZeroBuyAllProductResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewShareActivity;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐分享赚钱fragment 分享赚钱列表
 **/
public class NewShareMoneyAllProductFragment extends BaseFragment {
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * Sent as the catalogId request parameter; it is 0 when the argument is absent.
     */
    int catalogId;//分享分类赚钱Id
    private LinearLayoutManager layoutManager;
    private ZeroBuyProductAdapter adapter;
    /**
     * One-based; set back to 1 before each full reload, and onResult treats page 1 as a fresh
     * list.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * The last reply is kept so that load-more can compare page with its totalPages.
     */
    private ZeroBuyAllProductResp response;
    /**
     * Used without a null check in the scroll listener, so it must be set before the list scrolls.
     */
    private ScrollCallback callback;
    private View rootView;
    int type;


    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_recycleview_empty, container, false);
        ButterKnife.bind(this, rootView);
        // The guard is needed because the view can be created again while the instance stays
        // registered; unregister happens only in onDestroy, and EventBus rejects a second register
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        page = 1;
        // Loads immediately only when the visible hint has already been set; otherwise the list
        // stays empty here.
        if (userVisible) {
            initData();
        }
        return rootView;
    }

    @Subscribe
    public void event(ShareMoneyReshFragmentList light) {//刷新
        // Same reset-and-reload as refresh(): page back to 1, rows cleared, then the first page is
        // requested.
        page = 1;
        if (adapter != null) {
            adapter.setNewData((List) null);
        }
        initData();
    }


    public void refresh() {
        page = 1;
        if (adapter != null) {
            adapter.setNewData((List) null);
        }
        initData();
    }

    /**
     * Written by setUserVisibleHint and read in onCreateView to decide whether to load at once.
     */
    boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("BaseFragment", "isVisibleToUser=" + getUserVisibleHint() + "-" + type);
        // When the fragment becomes visible, page is reset and the rows are cleared without
        // starting a request. The adapter null check covers a hint that arrives before
        // onCreateView.
        if (getUserVisibleHint()) {
            userVisible = true;
            page = 1;
            if (adapter != null) {
                adapter.setNewData((List) null);
            }
        } else {
            userVisible = false;
        }
    }

    @Override
    protected void initView() {
        // Requires fragment arguments; getArguments() is dereferenced directly.
        catalogId = getArguments().getInt("catalogId", 0);
        // type is only used in log output.
        type = getArguments().getInt("type", 1);
        layoutManager = new LinearLayoutManager(getActivity());
        Log.d("viewHeight:", catalogId + "=" + rootView.getLayoutParams().height);
        rlv.setLayoutManager(layoutManager);
        adapter = new ZeroBuyProductAdapter(R.layout.item_share_money_home_vp_list, null);
        rlv.setAdapter(adapter);
        adapter.setEnableLoadMore(false);
        adapter.setOnBuyClickListener(new ZeroBuyProductAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(int position) {
                final ZeroBuyAllProductResp.ResultBean.ContentBean item = adapter.getData().get(position);
                // An empty stored memberId counts as logged out and sends the user to login.
                if (TextUtils.isEmpty(SharedPrefsUtils.getString2(getContext(), "memberId", ""))) {
                    LoginActivity.goLoginActivity(getActivity());
                } else {
                    // If sharePower is 0 or isShareNow is "Y", the share screen opens with
                    // commission, name, description, share URL and image. Otherwise a buy-now
                    // dialog appears, and confirming it opens the product detail.
                    if (item.getSharePower() == 0) {
                        ShareMoneyNewShareActivity.startShareMoneyShareActivity(getContext(), item.getCommision(),
                                item.getProductName(), item.getProductDesc(), item.getShareUrl(), item.getImageUrl());
                    } else if (!TextUtils.isEmpty(item.getIsShareNow()) && item.getIsShareNow().equals("Y")) {
                        ShareMoneyNewShareActivity.startShareMoneyShareActivity(getContext(), item.getCommision(),
                                item.getProductName(), item.getProductDesc(), item.getShareUrl(), item.getImageUrl());
                    } else {
                        ShareMoneyBuyNowDialog buyDialog = new ShareMoneyBuyNowDialog();
                        buyDialog.setStyle(0, R.style.ActionSheetDialogStyle);
                        buyDialog.show(getFragmentManager(), "");
                        buyDialog.setListener(new ShareMoneyBuyNowDialog.OnBuyConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ProductDetailActivity.goProductDetailActivity(getContext(),
                                        item.getProductId() + "");
                            }
                        });
                    }
                }
            }
        });
        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state: when scrolling stops with the first item
                // fully visible, expand() is requested. Every state change is then forwarded to
                // the callback.
                if (newState == 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    callback.expand();
                }
                callback.scrollListener(newState);
            }
        });

        // Footer for load-more; the fail view and the end view both use the same view id.
        adapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.chat_xlistview_footer;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.iv_loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.ll_home_success;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.ll_home_success;
            }
        });
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting with zero delay runs the page check after the adapter's callback
                // returns, not inside it.
                rlv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("resp加载数据了", "asdsadasdsadsad");
                        // Example: with totalPages 3, page 3 ends loading; page 2 becomes 3 and
                        // requests the next batch.
                        if (page >= response.getResult().getTotalPages()) {
                            //没有更多了
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            reloadPage();
                        }
                    }
                }, 0);

            }
        }, rlv);
        updateEmptyView();
    }

    void reloadPage() {
        initData();
    }

    private void updateEmptyView() {
        ivEmpty.setBackgroundResource(R.drawable.icon_empty_share_money_product);
        tvEmpty.setText("商品空空如也~");
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("catalogId", catalogId + "");
        params.put("type", "0");
        params.put("type2", "3");
        // Sends the current page with a fixed size of 20.
        params.put("page", page + "");
        params.put("size", pageSize + "");
        executeRequest(HttpClient.request(getContext(), "https://api.pharmacy.example/mall-api-mobile/shareProduct/shareProdouctList.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object respData) {
                // Posted before anything else, so subscribers can end their refresh indicator
                // whatever the reply's code is.
                EventBus.getDefault().post(new StopRefresh());
                response = (ZeroBuyAllProductResp) respData;
                // On page 1, the rows are cleared and the list or the empty panel is shown based
                // on the content. This happens before the code is checked. Later pages just keep
                // the list visible.
                if (page == 1) {
                    adapter.setNewData((List) null);
                    if (response.getResult().getContent().isEmpty()) {
                        rlv.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                    } else {
                        rlv.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }
                } else {
                    rlv.setVisibility(View.VISIBLE);
                }
                // Rows are appended only on code 0 with non-empty content, and loadMoreComplete
                // lets the footer request the next page. Other codes go to onMessage.
                if (response.getCode() == 0) {
                    if (!response.getResult().getContent().isEmpty()) {
                        rlv.setVisibility(View.VISIBLE);
                        adapter.addData((Collection) response.getResult().getContent());
                        adapter.loadMoreComplete();
                    }
                } else {
                    onMessage(response.getMsg());
                }
            }

            @Override
            public void onMessage(String errorMsg) {
                EventBus.getDefault().post(new StopRefresh());
                // An error on the first page shows the empty panel; on later pages the rows
                // already loaded stay.
                if (page == 1) {
                    scrollView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                    rlv.setVisibility(View.GONE);
                }
                ToastUtils.showErrorToast(getContext(), errorMsg);
            }
        }, ZeroBuyAllProductResp.class));
    }


    @Override
    public void onDestroy() {
        // Matches the guarded register and outlives every view creation of this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Implemented by the host: expand() is called when the list comes to rest at its top, and
     * scrollListener receives every RecyclerView scroll state.
     */
    public interface ScrollCallback {
        void expand();

        void scrollListener(int state);

    }
}
