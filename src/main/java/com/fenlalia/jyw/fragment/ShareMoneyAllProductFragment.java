/*
 * Paged product list for the share-money screen, loaded 20 items per request and extended through
 * XListView's load-more. Loading depends on visibility: setUserVisibleHint and refresh reset to
 * page 1 and request only while the fragment is visible, and onCreateView requests only if a
 * visible hint came earlier. Page 1 replaces the adapter's rows and later pages append; a short
 * page turns load-more off. A share tap opens ShareMoneyShareActivity with the tapped item's name,
 * description, share URL and image URL.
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

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.ShareProductAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.ZeroBuyAllProductResp;
import com.fenlalia.jyw.event.QuantityBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.ShareMoneyShareActivity;
import com.fenlalia.jyw.utils.ListViewUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 赚钱 全部商品
 */

public class ShareMoneyAllProductFragment extends BaseFragment implements XListView.IXListViewListener {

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
    /**
     * Read from the arguments in initView; it is sent to the server only when showTab is true and
     * the id is not negative.
     */
    int catalogId;
    boolean showTab;
    private View rootView;
    /**
     * 1-based page counter. onLoadMore increments it before the request, and a failed later page
     * decrements it, so the next load-more asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 20;
    private ShareProductAdapter adapter;
    /**
     * Read from the "type" argument with a default of 1 and written to the visibility log; the
     * request's "type" parameter comes from showTab instead.
     */
    int type;
    /**
     * Mirrors the last visibility hint, so onCreateView and refresh know whether to load.
     */
    boolean visibleToUser;
    /**
     * Height in pixels above this fragment, from the arguments; the root view is sized to the
     * screen height minus it.
     */
    int topHeight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_list_empty, container, false);
        ButterKnife.bind(this, rootView);
        initView();

        // Starts again from the first page because initView has just created a new, empty adapter.
        page = 1;
        // A visible hint that came while getActivity() was null skipped its request, so the
        // request is made here instead.
        if (visibleToUser) {
            initData();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("isVisibleToUser", getUserVisibleHint() + "-" + type);

        // Every visible hint reloads from page 1, so switching back to this page refreshes the
        // list.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            page = 1;
            // With no activity attached, the request is left to onCreateView, which checks
            // visibleToUser.
            if (getActivity() != null) {

                initData();
            }
        } else {
            visibleToUser = false;
        }
    }

    /**
     * Reloads the first page; calls while the fragment is not visible are ignored.
     */
    public void refresh() {
        if (visibleToUser) {
            page = 1;
            initData();
        }
    }

    @Override
    protected void initView() {
        headerLayout.setVisibility(View.GONE);
        showTab = getArguments().getBoolean("isShowTab", false);
        catalogId = getArguments().getInt("catalogId", 0);
        type = getArguments().getInt("type", 1);
        topHeight = getArguments().getInt("topHeight");

        Log.d("gettopHeight:", catalogId + "=" + topHeight);
        Log.d("getScreenHeight:", catalogId + "=" + ScreenUtils.getScreenHeight(getActivity()));
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // For example, a 1920 px screen with topHeight 400 gives a root height of 1520 px;
        // topHeight is 0 when the argument is absent.
        lp.height = ScreenUtils.getScreenHeight(getActivity()) - topHeight;
        rootView.setLayoutParams(lp);

        Log.d("viewHeight:", catalogId + "=" + rootView.getLayoutParams().height);

        // Pull-to-refresh is off and only load-more is on, so onRefresh stays empty and paging
        // goes through onLoadMore.
        xlistview.setPullRefreshEnable(false);
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(this);
        xlistview.setDividerHeight(0);
        // Starts with no items; rows arrive through replaceItems and appendItems in the response
        // callback.
        adapter = new ShareProductAdapter(getActivity(), null);
        adapter.setOnShareClickListener(new ShareProductAdapter.OnShareClickListener() {
            @Override
            public void onShare(int position) {
                // position indexes the adapter's current items, so the share data comes from the
                // tapped row.
                ZeroBuyAllProductResp.ResultBean.ContentBean bean =
                        adapter.getItems().get(position);
                ShareMoneyShareActivity.startShareMoneyShareActivity(getActivity(), bean.getProductName()
                        , bean.getProductDesc(), bean.getShareUrl(), bean.getImageUrl());
            }
        });
        xlistview.setAdapter(adapter);
        // Sets the list height from its rows; this is repeated after each load because the row
        // count changes.
        ListViewUtils.setHeightByChildren(xlistview);
        showEmptyView();
    }

    private void showEmptyView() {
        ivEmpty.setBackgroundResource(R.drawable.icon_empty_share_money_product);
        tvEmpty.setText("商品空空如也~");
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        // With tabs, "type" is "0" and the catalog id is added when it is 0 or more; without tabs,
        // "type" is "1" and no catalog is sent. "type2" is always "3".
        if (showTab) {
            if (catalogId > -1) {
                params.put("catalogId", catalogId + "");

            }
            params.put("type", "0");
        } else {
            params.put("type", "1");
        }
        params.put("type2", "3");
        params.put("page", page + "");
        params.put("size", pageSize + "");
        executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/shareProduct/shareProdouctList.html", params, new ResponseCallback() {

            @Override
            public void onResult(Object data) {
                ZeroBuyAllProductResp resp = (ZeroBuyAllProductResp) data;
                // A QuantityBean(0) is posted for every reply that reaches onResult, before its
                // code is checked.
                EventBus.getDefault().post(new QuantityBean(0));
                if (resp.getCode() == 0) {
                    // Page 1 replaces the rows and switches the empty view on or off; later pages
                    // append without touching it.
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
                    // A page shorter than pageSize marks the end: with 20 per page, a reply of 7
                    // items turns load-more off, while exactly 20 keeps it on.
                    if (resp.getResult().getContent().size() < pageSize) {
                        xlistview.setPullLoadEnable(false);
                    } else {
                        xlistview.setPullLoadEnable(true);
                    }
                } else {
                    // A non-zero code goes through the same failure path as a network error and
                    // shows the reply's msg.
                    onMessage(resp.getMsg());
                }
            }

            @Override
            public void onMessage(String message) {
                // A failed first page clears the list and shows the empty view. A failed later
                // page steps page back, so the next load-more asks for that page again.
                if (page == 1) {
                    xlistview.stopRefresh();
                    llEmpty.setVisibility(View.VISIBLE);
                    adapter.replaceItems(null);
                } else {
                    page--;
                    xlistview.stopLoad();
                }
                ToastUtils.showErrorToast(getActivity(), message);
            }
        }, ZeroBuyAllProductResp.class));
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onLoadMore() {
        // Advances before requesting; onMessage undoes the step if the request fails.
        page++;
        initData();
    }
}
