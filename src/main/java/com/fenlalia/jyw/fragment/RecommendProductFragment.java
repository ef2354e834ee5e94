/*
 * Fragment that shows recommended products in a grid. onCreateView binds the views on rootView,
 * then runs initData before initView, and initView hands adapter to the grid.
 * RecommendProductAdapter ties String items to the item_home_grid row layout.
 */
package com.fenlalia.jyw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.view.MyGridView;

import java.util.List;

public class RecommendProductFragment extends BaseFragment {

    View rootView;
    @BindView(R.id.gv_myself_recommend_product)
    MyGridView gvMyselfRecommendProduct;

    RecommendProductAdapter adapter;

    class RecommendProductAdapter extends CommonAdapter<String>{

        public RecommendProductAdapter(Context mContext, List<String> datas) {
            super(mContext, datas, R.layout.item_home_grid);
        }

        @Override
        public void convert(CommonViewHolder holder, String item, int position) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommend_product, container, false);
        // Binding must come before initView, which uses the grid field that binding fills.
        ButterKnife.bind(this,rootView);
        initData();
        initView();
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The grid shows whatever adapter holds when this runs. initData runs first so that it can
        // prepare the adapter.
        gvMyselfRecommendProduct.setAdapter(adapter);
    }

}
