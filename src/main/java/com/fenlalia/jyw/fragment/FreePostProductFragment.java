/*
 * Shows a paged list of free-shipping products and lets the user add one to the cart. onCreateView
 * reads the member id, sets up the list and its footer, then initData requests page pageNum. The
 * request callback either fills the list through showProducts or shows the empty view.
 * ScrollLoadListener notices when the last item rests at the list bottom, sets isLoadingMore and,
 * after a short delay, advances pageNum and calls initData again. The scroll path and the request
 * callbacks share isLoadingMore and pageNum, and the callbacks roll pageNum back when a later page
 * fails.
 */
package com.fenlalia.jyw.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.ProductSpreadAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.SpreadPriceBean;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.CategoryModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.FastScrollLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：包邮商品
 */
public class FreePostProductFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView; initView uses it, so initView must run after the
     * bind.
     */
    @BindView(R.id.lv_product)
    RecyclerView lv_product;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    // 商品列表
    private List<SpreadPriceBean.ResultBean.ContentBean> products;
    // 商品适配器
    private ProductSpreadAdapter productAdapter;
    // 商品实体
    private SpreadPriceBean spreadPriceBean;
    // adapter footer
    private View footerView;
    // 列表底部加载动画
    private ImageView loadingImage;
    // 滑动监听控制器
    private Handler scrollHandler = new Handler();
    // 请求获取的条目
    int pageSize = 20;
    // 请求页数
    int pageNum = 1;

    /**
     * Kept only as the inflated layout that onCreateView returns.
     */
    private View rootView;
    // 是否是第一次加载数据
    private boolean isFirstLoad = true;
    // 为 true 时重新创建适配器
    private boolean isAdapterReady = false;
    // 是否正在加载更多
    private boolean isLoadingMore = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_freepost_product, container, false);
        // Binding must come before initView and initData, which touch lv_product and the
        // empty-state views.
        ButterKnife.bind(this, rootView);
        // 获取 memberId
        memberId = SharedPrefsUtils.getString2(getActivity(),
                "memberId", "");
        // initView runs before initData so the scroll listener and footerView exist before the
        // first page arrives; showProducts needs footerView.
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("shopcart", "");
    }

    @Override
    protected void initView() {
        //初始化列表
        FastScrollLinearLayoutManager layoutManager = new FastScrollLinearLayoutManager(getActivity());
        lv_product.setLayoutManager(layoutManager);
        lv_product.addOnScrollListener(new ScrollLoadListener());
        // 初始化 footer
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.product_list_footer, null);
        // 加载动画
        loadingImage = (ImageView) footerView.findViewById(R.id.iv_loading);
        // The footer's background is cast to AnimationDrawable, so the layout must give iv_loading
        // an animation-list background or this cast fails.
        AnimationDrawable loadingAnim = (AnimationDrawable) loadingImage.getBackground();
        loadingAnim.start();
    }

    // 请求商品列表
    @Override
    protected void initData() {
        // 请求参数
        Map<String, String> map = new HashMap<>();
        // Sends pageNum under the key "pages" and pageSize under "pageNum"; for example, the
        // second page goes out as pages=2, pageNum=20.
        map.put("pages", pageNum + "");
        map.put("pageNum", pageSize + "");
        map.put("type", "1");
        map.put("memberId", memberId);
        // 商品请求URL
        String url = "https://api.pharmacy.example/mall-api-mobile/shopping160/getAllFreePostProduct.html";
        // The response is parsed as SpreadPriceBean, so onResult can cast it directly.
        executeRequest(HttpClient.request(getActivity(),
                url, map, new ResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                        SpreadPriceBean bean = (SpreadPriceBean) o;
                        // Code 0 means success. products is replaced by this page's content only,
                        // not the whole list, and showProducts either builds the adapter from it
                        // or appends it.
                        if (bean.getCode() == 0) {
                            spreadPriceBean = bean;
                            // Cleared here so the next scroll to the bottom can trigger another
                            // page.
                            isLoadingMore = false;
                            products = spreadPriceBean.getResult().getContent();
                            // Any successful page with no items, first or later, shows the empty
                            // text.
                            if (products == null || products.size() == 0) {
                                tvEmpty.setText("商品空空如也~");
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                showProducts();
                            }
                        } else if (isLoadingMore) {
                            isLoadingMore = false;
                            pageNum--;
                        } else {
                            tvEmpty.setText("商品空空如也~");
                            llEmpty.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onMessage(String errMsg) {
                        // Network or parse errors get the same rollback as above. On a first load
                        // the error text replaces the empty message, and a toast is shown in both
                        // cases.
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            pageNum--;
                        } else {
                            tvEmpty.setText(errMsg);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showErrorToast(getActivity(), errMsg);
                    }
                }, SpreadPriceBean.class));
    }

    private void showProducts() {
        // 显示商品列表, 如果 adapter 已经获取过数据，将新的数据 add
        if (productAdapter == null || isAdapterReady) {
            productAdapter = new ProductSpreadAdapter(
                    products,
                    getActivity());
            lv_product.setAdapter(productAdapter);
            // 绑定 item 的点击监听
            productAdapter.setListener(new ProductSpreadAdapter.SpreadClickListener() {
                @Override
                public void joinProduct(String goodsId, String goodsSpecId) {
                    // 添加商品
                    addToCart(new Integer(goodsId), 1, goodsSpecId);
                }
            });
            // Reset so later pages append instead of recreating the adapter.
            isAdapterReady = false;
        } else {
            productAdapter.addItems(products);
        }

        //判断是否加载足够
        if (productAdapter.getItemCount() < pageNum * pageSize) {
            productAdapter.removeFooter();
        } else {
            productAdapter.setFooter(footerView);
        }
    }

    // 添加商品到购物车
    private void addToCart(int goodsId, int num, String goodsSpecId) {
        List<AddCart> lists = new ArrayList<>();
        lists.add(new AddCart(goodsId, num, goodsSpecId));
        // 转成 json 字符串
        String json = JsonUtils.toJson(lists);
        // 组装请求参数
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", json);
        // 添加购物车地址
        String url = "https://api.pharmacy.example/mall-api-mobile/shopping160/addCarts.html";
        executeRequest(HttpClient.request(getActivity(), url,
                map, new ResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                        CartListResponse response = (CartListResponse) o;
                        // The server message is shown as an error or success toast, depending on
                        // the code.
                        if (response.getCode() != 0) {
                            ToastUtils.showErrorToast(getActivity(), response.getMsg());
                        } else {
                            ToastUtils.showSuccessToast(getActivity(), response.getMsg());
                        }
                        // These four events are posted after any parsed response, whether or not
                        // the code was 0. LevelBean carries the goods total from the response and
                        // IndexBean carries index 1.
                        EventBus.getDefault().post(new CategoryModel());
                        EventBus.getDefault().post(new LevelBean(
                                response.getGoodsTotalNumber()));
                        IndexBean indexBean = new IndexBean();
                        indexBean.setIndex(1);
                        EventBus.getDefault().post(indexBean);
                        EventBus.getDefault().post(new AvatarModel());
                    }

                    @Override
                    public void onMessage(String errMsg) {
                        // A transport failure shows only a retry toast and posts no events.
                        ToastUtils.showRetryToast(getActivity());
                    }
                }, CartListResponse.class));
    }

    // RecyclerView 监听滑动事件
    class ScrollLoadListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // 可见区域最后一个 view
            View lastView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            if (lastView != null) {
                // 最后一个view 的底部距离父容器顶部的距离
                int lastViewBottom = lastView.getBottom();
                // recyclerView 除去底部 padding 后的底边位置
                int padding = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                // 最后一个可见 view 在适配器中的位置
                int currentPosition = layoutManager.getPosition(lastView);
                // 最后一个view 的底部与列表内容底边对齐，且是列表的最后一项时
                if ((!isLoadingMore) && (lastViewBottom == padding) && currentPosition ==
                        (layoutManager.getItemCount() - 1)) {
                    isLoadingMore = true;
                    // 预留一点缓冲时间
                    scrollHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads totalPages from the latest response. With 3 total pages,
                            // pageNum 2 moves to 3 and loads, while pageNum 3 removes the footer
                            // and clears the flag without a request.
                            if (pageNum < spreadPriceBean.getResult().getTotalPages()) {
                                pageNum++;
                                initData();
                            } else {
                                productAdapter.removeFooter();
                                isLoadingMore = false;
                            }
                        }
                    }, 100);
                }
            }
        }
    }
}
