/*
 * Wires JcodeActiveFragment to its inflated layout: it looks up the checkbox, both text fields,
 * the button and the rules text, stores them in the fragment's fields, and sends clicks on the
 * button and the rules text to the fragment's click(View). unbind reverses all of this and may run
 * only once.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class JcodeActiveFragment_ViewBinding<T extends JcodeActiveFragment> implements Unbinder {
    protected T target;

    private View viewBtnActive;
    private View viewTvAction;

    @UiThread
    public JcodeActiveFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing from the layout or
        // has the wrong view type.
        target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
        target.et_jcode = Utils.findRequiredViewAsType(source, R.id.et_jcode, "field 'et_jcode'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        // Views that carry a click handler are also kept in this object's own fields, so unbind
        // can remove their listeners later.
        viewBtnActive = Utils.findRequiredView(source, R.id.btn_active, "field 'btn_active' and method 'click'");
        target.btn_active = Utils.castView(viewBtnActive, R.id.btn_active, "field 'btn_active'", Button.class);
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast
        // double tap calls click once.
        viewBtnActive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        viewTvAction = Utils.findRequiredView(source, R.id.tv_action, "field 'tv_action' and method 'click'");
        target.tv_action = Utils.castView(viewTvAction, R.id.tv_action, "field 'tv_action'", TextView.class);
        viewTvAction.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cb_agree = null;
        target.et_jcode = null;
        target.et_password = null;
        target.btn_active = null;
        target.tv_action = null;

        // Listeners are removed so the views no longer hold a reference back to the fragment.
        viewBtnActive.setOnClickListener(null);
        viewBtnActive = null;
        viewTvAction.setOnClickListener(null);
        viewTvAction = null;

        this.target = null;
    }
}
