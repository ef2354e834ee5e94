/*
 * Binds ShopCartFragment's view fields to views in its layout and routes three buttons to its
 * methods: btn_delete to deleteProduct, btn_return_top to returnTop and btn_jiesuan to
 * goOrdersConfirmation. The constructor runs on the UI thread once per inflated view. It fails as
 * soon as a required id is missing or has another type. unbind reverses it by nulling every field,
 * removing the three click listeners and dropping the target, after which the binding cannot be
 * used again.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.xrecyclerview.XRecyclerView;

public class ShopCartFragment_ViewBinding<T extends ShopCartFragment> implements Unbinder {
  protected T target;

  /**
   * Views that have click handlers, kept only so unbind can remove their listeners.
   */
  private View viewDelete;

  private View viewReturnTop;

  private View viewJiesuan;

  @UiThread
  public ShopCartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_my_cart, "field 'listView'", XListView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.cb_check_all = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cb_check_all'", CheckBox.class);
    target.cb_delete_all = Utils.findRequiredViewAsType(source, R.id.cb_delete_all, "field 'cb_delete_all'", CheckBox.class);
    target.rl_jiesuan = Utils.findRequiredViewAsType(source, R.id.rl_jiesuan, "field 'rl_jiesuan'", RelativeLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    // btn_delete is both a field and a click target, so it is found once as a plain View, cast for
    // the field and kept in viewDelete.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'deleteProduct'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteProduct(v);
      }
    });
    target.rl_show_content = Utils.findRequiredViewAsType(source, R.id.rl_show_content, "field 'rl_show_content'", RelativeLayout.class);
    // Same pattern as btn_delete: one lookup serves the field, the click handler and the reference
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'returnTop'");
    target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    viewReturnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnTop(v);
      }
    });
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.ll_show_card_title = Utils.findRequiredViewAsType(source, R.id.ll_show_card_title, "field 'll_show_card_title'", LinearLayout.class);
    target.tv_free_post_title = Utils.findRequiredViewAsType(source, R.id.tv_free_post_title, "field 'tv_free_post_title'", TextView.class);
    // btn_jiesuan has a click handler but no field, so viewJiesuan is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.btn_jiesuan, "method 'goOrdersConfirmation'");
    viewJiesuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goOrdersConfirmation(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.listView = null;
    target.tv_total_price = null;
    target.cb_check_all = null;
    target.cb_delete_all = null;
    target.rl_jiesuan = null;
    target.rl_delete = null;
    target.btn_delete = null;
    target.rl_show_content = null;
    target.btn_return_top = null;
    target.stateView = null;
    target.recyclerView = null;
    target.ll_loading = null;
    target.ll_show_card_title = null;
    target.tv_free_post_title = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners once unbound.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewReturnTop.setOnClickListener(null);
    viewReturnTop = null;
    viewJiesuan.setOnClickListener(null);
    viewJiesuan = null;

    this.target = null;
  }
}
