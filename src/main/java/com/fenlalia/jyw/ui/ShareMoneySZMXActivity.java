/*
 * Shows the member's income and expense entries in a paged pull-to-refresh list. initView sets up
 * the header, the list and an adapter with no data, and initData fetches the page held in page.
 * onRefresh resets page to 1 and onLoadMore advances it, then both call initData again. The
 * response callback replaces the list on page 1 and appends on later pages. A page shorter than
 * pageSize stops further loading.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.ShareMoneyDetailAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.ShareMoneySZMXResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import java.util.HashMap;
import java.util.Map;

public class ShareMoneySZMXActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private ShareMoneyDetailAdapter adapter;
    /**
     * page starts at 1 and only onRefresh and onLoadMore change it. pageSize is both the requested
     * size and the threshold for the last page.
     */
    private int page = 1, pageSize = 20;


    public static void startShareMoneySZMXActivity(Context context) {
        Intent intent = new Intent(context, ShareMoneySZMXActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_empty);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("shareDetailed", "");
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("收支明细");

        // Pull to refresh and load more both start enabled. The callback turns load more off once
        // a short page arrives.
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(this);

        xlistview.setDividerHeight(0);

        // The adapter starts with no data. The first page fills it through setData.
        adapter = new ShareMoneyDetailAdapter(this, null, R.layout.item_share_money_szmx);
        xlistview.setAdapter(adapter);

        // Only sets the empty-state text. llEmpty becomes visible only when the first page is
        // empty or fails.
        showEmptyHint();
    }

    private void showEmptyHint() {
        tvEmpty.setText("您还没有收支哦~");
    }


    /**
     * 初始化Data
     */
    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty memberId when the preference is missing.
        params.put("memberId", SharedPrefsUtils.getString2(this, "memberId", ""));
        params.put("size", pageSize + "");
        params.put("page", page + "");

        executeRequest(HttpClient.request(this, "https://api.mall.example/mall-api-mobile/memberAcountOrder/memberIaebListNew.html",
                params, new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        ShareMoneySZMXResp result = (ShareMoneySZMXResp) response;
                        if (result.getCode() == 0) {
                            // The first page ends the refresh animation and shows the empty view
                            // when no entries come back. The list is replaced in both cases.
                            if (page == 1) {
                                xlistview.stopRefresh();
                                if (result.getResult().getContent().isEmpty()) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    adapter.replaceItems(result.getResult().getContent());
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    adapter.replaceItems(result.getResult().getContent());
                                }
                            } else {
                                adapter.appendItems(result.getResult().getContent());
                            }
                            // With pageSize 20, a page of 13 entries shows the no-more footer and
                            // turns load more off. A full page of 20 keeps load more on.
                            if (result.getResult().getContent().size() < pageSize) {
                                xlistview.showNoMore();
                                xlistview.setPullLoadEnable(false);
                            } else {
                                xlistview.setPullLoadEnable(true);
                            }
                        } else {
                            onMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // Only a failed first page stops the refresh and shows the empty view. A
                        // failed later page shows the toast and moves page back, so the next
                        // load more asks for the same page again.
                        if (page == 1) {
                            xlistview.stopRefresh();
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                            xlistview.stopLoad();
                        }
                        ToastUtils.showErrorToast(ShareMoneySZMXActivity.this, msg);
                    }
                }, ShareMoneySZMXResp.class));
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page, so the callback replaces the data instead of appending.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // page advances before the request, so the callback sees a value above 1 and appends.
        page++;
        initData();
    }


}
