/*
 * Category screen with a left ListView of first-level catalogs loaded from the server and a right
 * pane. The right pane is replaced with a fresh RightCategoryFragment for the selected catalog's
 * id. onCreateView binds the views, prepares the empty adapter and loading state, then starts the
 * catalog request. The response fills the list and shows the first catalog on the right. A badge
 * count is shown for logged-in members and refreshed on AlbumModel events, and the catalogs field
 * is shared by the request callback, the adapter's last-row check and item clicks.
 */
package com.fenlalia.jyw.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.AlbumModel;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.FirstCatalog;
import com.fenlalia.jyw.bean.FirstCatalogProductResponse;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.HistoryRecordActivity;
import com.fenlalia.jyw.ui.HomeActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.utils.CountFormatter;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.StateView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.List;

/**
 * 分类
 */

public class CategoryFragment extends BaseFragment {
    private View rootView;
    private CategoryAdapter adapter;
    /**
     * Recreated on every selection; only the latest instance is kept.
     */
    private RightCategoryFragment rightFragment;
    @BindView(R.id.lv_category) ListView lv_category;
    @BindView(R.id.stateView) StateView stateView;
    @BindView(R.id.tv_count) TextView tvCount;

    /**
     * Null until a request succeeds, then replaced wholesale by each successful response.
     */
    private List<FirstCatalog> catalogs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, rootView);

        EventBus.getDefault().register(this);
        initData();
        initView();
        // Called directly once so the badge reflects the current state before any event arrives.
        refrshMsg(new AlbumModel());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("catalog", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only prepares the state view and adapter; the request lives in initView, which Retry also
     * calls, so Retry reissues the request.
     */
    @Override
    protected void initData() {
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                initView();
            }
        });
        // catalogs is still null at this point; the real data arrives later through replaceItems.
        adapter = new CategoryAdapter(getActivity(), catalogs);
        lv_category.setAdapter(adapter);
    }

    @Override
    protected void initView() {

        HashMap<String, String> params = new HashMap<>();
        executeRequest(HttpClient.request(getActivity(),
                "https://api.pharmacy.example/mall-api-mobile/product/query-catalog.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object obj) {
                        FirstCatalogProductResponse response = (FirstCatalogProductResponse) obj;
                        // Code 0 means success. Any other code, or a message callback, switches
                        // the state view to Retry.
                        if (response.getCode() == 0) {
                            catalogs = response.getFirstCatalog();
                            adapter.replaceItems(catalogs);
                            // The first catalog is shown on the right by default, matching the
                            // adapter's initial selectedPosition of 0.
                            if (!catalogs.isEmpty()) {
                                showRightCategory(catalogs.get(0).getCatalogId());
                            }
                            stateView.showContent();
                        } else {
                            stateView.showRetry();
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        stateView.showRetry();
                    }
                }, FirstCatalogProductResponse.class));
    }

    @Subscribe
    public void refrshMsg(AlbumModel albumModel){
        // The badge needs both a non-empty stored memberId and a positive AppConfig.mSplashShown;
        // otherwise it is hidden. Example: a logged-in member with mSplashShown 3 sees the text
        // CountFormatter gives for 3.
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString2(getActivity(), "memberId", ""))
                && AppConfig.mSplashShown > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(CountFormatter.formatBadge(AppConfig.mSplashShown));
        }else {
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * ll_scan only finishes the host activity. ll_msg sends guests to login with 3 and members to
     * HomeActivity with 1.
     */
    @OnClick({R.id.ll_scan, R.id.ll_search, R.id.ll_msg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scan:
                getActivity().finish();
                break;
            case R.id.ll_search:
                HistoryRecordActivity.goHistoryRecordActivity(getActivity());
                break;
            case R.id.ll_msg:
                if (TextUtils.isEmpty(SharedPrefsUtils.getString2(getActivity(), "memberId", ""))) {
                    LoginActivity.goLoginActivity(getActivity(),3);
                } else {
                    HomeActivity.goHomeActivity(getActivity(),1);
                }
                break;
        }
    }

    /**
     * Highlights the row at selectedPosition and hides the tv_solid separator on the last row.
     */
    class CategoryAdapter extends CommonAdapter<FirstCatalog> {
        private int selectedPosition = 0;

        public CategoryAdapter(Context context, List<FirstCatalog> mDatas) {
            super(context, mDatas, R.layout.item_category);
        }

        @Override
        public void convert(CommonViewHolder holder, FirstCatalog catalog, int position) {
            final TextView tv_category_name = (TextView) holder.getView(R.id.tv_category_name);
            tv_category_name.setText(catalog.getCatalogName());
            TextView tv_line = (TextView) holder.getView(R.id.tv_line);
            TextView tv_solid = (TextView) holder.getView(R.id.tv_solid);

            if (selectedPosition == position){
                tv_category_name.setTextColor(Color.parseColor("#ff0000"));
                tv_line.setBackgroundColor(Color.parseColor("#f3f5f7"));
                tv_category_name.setBackgroundColor(Color.parseColor("#f3f5f7"));
            }else {
                tv_category_name.setTextColor(Color.parseColor("#333333"));
                tv_line.setBackgroundResource(R.color.color_line);
                tv_category_name.setBackgroundColor(Color.WHITE);
            }

            // Reads the fragment's catalogs rather than the adapter's own list, so both must refer
            // to the same data.
            if (position == catalogs.size() - 1)
                tv_solid.setVisibility(View.GONE);
            else
                tv_solid.setVisibility(View.VISIBLE);
        }

        /**
         * Redraws every row so that the previously selected row loses its highlight.
         */
        public void setSelected(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Passes the id as the classifyId argument; each call commits a new replacement transaction.
     */
    private void showRightCategory(int classifyId) {
        rightFragment = new RightCategoryFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_right_category, rightFragment);
        Bundle args = new Bundle();
        args.putInt("classifyId", classifyId);
        rightFragment.setArguments(args);
        transaction.commit();
    }

    @OnItemClick(R.id.lv_category)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Scrolls the tapped row to half of the list height less 50dp. Example: a 1000px list,
        // with 50dp equal to 150px, places the row 425px from the top over 50 ms.
        int height = lv_category.getMeasuredHeight() - ScreenUtils.dp2px(getActivity(),50.0F);
        lv_category.smoothScrollToPositionFromTop(position, height/2, 50);
        adapter.setSelected(position);
        showRightCategory(catalogs.get(position).getCatalogId());
    }
}
