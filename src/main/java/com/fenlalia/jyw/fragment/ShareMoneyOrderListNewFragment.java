/*
 * Shows one type of order as a paged list of 20 rows per request and fetches further pages when
 * the list's load-more fires. The channel level picks between two order endpoints and between two
 * empty states. It comes first from the fragment arguments and later from ChannelLevelEvent. The
 * empty state is either a plain message or a tappable ad image fetched by a separate request.
 * Loading is tied to visibility: onCreateView, setUserVisibleHint, the event handler and
 * reloadData call initData only while the fragment is visible. The page field is shared by
 * initData, its callbacks and onLoadMore.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.ChannelLevelEvent;
import com.fenlalia.jyw.event.OrderCountEvent;
import com.fenlalia.jyw.adapter.ShareMoneyWaitPayAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.LoadAdBean;
import com.fenlalia.jyw.bean.ShareMoneyLoadAdBean;
import com.fenlalia.jyw.bean.ShareMoneyOrderListResp;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.ListViewUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareMoneyOrderListNewFragment extends BaseFragment implements XListView.IXListViewListener {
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
    private ShareMoneyWaitPayAdapter adapter;
    private View rootView;
    /**
     * Order type sent as the type parameter; it is read from the type argument and defaults to 1.
     */
    int orderType;
    /**
     * Page number of the next or in-flight request, starting at 1; page 1 replaces the list rows,
     * higher pages append to them.
     */
    private int page = 1;
    private int pageSize = 20;
    int channelLevel;
    /**
     * Last value given to setUserVisibleHint; onCreateView, the event handler and reloadData fetch
     * only while it is true.
     */
    boolean userVisible;
    boolean isSmallScreen;
    ShareMoneyLoadAdBean adData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_list_empty, container, false);
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Both dimensions must be small: 480x854 gives true, while 720x1280 and 480x1280 give
        // false. The result is handed to the adapter in initView.
        isSmallScreen = screenWidth < 500 && screenHeight < 1000;
        // Views must be bound before initView, which reads and configures them.
        ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        page = 1;
        // setUserVisibleHint can run before the fragment has an activity, and then it only records
        // the flag; this call performs that deferred first load.
        if (userVisible) {
            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration made in onCreateView lasts until here, past the destruction of the
        // view.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("isVisibleToUser", getUserVisibleHint() + "-" + orderType);
        if (getUserVisibleHint()) {
            userVisible = true;
            page = 1;
            if (getActivity() != null) {
                initData();
            }
        } else {
            userVisible = false;
        }
    }


    @Subscribe
    public void refreshData(ChannelLevelEvent eventBus) {
        channelLevel = eventBus.getChannelLevel();
        if (userVisible) {
            page = 1;
            initData();
        }
    }


    public void reloadData() {
        if (userVisible) {
            page = 1;
            initData();
        }
    }


    @Override
    protected void initView() {
        headerLayout.setVisibility(View.GONE);
        channelLevel = getArguments().getInt("channelLevel", 0);
        orderType = getArguments().getInt("type", 1);
        // Only load-more is enabled; onLoadMore advances page and fetches.
        xlistview.setPullRefreshEnable(false);
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(this);

        // Starts with no rows; rows arrive through replaceItems and appendItems in initData.
        adapter = new ShareMoneyWaitPayAdapter(getActivity(), null, isSmallScreen);
        xlistview.setAdapter(adapter);
        ListViewUtils.setHeightByChildren(xlistview);

        iv_ad_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ad opens ShareMoneyNewActivity and closes the hosting activity.
                ShareMoneyNewActivity.startActivity(getActivity());
                getActivity().finish();
            }
        });
        // Levels 1 and 2 get the text empty state. Any other level hides it and shows the ad
        // image, whose picture loadAd fills in once its request returns.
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
        String url;
        // Levels 1 and 2 use a different endpoint and also send channelLevel; every request sends
        // type, page and size.
        if (channelLevel == 1 || channelLevel == 2) {
            url = "https://api.mall.example/mall-api-mobile/memberAcount2/myCoustomerOrderList.html";
            params.put("channelLevel", channelLevel + "");
        } else {
            url = "https://api.mall.example/mall-api-mobile/memberAcount2/myOrderList.html";
        }
        params.put("type", orderType + "");
        params.put("page", page + "");
        params.put("size", pageSize + "");

        executeRequest(HttpClient.request(getActivity(), url, params, new ResponseCallback() {
            @Override
            public void onResult(Object t) {
                ShareMoneyOrderListResp resp = (ShareMoneyOrderListResp) t;
                // A non-zero code is passed to onMessage, so it gets the same page handling as a
                // reported error message.
                if (resp.getCode() == 0) {
                    // The total is posted after every successful page, not only the first.
                    EventBus.getDefault().post(new OrderCountEvent(resp.getResult().getTotal()));
                    if (page == 1) {
                        xlistview.stopRefresh();
                        adapter.notifyDataSetChanged();
                        if (resp.getResult().getContent().isEmpty()) {
                            adapter.replaceItems(null);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            adapter.replaceItems(resp.getResult().getContent());
                            ListViewUtils.setHeightByChildren(xlistview);
                        }
                    } else {
                        adapter.appendItems(resp.getResult().getContent());
                        ListViewUtils.setHeightByChildren(xlistview);
                    }
                    // A short page ends paging: with pageSize 20, a page of 13 rows disables
                    // load-more, while exactly 20 rows keep it enabled.
                    if (resp.getResult().getContent().size() < pageSize) {
                        xlistview.showNoMore();
                        xlistview.setPullLoadEnable(false);
                    } else {
                        xlistview.setPullLoadEnable(true);
                    }
                    // Checked after the size test, so a zero total disables load-more even when
                    // the page came back full.
                    if (resp.getResult().getTotal() == 0) {
                        xlistview.showNoMore();
                        xlistview.setPullLoadEnable(false);
                    }
                } else {
                    onMessage(resp.getMsg());
                }
            }

            @Override
            public void onMessage(String errmsg) {
                // On the first page the list rows are cleared. On later pages page is decremented
                // so the next load-more asks for the same page again.
                if (page == 1) {
                    adapter.replaceItems(null);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    page--;
                    xlistview.stopLoad();
                }
                ToastUtils.showMessageToast(getActivity(), errmsg);
            }

        }, ShareMoneyOrderListResp.class));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; initData's error path steps it back when the request fails.
        page++;
        initData();
    }

    private void loadAd() {
        // The request parameter is a JSON array holding one entry with client type 1 and the ad
        // code that onResult checks for.
        List<LoadAdBean> adBeanList = new ArrayList<>();
        LoadAdBean loadAdBean = new LoadAdBean();
        loadAdBean.setClientType(1);
        loadAdBean.setCode("FXZQ003");
        adBeanList.add(loadAdBean);
        String codeAndClientType = JsonUtils.toJson(adBeanList);  //加载广告的参数
        Map<String, String> params = new HashMap<>();
        params.put("adCodeAndClientType", codeAndClientType);
        Class adClazz = ShareMoneyLoadAdBean.class;
        ResponseCallback callBack = new ResponseCallback() {
            @Override
            public void onResult(Object t) {
                adData = (ShareMoneyLoadAdBean) t;
                if (adData.getCode() == 0) {
                    // Only the first ad list entry is used, and only if it has content items and
                    // carries the same code that was requested.
                    if (adData.getAdList() == null || adData.getAdList().size() == 0) {
                        return;
                    }
                    List<ShareMoneyLoadAdBean.AdListBean> adList = adData.getAdList();
                    if (adList.get(0) == null || adList.get(0).getAdContentList() == null || adList.get(0).getAdContentList().size() == 0) {
                        return;
                    }
                    if (adList.get(0).getCode().equals("FXZQ003")) {
                        List<ShareMoneyLoadAdBean.AdListBean.AdContentListBean> adContentList = adList.get(0).getAdContentList();
                        loadAdImage(adContentList);
                    }
                } else {
                    ToastUtils.showMessageToast(getActivity(), adData.getMsg());
                }
            }

            @Override
            public void onMessage(String errmsg) {
            }
        };
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/ad/adContent2.html", params, callBack, adClazz));
    }

    private void loadAdImage(List<ShareMoneyLoadAdBean.AdListBean.AdContentListBean> adContentListBeans) {
        if (adContentListBeans == null || adContentListBeans.size() == 0) {
            return;
        }
        // Only the first content item's content value is handed to Glide; the placeholder drawable
        // shows while loading and when loading fails.
        Glide.with(getActivity()).load(adContentListBeans.get(0).getContent()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_advertisement_placeholder).error(R.drawable.icon_advertisement_placeholder).into(iv_ad_empty);
    }
}
