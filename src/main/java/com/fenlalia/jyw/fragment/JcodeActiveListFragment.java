/*
 * Shows the user's codes as a paged list, filtered by the status tab chosen in a radio group. The
 * shared state is page, cardStatus and requestSeq. Each tab loader resets the page and the adapter
 * data, sets cardStatus and calls initData. Pull-to-refresh and load-more change only the page. An
 * EventBus "A" event from the activation screen switches to, or reloads, the active tab.
 * requestSeq lets only the latest request's reply update the views.
 */
package com.fenlalia.jyw.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.DescriptionBean;
import com.fenlalia.jyw.adapter.JcodeQueryAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.JcodeQuerylistBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JcodeActiveListFragment extends BaseFragment {
    @BindView(R.id.rlv_jcode)
    RecyclerView rlv_jcode;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rg_jcode)
    RadioGroup rg_jcode;
    @BindView(R.id.rb_all)
    RadioButton rb_all;
    @BindView(R.id.rb_active)
    RadioButton rb_active;
    @BindView(R.id.xlistview_header_arrow)
    ImageView xlistview_header_arrow;
    private View rootView;
    private JcodeQueryAdapter adapter;

    /**
     * Last page received; the load-more listener reads its size to decide whether another page
     * exists.
     */
    JcodeQuerylistBean listResult;
    /**
     * Page numbers start at 1, and each request asks for pageSize (20) items.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Status filter sent with each request: "" for all, and "A", "E" or "O" as set by the matching
     * tab loader.
     */
    String cardStatus = "";
    /**
     * Incremented for each request. A reply whose captured seq differs is dropped. For example, if
     * the "all" request is seq 1 and the user switches tab to send seq 2, the late reply for seq 1
     * is ignored.
     */
    private int requestSeq = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jcode_active_list, container, false);
        ButterKnife.bind(this, rootView);
        // The isRegistered check avoids registering twice when the view is created again while the
        // fragment is still registered, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // The first load uses page 1 and cardStatus "", before any tab has been chosen.
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void checkrb(DescriptionBean descriptionBean) {
        String action = descriptionBean.getDescription();
        // Checking an already-checked radio button does not fire the group listener, so in that
        // case the active list is reloaded directly. Otherwise checking it triggers the listener,
        // which calls loadActiveStatus.
        if (action.equals("A")) {
            if (rb_active.isChecked()) {
                loadActiveStatus();
            } else {
                rb_active.setChecked(true);
            }
        }
    }

    @Override
    protected void initView() {
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_header_anim);
        xlistview_header_arrow.setImageDrawable(animationDrawable);
        animationDrawable.start();

        rg_jcode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Checked ids other than these four are ignored.
                switch (i) {
                    case R.id.rb_all:
                        loadAllStatus();
                        break;
                    case R.id.rb_active:
                        loadActiveStatus();
                        break;
                    case R.id.rb_back_money:
                        loadBackMoneyStatus();
                        break;
                    case R.id.rb_other:
                        loadOtherStatus();
                        break;
                }
            }
        });
        rlv_jcode.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new JcodeQueryAdapter(R.layout.item_jcode_query_list, null);
        rlv_jcode.setAdapter(adapter);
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
                return R.id.iv_success;
            }

        });
        adapter.setOnLoadMoreListener(() -> {
            // The posted runnable runs on a later pass of the main loop rather than inside the
            // adapter's callback.
            rlv_jcode.postDelayed(() -> {
                Log.e("resp加载数据了", "asdsadasdsadsad");
                // A last page shorter than pageSize means there are no more pages. For example, 13
                // items ends loading, while 20 items moves to page 2 and fetches it.
                if (listResult.getResult().getContent().size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    initData();
                }
            }, 0);
        }, rlv_jcode);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again from page 1 with the current cardStatus and empty data.
                page = 1;
                adapter.setNewData((List) null);
                initData();
            }
        });
    }

    /**
     * All four loaders follow the same order: reset the page, clear the data, set the filter, then
     * fetch. Clearing first keeps the new results from being appended to the previous tab's rows.
     */
    private void loadOtherStatus() {
        page = 1;
        adapter.setNewData((List) null);
        cardStatus = "O";
        initData();
    }

    private void loadBackMoneyStatus() {
        page = 1;
        adapter.setNewData((List) null);
        cardStatus = "E";
        initData();
    }

    private void loadActiveStatus() {
        page = 1;
        adapter.setNewData((List) null);
        cardStatus = "A";
        initData();
    }

    private void loadAllStatus() {
        page = 1;
        adapter.setNewData((List) null);
        cardStatus = "";
        initData();
    }

    @Override
    protected void initData() {
        // The empty view is hidden before every request and shown again only when page 1 comes
        // back empty.
        ll_empty.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", pageSize + "");
        map.put("cardStatus", cardStatus);
        final int seq = ++requestSeq;
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                if (seq != requestSeq) {
                    return;
                }
                // The refresh indicator is finished for every accepted reply, including load-more
                // replies.
                refreshLayout.finishRefresh();
                listResult = (JcodeQuerylistBean) result;
                if (listResult.getCode() == 0) {
                    // A non-empty page is appended. An empty result shows the empty view on page
                    // 1, and on later pages marks load-more as finished.
                    if (listResult.getResult() != null && listResult.getResult().getContent().size() != 0) {
                        adapter.addData((Collection) listResult.getResult().getContent());
                        adapter.loadMoreComplete();
                    } else {
                        if (page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // A non-zero code is handled like a request failure and shown as a toast.
                    onMessage(listResult.getMsg());
                }
            }

            @Override
            public void onMessage(String errMsg) {
                if (seq != requestSeq) {
                    return;
                }
                refreshLayout.finishRefresh();
                ToastUtils.showErrorToast(getContext(), errMsg);
            }
        };
        executeRequest(HttpClient.request(getContext(), "https://api.shop.example/mall-api-mobile/memberJAccount/myJCardList.html", map, callback, JcodeQuerylistBean.class));
    }
}
