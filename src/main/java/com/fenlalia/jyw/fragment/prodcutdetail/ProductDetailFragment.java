/*
 * Hosts a product's detail as two stacked pages in a DragLayout: the header fragment gets the
 * ProductDetail and DiscountForProduct from the arguments, and the footer fragment gets the detail
 * link. Dragging to the second page starts the footer's web load and posts RankBean(1), and
 * returning posts RankBean(0). An ActivityModel event scrolls both the layout and the header back
 * to the top.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.ActivityModel;
import com.fenlalia.jyw.event.RankBean;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.DiscountForProduct;
import com.fenlalia.jyw.bean.ProductDetail;
import com.fenlalia.jyw.view.DragLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.Subscribe;

public class ProductDetailFragment extends BaseFragment {
    private ProductDetailFooterFragment footerFragment;
    private ProductDetailHeaderFragment headerFragment;
    private View rootView;
    private DragLayout dragLayout;
    private ProductDetail productDetail;
    private DiscountForProduct discountForProduct;
    private Bundle bundle;

    /**
     * Both objects travel as Serializable arguments, so they survive fragment recreation; initView
     * reads them back under the same keys.
     */
    public static ProductDetailFragment newInstance(ProductDetail productDetail, DiscountForProduct discountForProduct) {
        Bundle args = new Bundle();
        args.putSerializable("productDetail", productDetail);
        args.putSerializable("discount_for_product", discountForProduct);
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_detail, container, false);
        // initView needs rootView, so it runs here after inflation and before the view is
        // returned.
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, matching the unregister below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views; the event comes from the footer's
     * return-to-top button.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void returnTop(ActivityModel activityModel) {
        dragLayout.returnTop();
        headerFragment.scrollToTop();
    }

    /**
     * 初始化数据.
     */
    @Override
    protected void initView() {
        // 设置数据
        productDetail = (ProductDetail) getArguments().getSerializable("productDetail");
        discountForProduct = (DiscountForProduct) getArguments().getSerializable("discount_for_product");
        footerFragment = new ProductDetailFooterFragment();
        // The bundle field is reused: the footer keeps the first bundle and the header gets a
        // fresh one.
        bundle = new Bundle();
        bundle.putString(ProductDetailFooterFragment.URL_KEY, productDetail.getDetailLinks());
        footerFragment.setArguments(bundle);

        headerFragment = new ProductDetailHeaderFragment();
        bundle = new Bundle();
        bundle.putSerializable("productDetail", productDetail);
        bundle.putSerializable("discount_for_product", discountForProduct);
        headerFragment.setArguments(bundle);

        // The header goes into container first and the footer into container second of this
        // fragment's own layout.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.first, headerFragment)
                .replace(R.id.second, footerFragment)
                .commit();

        dragLayout = (DragLayout) rootView.findViewById(R.id.draglayout);
        dragLayout.setNextPageListener(pageNotifier);
    }

    /**
     * 监听是否拖动至下一页
     */
    DragLayout.ShowNextPageNotifier pageNotifier = new DragLayout.ShowNextPageNotifier() {

        @Override
        public void onDragNext() {
            // The footer builds and loads its page only here, so its web content is fetched once
            // the user drags down, and again on each later drag.
            footerFragment.initView();
            EventBus.getDefault().post(new RankBean(1));
        }

        @Override
        public void onShowFirst() {
            EventBus.getDefault().post(new RankBean(0));
        }
    };

    @Override
    protected void initData() {

    }
}
