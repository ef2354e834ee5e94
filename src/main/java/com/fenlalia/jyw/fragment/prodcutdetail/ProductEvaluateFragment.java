/*
 * Shows a product's review screen as four tabs, each backed by a child page fragment that lists
 * one kind of review, and fills the tab labels with review counts fetched from the server.
 * onCreateView binds the views, then calls initView before initData, so the page fragments and
 * productId exist before the counts request is sent. initView builds the pages and shows the first
 * one. Tab clicks reach selectTab, which swaps the visible child with a hide/show or hide/add
 * transaction. currentTab, pageFragments and fragmentManager are shared between initView and
 * selectTab.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.CommentForProductResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.view.StateView;

import java.util.HashMap;
import java.util.Map;

public class ProductEvaluateFragment extends BaseFragment {

    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_good)
    TextView tv_good;
    @BindView(R.id.tv_general)
    TextView tv_general;
    @BindView(R.id.tv_bad)
    TextView tv_bad;

    @BindView(R.id.fl_show)
    FrameLayout fl_show;

    @BindView(R.id.stateView)
    StateView stateView;

    private View rootView;

    /**
     * Indexed by the tab constants below. Slot i is attached to the child manager under tag
     * "evaluate" + i, which is how initView finds it again after the fragment is recreated.
     */
    private BaseFragment[] pageFragments;

    private final int tabAll = 0, tabGood = 1, tabGeneral = 2, tabBad = 3;

    /**
     * Index of the page now visible. selectTab compares against it to skip reselecting the same
     * tab and to know which page to hide.
     */
    private int currentTab = 0;

    private FragmentManager fragmentManager;

    /**
     * Read from the arguments in initView; it stays 0 if the arguments hold no productId.
     */
    private int productId = 0;
    private int pageNum = 1;
    private int pageSize = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_evaluate, container, false);
        ButterKnife.bind(this, rootView);

        initView();
        initData();

        return rootView;
    }

    @Override
    protected void initView() {
        stateView.showLoading();
        // Retry only reruns the counts request; the page fragments are not rebuilt.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                initData();
            }
        });

        productId = getArguments().getInt("productId", 0);

        //创建四个评价分类页面
        pageFragments = new BaseFragment[4];
        // The second argument is the page's filter value. An empty string makes the page leave
        // commentScore out of its own request.
        pageFragments[tabAll] = ProductEvaluatePageFragment.newInstance(productId, "");
        pageFragments[tabGood] = ProductEvaluatePageFragment.newInstance(productId, "hp");
        pageFragments[tabGeneral] = ProductEvaluatePageFragment.newInstance(productId, "zp");
        pageFragments[tabBad] = ProductEvaluatePageFragment.newInstance(productId, "cp");

        currentTab = tabAll;

        //通过currentTab 标识初始化第一页
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the child manager already holds pages under these tags. The fresh
        // instances are therefore replaced by the existing ones, and every restored page except
        // the current one is hidden, so fl_show shows only one page.
        for (int i = 0; i < pageFragments.length; i++) {
            Fragment existing = fragmentManager.findFragmentByTag("evaluate" + i);
            if (existing != null) {
                pageFragments[i] = (BaseFragment) existing;
                if (i != currentTab) {
                    transaction.hide(existing);
                }
            }
        }
        // The current page is added only when it is not attached yet; otherwise the restored
        // instance is made visible.
        if (!pageFragments[currentTab].isAdded()) {
            transaction.add(R.id.fl_show, pageFragments[currentTab], "evaluate" + currentTab).commit();
        } else {
            transaction.hide(pageFragments[currentTab]).show(pageFragments[currentTab]).commit();
        }
    }

    @Override
    protected void initData() {
        // Only the four count fields of the response are used here; each page fragment loads its
        // own list.
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId + "");
        map.put("commentScore", "1");
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");

        executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/product/getCommentSuperaddition.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {

                CommentForProductResponse response = (CommentForProductResponse)data;

                // Each label is a name, a line break and the count.
                tv_all.setText("全部评价\n" + response.getSumComment() + "");
                tv_good.setText("好评\n" + response.getGoodComment() + "");
                tv_general.setText("中评\n" + response.getCentreComment() + "");
                tv_bad.setText("差评\n" + response.getNegativeComment() + "");

                stateView.showContent();
            }

            @Override
            public void onMessage(String info) {
                // Any failure message swaps the whole screen to the retry view, whose listener
                // reruns this request.
                stateView.showRetry();
            }
        }, CommentForProductResponse.class));

    }



    /**
     * 创建一个实例
     * @return 新的Fragment实例
     */
    public static ProductEvaluateFragment newInstance(int productId) {

        // productId goes into the arguments bundle so that initView can read it back, including
        // after the system recreates the fragment.
        ProductEvaluateFragment fragment = new ProductEvaluateFragment();
        Bundle args = new Bundle();
        args.putInt("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_all, R.id.tv_good, R.id.tv_general, R.id.tv_bad})
    public void onClick(View view) {
        // Each label id maps to the index of the tab it shows, 0 to 3, in the order of the tab
        // constants.
        switch (view.getId()) {
            case R.id.tv_all:
                selectTab(0);
                break;
            case R.id.tv_good:
                selectTab(1);
                break;
            case R.id.tv_general:
                selectTab(2);
                break;
            case R.id.tv_bad:
                selectTab(3);
                break;
        }
    }

    public void selectTab(int position) {
        // Clicking the tab already shown does nothing: no transaction is made and the colours stay
        // as they are.
        if (currentTab != position) {
            // All labels are reset to grey first, then only the selected one is coloured red.
            tv_all.setTextColor(Color.parseColor("#333333"));
            tv_good.setTextColor(Color.parseColor("#333333"));
            tv_general.setTextColor(Color.parseColor("#333333"));
            tv_bad.setTextColor(Color.parseColor("#333333"));

            switch (position) {
                case tabAll:
                    tv_all.setTextColor(Color.RED);
                    break;
                case tabGood:
                    tv_good.setTextColor(Color.RED);
                    break;
                case tabGeneral:
                    tv_general.setTextColor(Color.RED);
                    break;
                case tabBad:
                    tv_bad.setTextColor(Color.RED);
                    break;
            }


            //切换tag布局
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!pageFragments[position].isAdded()) {
                transaction.hide(pageFragments[currentTab]).add(R.id.fl_show, pageFragments[position], "evaluate" + position);
            } else {
                transaction.hide(pageFragments[currentTab]).show(pageFragments[position]);
            }

            // Updated before commit; the transaction has already recorded which page to hide.
            currentTab = position;
            transaction.commit();
        }
    }


}
