/*
 * WebView that shows a thin progress bar at the top while a page loads and reports the outcome of
 * each load to a listener. It installs its own WebViewClient and WebChromeClient once, in init.
 * The public setters only replace the delegates those inner clients forward to, so the progress
 * bar and the loadFailed bookkeeping keep running whatever the caller sets. loadFailed is cleared
 * when a page starts, set by a main-frame error, and read when the page finishes. A failed load
 * therefore gets loadError() but not loadFinish().
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView。页面加载完成回调 loadFinish()，主页面加载出错回调 loadError()。
 * 调用方设置的 WebViewClient/WebChromeClient 照常收到回调（这里包一层转发）。
 */
public class ProgressWebView extends WebView {

    public interface LoadFinishListener {
        void loadFinish();

        void loadError();
    }

    private ProgressBar progressBar;
    private LoadFinishListener loadFinishListener;
    /**
     * The delegates start as plain default clients and never become null, so the forwarding code
     * calls them without checks.
     */
    private WebViewClient userWebViewClient = new WebViewClient();
    private WebChromeClient userChromeClient = new WebChromeClient();
    /**
     * Set between onPageStarted and onPageFinished when the main frame fails, so that
     * onPageFinished can skip loadFinish().
     */
    private boolean loadFailed;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The bar is added as the WebView's own child. WebView extends AbsoluteLayout, so
        // AbsoluteLayout params with x and y position it.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // 3 dp truncated to whole pixels and never less than 2. For example, density 1.5 gives 4.
        int height = Math.max(2, (int) (3 * context.getResources().getDisplayMetrics().density));
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        // Stays hidden until the first progress report below 100.
        progressBar.setVisibility(GONE);
        addView(progressBar);
        // Calls the superclass setters directly, because this class's overrides would only store a
        // delegate.
        super.setWebViewClient(new ForwardingClient());
        super.setWebChromeClient(new ForwardingChromeClient());
    }

    public void setLoadFinishListener(LoadFinishListener listener) {
        this.loadFinishListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Passing null restores a default client instead of clearing the delegate.
        userWebViewClient = client != null ? client : new WebViewClient();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        userChromeClient = client != null ? client : new WebChromeClient();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar is placed in content coordinates, so it moves to the current scroll position to
        // stay pinned to the top-left of the visible area.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Hides the bar and reports loadError(). The flag then stops onPageFinished from also
     * reporting loadFinish() for the same load.
     */
    private void onMainFrameError() {
        loadFailed = true;
        progressBar.setVisibility(GONE);
        if (loadFinishListener != null) {
            loadFinishListener.loadError();
        }
    }

    /**
     * Forwards each overridden callback to the caller's client after doing its own bookkeeping.
     * Callbacks not overridden here run only the base WebViewClient behaviour and never reach the
     * caller's client.
     */
    private class ForwardingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return userWebViewClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return userWebViewClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new load starts with a clear error flag, so an earlier failure does not
            // suppress this load's finish.
            loadFailed = false;
            userWebViewClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar and tells the listener before the caller's client runs.
            progressBar.setVisibility(GONE);
            if (!loadFailed && loadFinishListener != null) {
                loadFinishListener.loadFinish();
            }
            userWebViewClient.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This callback counts as a main-frame error without checking which frame failed.
            onMainFrameError();
            userWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of sub-resources such as images still reach the caller's client, but they
            // do not mark the page as failed.
            if (request.isForMainFrame()) {
                onMainFrameError();
            }
            userWebViewClient.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The SSL decision is left entirely to the caller's client.
            userWebViewClient.onReceivedSslError(view, handler, error);
        }
    }

    private class ForwardingChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress of 100 or more hides the bar. Anything lower shows it and sets its value
            // against the max of 100 set in init.
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() != VISIBLE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            // The caller's chrome client gets every progress update after the bar has been
            // updated.
            userChromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            userChromeClient.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            userChromeClient.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return userChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return userChromeClient.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return userChromeClient.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return userChromeClient.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return userChromeClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            userChromeClient.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            userChromeClient.onHideCustomView();
        }
    }
}
