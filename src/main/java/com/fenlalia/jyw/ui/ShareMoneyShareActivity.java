/*
 * Bottom-anchored share sheet that shares a title, description, link and thumbnail as a web link
 * to WeChat friends or WeChat Moments through the UMeng share SDK, or copies the link to the
 * clipboard. startShareMoneyShareActivity packs the four extras, and onCreate reads them back with
 * fallbacks into fields that every share path reads. A successful share is reported to the server
 * before the sheet closes, while an error or cancel closes it at once.
 */
package com.fenlalia.jyw.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享抽屉：微信好友，微信朋友圈，复制链接
 */

public class ShareMoneyShareActivity extends BaseActivity {
    /**
     * Share payload read from the intent; title and content always end up non-empty after
     * readIntentExtras, while shareUrl and shareImgUrl keep whatever the intent carried, including
     * null.
     */
    private String shareTitle = "",shareContent="",shareUrl,shareImgUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window attributes are changed before setContentView so the sheet sits on the bottom edge
        // and spans the full screen width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int width = ScreenUtils.getScreenWidth(this);
        lp.gravity = Gravity.BOTTOM;
        lp.width = width;
        getWindow().setAttributes(lp);

        setContentView(R.layout.activity_share_money_share);
        ButterKnife.bind(this);
        readIntentExtras();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    /**
     * Extra keys here must match readIntentExtras exactly; the image key is spelled shareIMGUrl in
     * both places.
     */
    public static void startShareMoneyShareActivity(Context context,String shareTitle,String shareContent,String shareUrl,String shareImgUrl) {
        Intent intent=new Intent(context, ShareMoneyShareActivity.class);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("shareIMGUrl", shareImgUrl);
        context.startActivity(intent);
    }
    protected void readIntentExtras() {
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareImgUrl=getIntent().getStringExtra("shareIMGUrl");
        // Falls back to the app name when the caller passed a null or empty title.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getResources().getString(R.string.app_name);
        }

        if (TextUtils.isEmpty(shareContent)) {
            shareContent="我在示例商城发现了一个不错的宝贝，赶快来看看吧~";
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can deliver the outcome of the external share
        // screen to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only onResult reports to the server; every outcome ends with the activity finishing, either
     * here or in the report callback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            reportShareResult(platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ShareMoneyShareActivity.this.finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ShareMoneyShareActivity.this.finish();
        }
    };

    /**
     * Maps the platform to the code sent as sharePlatform: WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, QZONE
     * 4, SINA 5, and any other platform 0, so a Moments share posts sharePlatform=2.
     */
    private void reportShareResult(SHARE_MEDIA platform) {
        int sharePlatform=0;
        switch (platform){
            case WEIXIN:
                sharePlatform = 1;
                break;
            case WEIXIN_CIRCLE:
                sharePlatform = 2;
                break;
            case QQ:
                sharePlatform = 3;
                break;
            case QZONE:
                sharePlatform = 4;
                break;
            case SINA:
                sharePlatform = 5;
                break;
        }
        Map<String,String> map = new HashMap<>();
        map.put("sharePlatform",sharePlatform+"");
        map.put("shareTitle","4");
        executeRequest(HttpClient.request(ShareMoneyShareActivity.this,"https://api.shop.example/mall-api-mobile/zhuanti/saveMemberShare.html",map,new ResponseCallback() {
            @Override
            public void onResult(Object d) {
                AdListResponse adListResponse=(AdListResponse)d;
                // The success toast uses the server message only when code is 0; the activity
                // finishes whatever the code is.
                if(adListResponse.getCode()==0){
                    ToastUtils.showSuccessToast(ShareMoneyShareActivity.this,adListResponse.getMsg());
                }
                ShareMoneyShareActivity.this.finish();
            }

            @Override
            public void onMessage(String error) {
                // A failed report still closes the sheet, since the share itself already
                // succeeded.
                ShareMoneyShareActivity.this.finish();
            }
        },AdListResponse.class));
    }

    /**
     * Builds a web-link share from the fields; the thumbnail is loaded from shareImgUrl when one
     * was given, otherwise the launcher icon is used.
     */
    private void doShare(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setDescription(shareContent);
        if (!TextUtils.isEmpty(shareImgUrl)) {
            web.setThumb(new UMImage(ShareMoneyShareActivity.this, shareImgUrl));
        } else {
            web.setThumb(new UMImage(ShareMoneyShareActivity.this, R.mipmap.ic_launcher));
        }
        new ShareAction(this).withMedia(web).setPlatform(platform) .setCallback(shareListener).share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, R.anim.dialog_out_anim);
    }

    /**
     * Cancel and copy finish at once; the two share entries leave the sheet open until
     * shareListener or the report callback finishes it.
     */
    @OnClick({R.id.tv_share_money_share_cancle, R.id.ll_share_money_share_wechat, R.id.ll_share_money_share_moment, R.id.ll_share_money_share_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_money_share_cancle:
                finish();
                break;
            case R.id.ll_share_money_share_wechat:
                doShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_money_share_moment:
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share_money_share_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the link goes to the clipboard, under the label text; title and content are
                // not copied.
                cmb.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                Toast.makeText(ShareMoneyShareActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }
}
