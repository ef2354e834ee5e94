/*
 * Shows one paginated list of orders and loads pages only while the page is visible to the user.
 * The list comes from one of two endpoints, chosen by the channel level read from the arguments or
 * pushed through an EventBus CountBean event. Each successful response reports its total through a
 * QuantityBean event and then either replaces or extends the adapter's items. When there are no
 * orders, levels 1 and 2 see an icon and text, while other levels see an advertisement image
 * fetched separately. The fields page, userVisible and channelLevel are shared by the lifecycle
 * callbacks, the event handler and the response callbacks.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.CountBean;
import com.fenlalia.jyw.event.QuantityBean;
import com.fenlalia.jyw.adapter.ShareMoneyWaitPayAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.LoadAdBean;
import com.fenlalia.jyw.bean.ShareMoneyLoadAdBean;
import com.fenlalia.jyw.bean.ShareMoneyOrderListResp;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员订单
 */
@Deprecated
public class ShareMoneyCustomerOrderListFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_ad_empty)
    ImageView iv_ad_empty;
    private View rootView;
    private ShareMoneyWaitPayAdapter adapter;
    /**
     * 当前页是否对用户可见，可见时才载入订单
     */
    boolean userVisible;
    /**
     * 渠道等级
     */
    int channelLevel;
    /**
     * 订单类型
     */
    int orderType;
    /**
     * 屏幕是否较小
     */
    boolean isSmallScreen;
    /**
     * Starts at 1. Each fresh load resets it to 1, onLoadMore increments it, and a failed later
     * page decrements it back.
     */
    private int page = 1;
    /**
     * A response with fewer than pageSize items is treated as the last page.
     */
    private int pageSize = 10;

    /**
     * Holds the last advertisement response; only loadAdvertisement's callback reads it.
     */
    ShareMoneyLoadAdBean adData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_list_empty, container, false);
        // Sizes are in pixels, and both sides must be under the limits: 480x800 counts as a small
        // screen, 720x1280 does not. The flag is passed to the adapter.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        isSmallScreen = width < 500 && height < 1000;
        ButterKnife.bind(this, rootView);
        // EventBus throws when the same subscriber registers twice, and unregistering happens only
        // in onDestroy, so a recreated view must not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before initData, because it reads channelLevel and orderType from the
        // arguments, and these pick the URL and the request parameters.
        initView();
        page = 1;
        // If setUserVisibleHint arrived before the view existed, it only set userVisible, so the
        // first load happens here.
        if (userVisible) {
            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("isVisibleToUser", getUserVisibleHint() + "-" + orderType);
        if (getUserVisibleHint()) {
            userVisible = true;
            page = 1;
            // Before the fragment is attached there is no activity to issue the request, so the
            // load waits for onCreateView.
            if (getActivity() != null) {
                initData();
            }
        } else {
            userVisible = false;
        }
    }

    @Subscribe
    public void refreshData(CountBean countBean) {
        // The new level is kept even while hidden, so the next visible load uses the matching
        // endpoint.
        channelLevel = countBean.getChannelLevel();
        if (userVisible) {
            page = 1;
            initData();
        }
    }

    public void reload() {
        if (userVisible) {
            page = 1;
            initData();
        }
    }

    @Override
    protected void initView() {
        headerLayout.setVisibility(View.GONE);
        // getArguments must be non-null. A missing channelLevel means 0, which takes the
        // advertisement branch below, and a missing type means 1.
        channelLevel = getArguments().getInt("channelLevel", 0);
        orderType = getArguments().getInt("type", 1);

        // Only load-more is enabled, which is why onRefresh has no work to do.
        xlistview.setPullRefreshEnable(false);
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(this);
        // Starts with no items; initData fills it.
        adapter = new ShareMoneyWaitPayAdapter(getActivity(), null, isSmallScreen);
        xlistview.setAdapter(adapter);

        iv_ad_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the advertisement opens ShareMoneyNewActivity and closes the current
                // activity.
                ShareMoneyNewActivity.startActivity(getActivity());
                getActivity().finish();
            }
        });
        if(channelLevel==1 || channelLevel==2){
            iv_ad_empty.setVisibility(View.GONE);
            tvEmpty.setText("您还没有订单哦~");
            ivEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
        }else{
            loadAdvertisement();
            iv_ad_empty.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the icon and text and puts the placeholder back into the advertisement image.
     */
    private void hideEmptyViews() {
        ivEmpty.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        iv_ad_empty.setImageResource(R.drawable.icon_advertisement_placeholder);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        String url = "https://api.mall.example/mall-api-mobile/memberAcount2/myOrderList.html";
        // Levels 1 and 2 request the customer order list and also send their level; every other
        // level requests the user's own order list.
        if (channelLevel == 1 || channelLevel == 2) {
            url = "https://api.mall.example/mall-api-mobile/memberAcount2/myCoustomerOrderList.html";
            params.put("channelLevel", channelLevel + "");
        }
        params.put("type", orderType + "");
        params.put("page", page + "");
        params.put("size", pageSize + "");
        executeRequest(HttpClient.request(getActivity(), url, params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                ShareMoneyOrderListResp resp = (ShareMoneyOrderListResp) data;
                if (resp.getCode() == 0) {
                    // The total is broadcast before the list is updated, for any subscriber that
                    // shows an order count.
                    EventBus.getDefault().post(new QuantityBean(resp.getResult().getTotal()));
                    // Page 1 replaces the list and decides whether the empty layout shows; later
                    // pages append to it.
                    if (page == 1) {
                        xlistview.stopRefresh();
                        if (resp.getResult().getContent().isEmpty()) {
                            adapter.replaceItems(null);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            adapter.replaceItems(resp.getResult().getContent());
                        }
                    } else {
                        adapter.appendItems(resp.getResult().getContent());
                    }
                    // Example: with pageSize 10, a page of 10 items keeps load-more on, while a
                    // page of 4 turns it off and shows the end marker.
                    if (resp.getResult().getContent().size() < pageSize) {
                        xlistview.showNoMore();
                        xlistview.setPullLoadEnable(false);
                    }
                    else{
                        xlistview.setPullLoadEnable(true);
                    }
                    // A zero total ends paging as well.
                    if (resp.getResult().getTotal() == 0) {
                        xlistview.showNoMore();
                        xlistview.setPullLoadEnable(false);
                    }
                } else {
                    // A non-zero code goes through the same path as a transport error, using the
                    // server's message.
                    onMessage(resp.getMsg());
                }
            }

            @Override
            public void onMessage(String err) {
                // A failed first page clears the list. A failed later page steps page back, so the
                // next load-more asks for the same page again.
                if (page == 1) {
                    adapter.replaceItems(null);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    page--;
                    xlistview.stopLoad();
                }
                ToastUtils.showErrorToast(getActivity(), err);

            }
        }, ShareMoneyOrderListResp.class));
    }

    /**
     * Requests one advertisement slot, sent as a JSON array holding a single bean with client type
     * 1 and code FXZQ003, under the key adCodeAndClientType.
     */
    private void loadAdvertisement(){
        List<LoadAdBean> list =new ArrayList<>();
        LoadAdBean adBean = new LoadAdBean();
        adBean.setClientType(1);
        adBean.setCode("FXZQ003");
        list.add(adBean);
        String s = JsonUtils.toJson(list);
        Map<String, String> map4Code = new HashMap<>();
        map4Code.put("adCodeAndClientType", s);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/ad/adContent3.html", map4Code, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                adData = (ShareMoneyLoadAdBean) data;
                if (adData.getCode() == 0) {
                    if (adData.getAdList() == null || adData.getAdList().size() == 0) {
                    } else {
                        List<ShareMoneyLoadAdBean.AdListBean> adList = adData.getAdList();
                        // Only the first returned slot is used, and only when it has content and
                        // its code matches the one requested.
                        if (adList.get(0) != null && adList.get(0).getAdContentList() != null && adList.get(0).getAdContentList().size() != 0 && adList.get(0).getCode().equals("FXZQ003")) {
                            List<ShareMoneyLoadAdBean.AdListBean.AdContentListBean> adContentList = adList.get(0).getAdContentList();
                            showAdvertisement(adContentList);
                        }
                    }
                } else {
                    ToastUtils.showErrorToast(getActivity(), adData.getMsg());
                }
            }

            // Transport errors for the advertisement are ignored.
            @Override
            public void onMessage(String err) {

            }
        }, ShareMoneyLoadAdBean.class));
    }

    private void showAdvertisement(List<ShareMoneyLoadAdBean.AdListBean.AdContentListBean> adContentList) {
        if(adContentList==null||adContentList.size()==0){
            return;
        }
        // Only the first content entry's URL is loaded. The placeholder shows while loading and
        // stays if the load fails, and SOURCE keeps the original download in the disk cache.
        Glide.with(getActivity())
                .load(adContentList.get(0).getContent())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_advertisement_placeholder)
                .error(R.drawable.icon_advertisement_placeholder)
                .into(iv_ad_empty);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // If this page fails, onMessage decrements page again.
        page++;
        initData();
    }
}
