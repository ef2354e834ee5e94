/*
 * Shows one tab of share-earnings orders as a paged list. It loads lazily when the tab becomes
 * visible, and again on a channel-level event or a refresh. channelLevel and orderType, read from
 * the arguments in initView, pick the endpoint and the query. page is shared by the first load,
 * load-more and refresh: each path resets or bumps it before calling initData, and initData's
 * callback steps it back when a load-more fails. Each successful response posts the order total on
 * EventBus and either replaces or appends the adapter's rows. Deleting a row first asks for
 * confirmation in a dialog, then sends the delete and reloads from page 1.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.CountBean;
import com.fenlalia.jyw.event.QuantityBean;
import com.fenlalia.jyw.adapter.ShareMoneyWaitPayQuickAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.LoadAdBean;
import com.fenlalia.jyw.bean.ShareMoneyLoadAdBean;
import com.fenlalia.jyw.bean.ShareMoneyOrderListResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享赚钱订单列表
 */
public class ShareMoneyOrderListFragment extends BaseFragment implements ShareMoneyWaitPayQuickAdapter.OnDeleteClickListener, XListView.IXListViewListener {

    /**
     * Read from the "channelLevel" argument and overwritten by CountBean events. A value of 1 or 2
     * switches initData to the customer-order endpoint and makes initView show the plain empty
     * message instead of the ad.
     */
    int channelLevel;
    /**
     * Taken from the "type" argument (default 1) and sent as the "type" parameter on every list
     * request.
     */
    int orderType;
    /**
     * True when the display is under 500 wide and under 1000 high; passed to the adapter when it
     * is created.
     */
    boolean isSmallScreen;
    /**
     * Mirrors the last user-visible hint. It gates the first load in onCreateView and the reload
     * on a CountBean event, so a hidden tab does not fetch.
     */
    boolean isUserVisible;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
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
    @BindView(R.id.iv_ad_empty)
    ImageView iv_ad_empty;
    /**
     * Last response from loadAd; only its first ad list entry is read.
     */
    ShareMoneyLoadAdBean adBean;
    private ShareMoneyWaitPayQuickAdapter adapter;
    private View rootView;
    /**
     * 1-based page sent with each list request; 1 replaces the list and higher values append.
     * Example: a load-more from page 1 sets it to 2, and if that request fails, onMessage steps it
     * back to 1.
     */
    private int page = 1;
    /**
     * Rows requested per page; a response with fewer rows than this ends load-more.
     */
    private int pageSize = 10;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_recycleview_empty, container, false);

        // Raw display size in pixels, used only for the small-screen test below.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        //小屏幕
        isSmallScreen = width < 500 && height < 1000;

        // Must run before initView, which reads and configures the bound views.
        ButterKnife.bind(this, rootView);

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();

        // If the tab was already marked visible before its view existed, the first load happens
        // here instead of in setUserVisibleHint.
        page = 1;
        if (isUserVisible) {
            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("isVisibleToUser", getUserVisibleHint() + "-" + orderType);
        if (getUserVisibleHint()) {
            isUserVisible = true;
            page = 1;
            if (getActivity() != null) {
                initData();
            }
        } else {
            isUserVisible = false;
        }
    }

    /**
     * 接收通过EventBus传递的值
     *
     * @param countBean
     */
    @Subscribe
    public void refreshData(CountBean countBean) {
        channelLevel = countBean.getCount();
        if (isUserVisible) {
            page = 1;
            initData();
        }
    }

    /**
     * Does nothing while rlv is not bound.
     */
    public void scrollToTop() {
        if (rlv != null) {
            rlv.scrollToPosition(0);
        }
    }

    @Override
    protected void initView() {
        headerLayout.setVisibility(View.GONE);

        // getArguments() must be non-null, so the fragment has to be created with a Bundle;
        // missing keys fall back to 0 and 1.
        channelLevel = getArguments().getInt("channelLevel", 0);
        orderType = getArguments().getInt("type", 1);

        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; initData's callback fills it through setNewData and addData.
        adapter = new ShareMoneyWaitPayQuickAdapter(null, isSmallScreen);
        adapter.setOnDeleteListener(this);
        rlv.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // Footer layout plus the ids of its loading, failed and no-more views, which the adapter
        // switches between on loadMoreComplete, loadMoreFail and loadMoreEnd.
        adapter.setLoadMoreView(new com.chad.library.adapter.base.loadmore.LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.chat_recycleview_footer;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.iv_loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.iv_field;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.ll_nomore;
            }
        });
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting to rlv's queue runs the page bump and request on a later main-thread
                // pass rather than inside this callback.
                rlv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("resp加载数据了", "asdsadasdsadsad");
                        page++;
                        initData();
                    }
                }, 0);
            }
        }, rlv);

        // Tapping the ad opens ShareMoneyNewActivity and finishes the hosting activity.
        iv_ad_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareMoneyNewActivity.startActivity(getActivity());
                getActivity().finish();
            }
        });

        // Levels 1 and 2 get the text-and-icon empty message; every other level gets the ad image,
        // requested now so it is ready when the list is empty.
        if (channelLevel == 1 || channelLevel == 2) {
            iv_ad_empty.setVisibility(View.GONE);
            tvEmpty.setText("您还没有订单哦~");
            ivEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            loadAd();
            iv_ad_empty.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void showAdPlaceholder() {
        ivEmpty.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        iv_ad_empty.setImageResource(R.drawable.icon_advertisement_placeholder);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        String url = "https://api.mall.example/mall-api-mobile/memberAcount2/myOrderList.html";

        // Levels 1 and 2 swap to the customer-order endpoint and are the only case that sends
        // channelLevel.
        if (channelLevel == 1 || channelLevel == 2) {
            url = "https://api.mall.example/mall-api-mobile/memberAcount2/myCoustomerOrderList.html";
            params.put("channelLevel", channelLevel + "");
        }

        // Example: orderType 1 on the second page sends type=1, page=2, size=10.
        params.put("type", orderType + "");
        params.put("page", page + "");
        params.put("size", pageSize + "");
        executeRequest(HttpClient.request(getActivity(), url, params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                ShareMoneyOrderListResp resp = (ShareMoneyOrderListResp) data;
                if (resp.getCode() == 0) {
                    // The total is posted on every successful page, not only the first.
                    EventBus.getDefault().post(new QuantityBean(resp.getResult().getTotal()));
                    if (page == 1) {
                        if (resp.getResult().getContent().isEmpty()) {
                            // An empty first page clears the list and shows the scroll view
                            // holding the empty message or ad; a non-empty one hides it.
                            adapter.setNewData((List) null);
                            scrollView.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            adapter.setNewData(resp.getResult().getContent());
                        }
                    } else {
                        //追加数据
                        adapter.addData((Collection) resp.getResult().getContent());
                    }

                    // Example: with pageSize 10, a page of 7 rows calls loadMoreEnd and shows the
                    // no-more footer. Exactly 10 rows keeps load-more on, so a full last page
                    // costs one more request that returns fewer rows.
                    if (resp.getResult().getContent().size() < pageSize) {
                        //加载完毕
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }

                    if (resp.getResult().getTotal() == 0) {
                    }
                } else {
                    // A non-zero code goes through onMessage like a network error, so page is
                    // rolled back the same way.
                    onMessage(resp.getMsg());
                }
            }

            @Override
            public void onMessage(String message) {
                // On page 1 the list is left as it was. On later pages, page is stepped back so
                // the next load-more asks for the same page again.
                if (page == 1) {
                    llEmpty.setVisibility(View.GONE);
                } else {
                    page--;
                    adapter.loadMoreFail();
                }
                ToastUtils.showErrorToast(getActivity(), message);
            }
        }, ShareMoneyOrderListResp.class));
    }


    private void loadAd() {
        // The request carries a JSON list with one entry: client type 1 and a fixed ad code.
        List<LoadAdBean> adCodeAndClientList = new ArrayList<>();
        LoadAdBean loadAdBean = new LoadAdBean();
        loadAdBean.setClientType(1);
        loadAdBean.setCode("FXZQ003");
        adCodeAndClientList.add(loadAdBean);
        String adCodeAndClientType = JsonUtils.toJson(adCodeAndClientList);
        Map<String, String> params = new HashMap<>();
        params.put("adCodeAndClientType", adCodeAndClientType);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/ad/adContent3.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                adBean = (ShareMoneyLoadAdBean) data;
                // The image is replaced only when the first ad list exists, has content and
                // carries the requested code. In every other case the view keeps what initView
                // set.
                if (adBean.getCode() == 0) {
                    if (adBean.getAdList() != null && adBean.getAdList().size() != 0) {
                        List<ShareMoneyLoadAdBean.AdListBean> adList = adBean.getAdList();
                        if (adList.get(0) != null && adList.get(0).getAdContentList() != null && adList.get(0).getAdContentList().size() != 0) {
                            if (adList.get(0).getCode().equals("FXZQ003")) {
                                List<ShareMoneyLoadAdBean.AdListBean.AdContentListBean> adContentList = adList.get(0).getAdContentList();
                                loadAdImage(adContentList);
                            }
                        }
                    }
                } else {
                    ToastUtils.showErrorToast(getActivity(), adBean.getMsg());
                }
            }

            @Override
            public void onMessage(String message) {
            }
        }, ShareMoneyLoadAdBean.class));
    }

    private void loadAdImage(List<ShareMoneyLoadAdBean.AdListBean.AdContentListBean> adContentList) {
        if (adContentList != null && adContentList.size() != 0) {
            // The first content's value is the image source. The placeholder drawable shows while
            // it loads and if it fails, and the source data is kept in Glide's disk cache.
            Glide.with(getActivity())
                    .load(adContentList.get(0).getContent())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_advertisement_placeholder)
                    .error(R.drawable.icon_advertisement_placeholder)
                    .into(iv_ad_empty);
        }
    }

    /**
     * Resets to page 1 and reloads; also used after a successful delete.
     */
    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Advances one page and reloads, like the adapter's load-more.
        page += 1;
        initData();
    }

    @Override
    public void onDelete(final ShareMoneyOrderListResp.ResultBean.ContentBean contentBean) {
        // The request is sent only from the confirm listener; dismissing the dialog any other way
        // sends nothing.
        final CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确定要删除订单吗?");
        bundle.putString("confirm", "删除");
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        dialog.show(getFragmentManager(), "");
        dialog.setListener(new LoginExitDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("memberId", memberId);
                params.put("orderNo", contentBean.getOrderNo());
                executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/memberAcount2/deleteRefundOrder.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        if (response.getCode() != 0) {
                            ToastUtils.showErrorToast(getActivity(), response.getMsg());
                        } else {
                            //订单删除成功
                            ToastUtils.showSuccessToast(getActivity(), "订单删除成功");
                            // The list is reloaded from page 1 rather than removing the row
                            // locally.
                            onRefresh();
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        // Network failures show a generic retry toast instead of the message.
                        ToastUtils.showRetryToast(getActivity());
                    }
                }, BaseResponse.class));
            }
        });
    }
}
