/*
 * Shows a four-page walkthrough that the user steps through with next and back buttons.
 * startActivity records in shared preferences that the walkthrough has been opened, then launches
 * it. The next button on page four and the skip button both close the screen.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.utils.SharedPrefsUtils;

public class FirstOpenShareMoney extends BaseActivity {
    @BindView(R.id.ll_one)
    RelativeLayout llOne;
    @BindView(R.id.ll_two)
    RelativeLayout llTwo;
    @BindView(R.id.ll_three)
    RelativeLayout llThree;
    @BindView(R.id.ll_four)
    RelativeLayout llFour;

    /**
     * The flag is written before the activity starts, so it is set even if the user leaves the
     * walkthrough straight away.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FirstOpenShareMoney.class);
        SharedPrefsUtils.putBoolean2(context, "isFirstOpenShareMoney", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_open_share_money);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_next1, R.id.tv_last2, R.id.tv_next2, R.id.tv_last3, R.id.tv_next3, R.id.tv_last4, R.id.tv_next4, R.id.tv_skip})
    public void onViewClicked(View view) {
        // Each case shows one page and hides the page next to it. Page one has no back case, and
        // page four's next button ends the walkthrough instead of showing another page.
        switch (view.getId()) {
            case R.id.tv_next1:
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_last2:
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                break;
            case R.id.tv_next2:
                llThree.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                break;
            case R.id.tv_last3:
                llTwo.setVisibility(View.VISIBLE);
                llThree.setVisibility(View.GONE);
                break;
            case R.id.tv_next3:
                llFour.setVisibility(View.VISIBLE);
                llThree.setVisibility(View.GONE);
                break;
            case R.id.tv_last4:
                llFour.setVisibility(View.GONE);
                llThree.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_next4:
            case R.id.tv_skip:
                finish();
                break;
        }
    }
}
