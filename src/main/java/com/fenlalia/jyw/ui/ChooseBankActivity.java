/*
 * Shows the banks for one payment type, fetched from the server, each row with a name and an icon.
 * onCreate binds the views, then initView builds the adapter and puts the state view into loading,
 * and then initData sends the request. The response callback swaps the adapter's items and reveals
 * the content, while an error message shows a retry view whose click runs the request again. The
 * adapter and state view created in initView are shared with that callback, so initView must run
 * before initData.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.Bank;
import com.fenlalia.jyw.bean.BankResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ChooseBankActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.lv_bank)
    ListView lv_bank;
    private BankAdapter adapter;
    private List<Bank> bankList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank);
        // Binding must come before initView, which reads headerLayout and lv_bank.
        ButterKnife.bind(this);
        initView();
        initData();
    }
    public static void goChooseBankActivity(Context context){
        Intent intent = new Intent(context, ChooseBankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("\u652f\u4ed8\u9875\u9762");
        headerLayout.showLeftBackButton();
        // The adapter is built before any data arrives, while bankList is still unset; its rows
        // come later through replaceItems.
        adapter = new BankAdapter(activity, bankList);
        lv_bank.setAdapter(adapter);
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        // A retry puts the view back into loading and repeats the whole initData request.
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });

        lv_bank.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        Map<String, String> parameters = new HashMap<String, String>();
        // paymentTypeId is sent twice, in this map and in the URL query string, both with the
        // value "10".
        parameters.put("paymentTypeId", "10");
        String url = "https://shop.example/mall-api-mobile/pay/queryPaymentBankList.html?paymentTypeId=10";
        executeRequest(HttpClient.request(activity, url, parameters, new ResponseCallback() {
            @Override
            public void onResult(Object respObj) {
                BankResponse bankResponse = (BankResponse) respObj;
                // Only code 0 updates the list; any other code switches to the retry view.
                if(bankResponse.getCode() == 0){
                    bankList = bankResponse.getResult();
                    adapter.replaceItems(bankList);
                    baseStateView.showContent();
                } else {
                    baseStateView.showRetry();
                }
            }

            @Override
            public void onMessage(String message) {
                // Any error message switches to the retry view, which leads back to initData.
                baseStateView.showRetry();
            }
        },BankResponse.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    public class BankAdapter extends CommonAdapter<Bank>{

        public BankAdapter(Context context, List<Bank> list) {
            super(context, list, R.layout.item_pay_type);
        }

        @Override
        public void convert(CommonViewHolder holder, Bank bank, int position) {
            holder.setText2(R.id.tv_pay_type, bank.getBankName());
            // Icons load asynchronously with Glide, which caches the downloaded source data on
            // disk.
            Glide.with(activity).load(bank.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into((ImageView) holder.getView(R.id.iv_pay_type));
        }

    }
}
