/*
 * Connects SpreadPriceActivity's annotated fields to views in a given view tree and routes clicks
 * on the cart button to goShopCart; unbind undoes all of this. The constructor fills each field by
 * id and fails with the quoted field description when a view is missing or has another type. It
 * keeps the button so its listener can be removed later. A binding can be cleared only once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class SpreadPriceActivity_ViewBinding<T extends SpreadPriceActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View shopCartButton;

  @UiThread
  public SpreadPriceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    // The cart button is looked up once and used for both the field and the click handler, so its
    // description names both.
    view = Utils.findRequiredView(source, R.id.btn_shop_cart, "field 'btn_shop_cart' and method 'goShopCart'");
    target.btn_shop_cart = Utils.castView(view, R.id.btn_shop_cart, "field 'btn_shop_cart'", Button.class);
    shopCartButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and forwards the rest
    // through doClick to goShopCart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goShopCart(clicked);
      }
    });
    target.tab_price_spread = Utils.findRequiredViewAsType(source, R.id.tab_price_spread, "field 'tab_price_spread'", TabLayout.class);
    target.vp_price_spread = Utils.findRequiredViewAsType(source, R.id.vp_price_spread, "field 'vp_price_spread'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields and the listener drops every reference between the activity and the
    // bound views.
    target.headerLayout = null;
    target.tv_total_price = null;
    target.tv_content = null;
    target.text1 = null;
    target.text2 = null;
    target.btn_shop_cart = null;
    target.tab_price_spread = null;
    target.vp_price_spread = null;

    shopCartButton.setOnClickListener(null);
    shopCartButton = null;

    this.target = null;
  }
}
