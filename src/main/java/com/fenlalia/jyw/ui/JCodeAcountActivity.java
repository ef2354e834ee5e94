/*
 * Lists a member's account log entries page by page in a scrolling list. onCreate binds the views,
 * sets the title, requests the first page and then wires up the list. Pull-to-refresh resets
 * pageNo to 1 and load-more increments it, and both re-run initData, which posts page, size and
 * memberId and hands the response to the list. pageNo is the shared state that decides whether a
 * response also sets the empty-view versus list visibility (page 1 only). Each row shows the
 * business name, a signed amount coloured by type and the time, and a tap opens a draw-detail
 * screen carrying that entry.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.JCodeAcountListResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.xrecyclerview.XRecyclerView;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户明细
 */
public class JCodeAcountActivity extends BaseActivity {
    //RecyclerView
    @BindView(R.id.rlv)
    XRecyclerView rlv;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    //headerLayout
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    /**
     * Holds the page the next initData call requests; the loading listener changes it just before
     * each re-request, and a failed later page steps it back.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-data threshold: a response with fewer than 20 entries is treated as the last
     * page.
     */
    private int pageSize = 20;

    private JCodeAcountListAdapter adapter;

    /**
     * Static entry point; only a Context is needed because the screen reads no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, JCodeAcountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcode_account_details);
        ButterKnife.bind(this);
        inittitle();
        // The first page is requested here with pageNo still at its initial 1.
        initData();
        initView();
    }

    @Override
    protected void initView() {
        rlv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Created with no data; rows only arrive through the response handler in initData.
        adapter = new JCodeAcountListAdapter(null);
        rlv.setAdapter(adapter);
        adapter.setEnableLoadMore(false);
        rlv.setLoadingMoreEnabled(true);
        rlv.setPullRefreshEnabled(true);
        rlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page, so the response goes through the
                // page-1 branch that also picks between the empty view and the list.
                pageNo = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the following page; for example, after pages 1 and 2 have
                // loaded, this requests page 3.
                pageNo++;
                initData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void inittitle() {
        headerLayout.showTitle("账户明细");
        headerLayout.showLeftBackButton();
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNo + "");
        params.put("size", pageSize + "");
        // memberId is not declared in this class, so it is inherited from the base activity.
        params.put("memberId", memberId + "");
        String url = "https://appsoa.shop.example/mall-api-mobile/memberJAccount/selectLogList.html";
        executeRequest(HttpClient.request(this, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object o) {
                // The cast holds because JCodeAcountListResp.class is passed as the response type
                // below.
                JCodeAcountListResp resp = (JCodeAcountListResp) o;
                rlv.refreshComplete();
                // A code of 0 means success; any other code routes resp.getMsg() to onMessage,
                // which shows it as an error toast.
                if (resp.getCode() == 0) {
                    rlv.loadMoreComplete();
                    if (pageNo == 1) {
                        // Only the first page can switch to the empty view; an empty later page
                        // leaves the existing list and visibility as they are.
                        if (resp.getResult().getContent().size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                            rlv.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                            rlv.setVisibility(View.VISIBLE);
                            adapter.setNewData(resp.getResult().getContent());
                        }
                    } else {
                        // following pages are appended to the current list
                        adapter.addData((Collection<JCodeAcountListResp.ResultBean.ContentBean>) resp.getResult().getContent());
                    }
                    // Separates a short page (e.g. 7 of 20 entries) from a full one of 20; a total
                    // that is an exact multiple of 20 therefore only shows up as short on a
                    // following empty page.
                    if (resp.getResult().getContent().size() < pageSize) {
                        rlv.setNoMore();
                    } else {
                        rlv.loadMoreComplete();
                    }

                } else {
                    rlv.loadMoreComplete();
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    onMessage(resp.getMsg());
                }
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showErrorToast(activity, message);
            }
        }, JCodeAcountListResp.class));

    }

    /**
     * Row adapter for log entries; the base class receives the row layout and the initial list.
     */
    private class JCodeAcountListAdapter extends BaseQuickAdapter<JCodeAcountListResp.ResultBean.ContentBean, BaseViewHolder> {

        public JCodeAcountListAdapter(List<JCodeAcountListResp.ResultBean.ContentBean> data) {
            super(R.layout.item_jcode_acountlist, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final JCodeAcountListResp.ResultBean.ContentBean item) {
            // businessType selects both the colour and the sign of the amount.
            String businessType = item.getBusinessType();

            helper.setText(R.id.tv_money_left,
                    DisplayUtils.nullToEmpty(item.getBusinessName()));

            // Always written with a plus sign first; the switch below may replace it.
            helper.setText(R.id.tv_money_right,"+"+TextFormatUtils.formatDecimal2(item.getMoney()+ ""));

            // Only type J gets new_red; every other type, including S, C and W, uses color_09.
            if (businessType.equals("J")){

                helper.setTextColor(R.id.tv_money_right,
                        activity.getResources().getColor(R.color.new_red));
            }else {
                helper.setTextColor(R.id.tv_money_right,
                        activity.getResources().getColor(R.color.color_09));
            }

            // S, C and W overwrite the amount with a minus sign; J, and any unlisted type since
            // there is no default case, keep the plus set above.
            switch (businessType) {
                case "J":
                    break;
                case "S":
                    helper.setText(R.id.tv_money_right,"-"+TextFormatUtils.formatDecimal2(item.getMoney()+ ""));
                    break;
                case "C":
                    helper.setText(R.id.tv_money_right,"-"+TextFormatUtils.formatDecimal2(item.getMoney()+ ""));
                    break;
                case "W":
                    helper.setText(R.id.tv_money_right,"-"+TextFormatUtils.formatDecimal2(item.getMoney()+ ""));
                    break;
            }
            helper.setText(R.id.tv_time, item.getCreateTime());
            // A new listener is set on every bind, capturing this row's item, so a recycled row
            // view opens the entry it currently shows.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, JCodeDrawDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole entry is passed as a Serializable under the key "item", which the
                    // detail screen has to read with the same key.
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

}
