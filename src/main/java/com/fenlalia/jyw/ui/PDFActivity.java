/*
 * Shows an order's invoice image and lets the user download the matching PDF, named after the
 * order number, into the root of external storage. onCreate reads the image URL, PDF URL and order
 * number from the launching Intent before initView and initData use them. Pressing save disables
 * the button, shows the progress bar and starts a FileDownloader with this activity as its
 * listener. Progress updates go straight to the bar, while success and failure send message 0 or 1
 * to a Handler. That handler sets the result text, re-enables the button and hides the bar.
 * onDestroy cancels a running download.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import download.Downloader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.utils.FileDownloader;

import java.io.File;

/**
 * 发票预览
 */

public class PDFActivity extends BaseActivity implements FileDownloader.DownloadListener {


    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.iv_invoice)
    ImageView ivInvoice;
    @BindView(R.id.tv_file)
    TextView tvFile;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private Handler handler;
    private Downloader downloader;
    private String invoiceImgUrl;
    private String pdfUrl;
    private String orderNo;
    private String downloadedPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfactivity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        invoiceImgUrl = intent.getStringExtra("invoiceImg");// 发票图片链接
        pdfUrl = intent.getStringExtra("invoicePdf"); // pdf下载链接
        orderNo = intent.getStringExtra("orderNo"); // 订单号
        initView();
        initData();
    }


    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("发票");
        // The Handler is built without a Looper inside initView, which runs from onCreate on the
        // main thread, so its messages are handled on the main looper. Values 0 and 1 pick the
        // text; any what value still re-enables the button and hides the bar.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        tvFile.setText("发票文件已经保存到您的手机根目录下:\n" + orderNo + ".pdf");
                        break;
                    case 1:
                        tvFile.setText("下载失败请重试");
                        break;
                }
                btnSave.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

    }

    @Override
    protected void initData() {
       // With no image URL, Glide is never called and ivInvoice keeps whatever the layout gives
       // it.
       if(!TextUtils.isEmpty(invoiceImgUrl)){
        Glide
                .with(this)
                .load(invoiceImgUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_advertisement_placeholder)
                .error(R.drawable.icon_advertisement_placeholder)
                .into(ivInvoice);}

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // downloader is only assigned once save is pressed with a non-empty URL, so it is null if
        // no download was started.
        if (downloader != null) {
            downloader.cancel();
        }
    }


    @Override
    public void onDownloadSuccess(String path) {
        // The reported path is stored, but the message text shown is rebuilt from orderNo instead.
        downloadedPath = path;
        Message message = Message.obtain();
        handler.sendEmptyMessage(0);
        progressBar.setProgress(100);

    }

    @Override
    public void onDownloading(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onDownloadFailed() {
        handler.sendEmptyMessage(1);
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // A missing or empty invoicePdf extra only shows a toast and leaves the button enabled.
        if (TextUtils.isEmpty(pdfUrl)) {
            ToastUtils.showMessageToast(activity, "路径为空");
        } else {
            btnSave.setEnabled(false);
            // The directory string ends with a separator, and the name is passed separately as
            // orderNo + ".pdf", e.g. "123.pdf" for order 123.
            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            progressBar.setVisibility(View.VISIBLE);
            // Keeping the returned Downloader is what lets onDestroy cancel it.
            downloader = new FileDownloader().download(pdfUrl, savePath, orderNo + ".pdf", this);
        }
    }
}
