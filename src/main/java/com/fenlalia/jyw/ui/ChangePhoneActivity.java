/*
 * Takes a new phone number and opens ChangePhoneCheckActivity with it as the "newPhone" extra when
 * the input has 11 characters. The screen registers on EventBus and closes itself when a
 * HistoryModel event is posted.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.event.HistoryModel;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 修改手机号
 */

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.et_new_phone)
    EditText et_new_phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);

        initData();
        initView();
        // Registration is what lets onEvent receive HistoryModel posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("修改绑定手机号码");
        headerLayout.showLeftBackButton();
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.bt_change_phone_next)
    public void onClick(View view) {
        String newPhone = et_new_phone.getText().toString();
        // Only input of exactly 11 characters passes; "123", for example, leads to the error
        // toast.
        boolean isChange = (newPhone!=null) & (newPhone.length()==11);
        if (isChange){
            Intent i = new Intent(ChangePhoneActivity.this, ChangePhoneCheckActivity.class);
            i.putExtra("newPhone", newPhone);
            startActivity(i);
        }else{
            ToastUtils.showErrorToast(this, "手机号输入有误");
        }
    }

    //订阅主题信息
    @Subscribe
    public void onEvent(HistoryModel historyModel) {
        // Any HistoryModel event closes this screen, whatever the event carries.
        activity.finish();
    }
}
