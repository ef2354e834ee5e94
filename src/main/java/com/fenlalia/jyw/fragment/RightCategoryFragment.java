/*
 * Shows the third-level categories under one catalog id passed in the fragment arguments.
 * onCreateView binds the views, puts the StateView into loading and starts the request. A reply
 * with code 0 is then checked for any third-level entries, which decides between a filled list, a
 * hidden list and the retry state. Retry taps run the same request again, so initData may run
 * several times for one view.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.SecondCatalogAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.SecondCatalog;
import com.fenlalia.jyw.bean.SecondCatalogResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.view.StateView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部分类 三级分类
 */
public class RightCategoryFragment extends BaseFragment {
    /**
     * Argument key read in initData; the caller must put an int under it, and a missing key makes
     * getInt return 0, so catalog 0 is requested.
     */
    public static final String CLASSIFY_ID_KEY = "classifyId";
    private int catalogId = 0;
    @BindView(R.id.lv_right_category)
    ListView lv_right_category;
    @BindView(R.id.stateView)
    StateView stateView;
    private View rootView;
    private List<SecondCatalog> secondCatalogs;
    private SecondCatalogAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_right_category, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    /**
     * Taps on ll_bg reach this handler, which does nothing with them.
     */
    @OnClick({R.id.ll_bg})
    public void onClick(View view) {
    }

    @Override
    protected void initView() {
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Loading is shown again before the new request, so the retry view is replaced
                // while the request runs.
                stateView.showLoading();
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        catalogId = getArguments().getInt(CLASSIFY_ID_KEY);
        Map<String, String> params = new HashMap<>();
        params.put("catalogId", catalogId + "");
        // onResult casts the data to SecondCatalogResponse, the class passed as the last argument,
        // and failures reported through onMessage end in the retry state.
        executeRequest(HttpClient.request(getContext(), "https://api.shop.example/mall-api-mobile/product/query-catalog.html", params, new ResponseCallback() {

            @Override
            public void onResult(Object data) {
                SecondCatalogResponse secondCatalogResponse = (SecondCatalogResponse) data;
                // A non-zero code is handled like a failure and offers retry.
                if (secondCatalogResponse.getCode() == 0) { // 获取二级分类成功
                    showCatalog(secondCatalogResponse);
                } else { // 获取二级分类失败
                    stateView.showRetry();
                }
            }

            @Override
            public void onMessage(String message) {
                stateView.showRetry();
            }
        }, SecondCatalogResponse.class));

    }

    private void showCatalog(SecondCatalogResponse secondCatalogResponse) {
        secondCatalogs = secondCatalogResponse.getSecondCatalog();

        // A missing or empty list shows the retry state, not an empty list.
        if (secondCatalogs == null || secondCatalogs.size() < 1) {
            stateView.showRetry();
            return;
        }
        // When no second-level entry has third-level children, the list is hidden but the content
        // state is still shown. For example, two entries whose getThirdCatalog() are null and
        // empty give false here.
        if (!hasThirdCatalog(secondCatalogs)) {
            lv_right_category.setVisibility(View.GONE);
        } else {
            adapter = new SecondCatalogAdapter(getContext(), secondCatalogs);
            lv_right_category.setAdapter(adapter);
            lv_right_category.setVisibility(View.VISIBLE);
        }
        stateView.showContent();
    }

    /**
     * Returns true at the first non-null entry with a non-empty third-level list; null entries and
     * an empty input give false.
     */
    private boolean hasThirdCatalog(List<SecondCatalog> catalogs) {
        for (SecondCatalog catalog : catalogs) {
            if (catalog != null && catalog.getThirdCatalog() != null && catalog.getThirdCatalog().size() > 0) {
                return true;
            }
        }
        return false;
    }

}
