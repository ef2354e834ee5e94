/*
 * Connects a ChoosePicDialog to its inflated view by finding the cancel, album, camera and close
 * views by id. Each view gets a click listener that forwards to the dialog's onClick. None of
 * these views is stored on the dialog itself. This class keeps them so unbind can remove the
 * listeners and drop the references.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ChoosePicDialog_ViewBinding<T extends ChoosePicDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View photoView;

  private View photographView;

  private View closeView;

  @UiThread
  public ChoosePicDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists, so all four ids must be present in
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // Debouncing ignores a second tap made before the first has been processed, which prevents a
    // double dismiss and a repeated listener call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photograph, "method 'onClick'");
    photographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    closeView = view;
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
    // A null target marks a binding that was already released. Calling unbind twice throws instead
    // of touching views that were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    cancelView.setOnClickListener(null);
    cancelView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    photographView.setOnClickListener(null);
    photographView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
