/*
 * Shows the shopping cart screen by placing a ShopCartFragment in the container frame, with a
 * "show_back" argument set to true. The fragment is added only on a fresh start.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.fragment.ShopCartFragment;

public class CartListActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_back", true);

        ShopCartFragment shopCartFragment = new ShopCartFragment();
        shopCartFragment.setArguments(bundle);
        // After recreation the fragment manager restores the fragment it held before, so adding
        // another here would stack a second cart fragment in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, shopCartFragment).commit();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
