/*
 * Shows a single account record screen; on creation it only inflates its layout, and its view and
 * data hooks are empty, so nothing is loaded or bound.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;

public class JCodeAccountItemDetailActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcode_account_item_details);
    }

}
