/*
 * Notice screen with a titled header and a back button, whose OK button closes it.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.view.HeaderLayout;

public class SubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.headerLayout)HeaderLayout headerLayout;
    @BindView(R.id.btn_ok) Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_success);
        // Binding must happen before initView, which uses both views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("温馨提示");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing returns to the screen that started this one; nothing is passed back.
                activity.finish();
            }
        });
    }
}
