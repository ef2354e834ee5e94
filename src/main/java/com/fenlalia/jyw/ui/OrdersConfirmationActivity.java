/*
 * Drives the order confirmation screen. On creation it reads the launch extras and builds the list
 * header and footer. It then requests a settlement summary, either for the whole cart (type 0) or
 * for one buy-now item (type 1). The summary is kept in settleAccountResponse and rendered by
 * showOrderInfo. That method may first fetch the address list, and then fetches usable coupons,
 * before the loading state gives way to content. Results read in onActivityResult update shared
 * fields such as addressId, orderComment, couponId, couponAmount and the invoice fields.
 * submitOrder gathers those fields into the order request and then opens payment or order detail,
 * or shows the error panel.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.fenlalia.jyw.event.BulletinModel;
import com.fenlalia.jyw.event.DeliveryModel;
import com.fenlalia.jyw.event.DetailModel;
import com.fenlalia.jyw.event.InvoiceModel;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.ImageAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddressList;
import com.fenlalia.jyw.bean.AddressListResponse;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartProduct;
import com.fenlalia.jyw.bean.OrderSubmitResponse;
import com.fenlalia.jyw.bean.ProductCouponMobileDtoBean;
import com.fenlalia.jyw.bean.SettleAccountResponse;
import com.fenlalia.jyw.bean.UsableUDiscountListResponse;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.fragment.SettingAddressDialog;
import com.fenlalia.jyw.fragment.ShowCartInfoDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：提交订单页
 */

public class OrdersConfirmationActivity extends BaseActivity implements SettingAddressDialog.OnAddressActionListener {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.lv_order)
    ListView lv_order;
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.btn_return)
    Button btn_return;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_failed)
    LinearLayout ll_failed;
    @BindView(R.id.ll_retry)
    LinearLayout ll_retry;


    private TextView countText, addressText, nameText, orderPriceText, freightText, frankingText, remarksText;
    private ImageView defaultAddressImage,invoiceImage;
    private LinearLayout lookMoreLayout, discountLayout, invoiceLayout, reducedLayout,couponPriceLayout,payTypeLayout;
    private TextView reducedText, discountPriceText,invoiceText,couponPriceText;
    private View headerView, footerView;
    private RecyclerView recyclerView;
    private OrderProductAdapter productAdapter;
    /**
     * productIds is rebuilt on every settlement load as comma-joined id_code pairs and sent to the
     * coupon lookup. addressId is kept as a string because it goes straight into request
     * parameters. orderComment stays null until a remark result arrives, and while it is empty
     * orderMsg is left out of the order.
     */
    private String productIds = "", memberId = "", orderComment, addressId;
    /**
     * Holds the last settlement response; every render, the coupon total and the invoice click
     * read from it, and each reload replaces it.
     */
    private SettleAccountResponse settleAccountResponse;
    private AddressList address;
    private List<ProductCouponMobileDtoBean> coupons;
    /**
     * couponId 0 means no coupon is chosen, since submitOrder sends memberCouponId only when it is
     * non-zero. couponAmount is subtracted from the settlement total for the shown price, so a
     * total of 100 with a 20 coupon passes the string 80.0 to setPriceSpans.
     */
    private int couponId = 0;
    private double couponAmount = 0, totalPrice = 0;
    TextView cardTitleText;
    ImageView closeImage;
    LinearLayout cardTitleLayout;

    /**
     * Created only when the member has no address at all; this activity is set as its listener, so
     * onDisposeAddress and onClose below handle its buttons.
     */
    SettingAddressDialog addressDialog;

    /**
     * Starts the screen with no extras, so initView reads type 0 and the whole-cart settlement is
     * requested.
     */
    public static void goOrdersConfirmationActivity(Context context) {
        context.startActivity(new Intent(context, OrdersConfirmationActivity.class));
    }

    /**
     * type 1 selects the buy-now settlement, which sends productId and productCode. The same
     * values are later sent with the order and, joined together, as buyNowProductId in the coupon
     * lookup.
     */
    public static void goOrdersConfirmationActivity(Context context, int type, String productId, String productCode) {
        Intent intent = new Intent(context, OrdersConfirmationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("productId", productId);
        intent.putExtra("productCode", productCode);
        context.startActivity(intent);
    }

    /**
     * isCFY switches the page into its request-registration mode. In that mode the title and
     * button text change, the payment-type row is hidden and the shipping text is fixed. After a
     * successful submit the order detail page opens instead of payment.
     */
    public static void goOrdersConfirmationActivity(Context context, int type, String productId, String productCode,boolean isCFY) {
        Intent intent = new Intent(context, OrdersConfirmationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isCFY", isCFY);
        intent.putExtra("productId", productId);
        intent.putExtra("productCode", productCode);
        context.startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        initTracker("submitOrder", "");
    }

    /**
     * Order matters here. initView must bind and look up the views, and create the state view,
     * before initData runs, because the settlement callback writes into those views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_confirmation);
        ButterKnife.bind(this);
        initView();
        initData();
        EventBus.getDefault().register(this);
        trackPages();
        uploadTrail();
    }

    /**
     * Builds a trail action that carries only the page title, with every other field blank or 0,
     * and hands it to the chat SDK. A return of 0 is logged as success; any other value is logged
     * with its code. Exceptions are caught and printed, so a failure here does not abort onCreate.
     */
    private void uploadTrail() {
        try {
            TrailActionBody trailAction = new TrailActionBody();
            trailAction.ttl = "提交订单页面";
            trailAction.url = "";
            trailAction.sellerid = "";
            trailAction.ref = "";
            trailAction.orderid = "";
            trailAction.orderprice = "";
            trailAction.isvip = 0;
            trailAction.userlevel = 0;
            trailAction.ntalkerparam = "";
            int actionResult = Ntalker.getInstance().startAction(trailAction);
            if (actionResult == 0) {
                Log.e("startChat", "上传轨迹成功");
            } else {
                Log.e("startChat", "上传轨迹失败" + actionResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackPages() {
        List<String> mPageList = new ArrayList<>();
        mPageList.add("CartClear");
        mPageList.add("OrdersConfirmation");
        com.umeng.analytics.MobclickAgent.onEvent(activity, mPageList, 11, "购物车结算");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * productCount is the sum of item quantities, not the number of lines: two lines with counts 2
     * and 3 give 5. The same value is passed to the product list page.
     */
    private int productCount = 0;
    private int type;
    private String productId, productCode,invoicePhone = "";
    boolean isCfy;

    /**
     * Reads the member id and the launch extras into fields, then inflates the header and footer
     * views that scroll along with the product ListView. Most widgets live inside those two
     * inflated views, so they are looked up there and not in the activity layout.
     */
    @Override
    protected void initView() {
        // memberId is read once here and is sent with every request this page makes.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        type = getIntent().getIntExtra("type", 0);
        productId = getIntent().getStringExtra("productId");
        productCode = getIntent().getStringExtra("productCode");
        isCfy = getIntent().getBooleanExtra("isCFY", false);
        LinearLayout backLayout = headerLayout.getLeftBackButton();
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        headerView = LayoutInflater.from(this).inflate(R.layout.orders_confirmation_header_view, null, false);
        footerView = LayoutInflater.from(this).inflate(R.layout.orders_confirmation_footer_view, null, false);
        invoiceImage = (ImageView) footerView.findViewById(R.id.image_invoice);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.recycler_view);
        lookMoreLayout = (LinearLayout) headerView.findViewById(R.id.ll_look_more);
        defaultAddressImage = (ImageView) headerView.findViewById(R.id.iv_default_address);
        cardTitleLayout = (LinearLayout) headerView.findViewById(R.id.ll_show_card_title);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        countText = (TextView) headerView.findViewById(R.id.tv_count);
        addressText = (TextView) headerView.findViewById(R.id.tv_address);
        orderPriceText = (TextView) footerView.findViewById(R.id.tv_order_price);
       freightText = (TextView) footerView.findViewById(R.id.tv_freight);
        remarksText = (TextView) footerView.findViewById(R.id.tv_remarks);
        frankingText = (TextView) footerView.findViewById(R.id.tv_franking);
      payTypeLayout = (LinearLayout) footerView.findViewById(R.id.ll_pay_type);
        discountLayout = (LinearLayout) footerView.findViewById(R.id.ll_use_discount);
        invoiceLayout = (LinearLayout) footerView.findViewById(R.id.ll_use_invoice);
        discountPriceText = (TextView) footerView.findViewById(R.id.tv_discount_price);
        invoiceText = (TextView) footerView.findViewById(R.id.tv_invoice);
        reducedLayout = (LinearLayout) footerView.findViewById(R.id.ll_reduced);
        reducedText = (TextView) footerView.findViewById(R.id.tv_reduced);

        couponPriceLayout = (LinearLayout) footerView.findViewById(R.id.ll_coupon_price);
        couponPriceText = (TextView) footerView.findViewById(R.id.tv_coupon_price);

        // The header and footer are added here, before showAddressAndProducts calls setAdapter,
        // because older Android versions reject addHeaderView after an adapter is set.
        lv_order.addHeaderView(headerView);
        lv_order.addFooterView(footerView);
        closeImage=(ImageView)headerView.findViewById(R.id.iv_close);
        cardTitleText=(TextView)headerView.findViewById(R.id.tv_card_title);
        // The notice is built from HTML so that its two sentences get different font colours.
        cardTitleText.setText(Html.fromHtml(  "<font  color=\"#333333\"> * 因订单内并非所有商品都支持平安付，</font><font color=\"#f23030\">所以下单后无法使用平安健康卡支付此订单。</font>"));
        if (isCfy){
            headerLayout.showTitle("登记需求");
            payTypeLayout.setVisibility(View.GONE);
            btn_submit.setText("提交需求");
        }else {
            headerLayout.showTitle("确认订单");
        }
        // Dismissing the notice also stores false under getTitleForSubmitOrder.
        // showAddressAndProducts reads that key with a default of true, so the notice stays hidden
        // on later visits.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardTitleLayout.setVisibility(View.GONE);
                SharedPrefsUtils.putBoolean2(activity, "getTitleForSubmitOrder", false);
            }
        });
        remarksText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderCommentActivity.goOrderCommentActivity(OrdersConfirmationActivity.this, orderComment);
            }
        });
        // Tapping anywhere on the header opens the address picker with 1, the same value that
        // onActivityResult handles as an address result.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressActivity.goAddressActivity(activity,1);
            }
        });
        // Passes the current coupon list and the selected id. loadUsableCoupons disables this row
        // when no coupon exists, so a disabled row does not open the picker.
        discountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsableDiscountListActivity.goUsableDiscountListActivity(activity, coupons, couponId);
            }
        });
        // The invoice editor opens only when the settlement allows invoices (getUseInvoice is 1).
        // The current invoice fields and getHaveDrug are passed in, so an earlier choice can be
        // shown again.
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settleAccountResponse != null){
                    if (settleAccountResponse.getUseInvoice()==1){
                        invoiceImage.setVisibility(View.VISIBLE);
                        AddInvoiceActivity.goAddInvoiceActivity(activity,invoicePersonName,invoiceCompany,invoiceTitle,invoiceEnabled,invoiceTaxId,invoicePhone,settleAccountResponse.getHaveDrug());
                    }
                }

            }
        });
        // Opens the full product list with the same settlement products and total count that the
        // header shows.
        lookMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityListActivity.goCommodityListActivity(activity, settleAccountResponse.getProduct(), productCount);
            }
        });
        // The state view starts out loading. Its retry reruns initData from scratch, which renders
        // the address, products and coupons again.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
    }

    /**
     * Requests the settlement summary. Type 1 uses the buy-now endpoint and adds the single
     * product's id and code; any other type settles the cart by memberId alone. A response code of
     * 0 renders the page, while a non-zero code or a transport error shows the retry state.
     */
    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        String url;
        if (type == 1) {
            url = "https://mall.example/mall-api-mobile/shopping160/buyNowSettleAccounts.html";
            params.put("productId", productId);
            params.put("productCode", productCode);
        } else {
            url = "https://mall.example/mall-api-mobile/shopping160/settleAccounts.html";
        }
        executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                settleAccountResponse = (SettleAccountResponse) response;
                if (settleAccountResponse.getCode() == 0) {
                    showOrderInfo();
                } else {
                    baseStateView.showRetry();
                }
            }

            @Override
            public void onMessage(String message) {
                baseStateView.showRetry();
            }
        }, SettleAccountResponse.class));
    }

    /**
     * Renders the settlement in stages. With no default address it fetches the address list and
     * renders from that callback; otherwise it renders at once. Product ids and counts are
     * computed either way. The loading state ends here when coupons are not allowed, or otherwise
     * after the coupon request returns.
     */
    private void showOrderInfo() {
        //显示地址
        if (settleAccountResponse.getDefaultAddress() == null) {
            loadDefaultAddress();
        } else {
            showAddressAndProducts();
        }
       //判断所要开的发票
        if (settleAccountResponse.getUseInvoice()!=1){
            // INVISIBLE keeps the invoice marker's space, so the row layout does not shift between
            // settlements.
            invoiceImage.setVisibility(View.INVISIBLE);
        }else {
            invoiceImage.setVisibility(View.VISIBLE);
        }

        //显示商品数量
        productCount = 0;
        // Both totals are reset before the loop because this method runs again after every reload,
        // such as a retry or an address change.
        productIds = "";
        for (int i = 0; i < settleAccountResponse.getProduct().size(); i++) {
            productIds = productIds + settleAccountResponse.getProduct().get(i).getProductId() + "_" + settleAccountResponse.getProduct().get(i).getProductCode() + ",";
            productCount += settleAccountResponse.getProduct().get(i).getCount();
        }
        countText.setText("共" + productCount + "件");
        // Trims the trailing comma. For ids 12 and 34 with codes A and B the loop builds
        // 12_A,34_B, and the trim leaves 12_A,34_B. With no products lastComma is -1 and
        // productIds stays empty.
        int lastComma = productIds.lastIndexOf(",");
        if (lastComma >= 0) {
            productIds = productIds.substring(0, lastComma);
        }

        //显示可用优惠券
        if (settleAccountResponse.getUseCoupon() == 1) {
            // The total price and the switch to content are done in the coupon callback, so the
            // first total shown already has the optimal coupon taken off.
            discountLayout.setVisibility(View.VISIBLE);
            loadUsableCoupons();
        } else {
            // Without coupons the full settlement total is shown unchanged, and the page leaves
            // the loading state here.
            baseStateView.showContent();
            discountLayout.setVisibility(View.GONE);
            String price = settleAccountResponse.getTotalprice() + "";
            TextFormatUtils.setPriceSpans(tv_total_price, price, activity);
        }
    }

    /**
     * An empty product list means nothing can be ordered. The failure panel then shows the
     * out-of-stock message with only a return button, and the retry button is hidden.
     */
    private void showAddressAndProducts() {
        if (settleAccountResponse.getProduct().size() < 1){
            ll_retry.setVisibility(View.GONE);
            ll_failed.setVisibility(View.VISIBLE);
            btn_return.setVisibility(View.VISIBLE);
            tv_content.setText("亲爱的用户，您所购买的商品部分缺货，我们会尽快为您补货");
            btn_retry.setVisibility(View.INVISIBLE);
            baseStateView.showContent();
        }else {
            // The reduced row appears only when getTotalAmount is non-zero.
            if (settleAccountResponse.getTotalAmount() == 0){
                reducedLayout.setVisibility(View.GONE);
            }else {
                reducedLayout.setVisibility(View.VISIBLE);
                TextFormatUtils.setPriceTextBlack(activity, reducedText, settleAccountResponse.getTotalAmount() + "", 15, 12);
            }
            lv_order.setVisibility(View.VISIBLE);
            // addressId comes from the address on display, so a plain submit uses whichever
            // address is shown, whether the default or the first one in the list.
            address = settleAccountResponse.getDefaultAddress();
            addressId = address.getMemberAddressId()+"";
            if (!TextUtils.isEmpty(address.getIsDefault()) && address.getIsDefault().equals("Y")) {
                defaultAddressImage.setVisibility(View.VISIBLE);
            } else {
                defaultAddressImage.setVisibility(View.INVISIBLE);
            }
            //显示商品
            if (null != settleAccountResponse.getProduct() && settleAccountResponse.getProduct().size() <= 3) {
                // Up to three products are shown as full rows in the ListView. With more than
                // three, the adapter gets null in place of the list, and the products appear as a
                // horizontal image strip in the header with a look-more link. Tapping an image
                // opens the same product list as that link.
                productAdapter = new OrderProductAdapter(activity, settleAccountResponse.getProduct());
                lv_order.setAdapter(productAdapter);
                lookMoreLayout.setVisibility(View.GONE);
            } else {
                productAdapter = new OrderProductAdapter(activity, null);
                lv_order.setAdapter(productAdapter);
                List<String> images = new ArrayList<>();
                for (int i = 0; i < settleAccountResponse.getProduct().size(); i++) {
                    images.add(settleAccountResponse.getProduct().get(i).getImageUrl());
                }
                lookMoreLayout.setVisibility(View.VISIBLE);
                ImageAdapter mAdapter = new ImageAdapter(activity, images);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setListener(new ImageAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick() {
                        CommodityListActivity.goCommodityListActivity(activity, settleAccountResponse.getProduct(), productCount);
                    }
                });
            }
            //显示地址
            totalPrice = settleAccountResponse.getTotalprice();
            String name = address.getConsignee();
            // Long consignee names are cut to five characters plus an ellipsis, so ABCDEFGH
            // becomes ABCDE..., and the mobile number goes through maskPhone.
            if (name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
            nameText.setText(" " + name + " " + TextFormatUtils.maskPhone(address.getMobile()));
            addressText.setText(address.getProvinceName() + " " + address.getCityIdName() + " " + address.getAreaIdName() + " " + address.getFullAddress());
            
            // In registration mode the shipping line is fixed text. Otherwise it is the
            // distribution name followed by its price in parentheses.
            if(isCfy){
                frankingText.setText("门店发货");
            }else{
                frankingText.setText(settleAccountResponse.getDistribution().getDistributionName() + "(" + settleAccountResponse.getDistribution().getDistributionPrice() + ")");
            }

            TextFormatUtils.setPriceTextBlack(activity, orderPriceText, settleAccountResponse.getPrice(), 15, 12);
            TextFormatUtils.setPriceTextBlack(activity, freightText, settleAccountResponse.getPostage(), 15, 12);

          //平安付标题显示
            if (SharedPrefsUtils.getBoolean2(activity, "getTitleForSubmitOrder", true)) {
                // The notice shows only when the stored flag is true and getTextShow is Y. An
                // empty getTextShow leaves the layout's visibility unchanged.
                String titleView = settleAccountResponse.getTextShow();
                if (!TextUtils.isEmpty(titleView)) {
                    if (titleView.equals("Y")) {
                        cardTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        cardTitleLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                cardTitleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fallback for when the settlement has no default address. It asks for the member's addresses
     * with isDefault N and uses the first one returned. If none come back, the bottom-sheet
     * address dialog opens, the list is hidden and the total is cleared.
     */
    private void loadDefaultAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("isDefault", "N");
        executeRequest(HttpClient.request(OrdersConfirmationActivity.this, "https://mall.example/mall-api-mobile/member/query-member-address.queryMemberAddress.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                AddressListResponse addressResponse = (AddressListResponse) response;
                if (addressResponse.getCode() == 0) {
                    List<AddressList> addressList = addressResponse.getMemberAddress();
                    if (addressList != null && addressList.size() >= 1) {
                        // The chosen address is written back into the settlement, so
                        // showAddressAndProducts reads it the same way as a default address.
                        settleAccountResponse.setDefaultAddress(addressList.get(0));
                        showAddressAndProducts();
                    } else {
                        addressDialog = new SettingAddressDialog();
                        addressDialog.setStyle(SettingAddressDialog.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                        addressDialog.show(getSupportFragmentManager(),"");
                        addressDialog.setListener(OrdersConfirmationActivity.this);
                        lv_order.setVisibility(View.GONE);
                        tv_total_price.setText("");
                    }
                } else {
                    baseStateView.showRetry();
                }
            }

            @Override
            public void onMessage(String message) {
                baseStateView.showRetry();
            }
        }, AddressListResponse.class));
    }

    /**
     * Asks for the coupons usable on this order. productIds lists every settlement line. For
     * buy-now, buyNowProductId is productId and productCode joined with no separator, so 12 and A
     * give 12A.
     */
    private void loadUsableCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("obtainPlatform", "android");
        params.put("checkPrice", "true");
        params.put("productId", productIds);
        if (!TextUtils.isEmpty(productId)) {
            params.put("buyNowProductId", productId + productCode);
        }
        executeRequest(HttpClient.request(activity, "https://mall.example/mall-api-mobile/member/coupon/order/usablelist.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                UsableUDiscountListResponse responseObject = (UsableUDiscountListResponse) response;
                coupons = responseObject.getResult();
                couponAmount = 0;
                couponId = 0;

                if (coupons != null && coupons.size() >= 1) {
                    // Preselects the first coupon flagged optimal and stops at it. If none is
                    // flagged, couponAmount and couponId stay 0, so no coupon is chosen.
                    for (int i = 0; i < coupons.size(); i++) {
                        if (coupons.get(i).getIsOptimal().equals("Y")) {
                            couponAmount = coupons.get(i).getCouponAmt();
                            couponId = coupons.get(i).getMemberCouponId();
                            break;
                        }
                    }
                    discountPriceText.setText("¥" + TextFormatUtils.formatDecimal2(couponAmount + ""));
                    discountPriceText.setTextColor(Color.RED);
                    discountLayout.setEnabled(true);
                } else {
                    discountPriceText.setText("无可用优惠劵");
                    discountPriceText.setTextColor(Color.parseColor("#999999"));
                    discountLayout.setEnabled(false);
                }
                // The shown total is the settlement total minus the chosen coupon, as a plain
                // double string, so 100 minus 20 gives 80.0.
                String price = settleAccountResponse.getTotalprice() - couponAmount + "";
                TextFormatUtils.setPriceSpans(tv_total_price, price, activity);
                // The coupon price row is visible only for a positive amount. INVISIBLE keeps its
                // space in the footer.
                if (couponAmount > 0) {
                    TextFormatUtils.setPriceTextBlack(activity, couponPriceText, couponAmount + "", 15, 12);
                    couponPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    couponPriceLayout.setVisibility(View.INVISIBLE);
                }
                baseStateView.showContent();
            }

            @Override
            public void onMessage(String message) {
                baseStateView.showRetry();
            }
        }, UsableUDiscountListResponse.class));
    }

    /**
     * Builds the order from state gathered on the page: addressId, the optional remark, the
     * coupon, the buy-now product, the invoice fields and the saved referral values in AppConfig.
     * Optional values are left out rather than sent empty.
     */
    private void submitOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("addressId", addressId);
        params.put("multiChannelId", "android");
        if (!TextUtils.isEmpty(orderComment)) {
            params.put("orderMsg", orderComment);
        }
        if (couponId != 0) {
            params.put("memberCouponId", couponId + "");
        }
        if (!TextUtils.isEmpty(productId)) {
            params.put("productId", productId);
        }
        if (!TextUtils.isEmpty(productCode)) {
            params.put("productCode", productCode);
        }
        // With invoicing on, isInvoice is 1 and the phone, type, content and title are sent; with
        // it off, isInvoice is -1. The tax id is sent only with type 2, the company invoice that
        // handleInvoiceResult sets up.
        if(invoiceEnabled){
            params.put("invoiceTel", invoicePhone);
            params.put("isInvoice", "1");
            params.put("invoiceType", invoiceType);
            if(invoiceType.equals("2")){
                params.put("invoiceDutyParagraph", invoiceTaxId);
            }
            params.put("invoiceContent", invoiceContent);
            params.put("invoiceTitle", invoiceTitle);
        }else{
            params.put("isInvoice", "-1");
        }
        // fromMedia falls back to android when no saved value exists; wi_yiqifa, euid and mid are
        // added only when their saved values are non-empty.
        if (TextUtils.isEmpty(AppConfig.mLastSavedValue)) {
            params.put("fromMedia", "android");
        } else {
            params.put("fromMedia", AppConfig.mLastSavedValue);
        }
        if (!TextUtils.isEmpty(AppConfig.mSavedPhone)) {
            params.put("wi_yiqifa", AppConfig.mSavedPhone);
        }

        if (!TextUtils.isEmpty(AppConfig.mSavedToken)) {
            params.put("euid", AppConfig.mSavedToken);
        }
        if (!TextUtils.isEmpty(AppConfig.mSavedAccount)) {
            params.put("mid", AppConfig.mSavedAccount);
        }
        // The submit button is disabled on tap and re-enabled in both callbacks, so another
        // attempt is possible after any outcome.
        executeRequest(HttpClient.request(activity, "https://mall.example/mall-api-mobile/order160/order-submit.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                btn_submit.setEnabled(true);
                final OrderSubmitResponse submitResponse = (OrderSubmitResponse) response;
                // Code 0 opens payment, or in registration mode closes this page and opens the
                // order detail. Code 100 shows the server message with a return button. Any other
                // code is shown like a network failure, with retry.
                switch (submitResponse.getCode()) {
                    case 0:
                        ll_failed.setVisibility(View.GONE);
                        if (!isCfy){
                            EventBus.getDefault().post(new DeliveryModel());
                            PayTypeActivity.goPayTypeActivity(activity, submitResponse.getOrderInfo().getOrderNo(), submitResponse.getOrderInfo().getOrderFee());
                        }else{
                            finish();
                            EventBus.getDefault().post(new DetailModel());
                            OrderDetailActivity.goOrderDetailActivity(activity, submitResponse.getOrderInfo().getOrderNo());
                        }
                        break;
                    case 100:
                        showError(100, submitResponse.getMsg());
                        break;
                    default:
                        showError(AppConfig.mZeroCounter, "");
                        break;
                }
            }

            @Override
            public void onMessage(String message) {
                showError(AppConfig.mZeroCounter, "");
                btn_submit.setEnabled(true);
            }
        }, OrderSubmitResponse.class));
    }

    /**
     * Picks the error layout by code. The AppConfig.mZeroCounter value gives the retry row with
     * the fixed no-network text. Any other code hides retry and shows the given message with a
     * return button.
     */
    private void showError(int code, String message) {
        ll_failed.setVisibility(View.VISIBLE);
        if (code == AppConfig.mZeroCounter) {
            ll_retry.setVisibility(View.VISIBLE);
            btn_return.setVisibility(View.GONE);
            tv_content.setText(R.string.order_no_network);
        } else {
            ll_retry.setVisibility(View.GONE);
            btn_return.setVisibility(View.VISIBLE);
            tv_content.setText(message);
        }
    }

    /**
     * btn_return_cart and btn_return both close the page. Retry resubmits without disabling the
     * submit button. Submit disables itself first to block a double tap, and a callback later
     * turns it back on.
     */
    @OnClick({R.id.btn_return_cart, R.id.btn_return, R.id.btn_retry, R.id.btn_submit, R.id.ll_show_card_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return_cart:
            case R.id.btn_return:
                finish();
                EventBus.getDefault().post(new InvoiceModel());
                break;
            case R.id.btn_retry:
                submitOrder();
                break;
            case R.id.btn_submit:
                btn_submit.setEnabled(false);
                submitOrder();
                break;
        }
    }


    /**
     * Only RESULT_OK results are handled, each by its request code, and super is always called
     * afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // An address id of 0 reloads the whole settlement. 0 is also the value read
                    // when the extra is absent. Any other id is first saved on the server through
                    // changeAddress.
                    addressId = data.getIntExtra("addressId", 0)+"";
                    if (addressId.equals("0")) {
                        baseStateView.showLoading();
                        initData();
                    } else {
                        changeAddress();
                    }
                    break;
                case 2:
                    // An empty remark brings back the hint text, and because orderComment stays
                    // empty, submitOrder omits orderMsg.
                    orderComment = data.getStringExtra("orderComment");
                    if (!TextUtils.isEmpty(orderComment)) {
                        remarksText.setText(orderComment);
                    } else {
                        remarksText.setText("点击这里输入备注");
                    }

                    break;
                // Request code 3 simply reloads the settlement, which resets the page to loading.
                case 3:
                    baseStateView.showLoading();
                    initData();
                    break;
                case 4:
                    // A coupon chosen in the picker replaces the current one, and the total is
                    // recomputed the same way as in loadUsableCoupons.
                    ProductCouponMobileDtoBean couponResponse = (ProductCouponMobileDtoBean) data.getSerializableExtra("coupon");
                    couponId = couponResponse.getMemberCouponId();
                    couponAmount = couponResponse.getCouponAmt();
                    discountPriceText.setText("¥" + TextFormatUtils.formatDecimal2(couponAmount + ""));
                    String price = settleAccountResponse.getTotalprice() - couponAmount + "";
                    TextFormatUtils.setPriceSpans(tv_total_price, price, activity);
                    if (couponAmount > 0) {
                        TextFormatUtils.setPriceTextBlack(activity, couponPriceText, couponAmount + "", 15, 12);
                        couponPriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        couponPriceLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 5:
                    handleInvoiceResult(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private boolean invoiceEnabled = false;//发票开关
    private String invoicePersonName = "";//发票人名字
    private String invoiceCompany = "";//发票公司
    private String invoiceTitle = "";//发票抬头（商品明细）
    private String invoiceTaxId = "";//发票税号
    private String invoiceType = "";//发票类型
    private String invoiceContent = "";//发票内容
    /**
     * Copies the invoice editor's extras into fields that submitOrder and the next invoice edit
     * reuse. A non-empty company makes a company invoice: type 2, with the company as content, and
     * the tax id is sent. Otherwise it is a personal invoice: type 1, with the person name as
     * content. When invoicing is off only the label changes; invoiceType and invoiceContent keep
     * their old values but are not sent, since isInvoice is then -1.
     */
    private void handleInvoiceResult(Intent data){
        invoiceEnabled = data.getBooleanExtra("invoice_state",false);
        invoiceCompany = data.getStringExtra("invoice_company");
        invoicePersonName = data.getStringExtra("invoice_personage");
        invoiceTitle = data.getStringExtra("invoice_title");
        invoiceTaxId = data.getStringExtra("invoice_TAXID");
        invoicePhone = data.getStringExtra("invoice_phone");
        if(invoiceEnabled){
            if(!TextUtils.isEmpty(invoiceCompany)){
                invoiceContent=invoiceCompany;
                invoiceText.setText("电子发票 ( 明细 - "+ invoiceTitle +" )");
                invoiceType = "2";
            }else{
                invoiceContent = invoicePersonName;
                invoiceText.setText("电子发票 ( 明细 - "+ invoiceTitle +")");
                invoiceType = "1";
            }
        }else{
            invoiceText.setText("不开发票");
        }
    }

    /**
     * Saves the picked address for this settlement on the server, then reloads with initData so
     * prices and shipping reflect it. On failure the old content stays and a toast is shown.
     */
    private void changeAddress() {
        baseStateView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("memberAddressId", addressId);
        params.put("memberId", memberId);
        // Unlike the other requests, this one goes through a new HttpClient instance.
        HttpClient client = new HttpClient();
        executeRequest(client.request(activity, "https://mall.example/mall-api-mobile/shopping160/addCache.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                BaseResponse base = (BaseResponse) response;
                if (base.getCode() == 0) {
                    initData();
                } else {
                    Toast.makeText(activity, base.getMsg(), Toast.LENGTH_SHORT).show();
                    baseStateView.showContent();
                }
            }

            @Override
            public void onMessage(String message) {
                baseStateView.showContent();
                Toast.makeText(activity, "地址更换失败", Toast.LENGTH_SHORT).show();
            }
        }, BaseResponse.class));
    }

    /**
     * Called from the address dialog. It opens the new-address form with 1, the same value that
     * onActivityResult treats as an address result.
     */
    @Override
    public void onDisposeAddress() {
        NewAddressActivity.goNewAddressActivity(activity,1);
    }
    /**
     * Dismissing the address dialog closes this page as well.
     */
    @Override
    public void onClose() {
        finish();
    }

    /**
     * Runs on the main thread whenever an InvoiceModel event arrives, and closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void closePage(InvoiceModel invoiceModel) {
        activity.finish();
    }

    /**
     * A BulletinModel event starts a fresh submit with the current page state. Unlike the submit
     * button, it does not disable btn_submit first.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void RetrySubmitOrder(BulletinModel bulletinModel) {
        submitOrder();
    }


    /**
     * Row adapter for the product lines; it is used only when there are at most three products.
     */
    class OrderProductAdapter extends CommonAdapter<CartProduct> {

        public OrderProductAdapter(Context context, List<CartProduct> datas) {
            super(context, datas, R.layout.item_order_confirmation);
        }

        /**
         * Binds one cart line. The description is hidden when there is no SKU attribute text. The
         * card icon shows only for products with supported cards, and tapping it opens an info
         * dialog.
         */
        @Override
        public void convert(CommonViewHolder holder, CartProduct cartProduct, int position) {
            holder.setText2(R.id.tv_product_name, cartProduct.getProductName());
            if(TextUtils.isEmpty(cartProduct.getSkuAttrName())){
                holder.setVisibility2(R.id.tv_product_desc, View.GONE);
            }else{
                holder.setVisibility2(R.id.tv_product_desc, View.VISIBLE);
                holder.setText2(R.id.tv_product_desc, cartProduct.getSkuAttrName());
            }
            ImageView productRecentlyCard=(ImageView) holder.getView(R.id.iv_card);
            if (cartProduct.getSuppprtCards()!=null&&cartProduct.getSuppprtCards().size()>0){
                productRecentlyCard.setVisibility(View.VISIBLE);
            }else {
                productRecentlyCard.setVisibility(View.GONE);
            }
            productRecentlyCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowCartInfoDialog showCartInfoDialog=new ShowCartInfoDialog();
                    showCartInfoDialog.setStyle(ShowCartInfoDialog.STYLE_NORMAL, R.style.MyDialogStyle);
                    showCartInfoDialog.show(getSupportFragmentManager(),"");
                }
            });
            // The quantity is shown as x followed by the count, so x2 for two items.
            holder.setText2(R.id.tv_count, "x" + cartProduct.getCount());
            TextView priceText = (TextView) holder.getView(R.id.tv_product_price);
            TextView lineText = (TextView) holder.getView(R.id.tv_line);
            priceText.setText(TextFormatUtils.formatDecimal2(cartProduct.getEcPrice()));
            ImageView productImage=(ImageView) holder.getView(R.id.iv_order_image);
            Glide.with(activity).load(ImageUtils.toUrl120(cartProduct.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(productImage);
            // The divider is hidden on the last row so the list does not end with a line;
            // INVISIBLE keeps the row height the same.
            if (position == getCount() - 1) {
                lineText.setVisibility(View.INVISIBLE);
            } else {
                lineText.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Adapter that fills iv_img in each row with the image URL converted by ImageUtils.toUrl120.
     */
    class ProductImageAdapter extends CommonAdapter<String> {

        public ProductImageAdapter(Context context, List<String> datas) {
            super(context, datas, R.layout.item_order_product);
        }

        @Override
        public void convert(CommonViewHolder holder, String url, int position) {
            Glide.with(activity).load(ImageUtils.toUrl120(url)).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into((ImageView) holder.getView(R.id.iv_img));
        }
    }

}
