/*
 * Shows a bottom-anchored dialog in which the user picks one of a product's combination SKUs and a
 * quantity, then adds it to the cart or buys it. onCreate lays out the window, binds the views and
 * fills them either from the plain product detail or from a ZuHeAdapter list. The adapter reports
 * picks through the SKUView.SKUInterface callbacks, which store selectedSku and selectedProductId,
 * update the price and image and restyle the action buttons. A layout listener pair focuses the
 * quantity field when the visible window frame shrinks and restores it when the frame grows back.
 * Button clicks close the dialog and pass product id, count and prescription type to a
 * ZuheActionListener.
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
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.CodeLabelPair;
import com.fenlalia.jyw.adapter.ZuHeAdapter;
import com.fenlalia.jyw.bean.ProductDetail;
import com.fenlalia.jyw.bean.ProductZuHeResponse;
import com.fenlalia.jyw.utils.ActivityUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.SKUView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Callers must set an action listener before the buttons can have any effect outside the dialog;
 * without one the dialog only closes.
 */
public class ProductZuheDialog extends Dialog implements SKUView.SKUInterface {

  private ZuHeAdapter skuAdapter;
  private ZuheActionListener actionListener;
  @BindView(R.id.sku_price) TextView skuPrice;
  @BindView(R.id.tv_count) EditText tvCount;
  @BindView(R.id.ll_count) RelativeLayout llCount;
  @BindView(R.id.tv_sku_select) TextView tvSkuSelect;
  @BindView(R.id.tv_sku_product) TextView tvSkuProduct;
  @BindView(R.id.rv_sku) RecyclerView rvSku;
  @BindView(R.id.sku_img) ImageView skuImg;
  @BindView(R.id.btn_add_shop_cart) Button btnAddShopCart;
  @BindView(R.id.btn_buy) Button btnBuy;
  @BindView(R.id.btn_del) ImageButton btnDel;
  @BindView(R.id.btn_add) ImageButton btnADD;
  @BindView(R.id.ll_root) RelativeLayout llRoot;
  /**
   * Quantity kept between 1 and 999 by the buttons and the text watcher; it is the value passed to
   * the action listener.
   */
  private int count = 1;
  private ProductDetail productDetail;
  private List<ProductZuHeResponse.ProductZuheBean> zuheList;
  private int productId;
  /**
   * Starts as the product's own id and is replaced by the id of whichever SKU the adapter reports
   * as selected.
   */
  private int selectedProductId;
  private int selectedAttrIndex;
  private int selectedKeyIndex;
  /**
   * Stays null until the adapter reports a pick; when a combination list exists, a null value
   * blocks both action buttons with a prompt.
   */
  private ProductZuHeResponse.ProductZuheBean.SkuList selectedSku;
  private ProductZuHeResponse.ProductZuheBean.SkuList selectedKeySku;
  /**
   * Bottom edge of llRoot from its latest layout pass, written by layoutChangeListener and
   * compared against the visible frame.
   */
  private int rootBottom;
  ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {

          Rect rect = new Rect();
          llRoot.getWindowVisibleDisplayFrame(rect);
          // For example, with rootBottom 1800 and a frame top of 60 the offset is 1740, so a
          // visible frame ending at 1000 takes the focus branch and one ending at 1800 takes the
          // reset branch.
          int offset = rootBottom - rect.top;
          LinearLayout.LayoutParams layoutParams =
              (LinearLayout.LayoutParams) llCount.getLayoutParams();
          // The focus branch puts the cursor after the last digit and adds a small bottom margin
          // to the count row.
          if (rect.bottom < offset) {
            tvCount.setFocusable(true);
            tvCount.setFocusableInTouchMode(true);
            tvCount.requestFocus();
            tvCount.setSelection(tvCount.getText().length());
            layoutParams.bottomMargin =
                activity.getResources().getDimensionPixelOffset(R.dimen.dimen_5dp);
            llCount.setLayoutParams(layoutParams);
          } else {
            // Rewriting the text from count makes the field show the last accepted quantity once
            // focus is dropped, and it runs the text watcher again.
            tvCount.clearFocus();
            tvCount.setText(count + "");
            layoutParams.bottomMargin = 0;
            llCount.setLayoutParams(layoutParams);
          }
        }
      };

  Activity activity;

  /**
   * productDetail and its getProductAndbrand() must be non-null, since the product id is read
   * here, before any view exists.
   */
  public ProductZuheDialog(Activity context, int themeResId,
      List<ProductZuHeResponse.ProductZuheBean> list, ProductDetail productDetail) {
    super(context, themeResId);
    this.activity = context;
    this.zuheList = list;
    this.productDetail = productDetail;
    this.productId = productDetail.getProductAndbrand().getProductId();
    this.selectedProductId = this.productId;
  }

  /**
   * Views are bound only in onCreate, which runs inside super.show on the first call, so llRoot is
   * null then and onCreate attaches the listeners itself; later shows attach them here.
   */
  @Override public void show() {
    if (llRoot != null) {
      addLayoutListeners();
    }
    super.show();
  }

  /**
   * Usable only after onCreate built the adapter, which happens only when the initial list was
   * non-empty; otherwise skuAdapter is null here.
   */
  public void refresh(List<ProductZuHeResponse.ProductZuheBean> list, int productId) {
    zuheList = list;
    this.productId = productId;
    skuAdapter.refreshData(productId, zuheList);
    tvSkuProduct.setText(skuAdapter.selectedValue);
    // Posting the adapter's selected value lets other EventBus subscribers follow the label shown
    // in the dialog.
    EventBus.getDefault().post(new CodeLabelPair(skuAdapter.selectedValue, ""));
  }

  private final View.OnLayoutChangeListener layoutChangeListener =
      new View.OnLayoutChangeListener() {
        @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
          rootBottom = bottom;
        }
      };

  /**
   * The layout change listener is removed before it is added again, so repeated shows leave only
   * one copy registered.
   */
  private void addLayoutListeners() {
    llRoot.removeOnLayoutChangeListener(layoutChangeListener);
    llRoot.addOnLayoutChangeListener(layoutChangeListener);
    llRoot.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
  }

  /**
   * setContentView must precede ButterKnife.bind, and the bind must precede setupSkuContent and
   * addLayoutListeners, which use the bound views.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_sku);
    // Pan mode keeps the window size unchanged when the keyboard appears, and the hidden state
    // keeps the keyboard closed when the dialog opens.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    // The window is stretched to the full screen width and pinned to the bottom edge.
    int width = ScreenUtils.getScreenWidth(activity);
    params.gravity = Gravity.BOTTOM;
    params.width = width;
    getWindow().setAttributes(params);
    ButterKnife.bind(this);
    setCanceledOnTouchOutside(true);
    setupSkuContent();
    addLayoutListeners();
    tvCount.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Clamps typed input: empty text counts as 1, a value over 999 loses its last digit (1000
      // becomes 100), and a single 0 becomes 1.
      @Override public void afterTextChanged(Editable s) {

        if (TextUtils.isEmpty(s.toString())) {
          ProductZuheDialog.this.count = 1;
        } else if (Integer.parseInt(s.toString()) > 999) {
          // Editing s inside afterTextChanged triggers this watcher again on the shortened text,
          // which then passes the later checks.
          s.delete(s.length() - 1, s.length());
          ProductZuheDialog.this.count = Integer.parseInt(s.toString());
        } else if (Integer.parseInt(s.toString()) == 0) {
          s.replace(0, 1, "1");
          ProductZuheDialog.this.count = Integer.parseInt(s.toString());
        } else {
          ProductZuheDialog.this.count = Integer.parseInt(s.toString());
        }
        // Passes false so typing never notifies the action listener; with no selected SKU this
        // call changes nothing.
        updateButtons(false);
      }
    });
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // API 16 and older only have the older method name for removing a global layout listener.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
      llRoot.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
    } else {
      llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }
    Log.d("onDetachedFromWindow", "onDetachedFromWindow");
  }

  /**
   * With no combination list, price, image and buttons come from productDetail and the SKU label
   * and value views are hidden; otherwise the adapter drives them.
   */
  private void setupSkuContent() {
    if (zuheList == null || zuheList.size() == 0) {
      TextFormatUtils.setSmallPriceText(skuPrice, productDetail.getProductAndbrand().getEcPrice() + "",
          activity);
      String imgUrl;
      if (productDetail.getImgs() != null && productDetail.getImgs().size() > 0) {
        imgUrl = productDetail.getImgs().get(0).getImageUrl();
        Glide.with(activity)
            .load(ImageUtils.toUrl400(imgUrl))
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .placeholder(R.drawable.icon_product_placeholder)
            .error(R.drawable.icon_product_placeholder)
            .into(skuImg);
      }
      tvSkuSelect.setVisibility(View.INVISIBLE);
      tvSkuProduct.setVisibility(View.INVISIBLE);

      btnBuy.setEnabled(true);
      btnAddShopCart.setEnabled(true);

      btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_buy);
      btnBuy.setBackgroundResource(R.drawable.selector_btn_join);
      btnBuy.setVisibility(View.VISIBLE);

      // Prescription type "3" or "5" swaps both button labels, and only the buy button is disabled
      // when the product is off sale or out of stock.
      String productDrugType = productDetail.getProductAndbrand().getDrugPrescriptionType();
      if (!TextUtils.isEmpty(productDrugType) && (productDrugType.equals("3") || productDrugType
          .equals("5"))) {
        btnAddShopCart.setText("咨询药师");
        btnBuy.setText("登记需求");
        if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getIsOnsale()) && productDetail.getProductAndbrand().getIsOnsale()
            .equals("N")) {//下架
          btnBuy.setText("商品已下架");
          btnBuy.setEnabled(false);
          btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
        } else if (productDetail.getProductAndbrand().getAvailableStock() <= 0) {
          btnBuy.setText("正在补货");
          btnBuy.setEnabled(false);
          btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
        }
      } else {
        btnAddShopCart.setText("加入购物车");
        btnBuy.setText("立即购买");
        // For other types, off sale disables only the buy button, no stock disables the cart
        // button and hides buy, and an isBuyNow of "N" hides buy and restyles the cart button.
        if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getIsOnsale()) && productDetail.getProductAndbrand().getIsOnsale()
            .equals("N")) {//下架
          btnBuy.setText("商品已下架");
          btnBuy.setEnabled(false);
          btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
        } else if (productDetail.getProductAndbrand().getAvailableStock() < 1) {
          btnAddShopCart.setText("正在补货");
          btnAddShopCart.setEnabled(false);
          btnAddShopCart.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
          btnBuy.setVisibility(View.GONE);
        } else {
          btnAddShopCart.setVisibility(View.VISIBLE);
          btnAddShopCart.setEnabled(true);
          btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_buy);
          if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getIsBuyNow()) && productDetail.getProductAndbrand()
              .getIsBuyNow().equals("N")) {//不可立即购买
            btnBuy.setVisibility(View.GONE);
            btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_join);
          }
        }
      }
    } else {
      tvSkuSelect.setVisibility(View.VISIBLE);
      tvSkuProduct.setVisibility(View.VISIBLE);
      // Until a pick arrives, the price shown is that of the first SKU in the first group.
      TextFormatUtils.setSmallPriceText(skuPrice,
          zuheList.get(0).getList().get(0).getEcPrice() + "", activity);
      skuAdapter = new ZuHeAdapter(activity, zuheList, productId);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      rvSku.setLayoutManager(linearLayoutManager);
      // Keeping the list from taking focus leaves focus free for the count field.
      rvSku.setFocusable(false);
      skuAdapter.setValueListener(this);
      rvSku.setAdapter(skuAdapter);
      tvSkuProduct.setText(skuAdapter.selectedValue);
    }
  }

  /**
   * One handler serves every clickable view and branches on its id.
   */
  @OnClick({
      R.id.ll_cancel, R.id.btn_add_shop_cart, R.id.btn_buy, R.id.sku_close, R.id.btn_del, R.id.btn_add,
      R.id.tv_count
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_count:
        ActivityUtils.showSoftInput2(activity, tvCount);
        tvCount.setSelection(tvCount.getText().length());
        break;
      case R.id.btn_add_shop_cart:
        // Allowed when the dialog has no combination list, or when the user has picked a SKU.
        if (zuheList == null || zuheList.size() <= 0 || selectedSku != null) {
          // The dialog is cancelled before the listener runs, so the listener sees it already
          // closing.
          cancel();
          // The selected SKU's prescription type wins, and the product's own type is the fallback
          // when nothing was picked.
          String productDrugType = selectedSku != null ? selectedSku.getDrugPrescriptionType()
              : productDetail.getProductAndbrand().getDrugPrescriptionType();
          if (actionListener != null) {
            actionListener.onAddToCart(selectedProductId, count, productDrugType);
          }
        } else {
          ToastUtils.showMessageToast(activity, "请选择商品规格");
        }
        break;
      case R.id.btn_buy:
        if (zuheList == null || zuheList.size() <= 0 || selectedSku != null) {
          cancel();
          String productDrugType = selectedSku != null ? selectedSku.getDrugPrescriptionType()
              : productDetail.getProductAndbrand().getDrugPrescriptionType();
          if (actionListener != null) {
            actionListener.onBuyNow(selectedProductId, count, productDrugType);
          }
        } else {
          ToastUtils.showMessageToast(activity, "请选择商品规格");
        }
        break;
      case R.id.ll_cancel:
        cancel();
        break;
      case R.id.btn_del:
        // At 1 the count stays and only the button state refreshes, so the quantity never drops
        // below 1.
        if (count == 1) {
          updateCountButtons();
          return;
        }
        count--;
        tvCount.setText(count + "");
        updateCountButtons();
        break;
      case R.id.btn_add:
        // At 999 the count stays and the limit toast is shown again, so the quantity never passes
        // 999.
        if (count == 999) {
          updateCountButtons();
          return;
        }
        count++;
        tvCount.setText(count + "");
        updateCountButtons();
        break;
      case R.id.sku_close:
        cancel();
        break;
    }
  }

  /**
   * Disables the minus button at 1 and shows the limit toast at 999; the plus button is never
   * disabled here.
   */
  private void updateCountButtons() {
    if (count == 1) {
      btnDel.setEnabled(false);
      btnDel.setImageResource(R.drawable.icon_del_product_un);
    } else {
      btnDel.setEnabled(true);
      btnDel.setImageResource(R.drawable.icon_del_product);
    }
    if (count == 999) {
      Toast.makeText(activity, "库存紧张,最多只能买999件哦!", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Applies the same label, enable and visibility rules as setupSkuContent, but reads them from
   * the selected SKU instead of the product detail.
   */
  private void updateButtons(boolean isUncheck) {
    if (selectedSku != null) {

      btnBuy.setEnabled(true);
      btnAddShopCart.setEnabled(true);

      btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_buy);
      btnBuy.setBackgroundResource(R.drawable.selector_btn_join);
      btnBuy.setVisibility(View.VISIBLE);

      String productDrugType = selectedSku.getDrugPrescriptionType();
      if (!TextUtils.isEmpty(productDrugType) && (productDrugType.equals("3") || productDrugType
          .equals("5"))) {
        btnAddShopCart.setText("咨询药师");
        btnBuy.setText("登记需求");
        if (!TextUtils.isEmpty(selectedSku.getIsOnsale()) && selectedSku.getIsOnsale()
            .equals("N")) {//下架
          btnBuy.setText("商品已下架");
          btnBuy.setEnabled(false);
          btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
        } else if (selectedSku.getStock() <= 0) {
          btnBuy.setText("正在补货");
          btnBuy.setEnabled(false);
          btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
        }
      } else {
        btnAddShopCart.setText("加入购物车");
        btnBuy.setText("立即购买");
        if (!TextUtils.isEmpty(selectedSku.getIsOnsale()) && selectedSku.getIsOnsale()
            .equals("N")) {//下架
          btnBuy.setText("商品已下架");
          btnBuy.setEnabled(false);
          btnBuy.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
        } else if (selectedSku.getStock() < 1) {
          btnAddShopCart.setText("正在补货");
          btnAddShopCart.setEnabled(false);
          btnAddShopCart.setBackgroundResource(R.drawable.shape_btn_cart_disabled);
          btnBuy.setVisibility(View.GONE);
        } else {
          btnAddShopCart.setVisibility(View.VISIBLE);
          btnAddShopCart.setEnabled(true);
          btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_buy);
          if (!TextUtils.isEmpty(selectedSku.getIsBuyNow()) && selectedSku.getIsBuyNow()
              .equals("N")) {//不可立即购买
            btnBuy.setVisibility(View.GONE);
            btnAddShopCart.setBackgroundResource(R.drawable.selector_btn_join);
          }
        }
      }
      // Only when isUncheck is true is the listener told about the new selection with that SKU's
      // id, type, sale flags and stock.
      if (isUncheck && actionListener != null) {
        actionListener.onSelectionChanged(selectedProductId, selectedSku.getDrugPrescriptionType(),
            selectedSku.getIsOnsale(), selectedSku.getIsBuyNow(), selectedSku.getStock());
      }
    }
  }

  /**
   * selectAttrIndex picks the group in zuheList and selectValueIndex the SKU inside it; both must
   * be in range or the list lookup throws.
   */
  @Override public void selectedAttribute(boolean isUncheck, int selectAttrIndex, int selectValueIndex) {
    this.selectedAttrIndex = selectAttrIndex;
    selectedSku = zuheList.get(selectedAttrIndex).getList().get(selectValueIndex);
    this.selectedProductId = selectedSku.getProductID();
    TextFormatUtils.setSmallPriceText(skuPrice,
        zuheList.get(selectedAttrIndex).getList().get(selectValueIndex).getEcPrice() + "", activity);
    String imgUrl = zuheList.get(selectedAttrIndex).getList().get(selectValueIndex).getImageUrl();
    Glide.with(activity)
        .load(ImageUtils.toUrl400(imgUrl))
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .placeholder(R.drawable.icon_product_placeholder)
        .error(R.drawable.icon_product_placeholder)
        .into(skuImg);
    // The image load above only accepts a non-null URL and falls back to the placeholder on error,
    // so the buttons are restyled after it is queued.
    updateButtons(isUncheck);
  }

  @Override
  public void selectedKeyAttribute(boolean isUncheck, int selectAttrIndex, int selectValueIndex) {
    this.selectedKeyIndex = selectAttrIndex;
    selectedKeySku = zuheList.get(selectedKeyIndex).getList().get(selectValueIndex);
  }

  /**
   * The label is both shown and posted on EventBus, the same way refresh does.
   */
  @Override public void selectValue(String str) {
    tvSkuProduct.setText(str);
    EventBus.getDefault().post(new CodeLabelPair(str, ""));
  }

  /**
   * Restyles the buttons from the current selectedSku without notifying the listener; the indices
   * are not used.
   */
  @Override public void uncheckAttribute(int attributeIndex, int valueIndex) {
    updateButtons(false);
  }

  public void setActionListener(ZuheActionListener actionListener) {
    this.actionListener = actionListener;
  }

  /**
   * Each callback gets the chosen product id, or the product's own id when no SKU was picked,
   * along with the prescription type of that SKU or of the product.
   */
  public interface ZuheActionListener {
    void onAddToCart(int productId, int count, String prescription);

    void onBuyNow(int productId, int count, String prescription);

    void onSelectionChanged(int productId, String prescription, String isOnsale, String isBuyNow,
        int stock);
  }
}
