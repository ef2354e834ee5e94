/*
 * Takes the barcode text decoded by the capture screen, looks the product up on the shop server
 * and opens its detail page. MipcaActivityCapture hands each result to doSomething. An empty
 * result only shows a toast. Any other result is sent as the single barcode parameter, and the
 * reply is parsed as ProductForBarCodeResponse. After a parsed reply or a failed request,
 * scheduleRescan restarts scanning two seconds later, so the screen keeps scanning while it stays
 * open.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlalia.jyw.bean.ProductForBarCodeResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.view.zxing.MipcaActivityCapture;

import java.util.HashMap;
import java.util.Map;

public class ScanActivity extends MipcaActivityCapture {

    /**
     * Created with the activity; it only carries the delayed restartScan posts from
     * scheduleRescan.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("scan", "");
    }

    @Override
    public void doSomething(String result) {
        // An empty decode shows a toast, and unlike the request paths it does not schedule a
        // rescan.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(activity, "没有扫描到内容!", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("barcode", result);
            executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/queryBybarcode.html", params, new ResponseCallback() {

                @Override
                public void onResult(Object response) {
                    // The callback delivers Object. The cast holds because
                    // ProductForBarCodeResponse.class is passed as the response type at the end of
                    // the request call.
                    ProductForBarCodeResponse Response = (ProductForBarCodeResponse) response;
                    // Code 0 means success; any other code gets the same network-error toast as
                    // onMessage.
                    if (Response.getCode() == 0) {
                        if (Response.getProduct() != null) {
                            // The numeric productId becomes a String by concatenation with an
                            // empty string.
                            ProductDetailActivity.goProductDetailActivity(activity, Response.getProduct().getProductAndbrand().getProductId() + "");
                        } else {
                            Toast.makeText(activity, "很抱歉，未找到该商品!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "网络异常!", Toast.LENGTH_SHORT).show();
                    }

                    // Runs after every parsed reply, including the one that opened the product
                    // page.
                    scheduleRescan();
                }

                @Override
                public void onMessage(String errorMsg) {
                    Toast.makeText(activity, "网络异常!", Toast.LENGTH_SHORT).show();
                    scheduleRescan();
                }
            }, ProductForBarCodeResponse.class));
        }
    }

    // 两秒后重新开始扫描
    private void scheduleRescan() {
        // The 2000 ms delay gives the toast or the page change time before the camera scans again.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                restartScan();
            }
        }, 2000);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }


    /**
     * 执行当前Activity的界面跳转
     */
    public static void goScanActivity(Context context) {
        // Explicit-class intent with no flags, so context should be an Activity; other contexts
        // need FLAG_ACTIVITY_NEW_TASK to start activities.
        Intent intent = new Intent();
        intent.setClass(context, ScanActivity.class);
        context.startActivity(intent);
    }
}
