/*
 * Shows the logistics trace of one order. The order number and commit time come in as intent
 * extras. initData posts orderNo to the logistics endpoint, and its callback hands the returned
 * traces to TransportInfoAdapter behind the ListView. Views are set up in initView before the
 * request is sent, and the state view's retry button reruns initData.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.TransportInfoAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.TransportInfo;
import com.fenlalia.jyw.bean.TransportInfoResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransportInfoActivity extends BaseActivity {

    @BindView(R.id.lv_transport_list)
    ListView lvTransportList;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_commite_times)
    TextView tvOrderCommiteTimes;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    String commitTime;

    String orderNo;
    private List<TransportInfo> transports;
    private TransportInfoAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_info);
        // Binding must come before initView, which touches every bound view. initView must come
        // before initData because orderNo, the adapter and baseStateView that initData relies on
        // are set there.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only at creation, so the tracker call
        // repeats each time the screen resumes.
        initTracker("logisticsProgress", "");
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("物流进度");
        // Concatenating with an empty string turns each extra into text, whatever type the sender
        // stored.
        orderNo = getIntent().getExtras().get("orderNo") + "";
        commitTime = getIntent().getExtras().get("commitTime") + "";

        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });

        adapter = new TransportInfoAdapter(this, transports, R.layout.item_transport_list);
        lvTransportList.setAdapter(adapter);

        tvOrderNumber.setText(orderNo);
        tvOrderCommiteTimes.setText(commitTime);
    }

    @Override
    protected void initData() {
        transports = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        executeRequest(HttpClient.request(this, "https://api.mall.example/mall-api-mobile/order/queryLogistics.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                TransportInfoResponse response = (TransportInfoResponse) obj;
                // Code 0 means success. Any other code shows the server message but still reveals
                // the content area, which keeps whatever the adapter already holds.
                if (response.getCode() == 0) {
                    transports = response.getTraces();
                    adapter.replaceItems(transports);
                    baseStateView.showContent();
                } else {
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                    baseStateView.showContent();
                }
            }

            @Override
            public void onMessage(String msg) {
                // A transport failure shows the retry view, whose listener from initView sends the
                // same request again.
                baseStateView.showRetry();
            }
        }, TransportInfoResponse.class));

    }
}
