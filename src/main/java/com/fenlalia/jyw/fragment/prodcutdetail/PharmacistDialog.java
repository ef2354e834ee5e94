/*
 * Bottom sheet for prescription products that offers a pharmacist phone call or an online chat.
 * Calling takes two taps: onCreate leaves the sheet in its first step, the call row moves it to a
 * confirm step, and cancel returns it to the first step through showCallPharmacist. The confirm
 * and chat choices both dismiss the sheet before handing off to the dialer or to Ntalker. Both
 * hand-offs use the product id and name given to the constructor.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.ToastUtils;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

/**
 * 处方药咨询药师: 拨打药师电话（先确认再拨号）或联系在线客服
 */
public class PharmacistDialog extends Dialog {

    /** 药师咨询电话 */
    public static final String PHARMACIST_PHONE = "400-0001234";

    LinearLayout ll_cancel;
    LinearLayout ll_call_pharmacist;
    LinearLayout ll_back_to_dial;

    private Activity activity;
    private String productId;
    private String productName;

    public PharmacistDialog(Activity activity, String productId, String productName) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.productId = productId;
        this.productName = productName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pharmacist);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Widens the window to the full screen width so the sheet spans the bottom edge.
        lp.width = ScreenUtils.getScreenWidth(activity);
        win.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        showCallPharmacist();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // First step to confirm step: the call row hides while the confirm and cancel rows
            // appear, and nothing is dialed yet.
            case R.id.ll_call_pharmacist:
                // 确认拨号
                ll_call_pharmacist.setVisibility(View.GONE);
                ll_back_to_dial.setVisibility(View.VISIBLE);
                ll_cancel.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_back_to_dial:
                dismiss();
                dial();
                break;
            case R.id.ll_cancel:
                showCallPharmacist();
                break;
            case R.id.ll_customer_service:
                dismiss();
                startChat();
                break;
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void showCallPharmacist() {
        ll_call_pharmacist.setVisibility(View.VISIBLE);
        ll_back_to_dial.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.GONE);
    }

    private void dial() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHARMACIST_PHONE));
        telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app handles the dial intent, the number is shown in a toast instead, so
        // startActivity never runs without a target.
        if (telIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(telIntent);
        } else {
            ToastUtils.showMessageToast(activity, "药师电话:" + PHARMACIST_PHONE);
        }
    }

    private void startChat() {
        ChatParamsBody chatParams = new ChatParamsBody();
        // Chat opens in the pre-sale group with the product name as page title and the product id
        // as goods id; the page URL, ERP parameter and item parameter are left empty.
        chatParams.startPageTitle = productName;
        chatParams.startPageUrl = "";
        chatParams.erpParam = "";
        chatParams.itemparams.clientgoodsinfo_type = 1;
        chatParams.itemparams.clicktoshow_type = 1;
        chatParams.itemparams.itemparam = "";
        chatParams.itemparams.appgoodsinfo_type = 1;
        chatParams.itemparams.goods_id = productId;
        int result = Ntalker.getInstance().startChat(activity, ThirdPartyConfig.mKfSessionOne, ThirdPartyConfig.GROUP_PRE_SALE, null, null, chatParams);
        // A return of 0 means the chat window opened; any other value is logged as the error code.
        if (result == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + result);
        }
    }
}
