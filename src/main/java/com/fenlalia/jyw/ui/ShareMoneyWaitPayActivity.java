/*
 * Paged list screen for pending share-earnings orders, driven by the XListView pull-to-refresh and
 * load-more callbacks. Every load goes through initData, which posts the member id, page size and
 * current pageNo to the server; onRefresh resets pageNo to 1 and onLoadMore increments it before
 * calling it. A success response only decides whether more pages can be pulled, and any failure
 * shows an error toast plus, on the first page, the empty view.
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
import com.fenlalia.jyw.adapter.ShareMoneyWaitPayAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.ShareMoneyDescResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享赚钱待结算订单
 */
@Deprecated
public class ShareMoneyWaitPayActivity extends BaseActivity implements XListView.IXListViewListener{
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

    private ShareMoneyWaitPayAdapter adapter;
    /**
     * One-based page number shared by refresh, load-more and the request; pageSize is also the
     * threshold for deciding whether another page exists.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    public static void startShareMoneyWaitPayActivity(Context context) {
        Intent intent = new Intent(context, ShareMoneyWaitPayActivity.class);
        context.startActivity(intent);
    }
    boolean isSmallScreen = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_empty);

        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Small screen means both raw pixel dimensions are under the limits: 480x854 counts as
        // small, 720x1280 does not. It is computed before initView because the adapter receives
        // it.
        isSmallScreen = width < 500 && height < 1000;
        // Views are bound before initView and initData, which use them at once; both are called
        // here explicitly.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("shareBalance", "");
    }
    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("待结算订单列表");
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(this);
        adapter = new ShareMoneyWaitPayAdapter(this,null,isSmallScreen);
        xlistview.setAdapter(adapter);
        showEmptyHint();
    }
    //设置空视图提示
    private void showEmptyHint() {
        tvEmpty.setText("您还没有待结算订单哦~");
    }
    @Override
    protected void initData() {
        Map<String,String> map = new HashMap<>();
        map.put("memberId", SharedPrefsUtils.getString2(this,"memberId",""));
        map.put("pageSize", pageSize+"");
        map.put("pageNO", pageNo+"");
        executeRequest(HttpClient.request(ShareMoneyWaitPayActivity.this,"https://api.shop.example/mall-api-mobile/zhuanti/queryZhuantiShareOrder.html",map,new ResponseCallback() {
            @Override
            public void onResult(Object d) {
                ShareMoneyDescResp shareMoneyDescResp=(ShareMoneyDescResp)d;
                if(shareMoneyDescResp.getCode()==0){
                    xlistview.stopRefresh();
                    xlistview.stopLoad();
                    if (pageNo == 1) {
                        adapter.replaceItems(shareMoneyDescResp.getResult().getOrderInfoDetail());
                    } else {
                        adapter.appendItems(shareMoneyDescResp.getResult().getOrderInfoDetail());
                    }
                    // A full page keeps load-more on: with pageSize 20, twenty returned orders
                    // allow another page, seven do not.
                    if(shareMoneyDescResp.getResult().getOrderInfoDetail().size()<pageSize){
                        xlistview.setPullLoadEnable(false);
                    }else{
                        xlistview.setPullLoadEnable(true);
                    }
                }else{
                    // A non-zero code goes through the same error handling as a network failure,
                    // using the server message.
                    onMessage(shareMoneyDescResp.getMsg());
                }

            }

            @Override
            public void onMessage(String error) {
                // Only a first-page failure stops the refresh indicator and reveals the empty
                // view; later pages stop the load-more footer and step pageNo back.
                if(pageNo==1){
                    xlistview.stopRefresh();
                    llEmpty.setVisibility(View.VISIBLE);
                }else{
                    xlistview.stopLoad();
                    pageNo = pageNo - 1;
                }
                ToastUtils.showErrorToast(ShareMoneyWaitPayActivity.this, error);
            }
        },ShareMoneyDescResp.class));
    }
    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        pageNo = pageNo + 1;
        initData();
    }
}
