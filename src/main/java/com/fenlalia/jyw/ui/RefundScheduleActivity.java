/*
 * Shows the progress of one refund: order number, refund reason, state and paid amount in a list
 * header, followed by a list of timestamped stages. Callers start it through
 * goRefundScheduleActivity, which puts the order and refund-application numbers into the intent.
 * onCreate binds views, then initView reads those extras and the stored member id, builds the
 * header and adapter and shows a loading state. Only after that does initData post the detail
 * request, whose callback fills the header and list and replaces the loading state with content.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.TransportInfoAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.ListshowStageDto;
import com.fenlalia.jyw.bean.RefundDetail;
import com.fenlalia.jyw.bean.RefundDetailResponse;
import com.fenlalia.jyw.bean.TransportInfo;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundScheduleActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.lv_schedule)
    ListView lv_schedule;

    private View headerView;
    private TextView stateText;
    private TextView stateTitleText;
    private TextView reasonText;
    private TextView orderNoText;
    private TextView priceText;

    /**
     * Stage rows for the adapter; null until the first successful response builds them from
     * stageList.
     */
    private List<TransportInfo> transportInfos;
    private TransportInfoAdapter adapter;
    /**
     * Read from the intent in initView and sent as request parameters in initData; orderNo is also
     * shown in the header and used to open the order detail.
     */
    private String orderNo;
    private String refundApplyNo;
    private RefundDetail refundDetail;
    private List<ListshowStageDto> stageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_schedule);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public static void goRefundScheduleActivity(Context context , String orderNo, String refundApplyNo) {
        Intent intent = new Intent(context, RefundScheduleActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("refundApplyNo", refundApplyNo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

        // memberId is the inherited field that initView loads from shared preferences, which is
        // why initView must run before this request is built.
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("memberId", memberId);
        map.put("refundApplyNo", refundApplyNo);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/order/getrefundDetail.html", map, new ResponseCallback() {
            @Override
            public void onMessage(String errMsg) {
                // On a failed request the loading state is dropped and the empty placeholder is
                // shown; the list keeps whatever it already had.
                baseStateView.showContent();
                ll_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResult(Object response1) {
                RefundDetailResponse response = (RefundDetailResponse) response1;
                // Only code 0 fills the page; any other code just shows content with the header
                // and list unchanged.
                if (response.getCode() == 0) {
                    stageList = response.getListshowStageDto();
                    transportInfos = new ArrayList<>();
                    // Walking stageList backwards and then reversing the result leaves the rows in
                    // stageList order: stages [a, b, c] are added as c, b, a and reversed back to
                    // a, b, c.
                    for (int i = stageList.size()-1; i >= 0; i--) {
                        TransportInfo transportInfo = new TransportInfo();
                        transportInfo.setAcceptStation(stageList.get(i).getStageMsg());
                        transportInfo.setAcceptTime(stageList.get(i).getStageTime());
                        transportInfos.add(transportInfo);
                    }
                    Collections.reverse(transportInfos);
                    adapter.replaceItems(transportInfos);
                    ll_empty.setVisibility(View.GONE);
                    lv_schedule.setVisibility(View.VISIBLE);
                    orderNoText.setText(orderNo);
                    refundDetail = response.getRefundDetail();
                    // When the reason is the fixed "其他原因" (other reason) option, the free text
                    // entered for it is shown instead of the option label.
                    if (refundDetail.getRefundReason().equals("其他原因")){
                        reasonText.setText(refundDetail.getRefundOtherReason());
                    }else {
                        reasonText.setText(refundDetail.getRefundReason());
                    }
                    String stateMsg = refundDetail.getApplyStatusNotes();
                    stateText.setText(stateMsg);
                    // The state title is visible only while the status note is exactly "退款中"
                    // (refund in progress); an empty or any other note hides it.
                    if (!TextUtils.isEmpty(stateMsg) && stateMsg.equals("退款中")){
                        stateTitleText.setVisibility(View.VISIBLE);
                    }else {
                        stateTitleText.setVisibility(View.GONE);
                    }
                    // paidFee becomes a string by concatenation and is written into priceText by
                    // TextFormatUtils.setPriceSpans.
                    TextFormatUtils.setPriceSpans(priceText,  refundDetail.getPaidFee() + "",activity);
                }
                baseStateView.showContent();
            }
        }, RefundDetailResponse.class));
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("退款进度");
        // Extras are read here so that initData, which runs next, can build its request from them.
        orderNo = getIntent().getStringExtra("orderNo");
        refundApplyNo = getIntent().getStringExtra("refundApplyNo");
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");

        // The loading state stays until one of the callbacks in initData calls showContent.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();

        // The header is inflated once and its TextViews are cached; the callbacks in initData
        // write into these fields.
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout
                    .refund_schedule_header_view, null, false);
            orderNoText = ((TextView) headerView.findViewById(R.id.tv_order_no));
            stateText = ((TextView) headerView.findViewById(R.id.tv_state));
            priceText = ((TextView) headerView.findViewById(R.id.tv_price));
            stateTitleText = ((TextView) headerView.findViewById(R.id.tv_state_title));
            reasonText = ((TextView) headerView.findViewById(R.id.tv_reason));
        }
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        lv_schedule.addHeaderView(headerView);
        adapter = new TransportInfoAdapter(this, transportInfos, R.layout.item_transport_list);
        lv_schedule.setAdapter(adapter);

        // Tapping the order number opens the order detail for the same order.
        orderNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.goOrderDetailActivity(activity, orderNo);
            }
        });
    }
}
