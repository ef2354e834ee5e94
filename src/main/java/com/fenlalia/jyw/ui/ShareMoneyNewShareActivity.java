/*
 * Shows a share sheet for a product link at the bottom of the screen. It displays the commission
 * amount and a caption with the price in red, and offers buttons to share to WeChat or Moments,
 * copy the link or the caption, or switch between captions fetched from the server. onCreate sizes
 * the window, binds the views, reads the intent extras through loadIntentData, then calls
 * initData, whose server reply replaces the template caption. showTooltip and the change button
 * share the fetched list and the current index. Sharing runs through the UMeng ShareAction, and
 * its listener either shows the success panel or closes the sheet.
 */
package com.fenlalia.jyw.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.bean.ShareTextResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class ShareMoneyNewShareActivity extends BaseActivity {
    @BindView(R.id.ll_share)
    View llShare;
    @BindView(R.id.ll_share_success)
    View llShareSuccess;
    @BindView(R.id.tv_share_desc)
    TextView tvShareDesc;
    @BindView(R.id.tv_make_money)
    TextView tvMakeMoney;

    /**
     * The commission as passed in the intent. It feeds the price label and fills the {1} slot of
     * every caption.
     */
    private String commissionPrice;
    private String shareTitle = "";
    private String shareContent="";
    private String shareUrl;
    private String shareImageUrl;
    /**
     * The local caption shown first. Its {1} is replaced by the formatted commission and
     * highlighted.
     */
    private String shareTemplate = "我在示例药房发现这个好东东，真心觉得很不错，只要{1}。相比别的地儿太实惠了，进来看看吧!";

    /**
     * The last caption list from the server. It stays null until that request succeeds, and the
     * change button checks for that before cycling.
     */
    private ShareTextResp shareTextResp;
    /**
     * Position in the result list of the caption currently shown.
     */
    private int tooltipIndex;



    /**
     * Writes the extras under the keys loadIntentData reads, including the "commisionPrice"
     * spelling. Changing one side alone leaves the field null.
     */
    public static void startShareMoneyShareActivity(Context context, String commissionPrice, String shareTitle, String shareContent, String shareUrl, String shareIMGUrl) {
        Intent intent = new Intent(context, ShareMoneyNewShareActivity.class);
        intent.putExtra("commisionPrice", commissionPrice);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("shareIMGUrl", shareIMGUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Anchors the window to the bottom edge and stretches it to the full screen width. These
        // attributes are applied before setContentView.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = screenWidth;
        window.setAttributes(layoutParams);

        setContentView(R.layout.activity_share_money_new_share);
        // Binding has to come first, because loadIntentData writes to tvMakeMoney and tvShareDesc.
        ButterKnife.bind(this);

        // loadIntentData sets commissionPrice before buildHighlightedText needs it. The template
        // caption stays visible until the request started by initData answers.
        loadIntentData();
        initData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Map<String,String> params = new HashMap<>();
        // Asks for at most 10 captions.
        params.put("size","10");
        executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/base-tooltip/tooltip.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                shareTextResp = (ShareTextResp) result;
                // A code of 0 means success, and the first caption is shown. Any other code goes
                // to onMessage, which empties the caption and so removes the template set in
                // loadIntentData.
                if(shareTextResp.getCode()==0){
                    tooltipIndex=0;
                    if(shareTextResp.getResult() != null && shareTextResp.getResult().size()!=0){
                        showTooltip();
                    }
                }else{
                    onMessage(shareTextResp.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                tvShareDesc.setText("");
            }
        },ShareTextResp.class));
    }

    private void showTooltip(){
        // Reads the caption at tooltipIndex. Only captions that contain {1} get the price inserted
        // and colored; the rest are shown as they are.
        String tooltip = shareTextResp.getResult().get(tooltipIndex).getTooltip();
        if(tooltip.contains("{1}")){
            tvShareDesc.setText(buildHighlightedText(tooltip));
        }else {
            tvShareDesc.setText(tooltip);
        }
    }

    private SpannableStringBuilder buildHighlightedText(String text){
        // The span starts at the offset of {1} in the unformatted text. MessageFormat fills
        // argument 0 with an empty string and argument 1 with the formatted commission. For
        // example, in "只要{1}。" the slot starts at 2, so a five-character price gives a span from
        // offset 2 to 7.
        int start = text.indexOf("{1}");
        String formatText = MessageFormat.format(text, "", TextFormatUtils.formatDecimal2(commissionPrice));
        SpannableStringBuilder builder = new SpannableStringBuilder(formatText);
        // The span is used only to change the drawing: it removes the underline and paints the
        // price in new_red. Its click does nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(activity,R.color.new_red));
            }
        };
        builder.setSpan(clickableSpan, start, start+TextFormatUtils.formatDecimal2(commissionPrice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        return builder;
    }

    protected void loadIntentData() {
        commissionPrice = getIntent().getStringExtra("commisionPrice");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareImageUrl = getIntent().getStringExtra("shareIMGUrl");

        tvMakeMoney.setText(TextFormatUtils.withYenSymbol(commissionPrice));

        // An empty title falls back to the app name, and empty content falls back to a fixed line.
        // shareToPlatform replaces the content in either case.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getResources().getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "我在示例药房发现了一个不错的宝贝，赶快来看看吧~";
        }
        tvShareDesc.setText(buildHighlightedText(shareTemplate));
    }

    @OnClick({R.id.iv_close,R.id.tv_share_money_share_cancle, R.id.ll_share_money_share_wechat, R.id.ll_share_money_share_moment, R.id.ll_share_money_share_copy,R.id.btn_change,R.id.btn_copy})
    public void onViewClicked(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_share_money_share_cancle:
                finish();
                break;
            case R.id.ll_share_money_share_wechat:
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_money_share_moment:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share_money_share_copy:
                // Copies the share link and closes the sheet. btn_copy below copies the caption as
                // displayed and leaves the sheet open.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                Toast.makeText(ShareMoneyNewShareActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                finish();
                break;
            case R.id.btn_copy:
                clipboard.setPrimaryClip(ClipData.newPlainText("text", tvShareDesc.getText().toString()));
                Toast.makeText(ShareMoneyNewShareActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                break;
            case R.id.btn_change:
                // Cycles only once a non-empty list has arrived. With three captions the index
                // runs 0, 1, 2 and wraps from 3 back to 0.
                if(shareTextResp != null && shareTextResp.getResult() != null && shareTextResp.getResult().size()!=0){
                     tooltipIndex++;
                     if(tooltipIndex == shareTextResp.getResult().size()){
                         tooltipIndex = 0;
                     }
                     showTooltip();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK so it can finish a share that went through another
        // app and then call shareListener.
        UMShareAPI.get(ShareMoneyNewShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses dialog_out_anim as the exit animation.
        overridePendingTransition(0, R.anim.dialog_out_anim);
    }


    //保存分享记录
    private void saveShareRecord(SHARE_MEDIA platform) {
        // Platform code sent to the server: 1 for WEIXIN, 2 for WEIXIN_CIRCLE, 3 for QQ, 4 for
        // QZONE, 5 for SINA. Any other platform leaves it at 0.
        int sharePlatform = 0;
        switch (platform) {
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

        Map<String, String> params = new HashMap<>();
        //分享平台
        params.put("sharePlatform", "" + sharePlatform);
        params.put("shareTitle", "4");

        executeRequest(HttpClient.request(
                this,
                "https://api.mall.example/mall-api-mobile/zhuanti/saveMemberShare.html",
                params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object result) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // A failed or rejected save closes the sheet. A successful save does
                        // nothing.
                        finish();
                    }
                },
                AdListResponse.class
        ));
    }

    //第三方分享回调统一处理
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // On success the share panel is hidden but keeps its space, and the success panel
            // appears. An error or a cancel closes the sheet.
            llShare.setVisibility(View.INVISIBLE);
            llShareSuccess.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable error) {
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            finish();
        }
    };

    //分享
    private void shareToPlatform(SHARE_MEDIA shareMedia) {
        // Replaces any content from the intent with a fixed line, so the intent's content never
        // reaches the share.
        shareContent = "全场正品 药监认证 隐私包装";

        String phone = SharedPrefsUtils.getString2(this, "loginName", "");
        // Only an 11-character login name is masked. It keeps characters 0 to 2 and 7 to 10, so
        // "12345678901" becomes "123****8901", which is appended after a blank line.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String firstStr = phone.substring(0, 3);
            String lastStr = phone.substring(7, phone.length());
            phone = firstStr + "****" + lastStr;

            shareContent = shareContent + "\n\n来自" + phone + "的分享";
        }

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);// 标题
        web.setDescription(shareContent);// 描述
        // Uses the passed image URL as the thumbnail when there is one; otherwise it uses the
        // launcher icon.
        if (!TextUtils.isEmpty(shareImageUrl)) {
            UMImage shareImage = new UMImage(ShareMoneyNewShareActivity.this, shareImageUrl);
            web.setThumb(shareImage);
        } else {
            UMImage image = new UMImage(ShareMoneyNewShareActivity.this, R.mipmap.ic_launcher);
            web.setThumb(image);  //缩略图
        }

        // The outcome arrives later through shareListener.
        new ShareAction(ShareMoneyNewShareActivity.this).withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(shareListener).share();

    }
}
