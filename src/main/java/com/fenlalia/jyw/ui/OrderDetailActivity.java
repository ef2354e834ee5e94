/*
 * Shows one order's details and offers the actions its status allows: pay, cancel, confirm
 * receipt, buy again, delete, refund, review, open the invoice, and chat. onCreate binds views,
 * initView reads the intent, and initData fetches the order by order number and member id. A
 * successful reply is stored in orderInfo, and bindOrderDetail fills the screen and wires every
 * button from that one object. For an unpaid order, a Timer ticks into the main-thread Handler,
 * which lowers the shown payment time once a minute. Actions and EventBus events reload or cancel
 * the order.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.bean.OrderDetailInfo;
import com.fenlalia.jyw.bean.OrderDetailResponse;
import com.fenlalia.jyw.bean.ProductListForBuyResponse;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.dialog.DefaultDialog;
import com.fenlalia.jyw.event.ArticleModel;
import com.fenlalia.jyw.event.BenefitModel;
import com.fenlalia.jyw.event.DepartmentModel;
import com.fenlalia.jyw.event.DeliveryModel;
import com.fenlalia.jyw.event.FilterModel;
import com.fenlalia.jyw.event.GoodsModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.fragment.BuyAgainDialog;
import com.fenlalia.jyw.fragment.CancelForOrderDialog;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.fragment.ShowCartInfoDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.OrderStatusUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.MyListView;
import com.fenlalia.jyw.view.StateView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The annotated view fields below are filled by ButterKnife.bind in onCreate, so none of them may
 * be used before that call has run.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.tv_order_code)
    TextView tv_order_code;
    @BindView(R.id.tv_order_username)
    TextView tv_order_username;
    @BindView(R.id.tv_order_phone)
    TextView tv_order_phone;
    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;
    @BindView(R.id.tv_delivery_way)
    TextView tv_delivery_way;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.tv_order_notes)
    TextView tv_order_notes;
    @BindView(R.id.lv_order_list)
    MyListView lv_order_list;
    @BindView(R.id.tv_product_price)
    TextView tv_product_price;
    @BindView(R.id.tv_transport_price)
    TextView tv_transport_price;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_order_money_pay)
    TextView tv_order_money_pay;
    @BindView(R.id.tv_order_money_info)
    TextView tv_order_money_info;
    @BindView(R.id.tv_order_address)
    TextView tv_order_address;
    @BindView(R.id.tv_remaining_time)
    TextView tv_remaining_time;
    @BindView(R.id.tv_delete_order)
    TextView tv_delete_order;//虚拟删除
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.ll_bottom)
    RelativeLayout ll_bottom;//底部去付款
    @BindView(R.id.tv_refund)
    TextView tv_refund;//申请退款
    @BindView(R.id.btn_look_logistics)
    Button btn_look_logistics;//查看物流
    @BindView(R.id.btn_evaluate)
    Button btn_evaluate;//我要评价
    @BindView(R.id.ll_order_money_info)
    LinearLayout ll_order_money_info;//订单状态下的实付/总数
    @BindView(R.id.ll_service)
    LinearLayout ll_service;
    @BindView(R.id.ll_coupon)
    RelativeLayout ll_coupon;//优惠券
    @BindView(R.id.ll_discount)
    RelativeLayout ll_discount;//优惠折扣
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.ll_cancel_order)
    LinearLayout ll_cancel_order;//取消订单
    @BindView(R.id.ll_pay_way)
    RelativeLayout ll_pay_way;
    @BindView(R.id.tv_schedule_state)
    TextView tv_schedule_state;
    @BindView(R.id.ll_schedule_state)
    LinearLayout ll_schedule_state;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;
    @BindView(R.id.tv_invoice_content)
    TextView tv_invoice_content;
    @BindView(R.id.tv_invoice_tax_id)
    TextView tv_invoice_tax_id;
    @BindView(R.id.ll_show_card_title)
    LinearLayout ll_show_card_title;//详情中的特殊订单
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;//特殊订单
    @BindView(R.id.iv_close)
    ImageView iv_close;//提示关闭
    @BindView(R.id.tv_invoice_info)
    TextView tvInvoiceInfo;
    @BindView(R.id.tv_invoice_title)
    TextView tv_invoice_title;
    @BindView(R.id.tv_invoice_left)
    TextView tv_invoice_left;
    @BindView(R.id.tv_invoice_tax)
    TextView tvInvoiceTax;
    @BindView(R.id.tv_invoice_desc)
    TextView tvInvoiceDesc;
    @BindView(R.id.tv_invoice_progress)
    TextView tvInvoiceProgress;
    /**
     * These two values are the chat target passed to startChat6. Each caller sets both just before
     * it calls, so they hold whichever group and session was chosen last.
     */
    private String chatSellerId;
    private String chatSettingId;
    /**
     * This is null until the first successful load. bindOrderDetail then replaces it with the item
     * list from orderInfo and hands that list to the adapter.
     */
    private List<OrderDetailInfo.ListOrderItemsBean> orderItems;
    private OrderItemAdapter orderAdapter;
    /**
     * Only RunTimer creates this timer, and only for unpaid orders with time left. onStop cancels
     * it.
     */
    private Timer countdownTimer;
    /**
     * The dialog is created on the first share prompt and reused after that. Its title therefore
     * keeps the item count from that first creation.
     */
    private DefaultDialog shareDialog;
    /**
     * This holds the last successful order-detail reply. bindOrderDetail, the adapter rows and
     * every action handler read it, so each of them needs a load to have succeeded first.
     */
    private OrderDetailInfo orderInfo;
    private String orderNo;
    /**
     * initView reads this from shared preferences and falls back to an empty string. Every request
     * sends it as it stands.
     */
    private String memberId = "";
    /**
     * 定时器执行的时间间隔（毫秒）
     */
    private final int intervalMillis = 1000;
    /**
     * At one tick per intervalMillis this is the number of ticks in a minute. updateCountdown also
     * uses it as the number of minutes in an hour.
     */
    private final int ticksPerMinute = 60;
    /**
     * The Timer thread raises this on each tick. updateCountdown resets it to 0 on the main thread
     * when it reaches 60.
     */
    private int timerTicks = 0;
    /**
     * These hold the payment time left as shown to the user. bindOrderDetail sets them from the
     * commit time and the server time, and updateCountdown then lowers them.
     */
    private long remainingHours = 0, remainingMinutes = 0;
    /**
     * Values 1 to 4 pick the refund progress label in bindOrderDetail. For a cancelled order, only
     * 0 or 4 lets the delete button appear.
     */
    private int applyStatus;//订单的售后申请状态
    /**
     * The invoice tax id, title and content are copied from orderInfo in bindOrderDetail. The tax
     * id stays empty unless the order carries a non-null one.
     */
    private String invoiceTaxId = "";
    private String invoiceTitle = "";
    private String invoiceContent = "";
    /**
     * This is true only when the screen was launched with isDialog set. In that case each load
     * counts the shareable items and may show the share prompt.
     */
    private boolean fromDialog;
    /**
     * This server flag only has an effect when it equals "Y" exactly. It then allows the payment
     * notice for an unpaid order.
     */
    private String cardTitleText;
    /**
     * This JSON holds the goods id, amount and code of each item. bindOrderDetail and buyAgain
     * rebuild it, and a 204 reply in buyAgain replaces it with the server's addable list.
     */
    private String productJson;
    /**
     * This is the order total string from orderInfo. uploadTrail reads it, so it must be set
     * before uploadTrail is called.
     */
    private String orderFee;

    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * run there and may touch views. Only what=1, posted by the timer task, does anything.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateCountdown();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // ButterKnife must bind before initView touches any view. initView must read the intent
        // before initData sends orderNo.
        ButterKnife.bind(this);
        initView();
        initData();
        // Registration happens after the first request has been sent, and onDestroy undoes it.
        // Events posted before this line do not reach this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already set orderNo in initView, so the tracker key carries the order
        // number each time the screen resumes.
        initTracker("orderDetails-orderNo-" + orderNo, orderNo);
    }

    @Subscribe
    public void onRefreshOrderTypeEvent(ArticleModel articleModel) {
        initData();
    }

    @Override
    protected void initData() {
        // Only the field is reset here. The list shown on screen changes only when bindOrderDetail
        // calls replaceItems.
        orderItems = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("orderNo", orderNo);
        // The loading view stays until a reply arrives. Success shows the content and a network
        // failure shows the retry view.
        baseStateView.showLoading();
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/order/query-order-detail.queryProductDetail.html", params, new ResponseCallback() {

            @Override
            public void onResult(Object responseInfo) {
                OrderDetailResponse response = (OrderDetailResponse) responseInfo;
                // Code 0 means success. applyStatus, orderInfo and the notice flag must be stored
                // before bindOrderDetail runs, because it reads all three.
                if (response.getCode() == 0) {
                    applyStatus = response.getApplyStatus();
                    orderInfo = response.getOrderInfo();
                    cardTitleText = response.getTextShow();
                    bindOrderDetail();
                    baseStateView.showContent();
                } else {
                    ToastUtils.showErrorToast(activity, response.getMsg());
                }
            }

            @Override
            public void onMessage(String error) {
                // The retry view calls initData again through the listener set in initView.
                baseStateView.showRetry();
            }
        }, OrderDetailResponse.class));
    }

    /**
     * This fills the screen from orderInfo and wires the actions for each status code. The codes
     * are 0 unpaid, 1 awaiting receipt, 2 completed, 3 awaiting shipment, 4 cancelled, 5
     * returning, 6 awaiting verification and 7 verification failed.
     */
    private void bindOrderDetail() {
        orderItems = orderInfo.getListOrderItems();
        // Rows are bound only now, after orderInfo has been set, because convert reads orderInfo's
        // status for every row.
        orderAdapter.replaceItems(orderItems);
        // An item counts as shareable when its share flag is "Y" and its share power is 0, in any
        // status. It also counts when its share-now flag is "Y" and the status is 1, 2 or 3. For
        // example, two flagged items with power 0 plus one with power 1 and share-now "N" give a
        // count of 2.
        if (fromDialog) {
            int showCount = 0;
            for (OrderDetailInfo.ListOrderItemsBean data : orderItems) {
                if (DisplayUtils.equalsNullSafe(data.getIsShareProduct(), "Y")) {
                    if (data.getSharePower() == 0) {
                        showCount++;
                    } else {
                        if (DisplayUtils.equalsNullSafe(data.getIsShareNow(), "Y")) { //当前状态是否可以分享商品
                            if (OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus()) == 1 || OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus()) == 2 || OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus()) == 3) {
                                showCount++;
                            }
                        }
                    }
                }
            }
            // The prompt appears only when the count is above 0. With a count of 0 nothing is
            // shown.
            showShareDialog(showCount);
        }

        tv_order_code.setText(orderInfo.getOrderNo());
        // A name longer than five characters is cut to its first five characters plus "...". A
        // seven-character name therefore shows five characters and the ellipsis.
        String name = orderInfo.getReceivemsg().getReceiveUser();
        if (name.length() > 5) {
            name = name.substring(0, 5) + "...";
        }

        tv_order_username.setText(name);
        tv_order_phone.setText(TextFormatUtils.maskPhone(orderInfo.getReceivemsg().getReceiveMobile()));
        tv_pay_way.setText(TextFormatUtils.payMethodName(orderInfo.getPaymentType()));
        tv_order_time.setText(orderInfo.getCommitTime());
        tv_order_notes.setText(orderInfo.getOrderMsg());
        // The region and the detailed address are joined with no separator between them.
        tv_order_address.setText(orderInfo.getReceivemsg().getReceiveAddress() + orderInfo.getReceivemsg().getReceiveFullAddress());
        TextFormatUtils.setPriceTextNoSymbol(activity, tv_product_price, orderInfo.getTotalprice(), 14, 10);
        TextFormatUtils.setPriceTextNoSymbol(activity, tv_transport_price, orderInfo.getDeliveryFee(), 14, 10);
        // The discount and coupon rows become visible only for amounts above 0. At 0 they keep
        // whatever visibility they had before.
        if (orderInfo.getActivityDiscountFee() > 0) {
            TextFormatUtils.setPriceTextNoSymbol(activity, tv_discount_price, orderInfo.getActivityDiscountFee() + "", 14, 10);
            ll_discount.setVisibility(View.VISIBLE);
        }
        if (orderInfo.getOrderVouchers() > 0) {
            TextFormatUtils.setPriceTextNoSymbol(activity, tv_coupon_price, orderInfo.getOrderVouchers() + "", 14, 10);
            ll_coupon.setVisibility(View.VISIBLE);
        }

        invoiceContent = orderInfo.getInvoiceContent();
        invoiceTitle = orderInfo.getInvoiceTitle();
        // The electronic invoice block needs both content and title to be non-empty. Otherwise the
        // else branch hides the title, content and left labels.
        if (!TextUtils.isEmpty(invoiceContent) && !TextUtils.isEmpty(invoiceTitle)) {
            tv_invoice.setText("电子发票");
            tv_invoice_content.setText(invoiceTitle);
            tvInvoiceDesc.setText(invoiceContent);
            tv_invoice_title.setVisibility(View.VISIBLE);
            tvInvoiceDesc.setVisibility(View.VISIBLE);
            tv_invoice_content.setVisibility(View.VISIBLE);
            tv_invoice_left.setVisibility(View.VISIBLE);
            // A non-null tax id shows its row even when the id is empty. The text itself is set
            // only when the id is non-empty.
            if (orderInfo.getInvoiceDutyParagraph() != null) {
                tv_invoice_tax_id.setVisibility(View.VISIBLE);
                tvInvoiceTax.setVisibility(View.VISIBLE);
                invoiceTaxId = orderInfo.getInvoiceDutyParagraph();
                if (!TextUtils.isEmpty(invoiceTaxId)) {
                    tvInvoiceTax.setText(invoiceTaxId);
                }
            } else {
                tv_invoice_tax_id.setVisibility(View.GONE);
            }

            // Invoice progress appears only for statuses 1, 2 and 3. A completed order (2) gets a
            // button to view the invoice, while 1 and 3 get an issuing label.
            if (OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus()) == 2 || OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus()) == 1 || OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus()) == 3) {
                tvInvoiceProgress.setVisibility(View.VISIBLE);

                if (OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus()) == 2) {
                    tvInvoiceProgress.setText("查看发票");
                    tvInvoiceProgress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty invoice image shows a waiting message instead of opening
                            // anything. Otherwise the image, the PDF and the order number are
                            // passed to PDFActivity.
                            if (TextUtils.isEmpty(orderInfo.getInvoiceImg())) {
                                ToastUtils.showMessageToast(activity, "您的发票还没有开好，请耐心等待");
                            } else {
                                Intent intent = new Intent(activity, PDFActivity.class);
                                intent.putExtra("invoiceImg", orderInfo.getInvoiceImg());
                                intent.putExtra("invoicePdf", orderInfo.getInvoicePdf());
                                intent.putExtra("orderNo", orderInfo.getOrderNo());
                                activity.startActivity(intent);
                            }
                        }
                    });
                } else {
                    tvInvoiceProgress.setText("开票中");
                }
            }
        } else {
            tv_invoice.setVisibility(View.VISIBLE);
            tv_invoice_title.setVisibility(View.GONE);
            tv_invoice_content.setVisibility(View.GONE);
            tv_invoice_left.setVisibility(View.GONE);
        }
        // The product JSON and orderFee must be built before uploadTrail, which sends orderFee.
        // buyAgain rebuilds the JSON before it uses it.
        List<AddCart> products = new ArrayList<>();
        for (int i = 0; i < orderInfo.getListOrderItems().size(); i++) {
            products.add(new AddCart(orderInfo.getListOrderItems().get(i).getGoodsId(), orderInfo.getListOrderItems().get(i).getGoodsAmount(), orderInfo.getListOrderItems().get(i).getGoodsNo()));
        }
        productJson = JsonUtils.toJson(products);
        orderFee = orderInfo.getOrderFee();
        uploadTrail();


        ll_pay_way.setVisibility(View.VISIBLE);
        tv_delivery_way.setText(R.string.express_freight);
        // Refund statuses 1 to 4 each set a label and a click that opens refund progress. That
        // click replaces the listener bound by @OnClick on the same view. Any other value hides
        // the row.
        switch (applyStatus) {
            case 1://申请中
                tv_schedule_state.setText("退款审核中");
                ll_schedule_state.setVisibility(View.VISIBLE);
                ll_schedule_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RefundScheduleActivity.goRefundScheduleActivity(activity, orderNo, "");
                    }
                });
                break;
            case 2://拒绝
                tv_schedule_state.setText("退款审核拒绝");
                ll_schedule_state.setVisibility(View.VISIBLE);
                ll_schedule_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RefundScheduleActivity.goRefundScheduleActivity(activity, orderNo, "");
                    }
                });
                break;
            case 3:
                tv_schedule_state.setText("退款中/查看进度");
                ll_schedule_state.setVisibility(View.VISIBLE);
                ll_schedule_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RefundScheduleActivity.goRefundScheduleActivity(activity, orderNo, "");
                    }
                });
                break;
            case 4:
                tv_schedule_state.setText("退款成功");
                ll_schedule_state.setVisibility(View.VISIBLE);
                ll_schedule_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RefundScheduleActivity.goRefundScheduleActivity(activity, orderNo, "");
                    }
                });
                break;
            default:
                ll_schedule_state.setVisibility(View.GONE);
                break;
        }

        // Only the exact value "N" gives the amount-due label. Any other value gives the
        // amount-paid label.
        if (orderInfo.getIsPay().equals("N")) {
            tv_order_money_pay.setText("应付款 :");
        } else {
            tv_order_money_pay.setText("实付款 :");
        }

        // OrderStatusUtils.toStatusCode turns the order status into the codes handled below. Any
        // code not listed leaves the state views as the layout had them.
        switch (OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus())) {
            case 0:
                //订单-待付款
                tv_order_state.setText(R.string.str_order_type_wait_pay);
                tv_remaining_time.setVisibility(View.VISIBLE);
                // The notice needs three things: the stored preference still true (its default is
                // true, and iv_close sets it false), a non-empty flag, and that flag equal to "Y".
                if (SharedPrefsUtils.getBoolean2(activity, "getTitleForOrderDetail", true) && !TextUtils.isEmpty(cardTitleText) && cardTitleText.equals("Y")) {
                    ll_show_card_title.setVisibility(View.VISIBLE);
                    StringBuilder cardAlert = new StringBuilder("<font  color=\"#333333\"> * 订单中含有不支持平安付商品，</font><font color=\"#f23030\">此订单不支持健康卡支付</font>");
                    tv_card_title.setText(Html.fromHtml(cardAlert.toString()));
                } else {
                    ll_show_card_title.setVisibility(View.GONE);
                }
                btn_ok.setVisibility(View.VISIBLE);
                ll_cancel_order.setVisibility(View.VISIBLE);
                btn_ok.setText("去支付");
                ll_order_money_info.setVisibility(View.VISIBLE);
                tv_order_money_info.setText(TextFormatUtils.withYenSymbol(orderInfo.getOrderFee()));
                // The click is tracked first. Then the payment screen opens with the order number,
                // 1 and the order fee.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //友盟统计点击继续支付
                        trackWaitPayClick();
                        PayTypeActivity.goPayTypeActivity(activity, orderInfo.getOrderNo(), 1, orderInfo.getOrderFee());
                    }
                });
                // Choosing cancel only opens the reason dialog. No request is sent from this
                // screen at that point.
                ll_cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CancelForOrderDialog cancelForOrderDialog = new CancelForOrderDialog();
                        cancelForOrderDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                        cancelForOrderDialog.show(getSupportFragmentManager(), "");
                    }
                });

                // The time left is one day minus the time from commit to the server's intoTime,
                // with seconds dropped. Example: commit 10:00:00 and into 12:30:00 give 9,000,000
                // ms elapsed and fullDays 0. Hours are 77,400,000 / 3,600,000 = 21 and minutes are
                // 1,800,000 / 60,000 = 30, so the screen shows 21h30m.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date intoTime;
                Date commitTime;
                try {
                    intoTime = sdf.parse(orderInfo.getIntoTime());
                    commitTime = sdf.parse(orderInfo.getCommitTime());
                    long millisecond = intoTime.getTime() - commitTime.getTime();
                    long millisecondToOneDay = 1000 * 60 * 60 * 24;//24小时的时长
                    // fullDays is 0 whenever the elapsed time is under one day. Past a day the
                    // numerator turns negative and Java division truncates toward zero. So 25
                    // hours elapsed gives fullDays 0, hours -1 and minutes 0, which cancels the
                    // order.
                    long fullDays = (millisecondToOneDay - millisecond) / millisecondToOneDay;
                    remainingHours = (millisecondToOneDay - fullDays * millisecondToOneDay - millisecond) / (60 * 60 * 1000);
                    remainingMinutes = (millisecondToOneDay - fullDays * millisecondToOneDay - remainingHours * 60 * 60 * 1000 - millisecond) / (60 * 1000);
                    // The order is cancelled at once only when both parts are zero or below. For
                    // example, 0 hours and 5 minutes still starts the timer.
                    if (remainingHours <= 0 && remainingMinutes <= 0) {
                        tv_remaining_time.setText("付款剩余时间:" + 0 + "小时" + 0 + "分钟");
                        cancelOrder();
                    } else {
                        tv_remaining_time.setText("付款剩余时间:" + remainingHours + "小时" + remainingMinutes + "分钟");
                        RunTimer();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                //订单-待收货
                tv_order_state.setText(R.string.str_order_type_wait_take);
                // The logistics screen receives the order number and the commit time.
                btn_look_logistics.setVisibility(View.VISIBLE);
                btn_look_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, TransportInfoActivity.class);
                        intent.putExtra("orderNo", orderInfo.getOrderNo());
                        intent.putExtra("commitTime", orderInfo.getCommitTime());
                        startActivity(intent);
                    }
                });
                btn_ok.setText("确认收货");
                // The button label is changed here, but its visibility is left as it was before.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmReceipt();
                    }
                });
                ll_order_money_info.setVisibility(View.VISIBLE);
                tv_order_money_info.setText(TextFormatUtils.withYenSymbol(orderInfo.getOrderFee()));
                tv_refund.setVisibility(View.GONE);
                break;
            case 2:
                //订单-已完成
                tv_order_state.setText(R.string.str_order_type_complete);
                tv_delete_order.setVisibility(View.VISIBLE);
                btn_evaluate.setVisibility(View.VISIBLE);
                // For completed orders the logistics button is reused as a complaint entry. It
                // opens chat with ThirdPartyConfig.GROUP_COMPLAINT and mKfSessionThree after
                // tracking the click.
                btn_look_logistics.setText("投诉建议");
                btn_look_logistics.setVisibility(View.VISIBLE);
                btn_look_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chatSellerId = ThirdPartyConfig.GROUP_COMPLAINT;
                        chatSettingId = ThirdPartyConfig.mKfSessionThree;
                        initTracker("contactCustomerService-3", "");
                        startChat6();
                    }
                });
                // A non-zero haveCfy switches the action to registering a need. Zero keeps it as
                // buy again, and the click handler below branches the same way.
                if (orderInfo.getHaveCfy() != 0) {
                    btn_ok.setText("登记需求");
                } else {
                    btn_ok.setText("再次购买");
                }
                tv_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteOrder();
                    }
                });
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A non-zero haveCfy sends only the first item through buyNow. Zero
                        // re-adds every item through buyAgain.
                        if (orderInfo.getHaveCfy() == 0) {
                            buyAgain();
                        } else {
                            buyNow();
                        }
                    }
                });
                // Comment status 1 opens a first review and 2 opens a follow-up review. Any other
                // value hides the review button.
                if (orderInfo.getCommentSuperadditionStatus() == 1) {
                    btn_evaluate.setText("评价");
                    btn_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AddCommentActivity.goAddCommentActivity(activity, orderInfo.getOrderNo());
                        }
                    });
                } else if (orderInfo.getCommentSuperadditionStatus() == 2) {
                    btn_evaluate.setText("追加评价");
                    btn_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AddMoreCommentActivity.goAddMoreCommentActivity(activity, orderInfo.getOrderNo());
                        }
                    });
                } else {
                    btn_evaluate.setVisibility(View.GONE);
                }
                ll_order_money_info.setVisibility(View.GONE);
                tv_order_money_info.setText(TextFormatUtils.withYenSymbol(orderInfo.getOrderFee()));
                // When haveCfy is set, reviews are hidden. buyNow sends only item 0, so the action
                // button is also hidden for orders with more than one item.
                if (orderInfo.getHaveCfy() != 0) {
                    btn_evaluate.setVisibility(View.GONE);
                    if (orderInfo.getListOrderItems() != null) {
                        if (orderInfo.getListOrderItems().size() > 1) {
                            btn_ok.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 3:
                //订单-待发货
                tv_order_state.setText(R.string.str_order_type_wait_deliver);
                btn_ok.setVisibility(View.GONE);
                ll_order_money_info.setVisibility(View.VISIBLE);
                tv_order_money_info.setText(TextFormatUtils.withYenSymbol(orderInfo.getOrderFee()));
                // A refund can be requested before shipment unless the payment type equals "HDFK"
                // exactly.
                if (orderInfo.getPaymentType().equals("HDFK")) {
                    tv_refund.setVisibility(View.GONE);
                } else {
                    tv_refund.setVisibility(View.VISIBLE);
                    tv_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApplicationForRefundActivity.goApplicationForRefundActivity(activity, orderInfo.getOrderNo());
                        }
                    });
                }
                break;
            case 4:
                //订单-已取消
                tv_order_state.setText(R.string.str_order_type_cancled);
                ll_show_card_title.setVisibility(View.GONE);
                ll_cancel_order.setVisibility(View.GONE);
                tv_remaining_time.setVisibility(View.GONE);
                // The action label and click follow the same haveCfy rule as for completed orders.
                if (orderInfo.getHaveCfy() != 0) {
                    btn_ok.setText("登记需求");
                } else {
                    btn_ok.setText("再次购买");
                }
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (orderInfo.getHaveCfy() == 0) {
                            buyAgain();
                        } else {
                            buyNow();
                        }
                    }
                });
                //仅在未申请售后或退款成功时显示删除按钮
                if ((applyStatus == 0) || (applyStatus == 4)) {
                    tv_delete_order.setVisibility(View.VISIBLE);
                }
                tv_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteOrder();
                    }
                });
                ll_order_money_info.setVisibility(View.GONE);
                tv_order_money_info.setText(TextFormatUtils.withYenSymbol(orderInfo.getOrderFee()));
                // As with completed orders, a non-zero haveCfy hides the action button when the
                // order has more than one item.
                if (orderInfo.getHaveCfy() != 0) {
                    if (orderInfo.getListOrderItems() != null) {
                        if (orderInfo.getListOrderItems().size() > 1) {
                            btn_ok.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 5:
                //订单-退货中
                tv_order_state.setText(R.string.str_order_type_returning);
                // A returning order hides the whole bottom bar, so no actions remain on the
                // screen.
                ll_bottom.setVisibility(View.GONE);
                break;
            case 6:
                //订单-待认证
                tv_order_state.setText(R.string.str_order_type_wait_verify);
                // An order awaiting verification hides every action and the payment row. It uses
                // the time field for a fixed call-back notice and shows a store-shipping label.
                tv_remaining_time.setVisibility(View.VISIBLE);
                tv_remaining_time.setText("上班时间示例药房药师将在20分钟内致电与您确认");
                ll_pay_way.setVisibility(View.GONE);
                tv_delivery_way.setText("门店发货");
                ll_order_money_info.setVisibility(View.VISIBLE);
                tv_order_money_info.setText(TextFormatUtils.withYenSymbol(orderInfo.getOrderFee()));
                tv_delete_order.setVisibility(View.GONE);
                btn_ok.setVisibility(View.GONE);
                btn_look_logistics.setVisibility(View.GONE);
                btn_evaluate.setVisibility(View.GONE);
                ll_cancel_order.setVisibility(View.GONE);
                tv_refund.setVisibility(View.GONE);
                break;
            case 7:
                //订单-认证不通过
                tv_order_state.setText(R.string.str_order_type_verify_not);
                // A failed verification shows the order fee but hides the payment row and the
                // whole bottom bar.
                tv_order_money_info.setText(TextFormatUtils.withYenSymbol(orderInfo.getOrderFee()));
                ll_pay_way.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to add every item of this order to the cart. Code 0 opens the cart and other
     * codes toast the server message. Code 204 comes with an addable list: an empty list ends with
     * an out-of-stock toast, and otherwise a dialog lists the server's products.
     */
    private void buyAgain() {
        List<AddCart> products = new ArrayList<>();
        for (int i = 0; i < orderInfo.getListOrderItems().size(); i++) {
            products.add(new AddCart(orderInfo.getListOrderItems().get(i).getGoodsId(), orderInfo.getListOrderItems().get(i).getGoodsAmount(), orderInfo.getListOrderItems().get(i).getGoodsNo()));//一次购买的所有产品的Id和数量
        }
        productJson = JsonUtils.toJson(products);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", productJson);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/shopping160/addShopping.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object responseInfo) {
                ProductListForBuyResponse response = (ProductListForBuyResponse) responseInfo;
                if (response.getCode() == 0) {
                    Intent intent = new Intent(activity, ShopCartActivity.class);
                    startActivity(intent);
                } else if (response.getCode() == 204) {
                    //再次购买失败（204） 给出提示
                    if ((response.getAddProduct() == null) || (response.getAddProduct().size() < 1)) {
                        Toast.makeText(activity, "该订单内商品暂时无货，无法购买！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // productJson now holds only the server's addable products. The confirm
                    // listener reads the field when it is clicked, not when it is created.
                    List<AddCart> products = new ArrayList<>();
                    for (int i = 0; i < response.getAddProduct().size(); i++) {
                        products.add(new AddCart(response.getAddProduct().get(i).getProductId(), response.getAddProduct().get(i).getCount(), response.getAddProduct().get(i).getProductCode()));//一次购买的所有产品的Id和数量
                    }
                    productJson = JsonUtils.toJson(products);//Json化一次购买的所有产品的Id和数量
                    BuyAgainDialog dialog = new BuyAgainDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", (Serializable) response.getProduct());

                    dialog.setArguments(bundle);
                    dialog.setStyle(BuyAgainDialog.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                    dialog.show(getSupportFragmentManager(), "");
                    // The listener is set after show. Confirming dismisses the dialog, calls
                    // addToCart and opens the cart right away, without waiting for the add result.
                    dialog.setConfirmListener(new LoginExitDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            addToCart(productJson);
                            Intent intent = new Intent(activity, ShopCartActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    ToastUtils.showErrorToast(activity, response.getMsg());
                }
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(activity);
            }
        }, ProductListForBuyResponse.class));
    }

    /**
     * Sends only the first item's id, amount and code, so the order needs at least one item. Code
     * 0 opens order confirmation with 1, that id, that code and true, and other codes toast the
     * message.
     */
    private void buyNow() {
        final int productId = orderInfo.getListOrderItems().get(0).getGoodsId();
        final int productCount = orderInfo.getListOrderItems().get(0).getGoodsAmount();
        final String productCode = orderInfo.getListOrderItems().get(0).getGoodsNo();
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("productId", productId + "");
        params.put("count", productCount + "");
        params.put("productCode", productCode);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/shopping160/buyNow.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object responseInfo) {
                BaseResponse response = (BaseResponse) responseInfo;
                if (response.getCode() == 0) {
                    OrdersConfirmationActivity.goOrdersConfirmationActivity(activity, 1, productId + "", productCode, true);
                } else {
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(activity);
            }
        }, BaseResponse.class));
    }

    /**
     * 运行定时器
     */
    public void RunTimer() {
        // Each call creates a new Timer. It starts after one second and then ticks every
        // intervalMillis. Each tick is posted as what=1 to the handler, because TimerTask runs off
        // the main thread and views may only be changed on the main thread.
        countdownTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timerTicks++;
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        countdownTimer.schedule(timerTask, 1000, intervalMillis);
    }

    /**
     * 更新倒计时操作
     */
    private void updateCountdown() {
        // Hours and minutes are folded into minutes, and the total steps down by one after 60
        // ticks. Example: 21h30m is 1290 minutes, and after 60 ticks it becomes 1289, shown as
        // 21h29m. When the total reaches 0 the order is cancelled instead.
        long totalMinutes = remainingHours * ticksPerMinute + remainingMinutes;
        if (timerTicks == ticksPerMinute) {
            // 每分钟更新一次剩余时间
            timerTicks = 0;
            totalMinutes = totalMinutes - 1;
            if (totalMinutes == 0) {
                cancelOrder();
            } else {
                remainingHours = totalMinutes / ticksPerMinute;
                remainingMinutes = totalMinutes % ticksPerMinute;
                tv_remaining_time.setText("付款剩余时间:" + remainingHours + "小时" + remainingMinutes + "分钟");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer stops once the screen is no longer visible. Only bindOrderDetail starts a new
        // one, through RunTimer.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Asks for confirmation first. On confirm it sends the order number and the raw order status.
     * Code 0 posts GoodsModel and closes this screen, and any other code toasts the server
     * message.
     */
    private void deleteOrder() {
        final CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确定要删除订单吗?");
        bundle.putString("confirm", "删除");
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setListener(new LoginExitDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("memberId", memberId);
                params.put("orderNo", orderInfo.getOrderNo());
                params.put("orderStatus", orderInfo.getOrderStatus() + "");
                executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/order/order-delete", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object responseInfo) {
                        BaseResponse response = (BaseResponse) responseInfo;
                        if (response.getCode() != 0) {
                            ToastUtils.showErrorToast(activity, response.getMsg());
                        } else {
                            ToastUtils.showSuccessToast(activity, "订单删除成功");
                            EventBus.getDefault().post(new GoodsModel());
                            activity.finish();
                        }
                    }

                    @Override
                    public void onMessage(String error) {
                        ToastUtils.showRetryToast(activity);
                    }
                }, BaseResponse.class));
            }
        });
    }

    /**
     * 添加商品到购物车
     *
     * @param products
     */
    private void addToCart(String products) {
        // Sends the given product JSON to the cart. Success posts the new cart total in a
        // LevelBean and then an IndexBean. A network failure switches this screen to the retry
        // view.
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", products);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/shopping160/addCarts.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object responseInfo) {
                CartListResponse response = (CartListResponse) responseInfo;
                if (response.getCode() != 0) {
                    ToastUtils.showErrorToast(activity, response.getMsg());
                    return;
                }
                EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                EventBus.getDefault().post(new IndexBean());
            }

            @Override
            public void onMessage(String error) {
                baseStateView.showRetry();
            }
        }, CartListResponse.class));

    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        // Asks for confirmation, then sends the member id and the order number. No other order
        // data is sent.
        final CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确定要完成确认订单吗?");
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        dialog.show(getSupportFragmentManager(), "");

        dialog.setListener(new LoginExitDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("memberId", memberId);
                params.put("orderNo", orderInfo.getOrderNo());
                executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/order/order-confirm.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object responseInfo) {
                        BaseResponse response = (BaseResponse) responseInfo;
                        if (response.getCode() == 0) {
                            // On success the order is reloaded and DepartmentModel is posted. Then
                            // the trade success screen opens with the order number and haveCfy.
                            initData();
                            EventBus.getDefault().post(new DepartmentModel());
                            TradeSuccessActivity.goTradeSuccessActivity(activity, orderInfo.getOrderNo(), orderInfo.getHaveCfy());
                        } else {
                            ToastUtils.showErrorToast(activity, response.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String error) {
                        ToastUtils.showRetryToast(activity);
                    }
                }, BaseResponse.class));
            }
        });
    }

    /**
     * Every FilterModel event cancels the current order. cancelOrder reads orderInfo, so an order
     * must already have been loaded.
     */
    @Subscribe
    public void onEvent(FilterModel filterModel) {
        cancelOrder();
    }

    @Subscribe
    public void onEvent(BenefitModel benefitModel) {
        initData();
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // Sends a fixed cancel note with the order number. It is called by the zero-time check in
        // bindOrderDetail, by the countdown reaching 0 and by the FilterModel event. Success
        // reloads the order and posts DeliveryModel, while an error code only toasts the message.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderInfo.getOrderNo());
        params.put("memberId", memberId);
        params.put("cancelNotes", "暂无取消原因");
        baseStateView.showLoading();
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/order/order-remove.removeorder.html", params, new ResponseCallback() {

            @Override
            public void onResult(Object responseInfo) {
                NewAddressResponse response = (NewAddressResponse) responseInfo;
                if (response.getCode() == 0) {
                    initData();
                    DeliveryModel deliveryModel = new DeliveryModel();
                    EventBus.getDefault().post(deliveryModel);
                    initData();
                } else {
                    ToastUtils.showErrorToast(activity, response.getMsg());
                }
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showRetryToast(activity);
            }
        }, NewAddressResponse.class));
    }

    /**
     * Sends an analytics event with the label "WaitPay", the number 4 and a description string. It
     * is called only from the pay click.
     */
    private void trackWaitPayClick() {
        List<String> label = new ArrayList<>();
        label.add("WaitPay");
        //友盟统计点击继续支付
        com.umeng.analytics.MobclickAgent.onEvent(activity, label, 4, "点击待支付商品");
    }

    /**
     * Reports a page-view trail to the chat SDK with the order number and fee; every other field
     * is empty or 0. A result of 0 is logged as success and other values are logged as error
     * codes. Exceptions are caught, so bindOrderDetail carries on.
     */
    private void uploadTrail() {
        try {
            TrailActionBody actionBody = new TrailActionBody();
            actionBody.ttl = "订单详情页面";
            actionBody.url = "";
            actionBody.sellerid = "";
            actionBody.ref = "";
            actionBody.orderid = orderNo;
            actionBody.orderprice = orderFee;
            actionBody.isvip = 0;
            actionBody.userlevel = 0;
            actionBody.ntalkerparam = "";
            int result = Ntalker.getInstance().startAction(actionBody);
            if (result == 0) {
                //上传轨迹成功
                Log.e("startChat", "上传轨迹成功");
            } else {
                //上传轨迹失败，错误码参照错误码说明。
                Log.e("startChat", "上传轨迹失败" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void goOrderDetailActivity(Context activity, String status) {
        // The second argument is stored as the order number under "orderNo", despite its name.
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderNo", status);
        activity.startActivity(intent);
    }

    public static void goOrderDetailActivity(Context activity, String status, boolean isDialog) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderNo", status);
        // With isDialog true, each load counts the shareable items and may show the share prompt.
        intent.putExtra("isDialog", isDialog);
        activity.startActivity(intent);
    }


    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("订单详情");

        // The state view's retry button calls initData again. initData and cancelOrder show its
        // loading state.
        baseStateView = StateView.inject(activity);
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                initData();
            }
        });

        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        orderNo = getIntent().getStringExtra("orderNo");
        // The adapter is built from orderItems before any load has run. bindOrderDetail later
        // supplies the real list through replaceItems.
        orderAdapter = new OrderItemAdapter(activity, orderItems);
        lv_order_list.setAdapter(orderAdapter);
        // orderNo is set again from the extras, as the string form of the stored value. This is
        // the value that later requests use.
        orderNo = getIntent().getExtras().get("orderNo") + "";
        fromDialog = getIntent().getBooleanExtra("isDialog", false);
    }

    /**
     * 订单商品列表
     */
    public class OrderItemAdapter extends CommonAdapter<OrderDetailInfo.ListOrderItemsBean> {

        /**
         * Every row is inflated from item_order_content.
         */
        public OrderItemAdapter(Context context, List<OrderDetailInfo.ListOrderItemsBean> items) {
            super(context, items, R.layout.item_order_content);
        }

        @Override
        public void convert(CommonViewHolder holder, final OrderDetailInfo.ListOrderItemsBean tdo, int position) {
            // Fills one item row: the name, the SKU text, "x" followed by the amount, and the
            // price formatted by formatDecimal2.
            holder.setText2(R.id.tv_product_name, tdo.getGoodsName());
            holder.setText2(R.id.tv_product_desc, tdo.getSkuAttrName());
            holder.setText2(R.id.tv_count, "x" + tdo.getGoodsAmount());
            holder.setText2(R.id.tv_product_price, TextFormatUtils.formatDecimal2(tdo.getGoodsPrice()));
            ImageView iv_order_image = (ImageView) holder.getView(R.id.iv_order_image);
            ImageView iv_card = (ImageView) holder.getView(R.id.iv_card);
            ImageView iv_can_share = (ImageView) holder.getView(R.id.iv_can_share);

            // Glide loads the toUrl120 form of the image URL and caches the source data on disk.
            // The same drawable is shown while loading and on error.
            Glide.with(activity).load(ImageUtils.toUrl120(tdo.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(iv_order_image);
            // The card icon appears only when the supported-card list is non-null and non-empty.
            // Tapping it opens ShowCartInfoDialog.
            if ((tdo.getSuppprtCards() != null) && (tdo.getSuppprtCards().size() > 0)) {
                iv_card.setVisibility(View.VISIBLE);
            } else {
                iv_card.setVisibility(View.GONE);
            }

            iv_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowCartInfoDialog dialog = new ShowCartInfoDialog();
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
                    dialog.show(getSupportFragmentManager(), "");
                }
            });

            // Tapping the row opens product detail for that item's goods id.
            holder.getView(R.id.ll_order_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.goProductDetailActivity(activity, tdo.getGoodsId() + "");
                }
            });

            // The share icon needs status 1, 2 or 3 and the item's share flag "Y". It also needs a
            // share power of 0 or a share-now flag of "Y". Unlike the count in bindOrderDetail,
            // the status check also applies to items with power 0.
            if (OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus()) == 1 || OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus()) == 2 || OrderStatusUtils.toStatusCode(orderInfo.getOrderStatus()) == 3) {
                if (DisplayUtils.equalsNullSafe(tdo.getIsShareProduct(), "Y")) {
                    if (tdo.getSharePower() == 0) {
                        iv_can_share.setVisibility(View.VISIBLE);
                    } else {
                        if (DisplayUtils.nullToEmpty(tdo.getIsShareNow()).equals("Y")) { //当前状态是否可以分享商品
                            iv_can_share.setVisibility(View.VISIBLE);
                        } else {
                            iv_can_share.setVisibility(View.GONE);
                        }
                    }
                } else {
                    iv_can_share.setVisibility(View.GONE);
                }
            } else {
                iv_can_share.setVisibility(View.GONE);
            }
            // These values are captured per row, so the share click passes this row's name,
            // description, image and share URL.
            final String title = tdo.getGoodsName();
            final String desc = tdo.getProductDesc();
            final String iconUrl = tdo.getImageUrl();
            final String homeUrl = tdo.getShareUrl();
            iv_can_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The commission is read from the row item at click time and passed along with
                    // the captured strings.
                    ShareMoneyNewShareActivity.startShareMoneyShareActivity(activity, tdo.getCommision(), title, desc, homeUrl, iconUrl);
                }
            });
        }
    }


    /**
     * Handles clicks bound by ButterKnife. For refund statuses 1 to 4, the ll_schedule_state case
     * is replaced by the listener that bindOrderDetail sets.
     */
    @OnClick({R.id.iv_close, R.id.ll_service, R.id.ll_schedule_state, R.id.tv_invoice_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                ll_show_card_title.setVisibility(View.GONE);
                // Saving false keeps the notice hidden on later loads, because bindOrderDetail
                // checks this flag before showing it.
                SharedPrefsUtils.putBoolean2(activity, "getTitleForOrderDetail", false);
                break;
            case R.id.ll_schedule_state:
                RefundScheduleActivity.goRefundScheduleActivity(activity, orderInfo.getOrderNo(), "");
                break;
            case R.id.ll_service:
                // Opens after-sale chat with ThirdPartyConfig.GROUP_AFTER_SALE and mKfSessionTwo
                // after tracking the click.
                chatSellerId = ThirdPartyConfig.GROUP_AFTER_SALE;
                chatSettingId = ThirdPartyConfig.mKfSessionTwo;
                initTracker("contactCustomerService-2", "");
                startChat6();
                break;
            // The invoice info view is bound here but does nothing when clicked.
            case R.id.tv_invoice_info:
                break;
        }
    }

    /**
     * Opens chat using chatSettingId and chatSellerId, which every caller sets just before. The
     * item parameters are fixed values. A result of 0 means the chat opened, and any other value
     * is logged as an error code.
     */
    private void startChat6() {
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        chatParamsBody.erpParam = "";
        chatParamsBody.clickurltoshow_type = 0;
        chatParamsBody.itemparams.clientgoodsinfo_type = 1;
        chatParamsBody.itemparams.clicktoshow_type = 1;
        chatParamsBody.itemparams.itemparam = "";
        chatParamsBody.itemparams.appgoodsinfo_type = 1;
        chatParamsBody.itemparams.goods_id = "abcdefgsdfj";
        int result = Ntalker.getInstance().startChat(activity, chatSettingId, chatSellerId, null, null, chatParamsBody);
        if (result == 0) {
            //打开聊窗成功
            Log.e("startChat", "打开聊窗成功");
        } else {
            //打开聊窗失败，错误码参照错误码说明
            Log.e("startChat", "打开聊窗失败，错误码:" + result);
        }
    }


    /**
     * 分享出现dialog
     *
     * @param count 要分享的数量
     */
    private void showShareDialog(int count) {
        // Nothing happens for a count of 0. The dialog and its arguments are built only once, so a
        // later call still shows the first count. If the dialog is already added, it is removed
        // before it is shown again under the same tag.
        if (count > 0) {
            if (shareDialog == null) {
                shareDialog = new DefaultDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "【送给您" + count + "个分享权】");
                bundle.putInt("imgid", R.drawable.icon_share_top);
                bundle.putString("desc", "快分享给小伙伴赚取佣金吧");
                shareDialog.setArguments(bundle);
                shareDialog.setStyle(DefaultDialog.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
            }
            shareDialog.setDismissListener(new DefaultDialog.DismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (shareDialog.isAdded()) {
                ft.remove(shareDialog).commit();
            }
            shareDialog.show(getSupportFragmentManager(), "bankTipDialog");
        }

    }
}
