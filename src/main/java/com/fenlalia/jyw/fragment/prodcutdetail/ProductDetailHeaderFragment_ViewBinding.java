/*
 * Binds the product header layout's views to fields of a ProductDetailHeaderFragment instance and
 * clears them again. The constructor looks up each view by id under the given source view and
 * casts it to the class passed in. unbind sets every one of those fields back to null and may run
 * only once. No listeners are attached, so the binding holds only view references.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.CustScrollView;
import com.fenlalia.jyw.view.MTextView;
import com.fenlalia.jyw.view.MyListView;

public class ProductDetailHeaderFragment_ViewBinding<T extends ProductDetailHeaderFragment> implements Unbinder {
  /**
   * Held until unbind; it also tells whether unbinding has already happened.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the layout holding all these ids has been inflated under
   * source.
   */
  @UiThread
  public ProductDetailHeaderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, fails at once with an
    // exception that names the field from the quoted text, so every one of these ids must exist in
    // the inflated layout.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustScrollView.class);
    target.vp_img_list = Utils.findRequiredViewAsType(source, R.id.vp_img_list, "field 'vp_img_list'", ViewPager.class);
    // The product name is cast to the custom MTextView, and the scroll view above to
    // CustScrollView, so the layout must declare those classes and not a plain TextView or
    // ScrollView.
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", MTextView.class);
    target.tv_product_specifications = Utils.findRequiredViewAsType(source, R.id.tv_product_specifications, "field 'tv_product_specifications'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_photo_counts = Utils.findRequiredViewAsType(source, R.id.tv_photo_counts, "field 'tv_photo_counts'", TextView.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.iv_arrow_state = Utils.findRequiredViewAsType(source, R.id.iv_arrow_state, "field 'iv_arrow_state'", ImageView.class);
    target.ll_discount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'll_discount'", LinearLayout.class);
    // The three discount texts are bound as separate fields, and all three ids must be present.
    target.tv_discount_1 = Utils.findRequiredViewAsType(source, R.id.tv_discount_1, "field 'tv_discount_1'", TextView.class);
    target.tv_discount_2 = Utils.findRequiredViewAsType(source, R.id.tv_discount_2, "field 'tv_discount_2'", TextView.class);
    target.tv_discount_3 = Utils.findRequiredViewAsType(source, R.id.tv_discount_3, "field 'tv_discount_3'", TextView.class);
    target.gv_card_list = Utils.findRequiredViewAsType(source, R.id.gv_card_list, "field 'gv_card_list'", GridView.class);
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    target.iv_prescription = Utils.findRequiredViewAsType(source, R.id.iv_prescription, "field 'iv_prescription'", ImageView.class);
    target.tv_show_prescription = Utils.findRequiredViewAsType(source, R.id.tv_show_prescription, "field 'tv_show_prescription'", TextView.class);
    target.ll_show_info = Utils.findRequiredViewAsType(source, R.id.ll_show_info, "field 'll_show_info'", LinearLayout.class);
    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
    target.tv_common_product = Utils.findRequiredViewAsType(source, R.id.tv_common_product, "field 'tv_common_product'", TextView.class);
    target.tv_prescription_drug = Utils.findRequiredViewAsType(source, R.id.tv_prescription_drug, "field 'tv_prescription_drug'", TextView.class);
    // This list and the comment list below use MyListView rather than ListView, so the layout must
    // declare that class for these ids.
    target.lv_activity = Utils.findRequiredViewAsType(source, R.id.lv_activity, "field 'lv_activity'", MyListView.class);
    target.tv_activity_line = Utils.findRequiredViewAsType(source, R.id.tv_activity_line, "field 'tv_activity_line'", TextView.class);
    target.iv_sale_price = Utils.findRequiredViewAsType(source, R.id.iv_sale_price, "field 'iv_sale_price'", ImageView.class);
    target.ll_begin_count_down = Utils.findRequiredViewAsType(source, R.id.ll_begin_count_down, "field 'll_begin_count_down'", LinearLayout.class);
    target.ll_fore_show = Utils.findRequiredViewAsType(source, R.id.ll_fore_show, "field 'll_fore_show'", LinearLayout.class);
    target.ll_common_price = Utils.findRequiredViewAsType(source, R.id.ll_common_price, "field 'll_common_price'", LinearLayout.class);
    target.tv_seckill_price = Utils.findRequiredViewAsType(source, R.id.tv_seckill_price, "field 'tv_seckill_price'", TextView.class);
    // Hour, minute and second of the countdown are bound as three independent TextViews.
    target.tv_down_hour = Utils.findRequiredViewAsType(source, R.id.tv_down_hour, "field 'tv_down_hour'", TextView.class);
    target.tv_down_minute = Utils.findRequiredViewAsType(source, R.id.tv_down_minute, "field 'tv_down_minute'", TextView.class);
    target.tv_down_second = Utils.findRequiredViewAsType(source, R.id.tv_down_second, "field 'tv_down_second'", TextView.class);
    target.tv_fore_show_title = Utils.findRequiredViewAsType(source, R.id.tv_fore_show_title, "field 'tv_fore_show_title'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_market_price = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tv_market_price'", TextView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.lv_comment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lv_comment'", MyListView.class);
    target.btn_all_comment = Utils.findRequiredViewAsType(source, R.id.btn_all_comment, "field 'btn_all_comment'", Button.class);
    // This container is cast to RelativeLayout while the other containers are LinearLayout;
    // changing its layout type means changing the field type too.
    target.llSkuValue = Utils.findRequiredViewAsType(source, R.id.ll_sku_value, "field 'llSkuValue'", RelativeLayout.class);
    target.tvSkuProduct = Utils.findRequiredViewAsType(source, R.id.tv_sku_product, "field 'tvSkuProduct'", TextView.class);
    target.rvProductZuhe = Utils.findRequiredViewAsType(source, R.id.rv_product_zuhe, "field 'rvProductZuhe'", RecyclerView.class);
    target.llShareMakeMoney = Utils.findRequiredViewAsType(source, R.id.ll_share_make_money, "field 'llShareMakeMoney'", LinearLayout.class);
    // Bound with findRequiredView and no cast, so any view class works for ll_to_share as long as
    // the id exists.
    target.llToShare = Utils.findRequiredView(source, R.id.ll_to_share, "field 'llToShare'");
    target.ivAdShareMoney = Utils.findRequiredViewAsType(source, R.id.iv_ad_share_money, "field 'ivAdShareMoney'", ImageView.class);
    target.tvShareMoneyPrice = Utils.findRequiredViewAsType(source, R.id.tv_share_money_price, "field 'tvShareMoneyPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the last line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here in the same order; a field added above
    // must also be cleared here, or the fragment keeps the old view after unbinding.
    target.scrollView = null;
    target.vp_img_list = null;
    target.tv_product_name = null;
    target.tv_product_specifications = null;
    target.tv_price = null;
    target.tv_photo_counts = null;
    target.tv_page = null;
    target.iv_arrow_state = null;
    target.ll_discount = null;
    target.tv_discount_1 = null;
    target.tv_discount_2 = null;
    target.tv_discount_3 = null;
    target.gv_card_list = null;
    target.iv_card = null;
    target.iv_prescription = null;
    target.tv_show_prescription = null;
    target.ll_show_info = null;
    target.ll_activity = null;
    target.tv_common_product = null;
    target.tv_prescription_drug = null;
    target.lv_activity = null;
    target.tv_activity_line = null;
    target.iv_sale_price = null;
    target.ll_begin_count_down = null;
    target.ll_fore_show = null;
    target.ll_common_price = null;
    target.tv_seckill_price = null;
    target.tv_down_hour = null;
    target.tv_down_minute = null;
    target.tv_down_second = null;
    target.tv_fore_show_title = null;
    target.tv_original_price = null;
    target.tv_market_price = null;
    target.ll_comment = null;
    target.tv_comment_count = null;
    target.lv_comment = null;
    target.btn_all_comment = null;
    target.llSkuValue = null;
    target.tvSkuProduct = null;
    target.rvProductZuhe = null;
    target.llShareMakeMoney = null;
    target.llToShare = null;
    target.ivAdShareMoney = null;
    target.tvShareMoneyPrice = null;

    // Dropping the reference lets the fragment be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
