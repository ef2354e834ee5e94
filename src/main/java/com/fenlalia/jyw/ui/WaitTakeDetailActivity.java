/*
 * Shows the detail of one shipped order and lets the user act on it. The order number from the
 * launching intent is posted with the stored member id, and the response fills the status,
 * recipient, payment, price, invoice and item list views. It also keeps the order number, commit
 * time, fee and a JSON "buy again" product list in fields, which the button handlers later use for
 * logistics, cart and confirm-receipt requests. Several buttons open chat windows through the
 * Ntalker SDK, and each detail load also sends a page-visit trail to that SDK.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenlalia.jyw.event.AnswerModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.OrderDetailInfo;
import com.fenlalia.jyw.bean.OrderDetailResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.MyListView;
import com.fenlalia.jyw.view.StateView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已发货 --订单详情
 */
@Deprecated
public class WaitTakeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_wait_pay_state)
    TextView tvOrderDetailTransport;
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
    @BindView(R.id.tv_order_notes)
    TextView tvOrderNotes;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_transport_price)
    TextView tvTransportPrice;
    @BindView(R.id.tv_wait_pay_total_price)
    TextView tvWaitTotalPrice;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.mlv_wait_pay_detail)
    MyListView mlvWaitTakeDetail;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    /**
     * Read from shared preferences in initView, which onCreate calls before initData, so the
     * detail request always carries the stored value (empty string if none).
     */
    private String memberId = "";
    private CommonAdapter orderAdapter;
    /**
     * Starts as an empty list handed to the adapter, then is replaced by the response's item list;
     * the item click handler indexes this same list, so it must stay in step with the adapter's
     * items.
     */
    private List<OrderDetailInfo.ListOrderItemsBean> orderItems;

    @BindView(R.id.btn_look_logistics)
    Button btn_look_logistics;
    @BindView(R.id.btn_chat)
    Button btn_chat;

    /**
     * orderNo and commitTime stay null until the detail response arrives; the logistics button and
     * confirm-receipt request read them from here.
     */
    private String orderNo;
    private String commitTime;
    private String orderFee;
    /**
     * JSON array of goods id, amount and goods number for every item, built in the detail callback
     * and posted as-is by the buy-again request.
     */
    private String productsJson;
    private String invoiceTitle = "";
    private String invoiceContent = "";


    @BindView(R.id.btn_confirm_order)
    Button btn_confirm_order;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.ll_order_complete)
    LinearLayout ll_order_complete;
    @BindView(R.id.ll_look_logistics)
    LinearLayout ll_look_logistics;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;
    @BindView(R.id.tv_invoice_title)
    TextView tv_invoice_title;
    @BindView(R.id.tv_invoice_content)
    TextView tv_invoice_content;
    @BindView(R.id.tv_invoice_left)
    TextView tv_invoice_left;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_take_detail);
        ButterKnife.bind(this);
        // initView must run before initData: it reads memberId and creates baseStateView, and the
        // request callbacks rely on both.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("订单详情");

        // The loading view stays up until a successful detail response calls showContent, or a
        // network failure or an error code switches it to retry.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                // A retry repeats the whole initData, which creates a new item list and a new
                // adapter, not only the request.
                initData();
            }
        });

        memberId = SharedPrefsUtils.getString2(this,"memberId","");

        btn_look_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the order number and commit time taken from the detail response, so these
                // values are null if tapped before it arrives.
                Intent intent = new Intent(activity, TransportInfoActivity.class);
                intent.putExtra("orderNo",orderNo);
                intent.putExtra("commitTime",commitTime);
                startActivity(intent);
            }
        });

        btn_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startServiceChat();

            }
        });

    }

    /**
     * Buttons bound here by ButterKnife; the logistics and chat buttons get plain listeners in
     * initView instead.
     */
    @OnClick({R.id.btn_suggest, R.id.btn_after_sale,R.id.bt_order_buy_again,R.id.btn_confirm_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_suggest:
                startSellerChat();
                break;
            case R.id.btn_after_sale:
                startAfterSaleChat();
                break;
            case R.id.bt_order_buy_again:
                addToCart(productsJson);
                break;
            case R.id.btn_confirm_order:
                confirmReceipt();
                break;
        }
    }

    /**
     * Opens a chat in the complaint group on the third session setting; a return code of 0 means
     * the window opened, any other value is only logged.
     */
    private void startSellerChat() {
        ChatParamsBody chatParam = new ChatParamsBody();
        chatParam.erpParam = "";
        chatParam.clickurltoshow_type = 0;
        chatParam.itemparams.clientgoodsinfo_type = 1;
        chatParam.itemparams.clicktoshow_type = 1;
        chatParam.itemparams.itemparam = "";

        chatParam.itemparams.appgoodsinfo_type = 1;
        chatParam.itemparams.goods_id = "abcdefgsdfj";
        int ret = Ntalker.getInstance().startChat(getApplicationContext(),
                ThirdPartyConfig.mKfSessionThree,
                ThirdPartyConfig.GROUP_COMPLAINT,
                null,
                null,
                chatParam);
        if (ret == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + ret);
        }
    }

    /**
     * Same chat setup as startSellerChat but routed to the after-sale group on the second session
     * setting, started with the application context.
     */
    private void startAfterSaleChat() {
        ChatParamsBody chatParam = new ChatParamsBody();
        chatParam.erpParam = "";
        chatParam.clickurltoshow_type = 0;
        chatParam.itemparams.clientgoodsinfo_type = 1;
        chatParam.itemparams.clicktoshow_type = 1;
        chatParam.itemparams.itemparam = "";

        chatParam.itemparams.appgoodsinfo_type = 1;
        chatParam.itemparams.goods_id = "abcdefgsdfj";
        int ret = Ntalker.getInstance().startChat(getApplicationContext(),
                ThirdPartyConfig.mKfSessionTwo,
                ThirdPartyConfig.GROUP_AFTER_SALE,
                null,
                null,
                chatParam);
        if (ret == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + ret);
        }
    }

    //再次购买
    private void addToCart(String products){
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);

        params.put("product", products);

        executeRequest(HttpClient.request(activity,
                "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object object) {
                        CartListResponse cartListResponse = (CartListResponse) object;
                        // A non-zero code only shows the server message; the events below are
                        // not posted and the cart screen does not open.
                        if (cartListResponse.getCode() != 0) {
                            Toast.makeText(activity, "" + cartListResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The goods total from the response is broadcast in a LevelBean, and an
                        // IndexBean is posted as well.
                        EventBus.getDefault().post(new LevelBean(cartListResponse.getGoodsTotalNumber()));
                        EventBus.getDefault().post(new IndexBean());

                        Intent intent = new Intent(activity,ShopCartActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onMessage(String message) {
                        // A network failure here replaces the page with the retry view, and a
                        // retry reloads the order detail.
                        baseStateView.showRetry();
                    }
                }, CartListResponse.class));
    }

    //发货后确认收货
    private void confirmReceipt(){
        final CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "确定要完成确认订单吗?");
        dialog.setArguments(bundle);
        // 设置样式
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        dialog.show(getSupportFragmentManager(), "");
        // The listener is set after show(), so it must be in place before the user can tap
        // confirm.
        dialog.setListener(new LoginExitDialog.ConfirmListener() {
            @Override
            public void onConfirm() {

                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("memberId", memberId);
                // Uses orderNo from the detail response, not the intent extra.
                params.put("orderNo",orderNo);

                executeRequest(HttpClient.request(activity,
                        "https://api.mall.example/mall-api-mobile/order/order-confirm.html", params, new ResponseCallback() {
                            @Override
                            public void onResult(Object object) {
                                BaseResponse baseResponse = (BaseResponse) object;
                                // Code 0 means the order is now received: the logistics row is
                                // made invisible (its space is kept), the completed row is shown,
                                // and the status text is set without reloading.
                                if (baseResponse.getCode() == 0) {
                                    ll_order_complete.setVisibility(View.VISIBLE);
                                    ll_look_logistics.setVisibility(View.INVISIBLE);

                                    tvOrderDetailTransport.setText("已完成");

                                    // An AnswerModel is posted so subscribers elsewhere can react
                                    // to the completed order.
                                    EventBus.getDefault().post(new AnswerModel());
                                } else {
                                    Toast.makeText(activity, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onMessage(String message) {
                                Toast.makeText(activity, "网络异常,请检查网络连接状态", Toast.LENGTH_SHORT).show();
                            }
                        }, BaseResponse.class));
            }
        });
    }

    //上传轨迹
    private void uploadTrack(){
        try {
            TrailActionBody trailAction = new TrailActionBody();
            trailAction.ttl = "订单详情页面";
            trailAction.url = "";
            trailAction.sellerid = "";
            trailAction.ref = "";

            trailAction.orderid = orderNo;
            // orderFee is assigned in the detail callback just before this method is called, so
            // the order of those two steps matters.
            trailAction.orderprice = orderFee;

            trailAction.isvip = 0;
            trailAction.userlevel = 0;
            trailAction.ntalkerparam = "";

            // A return value of 0 is treated as success, anything else only logged.
            int ret = Ntalker.getInstance().startAction(trailAction);
            if (ret == 0){
                Log.e("startChat", "上传轨迹成功");
            }else{
                Log.e("startChat", "上传轨迹失败" + ret);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the chat button from initView: the same after-sale group and session as
     * startAfterSaleChat, but started with the activity as context.
     */
    private void startServiceChat() {

        ChatParamsBody chatParam;

            chatParam = new ChatParamsBody();
            chatParam.erpParam = "";
            chatParam.clickurltoshow_type = 0;
            chatParam.itemparams.clientgoodsinfo_type = 1;
            chatParam.itemparams.clicktoshow_type = 1;
            chatParam.itemparams.itemparam = "";

            chatParam.itemparams.appgoodsinfo_type = 1;

            chatParam.itemparams.goods_id = "abcdefgsdfj";


        int ret = Ntalker.getInstance().startChat(activity,
                ThirdPartyConfig.mKfSessionTwo,
                ThirdPartyConfig.GROUP_AFTER_SALE,
                null,
                null,
                chatParam);
        if (ret == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + ret);
        }
    }


    @Override
    protected void initData() {
        // A new empty list is made on every call, so a retry starts the adapter from an empty
        // list.
        orderItems = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        // The intent extra is joined to an empty string, so a missing extra is sent as the text
        // "null", not as an absent parameter.
        params.put("orderNo", "" + getIntent().getExtras().get("orderNo"));

        // The callback uses orderAdapter, which is assigned further down in this method, so the
        // response must arrive after that assignment.
        executeRequest(HttpClient.request(this,
                "https://api.mall.example/mall-api-mobile/order/query-order-detail.queryProductDetail.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object object) {
                        OrderDetailResponse orderDetailResponse = (OrderDetailResponse) object;
                        if (orderDetailResponse.getCode() == 0) {
                            // On success the item list is replaced and the loading view gives way
                            // to the content; on error a toast and the retry view are shown, and
                            // the code below, which reads getOrderInfo, is skipped.
                            orderItems = orderDetailResponse.getOrderInfo().getListOrderItems();
                            orderAdapter.replaceItems(orderItems);
                            baseStateView.showContent();
                        } else {
                            Toast.makeText(activity, orderDetailResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            baseStateView.showRetry();
                            return;
                        }

                        //订单状态
                        String status = "";
                        int orderStatus = orderDetailResponse.getOrderInfo().getOrderStatus();
                        // Status codes 1, 2, 3 and 5 read as waiting to ship and hide both
                        // logistics and confirm buttons; 6 and 9 read as shipped and show them.
                        // Any other code leaves the status text empty and the buttons as the
                        // layout set them.
                        switch (orderStatus){
                            case 1:
                            case 2:
                            case 3:
                            case 5:
                                status = "等待商家发货";
                                btn_look_logistics.setVisibility(View.GONE);
                                btn_confirm_order.setVisibility(View.GONE);
                                break;
                            case 6:
                            case 9:
                                status = "商家已发货";
                                btn_look_logistics.setVisibility(View.VISIBLE);
                                btn_confirm_order.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }

                        // These fields feed the logistics screen, the confirm-receipt request and
                        // the trail upload.
                        orderNo = orderDetailResponse.getOrderInfo().getOrderNo();
                        commitTime = orderDetailResponse.getOrderInfo().getCommitTime();

                        tvOrderDetailTransport.setText(status);
                        tvOrderCode.setText(orderDetailResponse.getOrderInfo().getOrderNo());

                        String username = orderDetailResponse.getOrderInfo().getReceivemsg().getReceiveUser();
                        // Names longer than five characters are cut: a seven-character name shows
                        // its first five characters followed by "...", while a name of five or
                        // fewer is shown whole.
                        if(username.length() > 5){
                            username = username.substring(0,5) + "...";
                        }

                        tvOrderUsername.setText(username);
                        // The phone is shown through TextFormatUtils.maskPhone, and the payment
                        // type code through payMethodName.
                        tvOrderPhone.setText(TextFormatUtils.maskPhone(orderDetailResponse.getOrderInfo().getReceivemsg().getReceiveMobile()));
                        // Receive address and full address are joined directly, with no separator.
                        tvOrderAddress.setText(orderDetailResponse.getOrderInfo().getReceivemsg().getReceiveAddress() + orderDetailResponse.getOrderInfo().getReceivemsg().getReceiveFullAddress());
                        tvPayWay.setText(TextFormatUtils.payMethodName(orderDetailResponse.getOrderInfo().getPaymentType()));
                        tvOrderNotes.setText(orderDetailResponse.getOrderInfo().getOrderMsg());

                        //再次购买
                        List<AddCart> lists = new ArrayList<>();
                        // Builds one AddCart per item from goods id, amount and goods number, in
                        // item order; an empty item list gives an empty JSON array.
                        for (int i = 0; i < orderDetailResponse.getOrderInfo().getListOrderItems().size(); i ++){
                            lists.add(new AddCart(orderDetailResponse.getOrderInfo().getListOrderItems().get(i).getGoodsId(),
                                    orderDetailResponse.getOrderInfo().getListOrderItems().get(i).getGoodsAmount(),
                                    orderDetailResponse.getOrderInfo().getListOrderItems().get(i).getGoodsNo()));
                        }

                        productsJson = JsonUtils.toJson(lists);

                        // Each price is turned into a string and styled by TextFormatUtils with
                        // two text sizes; the total uses larger sizes (18 and 13) than the other
                        // amounts (13 and 11).
                        TextFormatUtils.setPriceTextBlack(activity, tvProductPrice, "" + orderDetailResponse.getOrderInfo().getTotalprice(), 13.0f, 11.0f);
                        TextFormatUtils.setPriceTextBlack(activity, tvTransportPrice, "" + orderDetailResponse.getOrderInfo().getDeliveryFee(), 13.0f, 11.0f);
                        TextFormatUtils.setPriceTextSized(activity, tvWaitTotalPrice, "" + orderDetailResponse.getOrderInfo().getOrderFee(), 18.0f, 13.0f);

                        TextFormatUtils.setPriceTextBlack(activity, tv_discount_price, "" + orderDetailResponse.getOrderInfo().getOrderVouchers(), 13.0f, 11.0f);

                        tvOrderTime.setText(orderDetailResponse.getOrderInfo().getCommitTime());

                        invoiceContent = orderDetailResponse.getOrderInfo().getInvoiceContent();
                        invoiceTitle = orderDetailResponse.getOrderInfo().getInvoiceTitle();
                        // The invoice block is shown only when both title and content are
                        // non-empty; if either is missing, the plain tv_invoice view is shown and
                        // the title, content and left label are hidden.
                        if (!TextUtils.isEmpty(invoiceContent) && !TextUtils.isEmpty(invoiceTitle)){
                            tv_invoice.setVisibility(View.GONE);
                            // The title goes into tv_invoice_content, and the labelled content
                            // text goes into tv_invoice_title.
                            tv_invoice_content.setText(invoiceTitle);
                            tv_invoice_title.setText("发票内容: " + invoiceContent);

                            tv_invoice_title.setVisibility(View.VISIBLE);
                            tv_invoice_content.setVisibility(View.VISIBLE);

                            tv_invoice_left.setVisibility(View.VISIBLE);
                        }else{
                            tv_invoice.setVisibility(View.VISIBLE);

                            tv_invoice_title.setVisibility(View.GONE);
                            tv_invoice_content.setVisibility(View.GONE);

                            tv_invoice_left.setVisibility(View.GONE);
                        }

                        // Stored just before uploadTrack, which sends it as the order price.
                        orderFee = orderDetailResponse.getOrderInfo().getOrderFee();

                        //上传轨迹
                        uploadTrack();
                    }

                    @Override
                    public void onMessage(String message) {
                        // A network failure switches to the retry view, and its retry button calls
                        // initData again.
                        baseStateView.showRetry();
                    }
                }, OrderDetailResponse.class));

        // The adapter is created around the current orderItems and set at once, so the list shows
        // empty until the callback calls replaceItems.
        mlvWaitTakeDetail.setAdapter(orderAdapter = new CommonAdapter<OrderDetailInfo.ListOrderItemsBean>(this, orderItems, R.layout.item_wait_pay_list) {

            @Override
            public void convert(CommonViewHolder holder, OrderDetailInfo.ListOrderItemsBean item, int position) {
                // Loads the 120-size image URL from ImageUtils and caches the source image on
                // disk, showing the product placeholder both while loading and on error.
                Glide.with(context).load(ImageUtils.toUrl120(item.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into((ImageView) holder.getView(R.id.iv_wait_pay_image));
                holder.setText2(R.id.tv_product_des, "" + item.getGoodsName());
                holder.setText2(R.id.tv_product_count, "" + item.getGoodsAmount());

                //支持类型标识
                ImageView iv_card = (ImageView) holder.getView(R.id.iv_card);
                // Only the first supported card's icon is shown; a null or empty card list hides
                // the icon, so a recycled row does not keep an old one.
                if (item.getSuppprtCards() != null && item.getSuppprtCards().size() > 0){
                    Glide.with(context).load(item.getSuppprtCards().get(0).getCardIconUrlApp()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_card);
                    iv_card.setVisibility(View.VISIBLE);
                }else{
                    iv_card.setVisibility(View.GONE);
                }
                // Unit price uses 13 for both sizes, unlike the summary prices.
                TextFormatUtils.setPriceTextBlack(WaitTakeDetailActivity.this.activity, (TextView) holder.getView(R.id.tv_product_price), "" + item.getGoodsPrice(), 13.0f, 13.0f);
            }
        });
        orderAdapter.notifyDataSetChanged();

        mlvWaitTakeDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                // The position indexes orderItems, which holds the same list passed to
                // replaceItems, so a row maps to its own goods id.
                intent.putExtra("productId", "" + orderItems.get(position).getGoodsId());
                startActivity(intent);
            }
        });
    }
}
