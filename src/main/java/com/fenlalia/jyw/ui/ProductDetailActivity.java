/*
 * Product detail screen that loads a product, its coupons, SKU data and combo offers through
 * chained requests, and ties the tabs, bottom buttons and dialogs to them. initData fetches the
 * product; on success loadCoupons runs, and either outcome of that call leads to setupPages, which
 * builds the two pages, sets the buttons and starts loadSku and loadZuhe. Most click paths check
 * productDetail first, because it stays null until that first call succeeds. Cart, buy and collect
 * actions need the inherited memberId and open login without it, while EventBus events from
 * elsewhere switch tabs, open dialogs or update the cart badge.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.ShareHelper;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartCountsResponse;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.CollectProductResponse;
import com.fenlalia.jyw.bean.CollectionProductIds;
import com.fenlalia.jyw.bean.DiscountForProduct;
import com.fenlalia.jyw.bean.DiscountForProductResponse;
import com.fenlalia.jyw.bean.ProductDetail;
import com.fenlalia.jyw.bean.ProductDetailInfo;
import com.fenlalia.jyw.bean.ProductDetailResponse;
import com.fenlalia.jyw.bean.ProductSkuResponse;
import com.fenlalia.jyw.bean.ProductZuHeResponse;
import com.fenlalia.jyw.config.ThirdPartyConfig;
import com.fenlalia.jyw.dialog.ProductSkuDialog;
import com.fenlalia.jyw.dialog.ProductZuheDialog;
import com.fenlalia.jyw.event.ActivityModel;
import com.fenlalia.jyw.event.CodeLabelPair;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.NameBean;
import com.fenlalia.jyw.event.ProductComboBean;
import com.fenlalia.jyw.event.ProductDiscountBean;
import com.fenlalia.jyw.event.RankBean;
import com.fenlalia.jyw.event.ReviewModel;
import com.fenlalia.jyw.event.SearchModel;
import com.fenlalia.jyw.event.TitleBean;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.fragment.ShareMoneyBuyNowDialog;
import com.fenlalia.jyw.fragment.prodcutdetail.PharmacistDialog;
import com.fenlalia.jyw.fragment.prodcutdetail.ProductDetailFragment;
import com.fenlalia.jyw.fragment.prodcutdetail.ProductEvaluateFragment;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ActivityJumpUtils;
import com.fenlalia.jyw.utils.CountFormatter;
import com.fenlalia.jyw.utils.DeviceUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情: 商品 / 图文 / 评价, 加入购物车, 立即购买, 收藏, 客服, 购物车, 分享
 */
public class ProductDetailActivity extends BaseActivity implements ProductSkuDialog.SkuActionListener, ProductZuheDialog.ZuheActionListener {

    /** 当前选中的规格, 商品头部初始化时显示 */
    public static String selectValue;

    /**
     * Request code that ties the login screen's result back to onActivityResult, where the coupons
     * are reloaded.
     */
    private static final int LOGIN_REQUEST_CODE = 1995;

    ViewPager viewPager;
    LinearLayout ll_choose_product;
    LinearLayout ll_choose_img_text;
    TextView tv_choose_product;
    TextView tv_choose_img_text;
    TextView tv_count;
    LinearLayout ll_count;
    Button btn_add_shop_cart;
    ImageView iv_shop_cart;
    TextView tv_image_text;
    LinearLayout ll_choose_page;
    LinearLayout ll_choose_evaluate;
    TextView tv_choose_evaluate;
    RelativeLayout ll_chat;
    RelativeLayout ll_collect;
    ImageView iv_service;
    ImageView iv_collect;
    TextView tv_collect;
    Button btn_buy;

    /**
     * Id read from the launching intent; it keys the product, coupon, SKU, combo and collection
     * calls.
     */
    private String productId;
    /**
     * Null until the product request succeeds; the checks on it make clicks do nothing before
     * then.
     */
    private ProductDetail productDetail;
    /**
     * Coupons for the detail page; stays null when the coupon call fails and is replaced after a
     * login.
     */
    private DiscountForProduct discountForProduct;
    private ProductSkuResponse skuResponse;
    private List<ProductZuHeResponse.ProductZuheBean> zuheList;
    /**
     * Cached dialogs, built on first use and reset to null when fresh SKU or combo data arrives,
     * so the next show rebuilds them.
     */
    private ProductSkuDialog skuDialog;
    private ProductZuheDialog zuheDialog;
    /**
     * Collection state; productCollectionId is the server id sent when the collection is removed.
     */
    private boolean isCollected;
    private int productCollectionId;

    /**
     * Opens a detail screen for one product id; onSelectionChanged also uses it to open another
     * product.
     */
    public static void goProductDetailActivity(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // selectValue is static, so it is cleared here to drop a value left by an earlier detail
        // screen.
        selectValue = "";
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge reloads on every return to this screen, such as coming back from the cart
        // screen.
        loadCartCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to a finished screen.
        EventBus.getDefault().unregister(this);
        ShareHelper.getInstance().close();
    }

    @Override
    protected void initView() {
        productId = getIntent().getStringExtra("productId");
        // The image-and-text title and the cart badge start hidden; RankBean events and
        // loadCartCount show them.
        tv_image_text.setVisibility(View.GONE);
        ll_count.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 lights tab 0 and page 1 lights tab 2; tab 1 (image and text) is a
                // separate web page, never a pager page.
                selectTab(position == 0 ? 0 : 2);
            }
        });
        selectTab(0);
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/query-base-product.queryBaseProduct.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                ProductDetailResponse response = (ProductDetailResponse) data;
                // A non-zero code or a missing product stops the chain here: no pages, buttons,
                // SKU or combo data are loaded.
                if (response.getCode() == 0 && response.getProduct() != null) {
                    productDetail = response.getProduct();
                    showCollectState("Y".equals(productDetail.getIsCollection()), productDetail.getProductCollectionId());
                    loadCoupons();
                } else {
                    ToastUtils.showErrorToast(activity, response.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                ToastUtils.showErrorToast(activity, msg);
            }
        }, ProductDetailResponse.class));
    }

    /**
     * 商品可领优惠券, 取完后显示页面
     */
    private void loadCoupons() {
        Map<String, String> map = new HashMap<>();
        // The coupon call keys by product id and product code joined with an underscore; for
        // example, id 123 and code A01 give "123_A01".
        map.put("productId", productId + "_" + productDetail.getProductAndbrand().getProductCode());
        map.put("obtainPlatform", "android");
        // memberId may be empty when logged out; because the key is present, HttpClient then adds
        // no stored member id.
        map.put("memberId", memberId);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/coupon/usablelist.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                discountForProduct = ((DiscountForProductResponse) data).getResult();
                setupPages();
            }

            @Override
            public void onMessage(String msg) {
                // A coupon failure still builds the pages, with discountForProduct left as it was.
                setupPages();
            }
        }, DiscountForProductResponse.class));
    }

    private void setupPages() {
        // Both fragments are created once, and the adapter always returns these same two
        // instances.
        final ProductDetailFragment detailFragment = ProductDetailFragment.newInstance(productDetail, discountForProduct);
        final ProductEvaluateFragment evaluateFragment = ProductEvaluateFragment.newInstance(productDetail.getProductAndbrand().getProductId());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? detailFragment : evaluateFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // The buttons are set only once the product is known, and the SKU and combo calls start
        // only after the pages exist.
        updateBottomButtons();
        loadSku();
        loadZuhe();
    }

    /**
     * 处方药、下架、缺货时底部按钮的显示
     */
    private void updateBottomButtons() {
        ProductDetailInfo info = productDetail.getProductAndbrand();
        String drugPrescriptionType = info.getDrugPrescriptionType();
        // Starts from a fully visible, enabled state, then layers the prescription, buy-now,
        // off-sale and stock rules; later rules override earlier ones.
        btn_add_shop_cart.setVisibility(View.VISIBLE);
        btn_buy.setVisibility(View.VISIBLE);
        btn_buy.setEnabled(true);
        btn_add_shop_cart.setEnabled(true);
        // Prescription drugs turn the cart button into a pharmacist consult and the buy button
        // into a request registration.
        if (isPrescription(drugPrescriptionType)) {
            btn_add_shop_cart.setText("咨询药师");
            btn_buy.setText("登记需求");
        } else {
            btn_add_shop_cart.setText("加入购物车");
            btn_buy.setText("立即购买");
            if ("N".equals(info.getIsBuyNow())) {
                btn_buy.setVisibility(View.GONE);
            }
        }
        // Off-sale overrides every earlier rule: the cart button hides, and only a disabled buy
        // button with the off-sale text stays.
        if ("N".equals(info.getIsOnsale())) {
            btn_add_shop_cart.setVisibility(View.GONE);
            btn_buy.setVisibility(View.VISIBLE);
            btn_buy.setText("商品已下架");
            btn_buy.setEnabled(false);
        } else if (info.getAvailableStock() < 1) {
            if (isPrescription(drugPrescriptionType)) {
                btn_buy.setText("正在补货");
                btn_buy.setEnabled(false);
            } else {
                btn_add_shop_cart.setText("正在补货");
                btn_add_shop_cart.setEnabled(false);
                btn_buy.setVisibility(View.GONE);
            }
        }
    }

    private static boolean isPrescription(String drugPrescriptionType) {
        // Types "3" and "5" count as prescription; null or any other value does not.
        return "3".equals(drugPrescriptionType) || "5".equals(drugPrescriptionType);
    }

    /**
     * 商品规格
     */
    private void loadSku() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/getProductSku.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                ProductSkuResponse response = (ProductSkuResponse) data;
                if (response.getCode() == 0) {
                    // Only a zero code replaces the SKU data; failures keep the previous data and
                    // only log.
                    skuResponse = response;
                    skuDialog = null;
                }
            }

            @Override
            public void onMessage(String msg) {
                Log.d("loadSku", "" + msg);
            }
        }, ProductSkuResponse.class));
    }

    /**
     * 商品组合(套餐)
     */
    private void loadZuhe() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/getProductZuhe.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                ProductZuHeResponse response = (ProductZuHeResponse) data;
                // An empty or missing combo list leaves zuheList untouched, so showSkuDialog keeps
                // using the SKU dialog.
                if (response.getCode() == 0 && response.getResult() != null && response.getResult().size() > 0) {
                    zuheList = response.getResult();
                    zuheDialog = null;
                    // Tells subscribers which product the combos belong to, with the product id
                    // passed as a string.
                    EventBus.getDefault().post(new ProductComboBean(productDetail.getProductAndbrand().getProductId() + "", zuheList));
                }
            }

            @Override
            public void onMessage(String msg) {
                Log.d("loadZuhe", "" + msg);
            }
        }, ProductZuHeResponse.class));
    }

    /**
     * 购物车角标
     */
    private void loadCartCount() {
        // Without a member id there is nothing to count, so the badge hides and no request is
        // made.
        if (TextUtils.isEmpty(memberId)) {
            ll_count.setVisibility(View.GONE);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/shopping160/getGoodsTotalNumber.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                showCartCount(((CartCountsResponse) data).getGoodsTotalNumber());
            }

            @Override
            public void onMessage(String msg) {
            }
        }, CartCountsResponse.class));
    }

    private void showCartCount(int count) {
        // A zero or negative count hides the badge instead of showing 0.
        if (count > 0) {
            ll_count.setVisibility(View.VISIBLE);
            CountFormatter.setBadgeCount(tv_count, count);
        } else {
            ll_count.setVisibility(View.GONE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.ll_choose_product:
                viewPager.setCurrentItem(0);
                EventBus.getDefault().post(new ActivityModel());
                // The tab is lit directly as well, because the pager's listener only runs when the
                // page actually changes.
                selectTab(0);
                break;
            case R.id.ll_choose_img_text:
                showImageText();
                break;
            case R.id.ll_choose_evaluate:
                // The page listener then lights tab 2.
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_add_shop_cart:
                // Both buttons do nothing until the product has loaded.
                if (productDetail != null) {
                    showSkuDialog(ProductSkuDialog.MODE_ADD_TO_CART);
                }
                break;
            case R.id.btn_buy:
                if (productDetail != null) {
                    showSkuDialog(ProductSkuDialog.MODE_BUY);
                }
                break;
            case R.id.ll_collect:
                toggleCollect();
                break;
            case R.id.ll_chat:
                startChat();
                break;
            case R.id.ll_shop_cart:
                // The cart needs a login; LOGIN_REQUEST_CODE brings the login result back to
                // onActivityResult.
                if (TextUtils.isEmpty(memberId)) {
                    LoginActivity.goLoginActivity(activity, LOGIN_REQUEST_CODE);
                } else {
                    ShopCartActivity.goShopCartActivity(activity);
                }
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_look_more:
                LookMoreFragment lookMoreFragment = new LookMoreFragment();
                lookMoreFragment.setStyle(0, R.style.look_more_dialog_style);
                // Shown through the framework fragment manager, not the support one used for the
                // pager and the share dialog.
                lookMoreFragment.show(getFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    /**
     * 顶部标签: 0 商品, 1 图文, 2 评价
     */
    private void selectTab(int tab) {
        tv_choose_product.setTextColor(tab == 0 ? Color.RED : Color.parseColor("#333333"));
        tv_choose_img_text.setTextColor(tab == 1 ? Color.RED : Color.parseColor("#333333"));
        tv_choose_evaluate.setTextColor(tab == 2 ? Color.RED : Color.parseColor("#333333"));
    }

    /**
     * 图文详情
     */
    private void showImageText() {
        // Needs the loaded product and a non-empty detail link; otherwise the call does nothing.
        if (productDetail == null || TextUtils.isEmpty(productDetail.getDetailLinks())) {
            return;
        }
        String memberKey = SharedPrefsUtils.getString2(activity, "memberKey", "");
        // An empty member key is sent as "_", so the link ends in "&appType=android&memberKey=_";
        // the "&" places it after an existing query part.
        memberKey = TextUtils.isEmpty(memberKey) ? "_" : memberKey;
        ActivityJumpUtils.openWebPage(activity, productDetail.getDetailLinks() + "&appType=android&memberKey=" + memberKey,
                "图文详情", "", 0, "");
    }

    private void showSkuDialog(int mode) {
        // Combo offers take priority: once any combos are loaded, the combo dialog opens whatever
        // mode was asked for.
        if (zuheList != null && zuheList.size() > 0) {
            if (zuheDialog == null) {
                zuheDialog = new ProductZuheDialog(activity, R.style.ActionSheetDialogStyle, zuheList, productDetail);
                zuheDialog.setActionListener(this);
            }
            zuheDialog.show();
            return;
        }
        if (skuDialog == null) {
            ProductSkuResponse sku = skuResponse;
            // Before SKU data arrives, the dialog is built with an empty attribute list rather
            // than null.
            if (sku == null) {
                sku = new ProductSkuResponse();
                sku.setSkuGoodsAttributeList(new ArrayList<ProductSkuResponse.SkuGoodsAttributeListBean>());
            }
            skuDialog = new ProductSkuDialog(activity, mode, sku, productDetail);
            skuDialog.setActionListener(this);
        }
        // A cached dialog keeps the data it was built with; showInMode switches it to the
        // requested mode.
        skuDialog.showInMode(mode);
    }

    @Override
    public void onAddToCart(int productId, String skuId, int count, String drugPrescriptionType) {
        if (skuDialog != null) {
            skuDialog.dismiss();
        }
        // In the SKU flow, adding a prescription product to the cart opens the pharmacist sheet
        // instead; buying goes through with the prescription flag.
        if (isPrescription(drugPrescriptionType)) {
            new PharmacistDialog(activity, productId + "", productDetail.getProductAndbrand().getProductName()).show();
            return;
        }
        addToCart(productId, skuId, count);
    }

    @Override
    public void onBuyNow(int productId, String skuId, int count, String drugPrescriptionType) {
        if (skuDialog != null) {
            skuDialog.dismiss();
        }
        buyNow(productId, skuId, count, isPrescription(drugPrescriptionType));
    }

    @Override
    public void onAddToCart(int productId, int count, String prescription) {
        zuheDialog.dismiss();
        if (isPrescription(prescription)) {
            new PharmacistDialog(activity, productId + "", productDetail.getProductAndbrand().getProductName()).show();
            return;
        }
        // The combo callbacks carry no SKU id, so the product code is sent only for this screen's
        // own product. For example, an id equal to this product's gives its code, and any other
        // combo product gets "".
        addToCart(productId, productId == productDetail.getProductAndbrand().getProductId() ? productDetail.getProductAndbrand().getProductCode() : "", count);
    }

    @Override
    public void onBuyNow(int productId, int count, String prescription) {
        zuheDialog.dismiss();
        buyNow(productId, productId == productDetail.getProductAndbrand().getProductId() ? productDetail.getProductAndbrand().getProductCode() : "", count, isPrescription(prescription));
    }

    @Override
    public void onSelectionChanged(int productId, String prescription, String isOnsale, String isBuyNow, int stock) {
        // Choosing a different product in the combo dialog opens a new detail screen for it;
        // choosing the current product changes nothing.
        if (productId != productDetail.getProductAndbrand().getProductId()) {
            zuheDialog.dismiss();
            goProductDetailActivity(activity, productId + "");
        }
    }

    private void addToCart(int productId, String productCode, int count) {
        if (TextUtils.isEmpty(memberId)) {
            LoginActivity.goLoginActivity(activity, LOGIN_REQUEST_CODE);
            return;
        }
        List<AddCart> addCartList = new ArrayList<>();
        addCartList.add(new AddCart(productId, count, productCode));
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        // The cart call takes a JSON list holding one AddCart.
        map.put("product", JsonUtils.toJson(addCartList));
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/shopping160/addCarts.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                CartListResponse response = (CartListResponse) data;
                if (response.getCode() == 0) {
                    ToastUtils.showSuccessToast(activity, "加入购物车成功");
                    // LevelBean carries the new cart total; this screen's own onEvent(LevelBean)
                    // updates its badge from it.
                    EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                } else {
                    ToastUtils.showMessageToast(activity, response.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                ToastUtils.showMessageToast(activity, msg);
            }
        }, CartListResponse.class));
    }

    /**
     * isCFY is only passed on to the order confirmation screen.
     */
    private void buyNow(final int productId, final String productCode, int count, final boolean isCFY) {
        if (TextUtils.isEmpty(memberId)) {
            LoginActivity.goLoginActivity(activity, LOGIN_REQUEST_CODE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("productId", productId + "");
        params.put("productCode", productCode);
        params.put("count", count + "");
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/shopping160/buyNow.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                BaseResponse response = (BaseResponse) data;
                if (response.getCode() == 0) {
                    OrdersConfirmationActivity.goOrdersConfirmationActivity(activity, 1, productId + "", productCode, isCFY);
                } else {
                    ToastUtils.showMessageToast(activity, response.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                ToastUtils.showMessageToast(activity, msg);
            }
        }, BaseResponse.class));
    }

    /**
     * Keeps the flag, the server id, the label and the icon in step; every collect result goes
     * through here.
     */
    private void showCollectState(boolean collected, int collectionId) {
        isCollected = collected;
        productCollectionId = collectionId;
        tv_collect.setText(collected ? "已收藏" : "收藏");
        iv_collect.setSelected(collected);
    }

    /**
     * 收藏 / 取消收藏
     */
    private void toggleCollect() {
        if (productDetail == null) {
            return;
        }
        if (TextUtils.isEmpty(memberId)) {
            LoginActivity.goLoginActivity(activity, LOGIN_REQUEST_CODE);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        if (isCollected) {
            List<CollectionProductIds> ids = new ArrayList<>();
            ids.add(new CollectionProductIds(productCollectionId + ""));
            map.put("productCollectionlist", JsonUtils.toJson(ids));
            map.put("page", "1");
            map.put("size", "10");
            executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/deleteProductCollection.html", map, new ResponseCallback() {
                @Override
                public void onResult(Object data) {
                    CollectProductResponse response = (CollectProductResponse) data;
                    if (response.getCode() == 0) {
                        // Removing the collection resets the stored id to 0.
                        showCollectState(false, 0);
                        ToastUtils.showSuccessToast(activity, "取消收藏");
                    } else {
                        ToastUtils.showMessageToast(activity, response.getMsg());
                    }
                }

                @Override
                public void onMessage(String msg) {
                    ToastUtils.showMessageToast(activity, msg);
                }
            }, CollectProductResponse.class));
        } else {
            map.put("productId", productId);
            executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/addProductCollection.html", map, new ResponseCallback() {
                @Override
                public void onResult(Object data) {
                    BaseResponse response = (BaseResponse) data;
                    if (response.getCode() == 0) {
                        int collectionId = 0;
                        try {
                            // The add call returns the new collection id as text; a non-numeric
                            // result is logged and the id stays 0.
                            collectionId = Integer.parseInt(response.getResult());
                        } catch (NumberFormatException e) {
                            Log.d("collect", "" + response.getResult());
                        }
                        showCollectState(true, collectionId);
                        ToastUtils.showSuccessToast(activity, "收藏成功");
                    } else {
                        ToastUtils.showMessageToast(activity, response.getMsg());
                    }
                }

                @Override
                public void onMessage(String msg) {
                    ToastUtils.showMessageToast(activity, msg);
                }
            }, BaseResponse.class));
        }
    }

    /**
     * 在线客服(售前)
     */
    private void startChat() {
        ChatParamsBody chatParams = new ChatParamsBody();
        // Chat can open before the product loads, in which case the title and page URL are empty;
        // the goods id always comes from the intent.
        chatParams.startPageTitle = productDetail != null ? productDetail.getProductAndbrand().getProductName() : "";
        chatParams.startPageUrl = productDetail != null ? productDetail.getShareUrl() : "";
        chatParams.erpParam = "";
        chatParams.itemparams.clientgoodsinfo_type = 1;
        chatParams.itemparams.clicktoshow_type = 1;
        chatParams.itemparams.itemparam = "";
        chatParams.itemparams.appgoodsinfo_type = 1;
        chatParams.itemparams.goods_id = productId;
        // Same chat call as the pharmacist sheet's, but with the product's share URL as the page
        // URL.
        int result = Ntalker.getInstance().startChat(activity, ThirdPartyConfig.mKfSessionOne, ThirdPartyConfig.GROUP_PRE_SALE, null, null, chatParams);
        if (result == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + result);
        }
    }

    private void share() {
        if (productDetail == null) {
            return;
        }
        ProductDetailInfo info = productDetail.getProductAndbrand();
        String shareUrl = productDetail.getShareUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // Adds a source parameter only when none is present, using "&" if the URL already has a
        // query and "?" otherwise. For example, member 42 and a URL ending in "?id=9" give
        // "?id=9&source=share-42"; when logged out, the device's source id is used.
        if (!shareUrl.contains("source=")) {
            String separator = shareUrl.contains("?") ? "&" : "?";
            if (TextUtils.isEmpty(memberId)) {
                shareUrl += separator + "source=" + DeviceUtils.getSourceId(this);
            } else {
                shareUrl += separator + "source=share-" + memberId;
            }
        }
        // The first product image is the share thumbnail; with no images an empty string is sent.
        String imgUrl = productDetail.getImgs() != null && productDetail.getImgs().size() > 0 ? productDetail.getImgs().get(0).getImageUrl() : "";
        // The description is the share text, falling back to the product name when it is empty.
        String content = TextUtils.isEmpty(info.getProductDesc()) ? info.getProductName() : info.getProductDesc();
        ShareHelper.getInstance().share2(this, info.getProductName(), content, shareUrl, imgUrl, content, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showSuccessToast(activity, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Log.d("Share-onError", platform + " " + (t != null ? t.getMessage() : ""));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        });
    }

    /**
     * 分享赚钱
     */
    private void shareMoney() {
        if (TextUtils.isEmpty(memberId)) {
            LoginActivity.goLoginActivity(activity, LOGIN_REQUEST_CODE);
            return;
        }
        // productDetail needs no null check here: the only caller, the NameBean handler, runs this
        // after isThisProduct, which is false while productDetail is null.
        final ProductDetailInfo info = productDetail.getProductAndbrand();
        String imgUrl = productDetail.getImgs() != null && productDetail.getImgs().size() > 0 ? productDetail.getImgs().get(0).getImageUrl() : "";
        // With share power 0 or share-now set to "Y", the share page opens directly; otherwise a
        // dialog asks the user to buy first, and its confirm opens the buy dialog.
        if (info.getSharePower() == 0 || "Y".equals(info.getIsShareNow())) {
            ShareMoneyNewShareActivity.startShareMoneyShareActivity(activity, info.getCommision(), info.getProductName(),
                    info.getProductDesc(), productDetail.getShareUrl(), imgUrl);
        } else {
            ShareMoneyBuyNowDialog dialog = new ShareMoneyBuyNowDialog();
            dialog.setStyle(0, R.style.ActionSheetDialogStyle);
            dialog.show(getSupportFragmentManager(), "");
            dialog.setListener(new ShareMoneyBuyNowDialog.OnBuyConfirmListener() {
                @Override
                public void onConfirm() {
                    showSkuDialog(ProductSkuDialog.MODE_BUY);
                }
            });
        }
    }

    private boolean isThisProduct(String id) {
        // Compares the product id as a string, so id 123 matches "123"; always false before the
        // product loads.
        return productDetail != null && (productDetail.getProductAndbrand().getProductId() + "").equals(id);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(LevelBean levelBean) {
        // Comes from addToCart here or from elsewhere, and sets the badge the same way
        // loadCartCount does.
        showCartCount(levelBean.getLevel());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(CodeLabelPair codeLabelPair) {
        // An empty label applies the code to any detail screen; otherwise it applies only to the
        // product whose id matches.
        if (TextUtils.isEmpty(codeLabelPair.getLabel()) || isThisProduct(codeLabelPair.getLabel())) {
            selectValue = codeLabelPair.getCode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RankBean rankBean) {
        // Rank 1 swaps the tab strip for a plain image-and-text title; any other rank restores the
        // strip.
        if (rankBean.getRank() == 1) {
            ll_choose_page.setVisibility(View.GONE);
            tv_image_text.setVisibility(View.VISIBLE);
            tv_image_text.setText("图文详情");
        } else {
            ll_choose_page.setVisibility(View.VISIBLE);
            tv_image_text.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ReviewModel reviewModel) {
        viewPager.setCurrentItem(1);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SearchModel searchModel) {
        // Opens the same image-and-text web page as the tab click, so it also does nothing without
        // a detail link.
        showImageText();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(TitleBean titleBean) {
        if (isThisProduct(titleBean.getTitle())) {
            // Opens the selection dialog in confirm mode, or the combo dialog when combos exist.
            showSkuDialog(ProductSkuDialog.MODE_CONFIRM);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NameBean nameBean) {
        if (isThisProduct(nameBean.getName())) {
            shareMoney();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only after a successful login and once the product is loaded; otherwise memberId is
        // left as it was.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK && productDetail != null) {
            // onActivityResult runs before onResume, so loadCartCount there already sees this
            // refreshed id.
            memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
            // 登录后刷新可领优惠券
            Map<String, String> map = new HashMap<>();
            map.put("productId", productId + "_" + productDetail.getProductAndbrand().getProductCode());
            map.put("obtainPlatform", "android");
            map.put("memberId", memberId);
            executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/coupon/usablelist.html", map, new ResponseCallback() {
                @Override
                public void onResult(Object data) {
                    discountForProduct = ((DiscountForProductResponse) data).getResult();
                    // The pages are not rebuilt; subscribers receive the new coupons through
                    // ProductDiscountBean.
                    EventBus.getDefault().post(new ProductDiscountBean(discountForProduct));
                }

                @Override
                public void onMessage(String msg) {
                }
            }, DiscountForProductResponse.class));
        }
    }
}
