/*
 * Shows one page of a tabbed product list: a pull-to-refresh XListView whose rows come only from
 * an optional header and a footer grid of products. The page index and catalog id are read from
 * the fragment arguments. Only page 0 gets the header, which holds a banner pager, four fixed
 * category shortcuts and two advert areas, filled first from cached JSON and then from the
 * network. Products are fetched twenty at a time, replacing the grid on page 1 and appending on
 * later pages. Tapping join on a product adds it to the cart when a member id is stored, otherwise
 * it opens login.
 */
package com.fenlalia.jyw.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.BannerModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.ZeroBuyAdAdapter;
import com.fenlalia.jyw.adapter.ZeroBuyProductAdapter2;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AdContentList;
import com.fenlalia.jyw.bean.AdList;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeClassificationDetail;
import com.fenlalia.jyw.bean.ZeroBuyAllProductResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.MyShareMoneyHomeActivity;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.fenlalia.jyw.utils.ActivityRouter;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HintView;
import com.fenlalia.jyw.view.MyGridView;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZeroBuyItemFragment extends BaseFragment {
    @BindView(R.id.lv_advertisement)
    XListView lvAdvertisement;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.btn_arrow_back_up)
    ImageView btnArrowBackUp;
    @BindView(R.id.tv_bg)
    TextView tvBg;
    @BindView(R.id.ll_home_title_bar)
    LinearLayout llHomeTitleBar;
    private View headerView;
    private RelativeLayout rollPagerLayout;
    private RollPagerView rollPagerView;
    private MyGridView classificationGrid;
    private ImageView toDescBgView;
    private LinearLayout todayLayout;
    private RecyclerView recyclerView;
    private View footerView;
    private MyGridView productGrid;

    /**
     * Header adapters stay null unless position is 0, because only initHeaderView creates them.
     */
    RollPagerAdapter rollPagerAdapter;
    ZeroBuyAdAdapter horizontalAdAdapter;
    CommonAdapter listAdapter;
    ZeroBuyProductAdapter2 gridAdapter;
    /**
     * Next product page to request, starting at 1. onLoadMore increments it and a failed later
     * page decrements it again.
     */
    int page = 1;
    int pageSize = 20;
    private LinearLayoutManager layoutManager;
    /**
     * Used only as the cache key for the advert JSON; loadAds requests a different URL.
     */
    private String adUrl = "https://api.mall.example/mall-api-mobile/ad/adContent3.htmlzerobuy";
    private CacheManager dataCache;
    /*
    * 这里的position为页面的position,
    * */
    int position;
    /**
     * Sent as the catalogId request parameter only when position is not 0.
     */
    int catalogId ;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The shared home layout is reused, so hideTitleBar later hides its title bar.
        View rootView = View.inflate(getActivity(), R.layout.fragment_home, null);
        // Binding has to happen before initView, which uses lvAdvertisement, tvBg and
        // llHomeTitleBar.
        unbinder = ButterKnife.bind(this, rootView);
        // The arguments are read before initView because initView branches on position; a missing
        // key falls back to 0.
        position = getArguments().getInt("position",0);
        catalogId = getArguments().getInt("catalogId",0);
        initView();
        // The loading state stays until a request callback calls showContent.
        stateView.showLoading();
        initData();
        return rootView;
    }

    private void hideTitleBar(){
        llHomeTitleBar.setVisibility(View.GONE);
        tvBg.setVisibility(View.GONE);

    }

    private void loadAdFromCache() {
        // Shows the last advert response saved by loadAds right away. showAds does nothing if no
        // usable response comes out of the parse.
        String response = dataCache.getAsString(adUrl);
        showAds(JsonUtils.fromJson(response, AdListResponse.class));
    }
    @Override
    protected void initView() {
        dataCache = CacheManager.getInstance(getActivity());
        hideTitleBar();
        // Only the first tab builds the header, so the advert methods, which use header views,
        // must only run when position is 0.
        if (position == 0){
            initHeaderView();
            // The cache is shown before the network request so the header is filled while loadAds
            // is pending.
            loadAdFromCache();
            loadAds();
        }
        initFooterView();
        initListView();
    }

    private void loadAds() {
        Map<String, String> paramsMap = new HashMap<>();
        // Asks for the three advert slots that showAds checks for by code.
        String adCodeAndClientType = "[{'code':'0YSY001','clientType':1},"
                + "{'code':'0YSY002','clientType':1},{'code':'0YSY003','clientType':1}]";
        paramsMap.put("adCodeAndClientType", adCodeAndClientType);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/ad/adContent3.html",
                paramsMap, new ResponseCallback() {
                    @Override
                    public void onResult(Object obj) {
                        stateView.showContent();
                        AdListResponse response = (AdListResponse) obj;
                        // The response is stored as JSON under adUrl, which is the key
                        // loadAdFromCache reads.
                        dataCache.put(adUrl, JsonUtils.toJson(response));
                        showAds(response);
                    }

                    @Override
                    public void onMessage(String msg) {
                        // On failure the content view is still shown, so the cached adverts or
                        // empty header remain visible.
                        stateView.showContent();
                    }
                }, AdListResponse.class));
    }

    private void showAds(final AdListResponse response) {
        // Nothing changes unless the response is present, has a non-empty ad list and has code 0.
        if (response != null && response.getAdList() != null && !response.getAdList().isEmpty()
                && response.getCode() == 0) {
            // Both optional areas are hidden first and shown again only if their slot is in this
            // response with content.
            toDescBgView.setVisibility(View.GONE);
            todayLayout.setVisibility(View.GONE);
            for (int i = 0; i < response.getAdList().size(); i++) {
                // Each slot code has its own branch: 0YSY001 fills the banner pager, 0YSY002 the
                // single guide image and 0YSY003 the horizontal advert row.
                if (response.getAdList().get(i).getCode().equals("0YSY001")) {
                    showRollAds(response.getAdList().get(i));
                }
                if (response.getAdList().get(i).getCode().equals("0YSY002")) {
                    // An empty guide slot keeps the image hidden; continue skips the remaining
                    // checks for this entry only.
                    if (response.getAdList().get(i).getAdContentList().isEmpty()){
                        toDescBgView.setVisibility(View.GONE);
                        continue;
                    }
                    toDescBgView.setVisibility(View.VISIBLE);
                    // A final copy of the loop index is needed for the click listener below.
                    final int index = i;
                    toDescBgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityRouter.navigateByType(getActivity(),
                                    response.getAdList().get(index).getAdContentList().get(position).getLinkType(),
                                    response.getAdList().get(index).getAdContentList().get(position).getLinkValue(),
                                    response.getAdList().get(index).getAdContentList().get(position).getName(),
                                    "",
                                    response.getAdList().get(index).getAdContentList().get(position).getContent(), 1);

                        }
                    });
                    //显示首页到推广攻略链接图片
                    Glide.with(this)
                            .load(response.getAdList().get(i).getAdContentList().get(0).getContent())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.icon_advertisement_placeholder)
                            .error(R.drawable.icon_advertisement_placeholder)
                            .into(toDescBgView);
                }

                // Slots with any other code are ignored.
                if (response.getAdList().get(i).getCode().equals("0YSY003")) {
                    showTodayAds(response.getAdList().get(i));
                }
            }
        }
    }

    private void showRollAds(final AdList adList) {
        // An empty banner list leaves the pager's current items and click listener unchanged.
        if (!adList.getAdContentList().isEmpty()) {
            rollPagerAdapter.replaceItems(adList.getAdContentList());
            rollPagerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    // The clicked page index i selects the advert whose link type, value, name and
                    // image are passed on.
                    ActivityRouter.navigateByType(getActivity(),
                            adList.getAdContentList().get(i).getLinkType(),
                            adList.getAdContentList().get(i).getLinkValue(),
                            adList.getAdContentList().get(i).getName(),
                            "",
                            adList.getAdContentList().get(i).getContent(), 1);

                }
            });
        }
    }

    private void showTodayAds(AdList adList) {
        // The row is hidden for an empty slot; otherwise the adapter's ads are replaced with this
        // slot's content.
        if (adList.getAdContentList().isEmpty()) {
            todayLayout.setVisibility(View.GONE);
        } else {
            todayLayout.setVisibility(View.VISIBLE);
            horizontalAdAdapter.replaceAds(adList.getAdContentList());
        }
    }

    @Override
    protected void initData() {
        Map<String, String> paramsMap = new HashMap<>();
        // Page 0 requests products without a catalog filter.
        if (position != 0){
            paramsMap.put("catalogId",catalogId+"");
        }
        // All parameters are sent as strings, for example page "1", size "20" and type "1".
        paramsMap.put("page", page + "");
        paramsMap.put("size", pageSize + "");
        paramsMap.put("type", "1");
        executeRequest(HttpClient.request(getActivity(),
                "https://api.mall.example/mall-api-mobile/shareProduct/shareProdouctList.html",
                paramsMap, new ResponseCallback() {
                    @Override
                    public void onResult(Object obj) {
                        stateView.showContent();
                        ZeroBuyAllProductResp response = (ZeroBuyAllProductResp) obj;
                        // A non-zero code is handed to onMessage, so failures share one path that
                        // also rolls back page.
                        if (response.getCode() == 0) {
                            // Page 1 comes from the first load or a refresh, so it ends the
                            // refresh animation and replaces the grid; later pages append.
                            if (page == 1) {
                                lvAdvertisement.stopRefresh();
                                if (response.getResult().getContent().isEmpty()){
                                        // An empty first page shows the empty state only on
                                        // category tabs; page 0 keeps its content, since its
                                        // header adverts are still there.
                                        if (position >0){
                                            stateView.showEmpty(R.drawable.icon_empty_share_money_product, "商品空空如也～");
                                        }
                                } else {
                                    stateView.showContent();
                                    gridAdapter.replaceItems(response.getResult().getContent());
                                }
                            } else {
                                gridAdapter.appendItems(response.getResult().getContent());
                            }
                            // A short page means there is nothing more to load. With pageSize 20,
                            // 13 items turns load-more off, while exactly 20 keeps it on, and a
                            // following empty page then turns it off.
                            if (response.getResult().getContent().size() < pageSize) {
                                lvAdvertisement.setPullLoadEnable(false);
                            } else {
                                lvAdvertisement.setPullLoadEnable(true);
                            }
                        } else {
                            onMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        stateView.showContent();
                        // After a failed refresh the refresh animation is stopped and an empty
                        // layout is set for later use.
                        if (page == 1) {
                            lvAdvertisement.stopRefresh();
                            stateView.setEmptyResource(R.layout.layout_empty);
                        } else {
                            // Undoes the increment from onLoadMore so the next pull asks for the
                            // same page again, and load-more is enabled so that pull can happen.
                            page--;
                            lvAdvertisement.setPullLoadEnable(true);
                        }
                        ToastUtils.showErrorToast(getActivity(), msg);
                    }
                }, ZeroBuyAllProductResp.class));
    }

    private void initHeaderView() {

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_zerobuy_header, null);
        rollPagerLayout = (RelativeLayout) headerView.findViewById(R.id.ll_roll_view_pager);
        rollPagerView = (RollPagerView) headerView.findViewById(R.id.roll_view_pager);
        // The banner keeps a width to height ratio of 1.98. On a 1080 px wide screen the height is
        // 1080 / 1.98 ≈ 545.45, cast down to 545.
        float height = ScreenUtils.getScreenWidth(getActivity())/(1.98f);
        ViewGroup.LayoutParams params = rollPagerView.getLayoutParams();
        params.height = (int)height;
        rollPagerView.setLayoutParams(params);
        // The adapter starts with an empty list and is filled later by showRollAds.
        rollPagerAdapter = new RollPagerAdapter(rollPagerView, null);
        rollPagerView.setAdapter(rollPagerAdapter);
        HintView hintView = new HintView(getActivity(), Color.parseColor("#f12d2d"),Color.parseColor("#CCFFFFFF"));
        rollPagerView.setHintView(hintView);

        classificationGrid = (MyGridView) headerView.findViewById(R.id.gv_zerobuy_classification);
        /*
        * 分类固定四张图
        * */
        List<HomeClassificationDetail> classificationDetails = new ArrayList<HomeClassificationDetail>();
        // The order of these four entries must match ClassificationAdapter's icon array and its
        // click cases 0 to 3.
        classificationDetails.add(new HomeClassificationDetail(getString(R.string.str_commont_jianlishuo), ""));
        classificationDetails.add(new HomeClassificationDetail(getString(R.string.str_commont_jianliqia), ""));
        classificationDetails.add(new HomeClassificationDetail(getString(R.string.str_commont_jianlizhuan), ""));
        classificationDetails.add(new HomeClassificationDetail(getString(R.string.str_commont_jianlituan), ""));
        classificationGrid.setAdapter(new ClassificationAdapter(getActivity(), classificationDetails));

        //  引导图
        toDescBgView = (ImageView) headerView.findViewById(R.id.iv_zerobuy_to_desc_bg);
        //  广告图
        todayLayout = (LinearLayout) headerView.findViewById(R.id.ll_today);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.recycler_view);
        // Horizontal adverts start empty and are filled by showTodayAds.
        horizontalAdAdapter=new ZeroBuyAdAdapter(getActivity(), null);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(horizontalAdAdapter);

        // The header is added here, and the adapter is only set later in initListView.
        lvAdvertisement.addHeaderView(headerView);
    }
    private void initFooterView() {
        // The product grid lives in a list footer, so products are displayed below the header
        // rather than as list rows.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_zerobuy_footer, null);
        productGrid = (MyGridView) footerView.findViewById(R.id.gv_zerobuy);
        initGridView();
        lvAdvertisement.addFooterView(footerView);
    }
    private void initListView() {
        lvAdvertisement.setPullLoadEnable(true);
        lvAdvertisement.setPullRefreshEnable(true);
        lvAdvertisement.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at 1 so the result replaces the grid instead of
                // appending to it.
                page = 1;
                initData();
                // Only the first tab has adverts to reload; it also posts a BannerModel event for
                // any subscribers.
                if (position == 0){
                    loadAds();
                    EventBus.getDefault().post(new BannerModel());
                }

            }

            @Override
            public void onLoadMore() {
                // The next request asks for the following page; onMessage decrements page again if
                // it fails.
                page++;
                initData();
            }

        });
        // The list's own adapter has no data and a convert that does nothing, so the list shows
        // only its header and footer views.
        listAdapter = new CommonAdapter<String>(getActivity(), null, 0) {
            @Override
            public void convert(CommonViewHolder holder, String item, int position) {

            }
        };
        lvAdvertisement.setAdapter(listAdapter);

    }


    private void initGridView() {
        gridAdapter = new ZeroBuyProductAdapter2(getActivity(), this, null,
        R.layout.item_home_grid);
        productGrid.setAdapter(gridAdapter);
        gridAdapter.setListener(new ZeroBuyProductAdapter2.OnJoinListener() {
            @Override
            public void onJoin(int position, String specification) {
                // A stored non-empty memberId counts as logged in; otherwise the login screen
                // opens and nothing is added.
                if (!TextUtils.isEmpty(SharedPrefsUtils.getString2(
                        getActivity(), "memberId", ""))) {
                    addToCart(position, 1, specification);

                } else {
                    LoginActivity.goLoginActivity(getActivity(), 0);

                }
            }
        });

    }

    // 加入购物车
    private void addToCart(int position, int quantity, String specification) {
        // The single product is wrapped in a one-item list and sent as a JSON array in the product
        // parameter.
        List<AddCart> productList = new ArrayList<AddCart>();
        productList.add(new AddCart(position, quantity, specification));
        String product = JsonUtils.toJson(productList);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("memberId",
                SharedPrefsUtils.getString2(getActivity(), "memberId", ""));
        paramsMap.put("product", product);

        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", paramsMap,
                new ResponseCallback() {

                    @Override
                    public void onResult(Object obj) {
                        CartListResponse response = (CartListResponse) obj;
                        if (response.getCode() != 0) {
                            ToastUtils.showErrorToast(getActivity(), response.getMsg());
                        } else {
                            ToastUtils.showSuccessToast(getActivity(), response.getMsg());

                        }
                        // These events are posted whether or not the response code was 0, carrying
                        // the cart total from the response.
                        EventBus.getDefault().post(
                                new LevelBean(response.getGoodsTotalNumber()));
                        IndexBean mIndexBean = new IndexBean();
                        mIndexBean.setIndex(1);
                        EventBus.getDefault().post(mIndexBean);
                        EventBus.getDefault().post(new AvatarModel());
                    }

                    @Override
                    public void onMessage(String msg) {
                        // Network or parse failures only show a retry toast; no events are posted.
                        ToastUtils.showRetryToast(getActivity());
                    }
                }, CartListResponse.class));
    }

    /**
     * Supplies the banner pages from a list of advert contents, each shown as an image.
     */
    private class RollPagerAdapter extends LoopPagerAdapter {
        protected List<AdContentList> items;

        public RollPagerAdapter(RollPagerView view, List<AdContentList> items) {
            super(view);
            // A null list becomes an empty one, so getRealCount and replaceItems never see null.
            if (items == null) {
                this.items = new ArrayList<AdContentList>();
            } else {
                this.items = items;
            }
        }

        public void replaceItems(List<AdContentList> items) {
            if (items == null) {
                items = new ArrayList<AdContentList>();
            }
            // The existing list is cleared and refilled rather than swapped, and the pager is then
            // told the data changed.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A new ImageView is created for each page and its advert image is loaded into it,
            // with a placeholder shown while loading or on error.
            ImageView view = new ImageView(container.getContext());
            Glide.with(getActivity())
                    .load(items.get(position).getContent())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_advertisement_placeholder)
                    .error(R.drawable.icon_advertisement_placeholder)
                    .into(view);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getRealCount() {
            // The real number of adverts, as opposed to the looped page count of the pager.
            return items.size();
        }

    }

    /**
     * Shows the category shortcuts with local icons; icons and click targets are chosen by row
     * position, so it supports at most four rows.
     */
    public class ClassificationAdapter extends CommonAdapter<HomeClassificationDetail> {
        private int [] iconResIds = {R.drawable.icon_zerobuy_shuo,
                R.drawable.icon_zerobuy_qiang,
                R.drawable.icon_zerobuy_zhuan,
                R.drawable.icon_zerobuy_tuan,
        };
        public ClassificationAdapter(Context context, List<HomeClassificationDetail> datas) {
            super(context, datas, R.layout.item_zerobuy_classification);
        }

        @Override
        public void convert(CommonViewHolder holder, HomeClassificationDetail item, final int position) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_home_classification);
            Glide.with(context)
                    .load(Integer.valueOf(iconResIds[position]))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(iconResIds[position])
                    .error(iconResIds[position])
                    .into(imageView);
            TextView classificationName = (TextView) holder.getView(R.id.tv_home_classification);
            // Screens 480 px wide or narrower get smaller 10 sp labels.
            if (ScreenUtils.getScreenWidth(context) <= 480) {
                classificationName.setTextSize(10.0f);
            }
            classificationName.setText(item.getIconShowText());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions 0, 1 and 3 open web pages; position 2 opens the share-money
                    // screen, or login when no memberId is stored.
                    switch (position) {
                        case 0:
                            ActivityJumpUtils.openWebPage(context, "https://m.mall.example/shuo/index.html",
                                    "H5URL0元说", null, 3, null);
                            break;
                        case 1:
                            ActivityJumpUtils.openWebPage(context, "https://m.mall.example/grab/index.html",
                                    "H5URL0元抢", null, 3, null);
                            break;
                        case 2:
                            if (TextUtils.isEmpty(SharedPrefsUtils.getString2(
                                    getActivity(), "memberId", ""))) {
                                LoginActivity.goLoginActivity(getActivity(), 0);
                          } else {
                                MyShareMoneyHomeActivity.startActivity(context,false);

                            }
                            break;
                        case 3:
                            ActivityJumpUtils.openWebPage(context, "https://m.mall.example/tuan/index.html",
                                    "H5URL0元团", null, 3, null);
                            break;
                    }
                }
            });
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views when the view is destroyed; the fragment must not touch them
        // after this.
        unbinder.unbind();
    }
    /**
     * Bound to the back-up arrow, but it currently does nothing when clicked.
     */
    @OnClick(R.id.btn_arrow_back_up)
    public void onViewClicked() {
    }
}
