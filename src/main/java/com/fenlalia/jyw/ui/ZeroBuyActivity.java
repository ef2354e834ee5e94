/*
 * Hosts a ZeroBuyFragment in the container of the reused category layout, passing "show_back" as
 * true in its arguments.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.fragment.ZeroBuyFragment;

public class ZeroBuyActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putBoolean("show_back", true);
            ZeroBuyFragment fragment = new ZeroBuyFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                    .commit();
        }
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
