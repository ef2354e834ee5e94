/*
 * Shows the detail screen of one unpaid order and lets the user pay it, cancel it, or re-add its
 * goods to the cart once it is cancelled. initData posts a detail request keyed by memberId and
 * the "orderNo" intent extra, and its callback fills the views, builds cartJson and starts a
 * per-minute countdown of the 24-hour pay window from the commit time. A Timer thread ticks every
 * second into the main-thread Handler, and updateCountdown turns 60 ticks into one minute less.
 * When the countdown reaches zero, or a FilterModel event arrives, cancelOrder sends the removal
 * request and switches the screen to its cancelled state.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.DeliveryModel;
import com.fenlalia.jyw.event.FilterModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.bean.OrderDetailInfo;
import com.fenlalia.jyw.bean.OrderDetailResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.CancelForOrderDialog;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.MyListView;
import com.fenlalia.jyw.view.StateView;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class WaitPayDetailActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.mlv_wait_pay_detail)
    MyListView mlvWaitPayDetail;
    @BindView(R.id.tv_wait_pay_total_price)
    TextView tvWaitPayTotalPrice;
    @BindView(R.id.tv_wait_pay_state)
    TextView tvWaitPayState;
    @BindView(R.id.bt_order_goto_pay)
    Button btOrderGotoPay;
    @BindView(R.id.bt_order_cancel)
    Button btOrderCancel;
    @BindView(R.id.bt_order_buy_again)
    Button btOrderBuyAgain;
    /**
     * Built in initData after the detail request is queued, and filled only when the response
     * arrives, through replaceItems.
     */
    private CommonAdapter adapter;
    /**
     * Starts as an empty list and is then pointed at the response's item list, so the item click
     * listener indexes the same rows the adapter shows.
     */
    private List<OrderDetailInfo.ListOrderItemsBean> orderItems;
    private List<OrderDetailInfo> orderInfos;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_username)
    TextView tvOrderUsername;
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_delivery_way)
    TextView tvDeliveryWay;
    @BindView(R.id.tv_order_notes)
    TextView tvOrderNotes;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_transport_price)
    TextView tvTransportPrice;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    /**
     * Read from shared preferences in initView, with an empty string as the default, and sent with
     * every request from this screen.
     */
    private String memberId = "";
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_time_remaining)
    TextView tvTimeRemaining;
    @BindView(R.id.tv_time_remaining_minute)
    TextView tvTimeRemainingMinute;
    @BindView(R.id.rl_allow_pay_time)
    RelativeLayout rlAllowPayTime;
    /**
     * Seconds counted since the last minute step; the timer thread increments it and
     * updateCountdown resets it on the main thread.
     */
    private int tickCount = 0;
    private final int tickIntervalMs = 1000;
    /**
     * updateCountdown takes one minute off the countdown when tickCount reaches this value.
     */
    private final int ticksPerMinute = 60;
    /**
     * A fresh Timer is made on each RunTimer call, since onStop cancels the current one and a
     * cancelled Timer cannot be scheduled again.
     */
    private Timer countdownTimer;
    private long remainingHours = 0; //剩余的小时数
    private long remainingMinutes = 0;//剩余的分钟数
    /**
     * JSON list of goodsId, amount and goodsNo for every item in the order, sent by the buy-again
     * button to the add-to-cart request.
     */
    private String cartJson;
    /**
     * Kept as text for uploadTrail; the pay and cancel actions read the intent extra again instead
     * of this field.
     */
    private String orderNo;
    /**
     * Set from the detail response just before uploadTrail runs, so the trail body carries the
     * order amount.
     */
    private String orderFee;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;
    @BindView(R.id.tv_invoice_content)
    TextView tv_invoice_content;
    @BindView(R.id.tv_invoice_left)
    TextView tv_invoice_left;
    @BindView(R.id.tv_invoice_title)
    TextView tv_invoice_title;
    /**
     * Both invoice fields must be non-empty for the invoice rows to be shown instead of the plain
     * tv_invoice label.
     */
    private String invoiceTitle = "";
    private String invoiceContent = "";

    /**
     * Binding has to come before initView, which uses headerLayout. initView has to come before
     * initData, which needs memberId and baseStateView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_pay_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("订单详情");
        // The state view starts in loading mode and shows content only after a detail response
        // with code 0.
        baseStateView = StateView.inject(activity);

        baseStateView.showLoading();
        // A retry reruns the whole of initData, which rebuilds the lists and the adapter and sends
        // the detail request again.
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });

        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        //注册订阅者
        EventBus.getDefault().register(this);
    }
    /**
     * Sends a tracking record naming this page, with the order id and amount. Any exception is
     * printed and ignored, so a tracking failure never interrupts the detail callback that calls
     * it.
     */
    private void uploadTrail(){
        try {
            TrailActionBody actionBody = new TrailActionBody();
            actionBody.ttl =  "订单详情页面";//标题
            actionBody.url = "";//URL
            actionBody.sellerid = "";//商家卖家ID
            actionBody.ref = "";//Referer
            actionBody.orderid = orderNo;//订单ID
            actionBody.orderprice = orderFee;//订单金额
            actionBody.isvip = 0;//是否vip 0/1
            actionBody.userlevel = 0;//用户等级
            actionBody.ntalkerparam = "";//轨迹参数

            // A return code of 0 is logged as success, and any other code is logged together with
            // its value.
            int triggercode = Ntalker.getInstance().startAction(actionBody);
            if (triggercode == 0) {
                Log.e("startChat","上传轨迹成功");
            } else {
                Log.e("startChat","上传轨迹失败" + triggercode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the order detail request, then creates the list adapter and the item click handler.
     * The callback uses the adapter, which is assigned right after the request is queued.
     */
    @Override
    protected void initData() {
        orderItems = new ArrayList<>();
        orderInfos = new ArrayList<>();
        // String concatenation turns a missing "orderNo" extra into the text "null" rather than a
        // null reference.
        orderNo = "" + getIntent().getExtras().get("orderNo");
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("orderNo", orderNo);
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/order/query-order-detail.queryProductDetail.html", map, new ResponseCallback() {

            @Override
            public void onResult(Object result) {
                OrderDetailResponse accountResponse = (OrderDetailResponse) result;
                // With a non-zero code only a toast is shown here, but when order info is present
                // the steps below still run and fill the detail fields from getOrderInfo().
                if (accountResponse.getCode() == 0) {
                    orderItems = accountResponse.getOrderInfo().getListOrderItems();
                    adapter.replaceItems(orderItems);
                    baseStateView.showContent();
                } else {
                    Toast.makeText(activity, accountResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    if (accountResponse.getOrderInfo() == null) {
                        return;
                    }
                }
                tvOrderCode.setText(accountResponse.getOrderInfo().getOrderNo());
                String name = accountResponse.getOrderInfo().getReceivemsg().getReceiveUser();
                // A receiver name longer than five characters keeps its first five and gets "..."
                // appended, so a seven-character name shows as five characters plus the dots.
                if (name.length() > 5) {
                    name = name.substring(0, 5) + "...";
                }
                tvOrderUsername.setText(name);
                tvOrderPhone.setText(TextFormatUtils.maskPhone(accountResponse.getOrderInfo().getReceivemsg().getReceiveMobile()));
                // The displayed address is the two receive-address strings joined directly, with
                // no separator.
                tvOrderAddress.setText(accountResponse.getOrderInfo().getReceivemsg().getReceiveAddress() + accountResponse.getOrderInfo().getReceivemsg().getReceiveFullAddress());
                tvPayWay.setText(TextFormatUtils.payMethodName(accountResponse.getOrderInfo().getPaymentType()));
                tvOrderNotes.setText(accountResponse.getOrderInfo().getOrderMsg());
                TextFormatUtils.setPriceTextBlack(activity, tvProductPrice, accountResponse.getOrderInfo().getTotalprice() + "", 13, 11);
                TextFormatUtils.setPriceTextBlack(activity, tvTransportPrice, accountResponse.getOrderInfo().getDeliveryFee() + "", 13, 11);
                // The order fee is the large total in the bottom bar, using sizes 18 and 13 where
                // the breakdown rows use 13 and 11.
                TextFormatUtils.setPriceTextSized(activity, tvWaitPayTotalPrice, accountResponse.getOrderInfo().getOrderFee()+"", 18,13);
                TextFormatUtils.setPriceTextBlack(activity, tv_discount_price, accountResponse.getOrderInfo().getOrderVouchers() + "", 13, 11);
                tvOrderTime.setText(accountResponse.getOrderInfo().getCommitTime());
                invoiceContent = accountResponse.getOrderInfo().getInvoiceContent();
                invoiceTitle = accountResponse.getOrderInfo().getInvoiceTitle();
                // In the invoice case, tv_invoice_content gets the title and tv_invoice_title gets
                // the prefixed content text.
                if (!TextUtils.isEmpty(invoiceContent) && !TextUtils.isEmpty(invoiceTitle)) {
                    tv_invoice.setVisibility(View.GONE);
                    tv_invoice_content.setText(invoiceTitle);
                    tv_invoice_title.setText("发票内容: " + invoiceContent);
                    tv_invoice_title.setVisibility(View.VISIBLE);
                    tv_invoice_content.setVisibility(View.VISIBLE);
                    tv_invoice_left.setVisibility(View.VISIBLE);
                } else {
                    tv_invoice.setVisibility(View.VISIBLE);
                    tv_invoice_title.setVisibility(View.GONE);
                    tv_invoice_content.setVisibility(View.GONE);
                    tv_invoice_left.setVisibility(View.GONE);
                }

                // commitTime must match this pattern. A parse failure is caught below, which
                // leaves the countdown views untouched and the timer not started.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date today = new Date(System.currentTimeMillis());
                    Date orderTime;
                    orderTime = dateFormat.parse(accountResponse.getOrderInfo().getCommitTime());
                    // Time left is 24 hours minus the time since commit. For a commit at 10:00:00
                    // and now 13:30:00 the same day: 86,400,000 - 12,600,000 = 73,800,000 ms.
                    long diff = (24 * 60 * 60 * 1000) - (today.getTime() - orderTime.getTime());

                    // Whole days are removed first. Division truncates, so in the example days is
                    // 0, hours is 73,800,000 / 3,600,000 = 20, and minutes is 1,800,000 / 60,000 =
                    // 30. Leftover seconds are dropped.
                    long days = diff / (1000 * 60 * 60 * 24);
                    remainingHours = (diff - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
                    remainingMinutes = (diff - (days * (1000 * 60 * 60 * 24)) - (remainingHours * (1000 * 60 * 60))) / (1000 * 60);
                    // The zero display is used when hours and minutes are both zero or negative; in
                    // every other case the computed values are shown and the timer starts.
                    if(remainingHours <= 0 && remainingMinutes <= 0){
                        tvTimeRemaining.setText("" + 0);
                        tvTimeRemainingMinute.setText("" + 0);
                    }else {
                        tvTimeRemaining.setText("" + remainingHours);
                        tvTimeRemainingMinute.setText("" + remainingMinutes);
                        RunTimer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Each order item becomes an AddCart of goods id, amount and goods number, which
                // makes up cartJson for the buy-again button.
                List<AddCart> products = new ArrayList<>();
                for (int i = 0; i < accountResponse.getOrderInfo().getListOrderItems().size(); i++) {
                    products.add(new AddCart(accountResponse.getOrderInfo().getListOrderItems().get(i).getGoodsId(), accountResponse.getOrderInfo().getListOrderItems().get(i).getGoodsAmount(), accountResponse.getOrderInfo().getListOrderItems().get(i).getGoodsNo()));
                }
                cartJson = JsonUtils.toJson(products);
                orderFee = accountResponse.getOrderInfo().getOrderFee();
                uploadTrail();
            }

            @Override
            public void onMessage(String message) {
                baseStateView.showRetry();
            }
        }, OrderDetailResponse.class));
        // Each row shows the item's image through a URL from ImageUtils.toUrl120, its name, amount
        // and price, plus one card icon.
        adapter = new CommonAdapter<OrderDetailInfo.ListOrderItemsBean>(this, orderItems, R.layout.item_wait_pay_list) {
            @Override
            public void convert(CommonViewHolder holder, OrderDetailInfo.ListOrderItemsBean orderItem, int position) {
                Glide.with(context).load(ImageUtils.toUrl120(orderItem.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into((ImageView) holder.getView(R.id.iv_wait_pay_image));
                holder.setText2(R.id.tv_product_des, orderItem.getGoodsName() + "");
                holder.setText2(R.id.tv_product_count, orderItem.getGoodsAmount() + "");
                TextFormatUtils.setPriceTextBlack(activity, (TextView) holder.getView(R.id.tv_product_price), orderItem.getGoodsPrice() + "", 13, 13);
                ImageView iv_card = (ImageView) holder.getView(R.id.iv_card);
                // Only the first supported card's icon is shown. With a null or empty list the
                // icon view is hidden, so a reused row does not keep an old icon.
                if (orderItem.getSuppprtCards() != null && orderItem.getSuppprtCards().size() > 0) {
                    Glide.with(context).load(orderItem.getSuppprtCards().get(0).getCardIconUrlApp()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_card);
                    iv_card.setVisibility(View.VISIBLE);
                } else {
                    iv_card.setVisibility(View.GONE);
                }
            }
        };
        mlvWaitPayDetail.setAdapter(adapter);

        // Opens the product page for the tapped row, passing its goods id as text under
        // "productId".
        mlvWaitPayDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                intent.putExtra("productId", orderItems.get(position).getGoodsId() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * Only the pay and cancel buttons are bound here. The buy-again button gets its listener in
     * cancelOrder, after a successful cancel.
     */
    @OnClick({R.id.bt_order_goto_pay, R.id.bt_order_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_order_goto_pay:
                trackPayClick();
                // The order number and price come from the intent extras, not from the detail
                // response.
                PayTypeActivity.goPayTypeActivity(activity, getIntent().getExtras().get("orderNo") + "", 1, getIntent().getExtras().get("price") + "");
                break;
            case R.id.bt_order_cancel:
                // The dialog itself does not cancel anything here. cancelOrder runs when a
                // FilterModel event reaches onEvent.
                CancelForOrderDialog cancelForOrderDialog = new CancelForOrderDialog();
                cancelForOrderDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                cancelForOrderDialog.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread with the activity, so handleMessage, and the view updates in
     * updateCountdown, run there even though the timer posts from its own thread.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                updateCountdown();//触发回调方法
            }
            super.handleMessage(msg);
        }
    };

    //开启定时器
    public void RunTimer() {
        // Called only from the detail callback, after the initial hours and minutes have been
        // shown.
        countdownTimer = new Timer();

        // 新建一个每秒执行一次的定时器
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                //每一次都累加
                tickCount++;
                //获取Handler对象
                Message message = handler.obtainMessage();
                // The value 1 matches the check in handleMessage; messages with any other value
                // are ignored.
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // Starts after one second and repeats every second, so 60 ticks make one minute.
        countdownTimer.schedule(task, 1000, 1000);
    }

    //每秒调用一次，每满一分钟更新剩余时间
    private void updateCountdown() {
        // Works in total minutes. 20 hours 30 minutes gives 1230; after the sixtieth tick it
        // becomes 1229, which is split back into 20 hours and 29 minutes.
        long count = remainingHours * 60 + remainingMinutes;//得到的总的分钟数
        if (tickCount >= ticksPerMinute) {

            tickCount = 0;
            count--;

            // When the step reaches exactly zero, the timer is stopped, the displayed values are
            // set to zero and the order is cancelled automatically.
            if (count == 0) {
                countdownTimer.cancel();
                remainingHours = 0;
                remainingMinutes = 0;
                tvTimeRemaining.setText("" + 0);
                tvTimeRemainingMinute.setText("" + 0);
                cancelOrder();
            } else {
                remainingHours = count / 60;
                remainingMinutes = count % 60;
                tvTimeRemaining.setText("" + remainingHours);
                tvTimeRemainingMinute.setText("" + remainingMinutes);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer is not restarted when the screen comes back, because within this class only
        // the detail response calls RunTimer.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Called only from the pay button, before the payment screen is opened.
     */
    private void trackPayClick() {
        List<String> ids = new ArrayList<>();
        ids.add("WaitPay");
        MobclickAgent.onEvent(activity, ids, 4, "点击待支付商品");
    }

    /**
     * Cancels the order whenever a FilterModel event arrives through the subscription made in
     * initView.
     */
    @Subscribe
    public void onEvent(FilterModel event) {
        cancelOrder();
    }

    /**
     * Sends the removal request with the intent's order number, memberId and a fixed cancel note.
     * It can be reached from the event handler or from the countdown reaching zero.
     */
    public void cancelOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", getIntent().getExtras().get("orderNo") + "");
        map.put("memberId", memberId);
        map.put("cancelNotes", "暂无取消原因");
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/order/order-remove.removeorder.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                NewAddressResponse newAddressResponse = (NewAddressResponse) result;
                // On success the pay controls and the countdown row are hidden, and the buy-again
                // button appears. A DeliveryModel event is then sent out.
                if (newAddressResponse.getCode() == 0) {
                    tvWaitPayState.setText("交易已取消");
                    btOrderCancel.setVisibility(View.GONE);
                    btOrderGotoPay.setVisibility(View.GONE);
                    rlAllowPayTime.setVisibility(View.GONE);
                    btOrderBuyAgain.setVisibility(View.VISIBLE);
                    // Starts the cart screen straight after sending the add request, without
                    // waiting for its response.
                    btOrderBuyAgain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addProductsToCart(cartJson);
                            Intent intent = new Intent(activity, ShopCartActivity.class);
                            startActivity(intent);
                        }
                    });
                    Toast.makeText(activity, "订单已取消", Toast.LENGTH_SHORT).show();
                    //将数据发布事件
                    DeliveryModel deliveryModel = new DeliveryModel();
                    EventBus.getDefault().post(deliveryModel);
                } else {
                    // On a non-zero code the message is shown and the screen stays in its unpaid
                    // state.
                    Toast.makeText(activity, newAddressResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessage(String message) {
                // A network failure only shows a toast; the order state on screen is not changed.
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }, NewAddressResponse.class));
    }


    /**
     * Adds the cancelled order's goods back to the cart, using the JSON built in the detail
     * callback.
     */
    private void addProductsToCart(String product) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", product);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/shopping160/addCarts.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                CartListResponse cartListResponse = (CartListResponse) result;
                if (cartListResponse.getCode() != 0) {
                    Toast.makeText(activity, cartListResponse.getMsg() + "", Toast.LENGTH_SHORT).show();
                }
                // Both events are sent even when the response code is non-zero; LevelBean carries
                // the cart's total goods number from the response.
                EventBus.getDefault().post(new LevelBean(cartListResponse.getGoodsTotalNumber()));
                EventBus.getDefault().post(new IndexBean());
            }

            @Override
            public void onMessage(String message) {
                // A network failure switches the whole screen to the retry view, whose retry
                // reloads the order detail.
                baseStateView.showRetry();
            }
        }, CartListResponse.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册
        EventBus.getDefault().unregister(this);
    }
}
