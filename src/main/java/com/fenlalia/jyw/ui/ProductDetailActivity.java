package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;

import com.fenlalia.jyw.base.BaseActivity;

public class ProductDetailActivity extends BaseActivity {

    public static String selectValue;

    public static void goProductDetailActivity(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
