/*
 * Shows a header with a back button and a fixed title. The view binding is created in onCreate,
 * and its Unbinder is kept so onDestroy can release it.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.view.HeaderLayout;

/**
 * 无网络连接界面
 */
public class UnConnectActivity extends BaseActivity {


    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_connect);
        // Keeps the Unbinder so the view references set here can be cleared when the activity is
        // destroyed.
        unbinder = ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("无网络连接");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound header so the destroyed activity no longer holds its view.
        unbinder.unbind();
    }


}
