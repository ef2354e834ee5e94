/*
 * Looks up the PDF invoice screen's progress bar, header, image, text and save button in source
 * and assigns them to the activity's fields. Any missing or mistyped id throws. A debounced click
 * on the save button calls onViewClicked(), and saveView keeps that button so unbind() can remove
 * its listener. unbind() nulls every field and may run only once; a second call throws because
 * target is already null.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;

public class PDFActivity_ViewBinding<T extends PDFActivity> implements Unbinder {
  protected T target;

  private View saveView;

  @UiThread
  public PDFActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
    target.ivInvoice = Utils.findRequiredViewAsType(source, R.id.iv_invoice, "field 'ivInvoice'", ImageView.class);
    target.tvFile = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tvFile'", TextView.class);
    // The lookup is split into findRequiredView and castView so the untyped view can also be kept
    // in saveView for unbind().
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is the "still bound" flag and is only cleared at the very end of unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.headerLayout = null;
    target.ivInvoice = null;
    target.tvFile = null;
    target.btnSave = null;

    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
