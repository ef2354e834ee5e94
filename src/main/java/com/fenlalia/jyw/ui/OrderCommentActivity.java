/*
 * Lets the user edit an order note and hands it back to the caller. goOrderCommentActivity starts
 * it for a result with request code 2 and the current note as an extra; initView prefills the
 * editor and keeps a character counter updated as the text changes. The OK button returns the
 * edited text under ORDER_COMMENT with RESULT_OK and finishes.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.view.HeaderLayout;

public class OrderCommentActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_input_count)
    TextView tv_input_count;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    private String orderComment;
    /**
     * Extra key used both for the incoming note and for the returned result.
     */
    public static final  String ORDER_COMMENT="orderComment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page under the name orderNotes each time it becomes visible.
        initTracker("orderNotes","");
    }

    public static void goOrderCommentActivity(Activity activity,String orderComment){
        Intent orderCommentIntent=new Intent(activity,OrderCommentActivity.class);
        orderCommentIntent.putExtra(ORDER_COMMENT,orderComment);
        // Callers must match request code 2 in onActivityResult to read the returned note.
        activity.startActivityForResult(orderCommentIntent,2);
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("订单备注");
        headerLayout.showLeftBackButton();
        orderComment=this.getIntent().getStringExtra(ORDER_COMMENT);
        // With no incoming note the counter is not set here and is first updated on the first
        // edit.
        if(!TextUtils.isEmpty(orderComment)){
            et_content.setText(orderComment);
            tv_input_count.setText(et_content.length()+"/50字");
        }
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // Shows the current length against 50, e.g. 12 characters gives 12/50字; this
                // listener only displays the count.
                tv_input_count.setText(editable.length()+"/50字");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_ok)
    public void onClick(View v) {
        // Returns the text as typed, including an empty string when everything was deleted.
        String orderComment=et_content.getText().toString();
        Intent backIntent=new Intent();
        backIntent.putExtra(ORDER_COMMENT,orderComment);
        this.setResult(RESULT_OK,backIntent);
        this.finish();
    }
}
