/*
 * Subclasses the X5 WebView and only forwards the two standard constructors, so it can be created
 * in code or inflated from a layout.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 使用腾讯 X5 内核的 WebView（商品详情的图文页备用），调用方传给它 X5 的 WebViewClient。
 */
public class X5CustWebView extends WebView {

    public X5CustWebView(Context context) {
        super(context);
    }

    public X5CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
