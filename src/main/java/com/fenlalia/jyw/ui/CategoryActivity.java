/*
 * Shows the category screen by placing a CategoryFragment in the container frame, with a
 * "show_back" argument set to true. Views are bound right after the layout is set, and the
 * fragment is added only on a fresh start.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.fragment.CategoryFragment;

public class CategoryActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        Bundle bundle = new Bundle();
        bundle.putBoolean("show_back", true);

        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(bundle);
        // On recreation the fragment manager brings back the earlier fragment, so it is only added
        // when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, categoryFragment).commit();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
