/*
 * Shows a screen with a fixed title and one button, which opens the detail page for an order
 * number passed in the launching intent. goCommentSuccessActivity writes that number as an extra,
 * and initView reads it back.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.view.HeaderLayout;

public class CommentSuccessActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    @BindView(R.id.btn_look_order)
    Button btn_look_order;
    /**
     * Replaced in initView by the intent extra, which is null when the launcher did not put
     * "orderNo".
     */
    String orderNo="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_success);
        // Binding comes before initView, which uses the bound header and button.
        ButterKnife.bind(activity);
        initView();
    }

    public static void goCommentSuccessActivity(Context context,String orderNo){
        Intent intent = new Intent(context, CommentSuccessActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("\u8bc4\u8bba\u6210\u529f");
        orderNo = getIntent().getStringExtra("orderNo");

        btn_look_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderNo is read when the button is clicked, so it holds whatever initView
                // stored.
                OrderDetailActivity.goOrderDetailActivity(activity, orderNo);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
