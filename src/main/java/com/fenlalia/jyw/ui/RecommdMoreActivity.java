/*
 * Shows recommended products for a channel in a two-column list that loads page by page from a
 * server. initView sets up the header, the state view, the channel and the list's listeners.
 * initData posts one page request, and its callback either replaces or extends homeRecommends and
 * switches the state view to content or retry. pageNum is shared state: the list listeners change
 * it before calling initData, and the callback reads it to tell the first page from later ones.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.HomeRecommend;
import com.fenlalia.jyw.bean.RecommendProductResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.view.DividerGridItemDecoration;
import com.fenlalia.jyw.view.FastScrollGridLayoutManager;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;
import com.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommdMoreActivity extends BaseActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;

    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;

    /**
     * Holds all pages loaded so far; replaced by the first page and appended to by later ones.
     */
    private List<HomeRecommend> homeRecommends;
    private HomeTopProductAdapter recommendAdapter;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Default channel, also restored in initView when the intent carries no channel or an empty
     * one.
     */
    private String channel = "我的";

    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind finds the fields, and bind must precede
        // initView, which uses them. initData comes last because it sends the channel that
        // initView reads.
        setContentView(R.layout.activity_recommend_more);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Passes channel under the extra key that initView reads; a null or empty value falls back to
     * the default there.
     */
    public static void goRecommdMoreActivity(Context context, String channel) {
        Intent intent = new Intent(context, RecommdMoreActivity.class);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("更多推荐");
        baseStateView = StateView.inject(this);
        baseStateView.showLoading();
        // Retry shows loading again and resends with pageNum unchanged, so a failed later page is
        // requested again rather than page 1.
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        channel = getIntent().getStringExtra("channel");
        if (TextUtils.isEmpty(channel)) {
            channel = "我的";
        }
        FastScrollGridLayoutManager layoutManager = new FastScrollGridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        //开启加载更多
        recyclerView.setLoadingMoreEnabled(true);
        //分隔线
        recyclerView.addItemDecoration(new DividerGridItemDecoration(activity, true));
        //刷新与加载监听
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then restarts from page 1; initData's callback then replaces the
                // list instead of appending.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page after the same delay, e.g. from 2 to 3, and the
                        // callback appends that page.
                        pageNum++;
                        initData();
                    }
                }, 1000);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Takes the last laid-out child, so position is the adapter position of the lowest
                // visible item.
                int childCount = recyclerView.getLayoutManager().getChildCount();
                View lastView = recyclerView.getLayoutManager().getChildAt(childCount - 1);
                int position = recyclerView.getLayoutManager().getPosition(lastView);
                // With two columns, position 6, the seventh item on the fourth row, is the first
                // that shows the button; this only updates when the scroll state changes.
                if (position > 5) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.btn_return_top)
    public void onClick(View v) {
        // Hides the button at once instead of waiting for the next scroll state change.
        recyclerView.smoothScrollToPosition(0);
        btn_return_top.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("pageNum", pageNum + "");
        nameValuePairs.put("pageSize", pageSize + "");
        nameValuePairs.put("channel", channel);
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/product/recommend.html", nameValuePairs, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                RecommendProductResponse recommendProductResponse = (RecommendProductResponse) object;
                // Only code 0 updates the list; any other code shows the server message but still
                // reaches showContent below.
                if (recommendProductResponse.getCode() == 0) {
                    if (pageNum == 1) {//第一页
                        homeRecommends = recommendProductResponse.getRecommend();
                        if (homeRecommends == null) {
                            homeRecommends = new ArrayList<>();
                        }
                        recommendAdapter = new HomeTopProductAdapter(activity, (List) homeRecommends);
                        recyclerView.setAdapter(recommendAdapter);
                        recyclerView.refreshComplete();
                    } else if (recommendProductResponse.getRecommend() != null && recommendProductResponse.getRecommend().size() > 0) {
                        homeRecommends.addAll(recommendProductResponse.getRecommend());
                        recommendAdapter.notifyDataSetChanged();
                        recyclerView.loadMoreComplete();
                    } else {
                        recyclerView.setNoMore();
                    }
                    // Compares the loaded total with the server count: with pageSize 10 and a
                    // count of 23, three pages give 23 items, so c() is called instead of
                    // re-enabling loading more.
                    if (homeRecommends.size() >= recommendProductResponse.getCount()) {
                        recyclerView.setNoMore();
                    } else {
                        recyclerView.setLoadingMoreEnabled(true);
                    }
                } else {
                    Toast.makeText(activity, recommendProductResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                baseStateView.showContent();
            }

            @Override
            public void onMessage(String code) {
                // onMessage switches to the retry view instead of content; the retry listener set
                // in initView resends the same page.
                baseStateView.showRetry();
            }
        }, RecommendProductResponse.class));
    }
}
