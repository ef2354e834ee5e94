/*
 * Shows a bottom-sheet dialog where the user picks SKU attributes and a quantity, then hands the
 * choice to a SkuActionListener as an add-to-cart or a buy-now. onCreate binds the views and
 * builds the attribute list through SkuAttrAdapter. It also sets the buttons from the
 * ProductDetail. The adapter calls back into onSkuResolved or onNamesChanged, which set or clear
 * skuGoodsBean and post a CodeLabelPair on the EventBus. Every submit first asks the server for
 * available stock and the order limit, and it calls the listener only when count fits both;
 * otherwise it lowers maxCount and shows the limit.
 */
package com.fenlalia.jyw.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.App;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.CodeLabelPair;
import com.fenlalia.jyw.adapter.SkuAttrAdapter;
import com.fenlalia.jyw.bean.ProductDetail;
import com.fenlalia.jyw.bean.ProductSkuResponse;
import com.fenlalia.jyw.bean.ProductStockInfo;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ActivityUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dialog is its own SkuSelectListener, so attribute taps in the RecyclerView change
 * skuGoodsBean and the price and button state directly.
 */
public class ProductSkuDialog extends Dialog implements SkuAttrAdapter.SkuSelectListener {
    private static final String TAG = "ProductSkuDialog";
    // 模式：加入购物车
    public static final int MODE_ADD_TO_CART = 1;
    // 模式：立即购买
    public static final int MODE_BUY = 2;
    // 模式：同时显示加入购物车与立即购买按钮
    public static final int MODE_CONFIRM = 3;

    /**
     * One of the three MODE_ constants. It picks the bottom buttons and, for btn_ok, which submit
     * runs after the stock check; the two-button bar overwrites it with the pressed action.
     */
    private int mode; // 当前模式
    /**
     * Quantity to submit, starting at 1. The watcher and the +/- buttons keep it at least 1 and,
     * for typed or stepped values, at most maxCount.
     */
    private int count = 1;
    /**
     * Upper bound for count. It starts at 999 and is lowered to the smaller of available stock and
     * order limit when a stock check finds count too high; nothing in this class raises it again.
     */
    private int maxCount = 999;
    Activity activity;
    private int productId;
    @BindView(R.id.sku_img)
    ImageView skuImg;
    @BindView(R.id.sku_price)
    TextView skuPrice;
    @BindView(R.id.tv_stock_msg)
    TextView tvStockMsg;
    @BindView(R.id.tv_sku_select)
    TextView tvSkuSelect;
    @BindView(R.id.tv_sku_key)
    TextView tvSkuKey;
    @BindView(R.id.rv_sku)
    RecyclerView rvSku;
    @BindView(R.id.ed_count)
    EditText edCount;
    @BindView(R.id.btn_del)
    ImageButton btnDel;
    @BindView(R.id.btn_add)
    ImageButton btnADD;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.sku_bottom)
    View skuBottom;
    @BindView(R.id.btn_add_shop_cart)
    Button btnAddShopCart;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    @BindView(R.id.ll_count)
    RelativeLayout llCount;
    private List<ProductSkuResponse.SkuGoodsAttributeListBean> attributeList;
    private SkuAttrAdapter skuAdapter;
    /**
     * Bottom edge of llRoot from its latest layout pass, written by layoutChangeListener and read
     * by keyboardListener; it is 0 until the first layout.
     */
    private int layoutBottom;
    /**
     * The SKU that matches a full attribute selection, or null when nothing or only part is
     * chosen. While it is null, the submits use the product-level code and prescription type.
     */
    private ProductSkuResponse.SkuGoodsListBean skuGoodsBean;
    private ProductSkuResponse productSkuNewResponse;
    private ProductDetail productDetail;
    /**
     * Receives the final productId, productCode, count and type; when it is null, submits pass the
     * stock check and then do nothing.
     */
    private SkuActionListener listener;

    /**
     * Both sku and detail.getProductAndbrand() are read here, so neither may be null. Views are
     * not bound yet, so all UI work waits for onCreate.
     */
    public ProductSkuDialog(Activity activity, int mode, ProductSkuResponse sku, ProductDetail detail) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.mode = mode;
        this.activity = activity;
        this.productSkuNewResponse = sku;
        this.productDetail = detail;
        this.productId = detail.getProductAndbrand().getProductId();
        this.attributeList = sku.getSkuGoodsAttributeList();
        Log.d("productSkuNewResponse", sku.toString());
    }

    /**
     * Before the first show llRoot is still unbound, so onCreate binds the listeners and applies
     * the mode. On later shows the listeners are added again here, because onDetachedFromWindow
     * removed the global layout one when the dialog was last dismissed.
     */
    public void showInMode(int mode) {
        if (llRoot != null) {
            bindLayoutListeners();
        }
        this.mode = mode;
        updateBottomVisibility();
        super.show();
    }

    /**
     * Does nothing while views are unbound; the stored mode is applied from onCreate instead.
     * Values outside the three constants leave visibility unchanged.
     */
    private void updateBottomVisibility() {
        if (skuBottom != null) {
            switch (mode) {
                case MODE_ADD_TO_CART:
                case MODE_BUY:
                    // INVISIBLE keeps the bar's space in the layout, so the single btn_ok shows
                    // without the sheet changing height.
                    skuBottom.setVisibility(View.INVISIBLE);
                    btnOk.setVisibility(View.VISIBLE);
                    break;
                case MODE_CONFIRM:
                    skuBottom.setVisibility(View.VISIBLE);
                    btnOk.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /***
     * 监听布局变化
     */
    private void bindLayoutListeners() {
        // The layout listener has to record layoutBottom, because the keyboard check compares
        // against it.
        llRoot.addOnLayoutChangeListener(layoutChangeListener);
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            layoutBottom = bottom;
        }
    };

    /**
     * Runs on every global layout and guesses from the visible window frame whether the soft
     * keyboard is up. It then either keeps the quantity field focused and raised, or drops focus
     * and rewrites the field from count.
     */
    ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            //判断键盘是否打开  表现是可见高度很小
            llRoot.getWindowVisibleDisplayFrame(rect);
            // Example: layoutBottom 1800 and a visible frame top of 60 give 1740. A visible bottom
            // of 1000 counts as keyboard open, and a visible bottom of 1800 counts as closed.
            int softKeyboardHeight = layoutBottom - rect.top;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llCount.getLayoutParams();
            if (rect.bottom < softKeyboardHeight) {//true表示打开键盘
                edCount.setFocusable(true);
                edCount.setFocusableInTouchMode(true);
                edCount.requestFocus();
                // The cursor goes to the end so typing appends digits, which matches the watcher
                // trimming the last character on overflow.
                edCount.setSelection(edCount.getText().length());
                layoutParams.bottomMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp);
                llCount.setLayoutParams(layoutParams);
            } else {
                edCount.clearFocus();//清除焦点
                // Writing count back fixes a field the user left empty, since the watcher sets
                // count to 1 for empty text without changing the text.
                edCount.setText(String.valueOf(count));
                layoutParams.bottomMargin = 0;
                llCount.setLayoutParams(layoutParams);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sku);
        // The setSoftInputMode call also starts with the keyboard hidden, so the global layout
        // check sees the closed case first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 对话框设置为：键盘弹出时平移窗口
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Full screen width at the bottom gravity makes the dialog span the screen as a sheet.
        int width = ScreenUtils.getScreenWidth(activity);
        lp.gravity = Gravity.BOTTOM;
        lp.width = width;

        win.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // 绑定控件与点击事件
        ButterKnife.bind(this);
        // setupRecyclerView and bindProductInfo read bound views, so they must run after
        // ButterKnife.bind.
        setupRecyclerView();

        bindLayoutListeners();
        updateBottomVisibility();

        // Keeps count in step with the typed text. Only afterTextChanged does work, and its edits
        // to s call it again with the corrected text.
        edCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sets count to 1 but leaves the field empty until the keyboard closes
                // and keyboardListener writes count back.
                if (TextUtils.isEmpty(s)) {
                    ProductSkuDialog.this.count = 1;
                } else {
                    String skuCountNum = s.toString().trim();
                    if (TextUtils.isEmpty(skuCountNum)) {
                        count = 1;
                    } else {
                        // With maxCount 999, typing 1000 deletes the last digit. The edit
                        // re-enters the watcher with 100, which then becomes count.
                        if (Integer.parseInt(skuCountNum) > maxCount) {
                            s.delete(s.length() - 1, s.length());
                            return;
                        } else if (Integer.parseInt(skuCountNum) == 0) {
                            s.replace(0, 1, "1");
                            return;
                        } else {
                            count = Integer.parseInt(skuCountNum);
                        }
                    }
                }
            }
        });
        // Any editor action, such as Done, hides the keyboard and is consumed. The layout change
        // then runs keyboardListener's closed branch.
        edCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ActivityUtils.hideSoftInput(edCount, activity);
                return true;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Up to JELLY_BEAN the older method name is used; both remove keyboardListener so it stops
        // firing after the window is gone.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            llRoot.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        } else {
            llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        Log.d("onDetachedFromWindow", "onDetachedFromWindow");
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        // Sets the price, image, button states and attribute-area visibility before the adapter is
        // built.
        bindProductInfo();
        skuAdapter = new SkuAttrAdapter(activity, attributeList, productSkuNewResponse.getSkuGoodsList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSku.setLayoutManager(layoutManager);
        rvSku.setFocusable(false);
        skuAdapter.setSkuListener(this);
        rvSku.setAdapter(skuAdapter);
        // Measuring with 0 specs means unspecified size, so the measured height is the list's full
        // natural height.
        rvSku.measure(0, 0);
        // A list taller than 200dp is capped at 200dp and scrolls inside that height; a shorter
        // list keeps its own height.
        if (rvSku.getMeasuredHeight() > getContext().getResources().getDimension(R.dimen.dimen_200dp)) {
            ViewGroup.LayoutParams params = rvSku.getLayoutParams();
            params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_200dp);
            rvSku.setLayoutParams(params);
        }
    }

    /**
     * 绑定对应的商品信息
     */
    private void bindProductInfo() {
        // Resets the selection label, visibility and button states to a default before the product
        // rules below override them.
        tvSkuKey.setText("无");
        rvSku.setVisibility(View.VISIBLE);
        tvSkuSelect.setVisibility(View.VISIBLE);
        tvSkuKey.setVisibility(View.VISIBLE);
        TextFormatUtils.setPriceText(skuPrice, "" + productDetail.getProductAndbrand().getEcPrice(), activity);
        if (productDetail.getImgs() != null && productDetail.getImgs().size() > 0) {
            Glide.with(activity).load(ImageUtils.toUrl400(productDetail.getImgs().get(0).getImageUrl())) // 需要加载的图片
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 磁盘缓存配置
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(skuImg); // 图片载入控件
        }
        btnBuy.setEnabled(true);
        btnAddShopCart.setEnabled(true);
        btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_buy);
        btnBuy.setBackgroundResource(R.drawable.selector_btn_join);
        btnBuy.setVisibility(View.VISIBLE);
        btnAddShopCart.setVisibility(View.VISIBLE);
        String drugPrescriptionType = productDetail.getProductAndbrand().getDrugPrescriptionType();
        // 是否需要指定为处方药
        if (TextUtils.isEmpty(drugPrescriptionType) || !(drugPrescriptionType.equals("3") || drugPrescriptionType.equals("5"))) {
            // Ordinary product. If it is off sale, the cart button is hidden and buy is disabled.
            // Stock below 1 disables the cart button and hides buy. Otherwise both are enabled,
            // and isBuyNow N hides buy and restyles the cart button.
            btnAddShopCart.setText("加入购物车");
            btnBuy.setText("立即购买");
            if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getIsOnsale()) && productDetail.getProductAndbrand().getIsOnsale().equals("N")) {
                btnAddShopCart.setVisibility(View.GONE);
                btnBuy.setText("商品已下架");
                btnBuy.setEnabled(false);
                btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
            } else {
                if (productDetail.getProductAndbrand().getAvailableStock() < 1) {
                    btnAddShopCart.setText("正在补货");
                    btnAddShopCart.setEnabled(false);
                    btnAddShopCart.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
                    btnBuy.setVisibility(View.GONE);
                } else {
                    btnAddShopCart.setVisibility(View.VISIBLE);
                    btnAddShopCart.setEnabled(true);
                    btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_buy);
                    if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getIsBuyNow()) && productDetail.getProductAndbrand().getIsBuyNow().equals("N")) {
                        btnBuy.setVisibility(View.GONE);
                        btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_join);
                    }
                }
            }
        } else {
            // Prescription types 3 and 5 relabel the buttons as consult and register actions.
            // Being off sale or having stock at or below 0 disables only the buy button; the cart
            // button stays enabled.
            btnAddShopCart.setText("咨询药师");
            btnBuy.setText("登记需求");
            if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getIsOnsale()) && productDetail.getProductAndbrand().getIsOnsale().equals("N")) {
                btnBuy.setText("商品已下架");
                btnBuy.setEnabled(false);
                btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
            } else {
                if (productDetail.getProductAndbrand().getAvailableStock() <= 0) {
                    btnBuy.setText("正在补货");
                    btnBuy.setEnabled(false);
                    btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
                }
            }
        }

        // A product with no attributes hides the selection label and list, and a submit then uses
        // the product-level code.
        if (attributeList == null || attributeList.size() == 0) {
            tvSkuSelect.setVisibility(View.INVISIBLE);
            tvSkuKey.setVisibility(View.INVISIBLE);
            rvSku.setVisibility(View.GONE);
        }
    }

    /**
     * Routes every bound click. The cart and buy buttons fix the mode before the stock request, so
     * the response handler dispatches by the button actually pressed.
     */
    @OnClick({R.id.btn_ok, R.id.btn_add_shop_cart, R.id.ll_cancel, R.id.btn_buy, R.id.btn_del, R.id.btn_add, R.id.sku_close, R.id.ed_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // btn_ok keeps the mode set at show time; in MODE_CONFIRM it is hidden, and this
                // switch would do nothing.
                switch (mode) {
                    case MODE_ADD_TO_CART:
                        // 加入购物车
                        requestStockAndSubmit();
                        break;
                    case MODE_BUY:
                        requestStockAndSubmit();
                        break;
                }
                break;
            case R.id.btn_add_shop_cart:
                mode = MODE_ADD_TO_CART;
                requestStockAndSubmit();
                break;
            case R.id.btn_buy:
                mode = MODE_BUY;
                requestStockAndSubmit();
                break;
            case R.id.ll_cancel:
                cancel();
                break;
            case R.id.btn_del:
                // At 1 the decrement only refreshes the buttons, so count never drops below 1
                // through this button.
                if (count == 1) {
                    refreshQuantityButtons();
                } else {
                    count--;
                    edCount.setText("" + count);
                    refreshQuantityButtons();
                }
                break;
            case R.id.btn_add:
                // At or above maxCount the increment only refreshes, which shows the limit message
                // and disables the button.
                if (count >= maxCount) {
                    refreshQuantityButtons();
                } else {
                    count++;
                    edCount.setText("" + count);
                    refreshQuantityButtons();
                }
                break;
            case R.id.sku_close:
                cancel();
                break;
            case R.id.ed_count:
                // Tapping the field opens the keyboard and moves the cursor to the end; the global
                // layout listener then focuses it.
                ActivityUtils.showSoftInput2(activity, edCount);
                edCount.setSelection(edCount.getText().length());
                break;
            default:
                break;
        }
    }

    /**
     * 加入购物车确定
     */
    private void submitAddToCart() {
        // Builds the add-to-cart call. It requires a resolved SKU when the product has attributes,
        // and otherwise falls back to product-level values.
        String drugPrescriptionType = null;
        String productCode = null;
        // The consult label, set by the prescription branch, is detected from the button text. In
        // that case the attribute check is skipped, the type is sent as 3, and productCode stays
        // null.
        if (!btnAddShopCart.getText().equals("咨询药师")) {
            if (attributeList != null && attributeList.size() > 0 && skuGoodsBean == null) {
                ToastUtils.showMessageToast(activity, "请选择商品属性");
                return;
            }
            if (skuGoodsBean != null) {
                drugPrescriptionType = skuGoodsBean.getDrugPrescriptionType();
                productCode = skuGoodsBean.getProductCode();
            } else {
                drugPrescriptionType = productDetail.getProductAndbrand().getDrugPrescriptionType();
                productCode = productDetail.getProductAndbrand().getProductCode();
            }
        } else {
            drugPrescriptionType = "3";
        }

        if (listener != null) {
            listener.onAddToCart(productId, productCode, count, drugPrescriptionType);
        }
    }

    /**
     * 立即购买
     */
    private void submitBuyNow() {
        // Requires a resolved SKU whenever attributes exist. Otherwise it uses the product-level
        // code and type, then calls onBuyNow with the current count.
        if (attributeList != null && attributeList.size() > 0 && skuGoodsBean == null) {
            ToastUtils.showMessageToast(activity, "请选择商品属性");
            return;
        }
        String drugPrescriptionType = null;
        String productCode = null;
        if (skuGoodsBean != null) {
            drugPrescriptionType = skuGoodsBean.getDrugPrescriptionType();
            productCode = skuGoodsBean.getProductCode();
        } else {
            drugPrescriptionType = productDetail.getProductAndbrand().getDrugPrescriptionType();
            productCode = productDetail.getProductAndbrand().getProductCode();
        }
        if (listener != null) {
            listener.onBuyNow(productId, productCode, count, drugPrescriptionType);
        }
    }

    /**
     * 设置库存提示消息
     */
    public void setStockMessage(String msg) {
        tvStockMsg.setText(msg);
    }


    /**
     * Recomputes both step buttons from count and maxCount. It is called after every step and
     * after a stock check lowers maxCount.
     */
    private void refreshQuantityButtons() {
        if (count == 1) {
            btnDel.setEnabled(false);
            btnDel.setImageResource(R.drawable.icon_del_product_un);
        } else {
            btnDel.setEnabled(true);
            btnDel.setImageResource(R.drawable.icon_del_product);
        }
        if (count >= maxCount) {
            // The limit message formats maxCount into the str_product_stock resource. Below the
            // limit the message is cleared.
            tvStockMsg.setText(String.format(activity.getString(R.string.str_product_stock), maxCount));
            btnADD.setEnabled(false);
            btnADD.setImageResource(R.drawable.icon_add_product_un);
        } else {
            tvStockMsg.setText("");
            btnADD.setEnabled(true);
            btnADD.setImageResource(R.drawable.icon_add_products);
        }
    }

    /**
     * 通过选择切换商品时，刷新对应商品信息
     */
    private void refreshSelectedSkuInfo() {
        // Reapplies price and button rules from the chosen SKU instead of the product. A null SKU,
        // or a product whose own isOnsale is N, leaves the current state as it is.
        if (skuGoodsBean != null) {
            TextFormatUtils.setPriceText(skuPrice, "" + skuGoodsBean.getEcPrice(), activity);
            if (TextUtils.isEmpty(productDetail.getProductAndbrand().getIsOnsale()) || !productDetail.getProductAndbrand().getIsOnsale().equals("N")) {
                btnBuy.setEnabled(true);
                btnAddShopCart.setEnabled(true);
                btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_buy);
                btnBuy.setBackgroundResource(R.drawable.selector_btn_join);
                btnBuy.setVisibility(View.VISIBLE);
                btnAddShopCart.setVisibility(View.VISIBLE);
                String drugPrescriptionType = skuGoodsBean.getDrugPrescriptionType();
                // 是否需要指定为处方药
                if (TextUtils.isEmpty(drugPrescriptionType) || !(drugPrescriptionType.equals("3") || drugPrescriptionType.equals("5"))) {
                    btnAddShopCart.setText("加入购物车");
                    btnBuy.setText("立即购买");
                    // Here the SKU's own sale flag and stock decide. An off-sale SKU disables buy
                    // but leaves the cart button visible and enabled.
                    if (!TextUtils.isEmpty(skuGoodsBean.getIsOnsale()) && skuGoodsBean.getIsOnsale().equals("N")) {
                        btnBuy.setText("商品已下架");
                        btnBuy.setEnabled(false);
                        btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
                    } else {
                        if (skuGoodsBean.getAvailableStock() < 1) {
                            btnAddShopCart.setText("正在补货");
                            btnAddShopCart.setEnabled(false);
                            btnAddShopCart.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
                            btnBuy.setVisibility(View.GONE);
                        } else {
                            btnAddShopCart.setVisibility(View.VISIBLE);
                            btnAddShopCart.setEnabled(true);
                            btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_buy);
                            if (!TextUtils.isEmpty(skuGoodsBean.getIsBuyNow()) && skuGoodsBean.getIsBuyNow().equals("N")) {
                                btnBuy.setVisibility(View.GONE);
                                btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_join);
                            }
                        }
                    }

                }
                else {
                    btnAddShopCart.setText("咨询药师");
                    btnBuy.setText("登记需求");
                    if (!TextUtils.isEmpty(skuGoodsBean.getIsOnsale()) && skuGoodsBean.getIsOnsale().equals("N")) {
                        btnBuy.setText("商品已下架");
                        btnBuy.setEnabled(false);
                        btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
                    } else {
                        if (skuGoodsBean.getAvailableStock() <= 0) {
                            btnBuy.setText("正在补货");
                            btnBuy.setEnabled(false);
                            btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSkuResolved(String code, ProductSkuResponse.SkuGoodsListBean skuBean) {
        // Posts the attribute code with the product id as a string, then stores the SKU. The UI
        // refresh is skipped if views are not bound yet.
        EventBus.getDefault().post(new CodeLabelPair(code, "" + productId));
        skuGoodsBean = skuBean;
        if (tvSkuKey != null) {
            tvSkuKey.setText(code);
            refreshSelectedSkuInfo();
        }
        if (skuBean != null) {
            Log.d("skuGoodsBean", skuGoodsBean.toString());
        }
    }

    @Override
    public void onNamesChanged(String code) {
        EventBus.getDefault().post(new CodeLabelPair(code, "" + productId));
        // A partial or changed selection clears skuGoodsBean, so a submit asks for attributes
        // again until onSkuResolved supplies a SKU.
        skuGoodsBean = null;
        if (tvSkuKey != null) {
            tvSkuKey.setText(code);
        }
    }

    public void setActionListener(SkuActionListener listener) {
        this.listener = listener;
    }

    /**
     * Checks live stock for the chosen SKU or the product, then either submits by mode or lowers
     * maxCount. memberId comes from shared preferences, with an empty string if none is stored.
     */
    private void requestStockAndSubmit() {
        Map proParams = new HashMap<>();
        proParams.put("memberId", SharedPrefsUtils.getString2(activity, "memberId", ""));
        // Uses the resolved SKU's code when there is one, otherwise the product's code, matching
        // what the submit methods send.
        String productCode = skuGoodsBean != null ? skuGoodsBean.getProductCode() : productDetail.getProductAndbrand().getProductCode();
        proParams.put("productId", productId + "");
        proParams.put("productCode", productCode);
        final Request request = new HttpClient().request(activity, "https://api.shop.example/mall-api-mobile/shopping160/getAvailableStock.html", proParams,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                        ProductStockInfo response = (ProductStockInfo) o;
                        // A nonzero code is treated as an error: its message is shown as a toast
                        // and nothing is submitted.
                        if (response.getCode() != 0) {
                            onMessage(response.getMsg());

                        } else {
                            // Example: count 5, stock 3 and limit 10 give maxCount 3. The limit
                            // message shows and add is disabled, but count stays 5, so the user
                            // must lower it before a later submit passes.
                            if (count > response.getResult().getAvailableStock() || count > response.getResult().getOrderLimitAmount()) {
                                // 最大可购数量取库存与限购数量中的较小值
                                maxCount = response.getResult().getAvailableStock() < response.getResult().getOrderLimitAmount() ? response.getResult().getAvailableStock() : response.getResult().getOrderLimitAmount();
                                refreshQuantityButtons();
                            } else {
                                switch (mode) {
                                    case MODE_ADD_TO_CART:
                                        submitAddToCart();
                                        break;
                                    case MODE_BUY:
                                        submitBuyNow();
                                        break;
                                }
                            }
                        }

                    }

                    @Override
                    public void onMessage(String msg) {
                        ToastUtils.showMessageToast(activity, msg);
                    }
                }, ProductStockInfo.class);
        // The request is only built above; handing it to the app's queue with the activity starts
        // it.
        App.getInstance().addRequest(request, activity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the stock message means a reopened dialog starts without a stale limit text.
        tvStockMsg.setText("");
    }

    /**
     * The second argument, named skuId, receives the productCode chosen in the submit methods; it
     * is null for the consult action.
     */
    public interface SkuActionListener {
        void onAddToCart(int productId, String skuId, int count, String drugPrescriptionType);

        void onBuyNow(int productId, String skuId, int count, String drugPrescriptionType);
    }
}
