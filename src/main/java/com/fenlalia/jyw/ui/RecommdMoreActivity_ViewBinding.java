/*
 * Binds RecommdMoreActivity's header, list and return-to-top button from source and routes that
 * button's clicks through a debouncing listener to the activity's onClick; unbind clears the three
 * fields and the listener and may run only once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.xrecyclerview.XRecyclerView;

public class RecommdMoreActivity_ViewBinding<T extends RecommdMoreActivity> implements Unbinder {
  protected T target;

  private View btnReturnTopView;

  @UiThread
  public RecommdMoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    // The id is R.id.recyclerview in lower case, unlike the field name recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", XRecyclerView.class);
    // Found once and cast, so the same ImageButton goes into the field, gets the listener and is
    // kept in btnReturnTopView.
    view = Utils.findRequiredView(source, R.id.btn_return_top, "field 'btn_return_top' and method 'onClick'");
    target.btn_return_top = Utils.castView(view, R.id.btn_return_top, "field 'btn_return_top'", ImageButton.class);
    btnReturnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLayout = null;
    target.recyclerView = null;
    target.btn_return_top = null;

    // Removed because the listener captures target and would keep the activity reachable from the
    // button.
    btnReturnTopView.setOnClickListener(null);
    btnReturnTopView = null;

    this.target = null;
  }
}
