/*
 * Builds the zero-buy screen as a ViewPager of ZeroBuyItemFragment pages with a TabLayout on top.
 * initView fetches the catalog list, and setupTabs turns it into one fixed first tab plus one tab
 * per catalog entry, creating the pager adapter once and feeding it new lists afterwards. A
 * BannerModel event refetches the catalog, and the all-types button opens a dialog listing the tab
 * titles to jump to. Creation binds views, registers for events, then runs initData before
 * initView, since both touch the bound TabLayout.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.BannerModel;
import com.fenlalia.jyw.adapter.FragmentPagerAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.ShareProductCatalogResp;
import com.fenlalia.jyw.utils.TabIndicatorUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZeroBuyFragment extends BaseFragment {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.top_tab_tabLayout)
    TabLayout topTabTabLayout;
    @BindView(R.id.iv_show_alltype)
    ImageView ivShowAlltype;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    Unbinder unbinder;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * These lists are cleared and refilled in place on each rebuild. titles is cast to ArrayList
     * when it is passed to the dialog.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Starts as an empty response object and is set to null by the failure handler, which the
     * change check in initView relies on.
     */
    ShareProductCatalogResp catalog = new ShareProductCatalogResp();
    ZeroBuyTypeDialogFragment typeDialog;
    /**
     * Prevents a second type dialog while one is open; it is cleared only when the dialog reports
     * a selection.
     */
    private boolean typeDialogShowing = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_zerobuy, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("zero_main", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(BannerModel bannerModel) {
        initView();
    }

    @Override
    protected void initData() {
        // Mode 0 is TabLayout.MODE_SCROLLABLE, and setupTabs overrides it once the tabs are known.
        topTabTabLayout.setTabMode(0);
    }

    private void setupTabs() {
        fragments.clear();
        titles.clear();
        // The first tab is always present with position 0 and catalogId 0; catalog tabs follow
        // with position i + 1 and their own catalogId.
        ZeroBuyItemFragment fragment = new ZeroBuyItemFragment();
        Bundle bundle = new Bundle();
        titles.add("精选");
        bundle.putInt("position", 0);
        bundle.putInt("catalogId", 0);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        // A null catalog, as left by a failed request, produces only the first tab.
        if (catalog == null || catalog.getResult().isEmpty()) {
        } else {
            for (int i = 0; i < catalog.getResult().size(); i++) {
                titles.add(catalog.getResult().get(i).getCatalogName());
                fragment = new ZeroBuyItemFragment();
                bundle = new Bundle();
                bundle.putInt("position", i + 1);
                bundle.putInt("catalogId", catalog.getResult().get(i).getCatalogId());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        // The adapter and tab wiring are created once; later rebuilds pass the refilled lists
        // through setData.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager(), titles, fragments);
            viewpager.setAdapter(pagerAdapter);
            viewpager.setCurrentItem(0);
            topTabTabLayout.setupWithViewPager(viewpager);
        } else pagerAdapter.setData(titles, fragments);
        // One tab, or four and more, scroll with a fixed indicator width, while two or three fill
        // the width. For example, 3 catalogs give 4 titles and scroll, and 1 catalog gives 2
        // titles and stays fixed.
        if (titles.size() >= 4 || titles.size() == 1) {
            topTabTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            TabIndicatorUtils.setIndicatorWidth(getActivity(), topTabTabLayout);
        } else {
            topTabTabLayout.setTabMode(TabLayout.MODE_FIXED);
            TabIndicatorUtils.setIndicatorWidthAdaptive(getActivity(), topTabTabLayout);
        }
    }

    @Override
    protected void initView() {
        Map<String, String> params = new HashMap<String, String>();
        String url = "https://api.store.example/mall-api-mobile/shareProduct/getCatalog.html";
        params.put("catalogType", "1");
        params.put("isTime", "N");
        executeRequest(HttpClient.request(getActivity(), url, params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                // catalog is null after a failed request, so any new result counts as changed
                if (catalog == null || !((ShareProductCatalogResp) response).toString().equals(catalog.toString())) {
                    catalog = (ShareProductCatalogResp) response;
                    // A non-zero code goes through onMessage, which nulls catalog, rebuilds with
                    // only the first tab and shows the message.
                    if (catalog.getCode() == 0) {
                        setupTabs();
                    } else {
                        onMessage(catalog.getMsg());
                    }
                }
            }

            @Override
            public void onMessage(String message) {
                catalog = null;
                setupTabs();
                ToastUtils.showErrorToast(getActivity(), message);
            }
        }, ShareProductCatalogResp.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        pagerAdapter = null;
        unbinder.unbind();
    }

    @OnClick({R.id.ib_back, R.id.iv_show_alltype})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                getActivity().finish();
                break;
            case R.id.iv_show_alltype:
                // Skips opening another dialog while one is showing.
                if (typeDialogShowing)
                    break;
                typeDialog = new ZeroBuyTypeDialogFragment();
                Bundle bundle = new Bundle();
                // The dialog gets every tab title and the selected index. A result of -1 leaves
                // the current tab unchanged, and any other position selects that tab.
                bundle.putStringArrayList("types", (ArrayList<String>) titles);
                bundle.putInt("selectPositon", topTabTabLayout.getSelectedTabPosition());
                typeDialog.setArguments(bundle);
                typeDialog.setStyle(0, R.style.look_more_dialog_style);
                typeDialog.setOnTypeSelectListener(new ZeroBuyTypeDialogFragment.TypeSelectListener() {
                    @Override
                    public void onTypeSelected(int position) {
                        typeDialogShowing = false;
                        ivShowAlltype.setBackgroundResource(R.drawable.icon_zero_top_right_tobottom);
                        if (position != -1)
                            topTabTabLayout.getTabAt(position).select();
                    }
                });
                typeDialogShowing = true;
                ivShowAlltype.setBackgroundResource(R.drawable.icon_zero_top_right_totop);
                // The selected tab index, as a string, serves as the dialog tag.
                typeDialog.show(getActivity().getFragmentManager(), topTabTabLayout.getSelectedTabPosition() + "");
                break;
        }
    }
}
