/*
 * Lets the user pick how to pay an order and then starts that payment. On creation it asks the
 * order endpoint whether one option is available, then builds a fixed list of options and shows
 * it: the id 3 entry when available, otherwise a greyed id 5 entry at the end. Tapping Alipay or
 * WeChat signs a key=value string, posts it to the pay endpoint and hands the reply to that SDK;
 * ids 3, 4 and 6 open a web page in another activity. Alipay results return to the main thread
 * through messageHandler and WeChat success arrives as an EventBus event. Failures open a dialog
 * whose retry reuses the stored orderInfo or wxPay.
 */
package com.fenlalia.jyw.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.fenlalia.jyw.ui.OtherPayActivity;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AuthResult;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.PayResult;
import com.fenlalia.jyw.bean.PaySuccessResponse;
import com.fenlalia.jyw.bean.PayType;
import com.fenlalia.jyw.bean.WxPay;
import com.fenlalia.jyw.bean.WxPayResponse;
import com.fenlalia.jyw.event.EventModel;
import com.fenlalia.jyw.event.InvoiceModel;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.fragment.PaymentFailedDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.SignUtil;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付方式选择页面。
 * Activity 的 type 为 0 时，点击返回按钮跳转订单列表，若为其他值，则 finish()
 */
public class PayTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent extra keys read in initView; PRICE is also the SharedPreferences key that launchWxPay
     * writes and onWxPaySuccess reads back.
     */
    public static final String ORDER_NO = "orderNo";
    public static final String PRICE = "price";
    public static final String COUNT = "count";
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.lv_pay_type)
    ListView lv_pay_type;
    private String orderNo;
    private String price;
    private List<PayType> payTypes;
    private PayTypeAdapter payTypeAdapter;

    /**
     * Holds the "type" extra, not a pay id: 0 makes back navigation open the order list, and 0 is
     * also the value when the extra is absent; any other value just finishes.
     */
    private int payType;

    private IWXAPI wxApi;
    private final String alipayLabel = "支付宝支付";
    private final String wechatLabel = "微信支付";
    /**
     * orderInfo and wxPay keep the last server reply so the failure dialog's retry can launch the
     * same payment again without a new request; both stay null until pay() gets a reply.
     */
    private String orderInfo;
    private WxPay wxPay;

    /**
     * Message codes dispatched by messageHandler; launchAlipay sends MSG_ALIPAY_RESULT from its
     * worker thread.
     */
    private static final int MSG_ALIPAY_RESULT = 1;
    private static final int MSG_AUTH_RESULT = 2;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_ALIPAY_RESULT:
                    // msg.obj is the map returned by PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Status "9000" opens the success screen with true and closes this page; for
                    // "6004" the success screen opens with false and this page stays open
                    // underneath.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PaySuccessActivity.goPaySuccessActivity(activity, alipayLabel, price, true, orderNo);
                        activity.finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (resultStatus.equals("8000") || resultStatus.equals("6004")) {
                            PaySuccessActivity.goPaySuccessActivity(activity, alipayLabel, price, false, orderNo);
                        } else if (resultStatus.equals("6002") || resultStatus.equals("4000")) {
                            // Codes 6002 and 4000 show the failure dialog for pay id 2 after a
                            // one-second delay; any code not listed here leaves the page as it is.
                            messageHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showPaymentFailedDialog(2);
                                }
                            }, 1000);
                        }
                    }
                    break;
                case MSG_AUTH_RESULT:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus1 = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus1, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(activity, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(activity, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);
        ButterKnife.bind(this);
        // initView must run before initData: it creates payTypeAdapter, which buildPayTypes fills
        // when the request answers.
        initView();
        initData();
        // Registration lets onWxPaySuccess receive events; onDestroy unregisters so nothing is
        // delivered to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This overload leaves the "type" extra out, so payType reads 0 and back goes to the order
     * list.
     */
    public static void goPayTypeActivity(Context context, String orderNo, String price) {
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra(ORDER_NO, orderNo);
        intent.putExtra(PRICE, price);
        context.startActivity(intent);
    }

    /**
     * Same as the first overload plus a COUNT extra; payType still reads 0.
     */
    public static void goPayTypeActivity(Context context, String orderNo, String price, int count) {
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra(ORDER_NO, orderNo);
        intent.putExtra(PRICE, price);
        intent.putExtra(COUNT, count);
        context.startActivity(intent);
    }

    /**
     * The only overload that sets "type"; a non-zero value makes back simply close this page.
     */
    public static void goPayTypeActivity(Context context, String orderNo, int type, String price) {
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra(ORDER_NO, orderNo);
        intent.putExtra("type", type);
        intent.putExtra(PRICE, price);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("payment", "");
    }

    @Override
    protected void initView() {
        // The loading state stays until initData's request answers, on success or error.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();

        // The same app id goes to createWXAPI and registerApp; launchWxPay later sends its
        // requests through this wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        LinearLayout leftBackButton = headerLayout.getLeftBackButton();
        leftBackButton.setVisibility(View.VISIBLE);
        leftBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed, so the header button and the system back key behave
                // alike.
                if (payType == 0) {
                    returnToOrderList();
                } else {
                    activity.finish();

                }
            }
        });
        headerLayout.showTitle("支付页面");
        headerLayout.showRightImgButton(R.drawable.icon_look_more_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment fragment = new LookMoreFragment();
                fragment.setStyle(0, R.style.look_more_dialog_style);
                fragment.show(getFragmentManager(), "");
            }
        });

        // Read here so pay(), openH5Pay and the result handlers can use orderNo and price; a
        // missing extra leaves them null.
        orderNo = getIntent().getStringExtra(ORDER_NO);
        price = getIntent().getStringExtra(PRICE);
        payType = getIntent().getIntExtra("type", 0);
        // memberId is an inherited field; initData reads it again from the same key before its
        // request.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");

        // payTypes is still null here; the adapter gets its rows later through replaceItems in
        // buildPayTypes.
        payTypeAdapter = new PayTypeAdapter(activity, payTypes);
        lv_pay_type.setAdapter(payTypeAdapter);
        lv_pay_type.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (payType == 0) {
            returnToOrderList();
        } else {
            activity.finish();
        }
    }

    /**
     * Opens the order list with argument 2, closes this page and posts an InvoiceModel event for
     * any subscriber.
     */
    private void returnToOrderList() {
        OrderListActivity.goOrderListActivity(activity, 2);
        activity.finish();
        EventBus.getDefault().post(new InvoiceModel());
    }


    @Override
    protected void initData() {
        // The reply is used only for its code: 0 makes buildPayTypes include the available id 3
        // option, while any other code or an error in onMessage gives the greyed id 5 entry
        // instead. Both paths end by showing content.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("orderNo", orderNo);

        executeRequest(HttpClient.request(activity, "https://api.pharmacy.example/mall-api-mobile/order/paPay.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse.getCode() == 0) {
                    buildPayTypes(true);
                } else {
                    buildPayTypes(false);
                }
                baseStateView.showContent();
            }

            @Override
            public void onMessage(String errorMsg) {
                buildPayTypes(false);
                baseStateView.showContent();
            }
        }, BaseResponse.class));

    }

    /**
     * Builds a new list on each call and replaces the adapter data. Order of ids with isShowP
     * true: 2, 1, 6, 3, 4; with false: 2, 1, 6, 4, 5. List positions therefore differ from pay
     * ids, which is why onItemClick looks up the id.
     */
    private void buildPayTypes(boolean isShowP) {
        payTypes = new ArrayList<>();

        PayType payType1 = new PayType();
        payType1.setPayId(2);
        payType1.setPayType(alipayLabel);
        payType1.setPayImg(R.drawable.icon_pay_zfb);
        payType1.setPayDes("");
        payTypes.add(payType1);

        PayType payType3 = new PayType();
        payType3.setPayId(1);
        payType3.setPayType(wechatLabel);
        payType3.setPayImg(R.drawable.icon_pay_wx);
        payType3.setPayDes("");
        payTypes.add(payType3);

        PayType payType6 = new PayType();
        payType6.setPayId(6);
        payType6.setPayType("健保通付支付");
        payType6.setPayImg(R.drawable.icon_pay_jianbaotong);
        payType6.setPayDes("");
        payTypes.add(payType6);

        if (isShowP) {
            PayType payType2 = new PayType();
            payType2.setPayId(3);
            payType2.setPayType("壹钱包支付");
            payType2.setPayImg(R.drawable.icon_pay_yi);
            payType2.setPayDes("(支持平安健康卡)");
            payTypes.add(payType2);
        }

        PayType payType4 = new PayType();
        payType4.setPayId(4);
        payType4.setPayType("银联支付");
        payType4.setPayImg(R.drawable.icon_pay_yl);
        payType4.setPayDes("");
        payTypes.add(payType4);

        // 壹钱包不可用时以置灰样式（id 5）放在末尾
        if (!isShowP) {
            PayType payType2 = new PayType();
            payType2.setPayId(5);
            payType2.setPayType("壹钱包支付");
            payType2.setPayImg(R.drawable.icon_pay_yi_gray);
            payType2.setPayDes("(支持平安健康卡)");
            payTypes.add(payType2);
        }

        payTypeAdapter.replaceItems(payTypes);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch is on the pay id of the tapped row; id 5 has no case, so tapping the greyed
        // entry does nothing.
        switch (payTypes.get(position).getPayId()) {
            case 1:
                // WeChat must be installed and support the API; otherwise a toast is shown and no
                // request is made.
                if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
                    pay("weixin", 1);
                } else {
                    Toast.makeText(activity, "抱歉!您的手机未安装微信,请选择其他支付方式!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                pay("alipayApp", 2);
                break;
            case 3:
                openH5Pay("pingan");
                break;
            case 4:
                openH5Pay("ehking");
                break;
            case 6:
                openH5Pay("chcpay");
                break;
        }
    }

    /**
     * Builds the same key=value string as pay() without the device, version and return-url fields,
     * and opens it as a web page.
     */
    private void openH5Pay(String paymentType) {
        // Fourteen digits from year to second, in the device's default time zone.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String encodeStr = "businessType=order&channel=android&commitTime=" + timeStamp + "&memberId=" + memberId + "&orderId=" + orderNo + "&paymentFee=" + price + "&paymentTypeNo=" + paymentType + "SIGN_SALT";
        String sign = SignUtil.sign(encodeStr);
        Map<String, String> params = new HashMap<>();
        // Each pair is split on its first '=' only, so a value that itself contains '=' stays
        // whole.
        String[] split = encodeStr.split("&");
        for (String s : split) {
            String[] split1 = s.split("=", 2);
            params.put(split1[0], split1[1]);
        }
        // The last pair picked up the appended "SIGN_SALT" text when split, so paymentTypeNo is
        // put again with the bare value.
        params.put("paymentTypeNo", paymentType);
        params.put("sign", sign);
        // With "SIGN_SALT" removed, the query for "ehking" ends in "&paymentTypeNo=ehking".
        String loadUrl = "https://m.pharmacy.example/pinganfuApp.html?" + encodeStr.replace("SIGN_SALT", "");

        // Any paymentType other than "pingan" and "ehking" falls to the last title; each branch
        // picks OtherPayActivity on API 21 and up and X5OtherPayActivity below.
        if (paymentType == "pingan") {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                OtherPayActivity.goOtherPayActivity(activity, loadUrl, "平安卡支付", orderNo);
            } else {
                X5OtherPayActivity.goX5OtherPayActivity(activity, loadUrl, "平安卡支付", orderNo);
            }
        } else if (paymentType == "ehking") {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                OtherPayActivity.goOtherPayActivity(activity, loadUrl, "银联支付", orderNo);
            } else {
                X5OtherPayActivity.goX5OtherPayActivity(activity, loadUrl, "银联支付", orderNo);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                OtherPayActivity.goOtherPayActivity(activity, loadUrl, "健保通付支付", orderNo);
            } else {
                X5OtherPayActivity.goX5OtherPayActivity(activity, loadUrl, "健保通付支付", orderNo);
            }
        }

    }

    /**
     * A null WxPay shows the failure dialog for id 1; this includes a reply without data and a
     * retry before any reply.
     */
    private void launchWxPay(WxPay wechatPay) {
        if (wechatPay == null) {
            showPaymentFailedDialog(1);
        } else {
            // price is saved because the WeChat result arrives later as an EventBus event, and
            // onWxPaySuccess reads it back under the same key.
            SharedPrefsUtils.putString2(activity, "price", price);
            // Fields are copied one for one from the server's reply; sendReq's return value is not
            // checked.
            PayReq req = new PayReq();
            req.appId = wechatPay.getAppid();
            req.partnerId = wechatPay.getPartnerid();
            req.prepayId = wechatPay.getPrepayid();
            req.packageValue = wechatPay.getPackageX();
            req.nonceStr = wechatPay.getNoncestr();
            req.timeStamp = wechatPay.getTimestamp();
            req.sign = wechatPay.getSign();
            wxApi.sendReq(req);

        }
    }


    /**
     * payV2 blocks until the user finishes, so it runs on a new thread and posts the result map to
     * messageHandler; each call starts a fresh thread.
     */
    private void launchAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.obj = result;
                msg.what = MSG_ALIPAY_RESULT;
                messageHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows loading, builds a signed form and posts it to the pay endpoint. payTypeId 2 parses the
     * reply as PaySuccessResponse and launches Alipay; any other id parses WxPayResponse and
     * launches WeChat. Every callback hides loading first.
     */
    public void pay(String paymentType, final int payTypeId) {
        baseStateView.showLoading();

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        StringBuilder builder = new StringBuilder();
        builder.append("businessType=order").append("&channel=")
                .append("android").append("&commitTime=")
                .append(timeStamp).append("&memberId=")
                .append(memberId).append("&orderId=").append(orderNo)
                .append("&paymentFee=").append(price)
                .append("&paymentTypeNo=").append(paymentType).append("&pubdevice=").append(DeviceUtils.getDeviceInfo(activity))
                .append("&pubplatform=android").append("&pubversion=").append(DeviceUtils.getAppVersion(activity)).append("&returnUrl=http://203.0.113.10:8085");
        // The sign covers the string with "SIGN_SALT" appended, but params are split from the
        // string without it, so the last pair keeps its plain value.
        String encodeStr = builder.toString() + "SIGN_SALT";
        String sign = SignUtil.sign(encodeStr);

        Map<String, String> params = new HashMap<>();
        String[] split = (builder.toString()).split("&");
        for (String s : split) {
            String[] split1 = s.split("=", 2);
            params.put(split1[0], split1[1]);
        }
        params.put("sign", sign);

        if (payTypeId == 2) {
            executeRequest(HttpClient.request(this, "https://pay.pharmacy.example/pay/pay.html", params, new ResponseCallback() {
                @Override
                public void onResult(Object result) {
                    baseStateView.showContent();
                    PaySuccessResponse paySuccessResponse = (PaySuccessResponse) result;
                    // Status 0 stores orderInfo for later retries before launching; an exception
                    // while reading the data is only printed, so the page stays on its content
                    // with no dialog.
                    if (paySuccessResponse.getStatus() == 0) {
                        try {
                            orderInfo = paySuccessResponse.getData().getOrderInfo();
                            launchAlipay(orderInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showPaymentFailedDialog(payTypeId);
                    }
                }

                @Override
                public void onMessage(String errorMsg) {
                    baseStateView.showContent();
                    showPaymentFailedDialog(payTypeId);
                }
            }, PaySuccessResponse.class));

        } else {
            executeRequest(HttpClient.request(this, "https://pay.pharmacy.example/pay/pay.html", params, new ResponseCallback() {
                @Override
                public void onResult(Object result) {
                    baseStateView.showContent();
                    WxPayResponse wechatPayResponse = (WxPayResponse) result;
                    if (wechatPayResponse.getStatus() == 0) {
                        // wxPay is stored for the retry path even when the reply's data is null.
                        wxPay = wechatPayResponse.getData();
                        launchWxPay(wxPay);
                    } else {
                        showPaymentFailedDialog(payTypeId);
                    }
                }

                @Override
                public void onMessage(String errorMsg) {
                    baseStateView.showContent();
                    showPaymentFailedDialog(payTypeId);
                }
            }, WxPayResponse.class));
        }
    }

    public static String unescapeUnicodealipay(String str) {
        StringBuffer sb = new StringBuffer();
        Matcher hm = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(str);
        while (hm.find()) {
            hm.appendReplacement(sb, "" + (char) Integer.parseInt(hm.group(1), 16));
        }
        hm.appendTail(sb);
        return sb.toString();
    }


    /**
     * Binds each row: image and title from the PayType, with the description shown only for ids 3
     * and 5.
     */
    public class PayTypeAdapter extends CommonAdapter<PayType> {

        public PayTypeAdapter(Context context, List<PayType> data) {
            super(context, data, R.layout.item_pay_type);
        }

        @Override
        public void convert(CommonViewHolder holder, PayType payType, int position) {

            ImageView iv_pay_type = (ImageView) holder.getView(R.id.iv_pay_type);
            TextView tv_pay_type_des = (TextView) holder.getView(R.id.tv_des);
            TextView tv_pay_type = (TextView) holder.getView(R.id.tv_pay_type);

            iv_pay_type.setImageResource(payType.getPayImg());
            holder.setText2(R.id.tv_pay_type, payType.getPayType());
            // Colours are reset on every bind because a recycled row may still carry the grey of
            // an id 5 row.
            tv_pay_type_des.setTextColor(Color.parseColor("#d17877"));
            tv_pay_type.setTextColor(Color.parseColor("#333333"));
            // 3: 壹钱包可用；5: 壹钱包置灰
            if (payType.getPayId() == 3) {
                tv_pay_type_des.setVisibility(View.VISIBLE);
            } else if (payType.getPayId() == 5) {
                tv_pay_type_des.setVisibility(View.VISIBLE);
                tv_pay_type_des.setTextColor(Color.parseColor("#cccccc"));
                tv_pay_type.setTextColor(Color.parseColor("#cccccc"));
            } else {
                // INVISIBLE keeps the description's space, so rows keep the same layout whether or
                // not they show text.
                tv_pay_type_des.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the failure dialog tagged with payTypeId. Its confirm callback retries without a new
     * server request: id 2 relaunches Alipay with the stored orderInfo, and any other id
     * relaunches WeChat with the stored wxPay.
     */
    private void showPaymentFailedDialog(int payTypeId) {
        PaymentFailedDialog paymentFailedDialog = new PaymentFailedDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_type", payTypeId);
        paymentFailedDialog.setArguments(bundle);
        paymentFailedDialog.setStyle(0, R.style.ActionSheetDialogStyle);
        paymentFailedDialog.show(getSupportFragmentManager(), "");
        paymentFailedDialog.setOnPayConfirmListener(new PaymentFailedDialog.PaymentFailedListener() {
            @Override
            public void onConfirm(int payTypeId) {
                if (payTypeId == 2) {
                    launchAlipay(orderInfo);
                } else {
                    launchWxPay(wxPay);
                }
            }
        });
    }

    /**
     * Runs on the main thread for each EventModel event. It reads and then removes the price saved
     * by launchWxPay, so a second event finds no stored price and passes the "" default; this page
     * is not finished here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWxPaySuccess(EventModel event) {
        price = SharedPrefsUtils.getString2(activity, PRICE, "");
        SharedPrefsUtils.removeValue(activity, PRICE);
        PaySuccessActivity.goPaySuccessActivity(activity, wechatLabel, price, true, orderNo);
    }

}
