/*
 * Assigns the home screen's views to HomeActivity's fields: a radio group with five tab buttons,
 * two count text views with their LinearLayout containers, and an image for the zerobuy tab. No
 * listeners are set here, so unbind() only nulls these fields and then the target.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    /**
     * Kept only so unbind() can reach the fields to clear; it is null afterwards.
     */
    protected T target;

    @UiThread
    public HomeActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // type, so the layout must contain all eleven ids.
        target.tvCountMsg = Utils.findRequiredViewAsType(source, R.id.tv_count_msg, "field 'tvCountMsg'", TextView.class);
        target.llCountMsg = Utils.findRequiredViewAsType(source, R.id.ll_count_msg, "field 'llCountMsg'", LinearLayout.class);
        target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
        target.rb_home = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rb_home'", RadioButton.class);
        target.rb_category = Utils.findRequiredViewAsType(source, R.id.rb_category, "field 'rb_category'", RadioButton.class);
        target.rb_zerobuy = Utils.findRequiredViewAsType(source, R.id.rb_zerobuy, "field 'rb_zerobuy'", RadioButton.class);
        target.rb_shopcart = Utils.findRequiredViewAsType(source, R.id.rb_shopcart, "field 'rb_shopcart'", RadioButton.class);
        target.rb_myself = Utils.findRequiredViewAsType(source, R.id.rb_myself, "field 'rb_myself'", RadioButton.class);
        target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayout.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.iv_zerobuy_select = Utils.findRequiredViewAsType(source, R.id.iv_zerobuy_select, "field 'iv_zerobuy_select'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() fails here because the last step below nulls this.target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.tvCountMsg = null;
            target.llCountMsg = null;
            target.rgGroup = null;
            target.rb_home = null;
            target.rb_category = null;
            target.rb_zerobuy = null;
            target.rb_shopcart = null;
            target.rb_myself = null;
            target.ll_count = null;
            target.tv_count = null;
            target.iv_zerobuy_select = null;
            // Nulled last, so a repeated unbind() fails the check above.
            this.target = null;
        }
    }
}
