/*
 * Shows a web page in an X5WebView with reload, back and home buttons. onCreate inflates the
 * layout, hands the title TextView to the web view, loads the start page and then wires the
 * buttons, whose listeners all act on the same webView field.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.utils.X5WebView;

public class RefreshActivity extends Activity  {

    X5WebView webView;
    TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_layout);
        webView = (X5WebView) findViewById(R.id.web_filechooser);

        titleView = (TextView) findViewById(R.id.refreshText);
        // Passes the header TextView to the web view through setTitle before the first page is
        // loaded.
        webView.setTitle(titleView);

        webView.loadUrl("http://app.html5.qq.com/navi/index");
        bindButtons();
    }



    private void bindButtons() {
        ((Button) findViewById(R.id.bt_filechooser_flush)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.reload();

                    }
                }
        );

        ((Button) findViewById(R.id.bt_filechooser_back)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.goBack();
                    }
                }
        );

        ((Button) findViewById(R.id.bt_filechooser_home)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads the same start address as onCreate, so this button returns to the
                        // start page whatever the history holds.
                        webView.loadUrl("http://app.html5.qq.com/navi/index");

                    }
                }
        );
    }

}
