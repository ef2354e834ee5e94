/*
 * Shows the screen that follows a failed order submission and lets the user go back or retry. The
 * failure kind arrives as an int intent extra set by goOrderFailedActivity. initData reads it and
 * shows either the retry area with the no-network text or the return button with the no-cargo
 * text. Each button closes the screen and posts an EventBus event for other components.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.BulletinModel;
import com.fenlalia.jyw.event.InvoiceModel;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;

public class OrderFailedActivity extends BaseActivity {

    public static final String TYPE = "type";
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_retry)
    LinearLayout ll_retry;
    @BindView(R.id.btn_return)
    Button btn_return;
    /**
     * Defaults to 0; initData replaces it with the value from the intent.
     */
    private int failType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_failed);
        // Binding must come before initData and initView, because both use the bound views.
        ButterKnife.bind(this);
        initData();
        initView();

    }

    public static void goOrderFailedActivity(Context context, int type) {
        Intent intent = new Intent(context, OrderFailedActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("确认订单");
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0. Any value other than AppConfig.mZeroCounter takes the else
        // branch.
        failType = getIntent().getIntExtra(TYPE, 0);
        if (failType == AppConfig.mZeroCounter) {//网络失败
            ll_retry.setVisibility(View.VISIBLE);
            btn_return.setVisibility(View.GONE);
            tv_content.setText(R.string.order_no_network);
        } else {
            ll_retry.setVisibility(View.GONE);
            btn_return.setVisibility(View.VISIBLE);
            tv_content.setText(R.string.order_no_cargo);
        }
    }

    @OnClick({R.id.btn_return, R.id.btn_retry, R.id.btn_return_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            // btn_return_cart falls through to btn_return, so both end the screen and post an
            // InvoiceModel.
            case R.id.btn_return_cart:
            case R.id.btn_return:
                // finish only requests the close, so the event posted after it is still delivered
                // on the default bus.
                finish();
                EventBus.getDefault().post(new InvoiceModel());
                break;
            case R.id.btn_retry://再次提交
                finish();
                EventBus.getDefault().post(new BulletinModel());
                break;
        }
    }
}
