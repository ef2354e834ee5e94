/*
 * Shows the detail of one completed order. onCreate binds views, initView prepares the header, the
 * loading state and memberId, and initData requests the order detail and builds the product list
 * adapter. The response callback fills the receiver, payment, price, time and invoice views, hides
 * the after-sale and complaint buttons for a cancelled order, stores orderNo and orderFee, builds
 * the buy-again cart JSON and then reports a browsing trail to Ntalker. Button clicks open an
 * Ntalker chat, or post the stored cart JSON and open the shopping cart.
 */
package com.fenlalia.jyw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.OrderDetailInfo;
import com.fenlalia.jyw.bean.OrderDetailResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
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
 * Marked deprecated but still complete; it must be started with an "orderNo" extra, which initData
 * reads from the intent.
 */
@Deprecated
public class OrderCompleteDetailActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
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
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_invoice)
    TextView tv_invoice;
    @BindView(R.id.tv_invoice_title)
    TextView tv_invoice_title;
    @BindView(R.id.tv_invoice_content)
    TextView tv_invoice_content;
    @BindView(R.id.tv_invoice_left)
    TextView tv_invoice_left;
    @BindView(R.id.tv_order_fee)
    TextView tvOrderFee;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.lv_order_list)
    MyListView listView;
    @BindView(R.id.btn_after_sale)
    Button btn_after_sale;
    @BindView(R.id.btn_suggest)
    Button btn_suggest;
    /**
     * Created in initData right after the detail request is queued; the response callback replaces
     * its items, so it has to exist by the time a response is delivered.
     */
    private CommonAdapter adapter;
    /**
     * Row data shared by the adapter and the item click listener; it is replaced wholesale on a
     * successful response, so click positions line up with the displayed rows.
     */
    private List<OrderDetailInfo.ListOrderItemsBean> orderItems;
    /**
     * 再次购买时加入购物车的商品(JSON)
     */
    private String cartProducts;
    /**
     * Set from the response rather than the intent and read by uploadTrail; it stays null until
     * the first response arrives.
     */
    private String orderNo;
    /**
     * Read from shared preferences in initView; an empty string is sent with requests when no
     * member id is stored.
     */
    private String memberId = "";
    /**
     * 发票抬头
     */
    private String invoiceTitle = "";
    /**
     * 发票内容
     */
    private String invoiceContent = "";
    /**
     * Order total as text from the response, passed to the trail upload as the order price.
     */
    private String orderFee;

    /**
     * Binding must come before initView and initData because both touch bound views, and initView
     * must precede initData so memberId is loaded before the request parameters are built.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_order_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The loading state stays until the detail response arrives; the retry handler re-runs all of
     * initData, which also rebuilds the adapter and the click listener.
     */
    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("订单详情");
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
    }

    // 上传
    private void uploadTrail() {
        // Any exception while building or sending the trail is printed and swallowed, so a trail
        // failure never interrupts the detail screen.
        try {

            TrailActionBody mTrail = new TrailActionBody();
            mTrail.ttl = "订单详情页面";
            mTrail.url = "";
            mTrail.sellerid = "";
            mTrail.ref = "";
            mTrail.orderid = orderNo;
            mTrail.orderprice = orderFee;
            mTrail.isvip = 0;
            mTrail.userlevel = 0;
            mTrail.ntalkerparam = "";
            // startAction returns 0 on success; any other value is logged as the failure code.
            int result = Ntalker.getInstance().startAction(mTrail);
            if (result == 0) {
                Log.e("startChat", "上传轨迹成功");
            } else {
                Log.e("startChat", "上传轨迹失败" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        orderItems = new ArrayList<>();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("memberId", memberId);
        // getExtras() must not be null; the string concatenation turns a missing orderNo extra
        // into the text "null" instead of throwing.
        paramMap.put("orderNo", "" + getIntent().getExtras().get("orderNo"));
        executeRequest(HttpClient.request(this,
                "https://api.example/mall-api-mobile/order/query-order-detail.queryProductDetail.html", paramMap,
                new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                OrderDetailResponse response = (OrderDetailResponse) obj;
                // A non-zero code shows the server message and the retry view; the views below are
                // filled from getOrderInfo() only on success.
                if (response.getCode() == 0) {
                    orderItems = response.getOrderInfo().getListOrderItems();
                    adapter.replaceItems(orderItems);
                    baseStateView.showContent();
                } else {
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                    baseStateView.showRetry();
                    return;
                }
                String codeNotes = response.getOrderInfo().getCodeNotes();
                tvOrderStatus.setText(codeNotes);
                tvOrderCode.setText(response.getOrderInfo().getOrderNo());
                String receiveUser = response.getOrderInfo().getReceivemsg().getReceiveUser();
                // Names longer than five characters are cut, e.g. the seven-character name ABCDEFG
                // shows as ABCDE...; names of five or fewer show whole.
                if (receiveUser.length() > 5) {
                    receiveUser = receiveUser.substring(0, 5) + "...";
                }
                // Only the exact cancelled status text hides the after-sale and complaint buttons;
                // every other status shows them, which also undoes a hide left from an earlier
                // load.
                if (codeNotes.equals("已取消")) {
                    btn_suggest.setVisibility(View.GONE);
                    btn_after_sale.setVisibility(View.GONE);
                } else {
                    btn_suggest.setVisibility(View.VISIBLE);
                    btn_after_sale.setVisibility(View.VISIBLE);
                }
                tvOrderUsername.setText(receiveUser);
                String fullPhone = response.getOrderInfo().getReceivemsg().getReceiveMobile();
                // The mobile number is displayed masked by TextFormatUtils; the unmasked value is
                // not kept in a field.
                tvOrderPhone.setText(TextFormatUtils.maskPhone(fullPhone));
                // Region and detailed address are joined with no separator.
                tvOrderAddress.setText(response.getOrderInfo().getReceivemsg().getReceiveAddress() + response.getOrderInfo().getReceivemsg().getReceiveFullAddress());
                tvPayWay.setText(TextFormatUtils.payMethodName(response.getOrderInfo().getPaymentType()));
                tvOrderNotes.setText(response.getOrderInfo().getOrderMsg());
                TextFormatUtils.setPriceTextBlack(activity, tvProductPrice, "" + response.getOrderInfo().getTotalprice(), 13.0F, 11.0F);
                TextFormatUtils.setPriceTextBlack(activity, tvTransportPrice, "" + response.getOrderInfo().getDeliveryFee(), 13.0F, 13.0F);
                TextFormatUtils.setPriceTextSized(activity, tvOrderFee, "" + response.getOrderInfo().getOrderFee(), 18.0F, 13.0F);
                TextFormatUtils.setPriceTextBlack(activity, tv_discount_price, "" + response.getOrderInfo().getOrderVouchers(), 13.0F, 11.0F);
                tvOrderTime.setText(response.getOrderInfo().getCommitTime());
                // 有发票抬头和内容时显示发票信息，否则显示tv_invoice
                invoiceContent = response.getOrderInfo().getInvoiceContent();
                invoiceTitle = response.getOrderInfo().getInvoiceTitle();
                // Both invoice title and content must be non-empty for the three invoice detail
                // views to show; if either is empty only tv_invoice stays visible.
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
                // Each order line becomes one AddCart of goods id, amount and goods number, e.g.
                // an order with two lines yields two entries in cartProducts.
                List<AddCart> products = new ArrayList<>();
                for (int i = 0; i < response.getOrderInfo().getListOrderItems().size(); i++) {
                    products.add(new AddCart(response.getOrderInfo().getListOrderItems().get(i).getGoodsId(), response.getOrderInfo().getListOrderItems().get(i).getGoodsAmount(), response.getOrderInfo().getListOrderItems().get(i).getGoodsNo()));
                }
                // Until this runs cartProducts is null, so buy again before the first response
                // passes null to addToCart.
                cartProducts = JsonUtils.toJson(products);
                // orderFee and orderNo must be assigned before uploadTrail, which reads both.
                orderFee = response.getOrderInfo().getOrderFee();
                orderNo = response.getOrderInfo().getOrderNo();


                // 上传轨迹
                uploadTrail();
            }

            @Override
            public void onMessage(String message) {
                // A request failure switches to the retry view, whose retry button calls initData
                // again.
                baseStateView.showRetry();
            }
        }, OrderDetailResponse.class));
        // Binds each order item row using the item_wait_pay_list layout: product image, name,
        // count, optional card icon and price.
        adapter = new CommonAdapter<OrderDetailInfo.ListOrderItemsBean>(this, orderItems, R.layout.item_wait_pay_list) {
            @Override
            public void convert(CommonViewHolder holder, OrderDetailInfo.ListOrderItemsBean obj, int position) {
                // These activity fields are overwritten on every row bind, so they hold the values
                // of whichever row was bound last.
                productId = obj.getGoodsId();
                count = obj.getGoodsAmount();
                Glide.with(context).load(ImageUtils.toUrl120(obj.getImageUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.icon_product_placeholder)
                        .error(R.drawable.icon_product_placeholder)
                        .into((ImageView) holder.getView(R.id.iv_wait_pay_image));
                holder.setText2(R.id.tv_product_des, "" + obj.getGoodsName());
                holder.setText2(R.id.tv_product_count, "" + obj.getGoodsAmount());
                ImageView iv_card = (ImageView) holder.getView(R.id.iv_card);
                // Only the first supported card's icon is shown; a null or empty card list hides
                // the icon so a recycled row does not keep an old one.
                if (obj.getSuppprtCards() != null && obj.getSuppprtCards().size() > 0) {
                    Glide.with(context).load(obj.getSuppprtCards().get(0).getCardIconUrlApp())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(iv_card);
                    iv_card.setVisibility(View.VISIBLE);
                } else {
                    iv_card.setVisibility(View.GONE);
                }
                TextFormatUtils.setPriceTextBlack(activity, (TextView) holder.getView(R.id.tv_product_price), "" + obj.getGoodsPrice(), 13.0F, 13.0F);
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // position indexes orderItems, which matches the adapter rows because both are replaced
        // together on a successful response.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                intent.putExtra("productId", "" + orderItems.get(position).getGoodsId());
                startActivity(intent);
            }
        });


    }

    public int productId;
    public int count;

    /**
     * Dispatches the three order buttons; clicks arrive through the debouncing listeners set up in
     * the generated binding.
     */
    @OnClick({R.id.btn_after_sale, R.id.btn_suggest, R.id.bt_order_buy_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_after_sale:
                startAfterSaleChat();
                break;
            case R.id.btn_suggest:
                startSuggestChat();
                break;
            case R.id.bt_order_buy_again:
                // Re-adds every product of this order using the JSON built from the last detail
                // response.
                addToCart(cartProducts);
                break;
        }
    }

    /**
     * 建议投诉
     */
    private void startSuggestChat() {
        // The chat parameters match startAfterSaleChat exactly; only the session and group
        // constants passed to startChat differ.
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        chatParamsBody.erpParam = "";
        chatParamsBody.clickurltoshow_type = 0;
        chatParamsBody.itemparams.clientgoodsinfo_type = 1;
        chatParamsBody.itemparams.clicktoshow_type = 1;
        chatParamsBody.itemparams.itemparam = "";
        chatParamsBody.itemparams.appgoodsinfo_type = 1;
        chatParamsBody.itemparams.goods_id = "abcdefgsdfj";

        int source = Ntalker.getInstance().startChat(
                getApplicationContext(), ThirdPartyConfig.mKfSessionThree,
                ThirdPartyConfig.GROUP_COMPLAINT, null, null,
                chatParamsBody);
        // startChat returns 0 when the chat window opened; other values are logged as error codes.
        if (source == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + source);
        }
    }

    /**
     * 售后咨询
     */
    private void startAfterSaleChat() {
        // Opens the after-sale chat with the mKfSessionTwo session and the after-sale group.
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        chatParamsBody.erpParam = "";
        chatParamsBody.clickurltoshow_type = 0;
        chatParamsBody.itemparams.clientgoodsinfo_type = 1;
        chatParamsBody.itemparams.clicktoshow_type = 1;
        chatParamsBody.itemparams.itemparam = "";
        chatParamsBody.itemparams.appgoodsinfo_type = 1;
        chatParamsBody.itemparams.goods_id = "abcdefgsdfj";

        int source = Ntalker.getInstance().startChat(getApplicationContext(),
                ThirdPartyConfig.mKfSessionTwo, ThirdPartyConfig.GROUP_AFTER_SALE,
                null, null, chatParamsBody);

        if (source == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + source);
        }
    }

    /**
     * Posts memberId and the product JSON to the cart endpoint; the callback opens
     * ShopCartActivity whatever the response code.
     */
    private void addToCart(String product) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("memberId", memberId);
        paramMap.put("product", product);
        executeRequest(HttpClient.request(activity, "https://api.example/mall-api-mobile/shopping160/addCarts.html", paramMap, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                CartListResponse response = (CartListResponse) obj;
                // A non-zero code only toasts the message; the events are still posted and the
                // cart screen still opens.
                if (response.getCode() != 0) {
                    Toast.makeText(activity, "" + response.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The cart total from the response is posted as a LevelBean, followed by an
                // IndexBean, for subscribers elsewhere.
                EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                EventBus.getDefault().post(new IndexBean());
                Intent intent = new Intent(activity, ShopCartActivity.class);
                startActivity(intent);
            }

            @Override
            public void onMessage(String message) {
                // A failed add shows the retry view, and its retry reloads the order detail rather
                // than repeating the add.
                baseStateView.showRetry();
            }
        }, CartListResponse.class));


    }
}
