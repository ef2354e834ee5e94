/*
 * Connects ProductDetailActivity to the views in its layout. The constructor looks up each view by
 * resource id inside the given source view. It stores typed references in the activity's fields,
 * and it sends the clicks of eleven views to the activity's single onClick method. unbind reverses
 * this: it clears the activity's fields, detaches every click listener and drops the held views.
 * After unbind the instance cannot be used again.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. A null value marks the bindings as
   * already cleared, and unbind checks for that.
   */
  protected T target;

  /**
   * Keeps each clickable view so unbind can remove its listener later. This matters most for
   * backBtn, ll_shop_cart, iv_share and iv_look_more, which get a listener but no field on the
   * activity, so these private fields are their only remaining reference.
   */
  private View viewChooseProduct;

  private View viewChooseImgText;

  private View viewAddShopCart;

  private View viewChooseEvaluate;

  private View viewChat;

  private View viewCollect;

  private View viewBuy;

  private View viewShopCart;

  private View viewShare;

  private View viewBack;

  private View viewLookMore;

  @UiThread
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Temporary reused for each clickable view. The view is looked up once, then cast into the
    // activity field, kept in a private field, and given a listener.
    View view;
    // The description names both the field and the onClick method, so a failure message shows
    // every use of the missing view.
    view = Utils.findRequiredView(source, R.id.ll_choose_product, "field 'll_choose_product' and method 'onClick'");
    // castView checks that the view found is a LinearLayout and fails if the layout declares
    // another type for this id.
    target.ll_choose_product = Utils.castView(view, R.id.ll_choose_product, "field 'll_choose_product'", LinearLayout.class);
    viewChooseProduct = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled. Every listener in this constructor calls the same target.onClick, so that method
    // must tell the views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_img_text, "field 'll_choose_img_text' and method 'onClick'");
    target.ll_choose_img_text = Utils.castView(view, R.id.ll_choose_img_text, "field 'll_choose_img_text'", LinearLayout.class);
    viewChooseImgText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are looked up and cast in one step because they need no listener.
    target.tv_choose_product = Utils.findRequiredViewAsType(source, R.id.tv_choose_product, "field 'tv_choose_product'", TextView.class);
    target.tv_choose_img_text = Utils.findRequiredViewAsType(source, R.id.tv_choose_img_text, "field 'tv_choose_img_text'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_shop_cart, "field 'btn_add_shop_cart' and method 'onClick'");
    target.btn_add_shop_cart = Utils.castView(view, R.id.btn_add_shop_cart, "field 'btn_add_shop_cart'", Button.class);
    viewAddShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_shop_cart = Utils.findRequiredViewAsType(source, R.id.iv_shop_cart, "field 'iv_shop_cart'", ImageView.class);
    target.tv_image_text = Utils.findRequiredViewAsType(source, R.id.tv_image_text, "field 'tv_image_text'", TextView.class);
    target.ll_choose_page = Utils.findRequiredViewAsType(source, R.id.ll_choose_page, "field 'll_choose_page'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_evaluate, "field 'll_choose_evaluate' and method 'onClick'");
    target.ll_choose_evaluate = Utils.castView(view, R.id.ll_choose_evaluate, "field 'll_choose_evaluate'", LinearLayout.class);
    viewChooseEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_choose_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_choose_evaluate, "field 'tv_choose_evaluate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'll_chat' and method 'onClick'");
    // ll_chat and ll_collect are cast to RelativeLayout, unlike the LinearLayout rows above, so
    // the layout must declare them with that type.
    target.ll_chat = Utils.castView(view, R.id.ll_chat, "field 'll_chat'", RelativeLayout.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect' and method 'onClick'");
    target.ll_collect = Utils.castView(view, R.id.ll_collect, "field 'll_collect'", RelativeLayout.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_service = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'iv_service'", ImageView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onClick'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", Button.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click method uses backBtn, so the view is stored privately and not on the activity.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_cart, "method 'onClick'");
    viewShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look_more, "method 'onClick'");
    viewLookMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation so these bindings are still
   * cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields lets the activity release the view tree once it is
    // unbound.
    target.viewPager = null;
    target.ll_choose_product = null;
    target.ll_choose_img_text = null;
    target.tv_choose_product = null;
    target.tv_choose_img_text = null;
    target.tv_count = null;
    target.ll_count = null;
    target.btn_add_shop_cart = null;
    target.iv_shop_cart = null;
    target.tv_image_text = null;
    target.ll_choose_page = null;
    target.ll_choose_evaluate = null;
    target.tv_choose_evaluate = null;
    target.ll_chat = null;
    target.ll_collect = null;
    target.iv_service = null;
    target.iv_collect = null;
    target.tv_collect = null;
    target.btn_buy = null;

    // Each anonymous listener captures target, so leaving it attached would keep the activity
    // reachable from the views. Listeners are removed before the references are dropped, because
    // after that the views can no longer be reached.
    viewChooseProduct.setOnClickListener(null);
    viewChooseProduct = null;
    viewChooseImgText.setOnClickListener(null);
    viewChooseImgText = null;
    viewAddShopCart.setOnClickListener(null);
    viewAddShopCart = null;
    viewChooseEvaluate.setOnClickListener(null);
    viewChooseEvaluate = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShopCart.setOnClickListener(null);
    viewShopCart = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewLookMore.setOnClickListener(null);
    viewLookMore = null;

    // Cleared last, so unbind can only count as done after every field and listener above has been
    // reset.
    this.target = null;
  }
}
