/*
 * Order-completed screen, opened through goTradeSuccessActivity with an order number and an order
 * type flag. initView reads both extras and hides the evaluate button for any nonzero type; an
 * ArticleModel event also hides it. The two buttons open the comment screen or the order detail
 * screen for the same order number.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.event.ArticleModel;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class TradeSuccessActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.btn_evaluate)
    Button btnEvaluate;


    private String orderNo;
    private int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_success);
        EventBus.getDefault().register(this);
        // Binds through the inherited activity reference before initView uses the views.
        ButterKnife.bind(activity);
        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * orderIsCFY is stored under the same key that initView reads. A value of 0 keeps the evaluate
     * button visible; any other value hides it.
     */
    public static void goTradeSuccessActivity(Context context, String orderNo, int orderIsCFY) {
        Intent intent = new Intent(context, TradeSuccessActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderIsCFY", orderIsCFY);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("交易成功");
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing extra defaults to 0, so the evaluate button stays visible.
        orderType = getIntent().getIntExtra("orderIsCFY", 0);
        if (orderType != 0) {
            btnEvaluate.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the evaluate button on every ArticleModel event, whatever the event holds.
     */
    @Subscribe
    public void onRefreshOrderTypeEvent(ArticleModel event) {
        btnEvaluate.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_evaluate, R.id.btn_order_detail})
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by view id; each passes on the order
        // number read in initView.
        switch (view.getId()) {
            case R.id.btn_evaluate:
                AddCommentActivity.goAddCommentActivity(activity, orderNo);
                break;
            case R.id.btn_order_detail:
                OrderDetailActivity.goOrderDetailActivity(activity, orderNo);
                break;
        }
    }
}
