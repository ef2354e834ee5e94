/*
 * Wires a FirstOpenShareMoney instance to its inflated layout. The constructor looks up four
 * RelativeLayout panels and stores them in the target's fields. It then finds eight text views and
 * sends every click on them to the single target.onViewClicked(View) method, which must tell them
 * apart by the view it receives. The click views are kept in this object's own fields so unbind()
 * can detach their listeners later. unbind() clears both the target's fields and these references,
 * and it may be called only once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

/**
 * The generic bound lets one binding serve subclasses of FirstOpenShareMoney, since every
 * assignment goes through fields declared on that type.
 */
public class FirstOpenShareMoney_ViewBinding<T extends FirstOpenShareMoney> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); a null value is how unbind() detects a second
     * call.
     */
    protected T target;
    /**
     * Each of these view fields keeps a click view found by id so its listener can be removed in
     * unbind(); the names mirror the layout ids.
     */
    private View viewNext1;
    private View viewLast2;
    private View viewNext2;
    private View viewLast3;
    private View viewNext3;
    private View viewLast4;
    private View viewNext4;
    private View viewSkip;

    @UiThread
    public FirstOpenShareMoney_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not a RelativeLayout;
        // the quoted text only names the field in that error message.
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", RelativeLayout.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", RelativeLayout.class);
        target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", RelativeLayout.class);
        target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", RelativeLayout.class);
        // Looked up as a plain View because it is never stored on the target, only given a
        // listener.
        this.viewNext1 = Utils.findRequiredView(source, R.id.tv_next1, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // first one, so a quick double tap reaches onViewClicked once.
        this.viewNext1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.viewLast2 = Utils.findRequiredView(source, R.id.tv_last2, "method 'onViewClicked'");
        this.viewLast2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.viewNext2 = Utils.findRequiredView(source, R.id.tv_next2, "method 'onViewClicked'");
        this.viewNext2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.viewLast3 = Utils.findRequiredView(source, R.id.tv_last3, "method 'onViewClicked'");
        this.viewLast3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.viewNext3 = Utils.findRequiredView(source, R.id.tv_next3, "method 'onViewClicked'");
        this.viewNext3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.viewLast4 = Utils.findRequiredView(source, R.id.tv_last4, "method 'onViewClicked'");
        this.viewLast4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.viewNext4 = Utils.findRequiredView(source, R.id.tv_next4, "method 'onViewClicked'");
        this.viewNext4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The skip view shares the same handler as the navigation views, so onViewClicked must
        // check the id.
        this.viewSkip = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
        this.viewSkip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the clearing act on one reference.
        T target = this.target;
        if (target == null) {
            // A second unbind() lands here because the last step below nulls this.target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.llOne = null;
            target.llTwo = null;
            target.llThree = null;
            target.llFour = null;
            // Removing the listener drops the anonymous class that captured the target, so the
            // view no longer keeps the target reachable.
            this.viewNext1.setOnClickListener(null);
            this.viewNext1 = null;
            this.viewLast2.setOnClickListener(null);
            this.viewLast2 = null;
            this.viewNext2.setOnClickListener(null);
            this.viewNext2 = null;
            this.viewLast3.setOnClickListener(null);
            this.viewLast3 = null;
            this.viewNext3.setOnClickListener(null);
            this.viewNext3 = null;
            this.viewLast4.setOnClickListener(null);
            this.viewLast4 = null;
            this.viewNext4.setOnClickListener(null);
            this.viewNext4 = null;
            this.viewSkip.setOnClickListener(null);
            this.viewSkip = null;
            // Cleared last, so a repeat call fails the check above instead of touching nulled
            // views.
            this.target = null;
        }
    }
}
