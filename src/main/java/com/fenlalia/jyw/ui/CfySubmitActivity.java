/*
 * Shows the result screen after an order is submitted, using the OrderSubmitResponse passed in the
 * intent extra "orderdetail". It shows the formatted order fee in red and turns a phone number
 * inside a string resource into a tappable link that opens the dialer. The "see order" button
 * opens OrderDetailActivity with the order number. Views are bound before initView so the fields
 * it uses are set.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.OrderSubmitResponse;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.MoneyUtils;
import com.fenlalia.jyw.view.HeaderLayout;

public class CfySubmitActivity extends BaseActivity {
    private OrderSubmitResponse orderResponse;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.tv_state_desc)
    TextView tvStateDesc;
    @BindView(R.id.tv_state_order_total)
    TextView tvStateOrderTotal;
    @BindView(R.id.bt_order_see)
    Button btOrderSee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfy_submit);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        // The caller must put an OrderSubmitResponse under "orderdetail"; this method and the
        // button handler both read it without a null check.
        orderResponse = (OrderSubmitResponse)getIntent().getSerializableExtra("orderdetail");
        String orderFee = MoneyUtils.formatMoney(orderResponse.getOrderInfo().getOrderFee());
        String  text = "订单金额: " + orderFee;
        SpannableString spannable = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The red span starts where the fee appears in the label. For example, a fee of "12.00"
        // gives "订单金额: 12.00" with start 6, so characters 6 to 11 are coloured.
        int start = text.indexOf(orderFee);
        int end = text.indexOf(orderFee);
        spannable.setSpan(span,start, start + orderFee.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStateOrderTotal.setText(spannable);

        String txt = getString(R.string.str_cfysubmit_tipdesc);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(txt);
        // Tapping the number opens the dialer. If no app can handle ACTION_DIAL, a toast shows the
        // number instead.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0001234"));
                //系统默认的拨号动作
                telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (telIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(telIntent);//执行动作
                } else {
                    ToastUtils.showMessageToast(activity, "客服电话:400-0001234");
                }


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline and replaces the link colour with a fixed
                // red.
                ds.setUnderlineText(false);

                ds.setColor(Color.parseColor("#fa0325"));

            }
        };
        // The clickable range comes from indexOf on the resource text, so that string must contain
        // this exact number; if it does not, indexOf returns -1 and setSpan rejects the range.
        stringBuilder.setSpan(clickableSpan, txt.indexOf("400-810-9989"),txt.indexOf("400-810-9989") + "400-810-9989".length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        tvStateDesc.setText(stringBuilder);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        tvStateDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void initData() {

    }

    @OnClick(R.id.bt_order_see)
    public void onViewClicked() {
        // Opens the order detail screen using the order number from the response passed in the
        // intent.
        OrderDetailActivity.goOrderDetailActivity(activity, orderResponse.getOrderInfo().getOrderNo());
    }
}
