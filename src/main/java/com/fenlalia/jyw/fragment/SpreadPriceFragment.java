/*
 * Lists products fetched from the server in a RecyclerView and lets each one be added to the cart.
 * onCreateView reads the stored memberId, sets up the list and a footer with a running loading
 * animation, then requests the product list once. The result either fills ProductSpreadAdapter or
 * shows the empty panel with a message. Adding a product sends a one-item cart request and, on any
 * server answer, posts cart-related events on EventBus. Scrolling is watched only to drop the
 * footer the first time the last row settles at the bottom; no further page is requested.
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

public class SpreadPriceFragment extends BaseFragment {
    @BindView(R.id.lv_product)
    RecyclerView lv_product;
    private ProductSpreadAdapter productAdapter;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private SpreadPriceBean priceBean;
    /**
     * pageSize and pageNumber only decide whether the footer is shown; nothing in this class
     * changes pageNumber.
     */
    int pageSize = 5;
    int pageNumber = 1;
    private boolean firstLoad = true;
    private View footerView;
    private ImageView loadingIcon;
    /**
     * Set each time a new view hierarchy is created, so refreshAdapter builds a fresh adapter for
     * the new RecyclerView instead of keeping one tied to an earlier view.
     */
    private boolean adapterStale = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_spread_price, container, false);
        ButterKnife.bind(this, rootView);
        adapterStale = true;
        // memberId must be read before initData, which sends it with the request; with no stored
        // value the empty-string default is sent.
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        initView();
        initData();
        return rootView;
    }

    private View rootView;

    @Override
    public void onResume() {
        super.onResume();
        initTracker("shopcart","");
    }

    @Override
    protected void initView() {
        FastScrollLinearLayoutManager manager = new FastScrollLinearLayoutManager(getActivity());
        lv_product.setLayoutManager(manager);
        lv_product.addOnScrollListener(new LoadMoreListener());
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.product_list_footer, null);
        loadingIcon = (ImageView) footerView.findViewById(R.id.iv_loading);
        // The footer's loading image must have an AnimationDrawable background, or this cast
        // fails; the animation is started once here.
        AnimationDrawable drawable = (AnimationDrawable) loadingIcon.getBackground();
        drawable.start();
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("memberId", memberId);
        executeRequest(HttpClient.request(getActivity(),
                "https://api.mall.example/mall-api-mobile/shopping160/getAllFreePostProduct.html", map,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        priceBean = (SpreadPriceBean) data;
                        // Only code 0 with a non-empty content list reaches the adapter; any other
                        // code or an empty list shows the same empty-list message.
                        if (priceBean.getCode() == 0) {
                            // Clearing loading lets the scroll listener schedule its footer
                            // removal again once data is shown.
                            loading = false;
                            products = priceBean.getResult().getContent();
                            if(null!=products&&products.size()!=0){
                                llEmpty.setVisibility(View.GONE);
                                refreshAdapter();
                            }else{
                                tvEmpty.setText("商品空空如也~");
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }else{
                            tvEmpty.setText("商品空空如也~");
                            llEmpty.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onMessage(String error) {
                        // A failed request puts the error text in the empty panel and also shows
                        // it as a toast.
                        tvEmpty.setText(error);
                        llEmpty.setVisibility(View.VISIBLE);
                        ToastUtils.showErrorToast(getActivity(), error);
                    }
                }, SpreadPriceBean.class));
    }

    private List<SpreadPriceBean.ResultBean.ContentBean> products;

    private void refreshAdapter() {
        if (products != null && products.size() > 0) {
            // A new adapter is built on the first load or after the view was recreated; otherwise
            // the existing one is kept. The cart listener is attached whenever an adapter is
            // created.
            if (productAdapter == null||adapterStale) {
                productAdapter = new ProductSpreadAdapter(products, getActivity());
                lv_product.setAdapter(productAdapter);
                productAdapter.setListener(new ProductSpreadAdapter.SpreadClickListener() {
                    @Override
                    public void joinProduct(String goodsId, String spec) {
                        // new Integer parses goodsId, so a non-numeric id throws
                        // NumberFormatException before any request; the quantity is always 1.
                        addToCart(new Integer(goodsId), 1, spec);
                    }
                });
                adapterStale = false;
            }
            // Fewer items than pageNumber times pageSize means nothing more is expected, so the
            // footer is removed. For example, 3 items with pageNumber 1 and pageSize 5 gives 3 < 5
            // and no footer, while 5 items keep it.
            if (productAdapter.getItemCount() < pageNumber * pageSize) {
                productAdapter.removeFooter();
            } else {
                // Attaches the single footerView inflated in initView, with its animation already
                // running.
                productAdapter.setFooter(footerView);
            }
        }

    }

    private void addToCart(int id, int num, String spec) {
        // The server takes a JSON array of AddCart entries, which here always holds exactly one
        // product.
        List<AddCart> ids = new ArrayList<>();
        ids.add(new AddCart(id, num, spec));
        String productJson = JsonUtils.toJson(ids);
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", productJson);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html",
                map, new ResponseCallback() {
                    @Override
                    public void onResult(Object data) {
                        CartListResponse cartBean = (CartListResponse) data;
                        if (cartBean.getCode() != 0) {
                            ToastUtils.showErrorToast(getActivity(), cartBean.getMsg());
                        } else {
                            ToastUtils.showSuccessToast(getActivity(), cartBean.getMsg());
                        }
                        // The events are posted after every server answer, whether the code
                        // signals success or error, so subscribers are notified even when the add
                        // fails. LevelBean carries the goods total from the response.
                        EventBus.getDefault().post(new CategoryModel());
                        EventBus.getDefault().post(new LevelBean(cartBean.getGoodsTotalNumber()));
                        IndexBean model = new IndexBean();
                        model.setIndex(1);
                        EventBus.getDefault().post(model);
                        EventBus.getDefault().post(new AvatarModel());

                    }

                    @Override
                    public void onMessage(String error) {
                        // A failed request shows only a retry toast and posts no events.
                        ToastUtils.showRetryToast(getActivity());
                    }
                }, CartListResponse.class));
    }

    /**
     * loading stops a second footer removal from being scheduled while one is pending;
     * autoLoadPending limits the removal to once per fragment instance.
     */
    private boolean loading = false;
    private boolean autoLoadPending = true;
    /**
     * A Handler built with no arguments uses the constructing thread's looper, so the delayed
     * Runnable runs on that thread.
     */
    private Handler handler = new Handler();

    class LoadMoreListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int j) {
            super.onScrolled(recyclerView, i, j);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Takes the last laid-out child, which is the lowest row on screen; with no children
            // the method returns early.
            View mLastChildView = recyclerView.getLayoutManager().getChildAt(
                    recyclerView.getLayoutManager().getChildCount()
                            - 1);
            if (mLastChildView == null) {
                return;
            }
            int lastChildBottom = mLastChildView.getBottom();
            int recyclerBottom = recyclerView.getBottom()
                    - recyclerView.getPaddingBottom();
            int mLastChildPosition = recyclerView.getLayoutManager().getPosition(mLastChildView);
            // once the last item reaches the bottom edge, drop the footer a single time
            if (!loading && lastChildBottom == recyclerBottom &&
                    mLastChildPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                // The trigger needs the last child's bottom exactly at the list's bottom minus its
                // padding, and that child must be the final item. For example, the last of 6 items
                // at position 5, ending at 1200 when the inner edge is 1200, qualifies. Setting
                // loading first means repeated idle events within the 100 ms delay schedule
                // nothing more.
                loading = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (autoLoadPending) {
                            autoLoadPending = false;
                            // productAdapter was created by refreshAdapter before any rows existed
                            // to scroll, so it is set by the time this runs.
                            productAdapter.removeFooter();
                        }
                        loading = false;
                    }
                }, 100);
            }
        }
    }

}
