/*
 * Connects HistoryRecordActivity's annotated fields to views in its layout. Clicks on the back
 * area and on the search text go to the activity's onClick(View), which switches on the view id.
 * The two clickable views are also kept here so unbind() can remove their listeners before nulling
 * the target's fields. unbind() throws if it is called a second time.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class HistoryRecordActivity_ViewBinding<T extends HistoryRecordActivity> implements Unbinder {
    protected T target;
    private View llBackView;
    private View tvSearchView;

    @UiThread
    public HistoryRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // A view that is both a field and a click source is found once as a plain View, then cast;
        // castView throws if the view is not a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        this.llBackView = view;
        // Debouncing ignores repeat taps that arrive before the first click has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The text box and both lists get no listener here; the activity adds its own in
        // initView().
        target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
        this.tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", ListView.class);
        target.lv_key_word = Utils.findRequiredViewAsType(source, R.id.lv_key_word, "field 'lv_key_word'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.ll_back = null;
            target.et_keyword = null;
            target.tv_search = null;
            target.lv_history = null;
            target.lv_key_word = null;
            // Listeners are removed before the references are dropped, so the views stop holding
            // the target.
            this.llBackView.setOnClickListener(null);
            this.llBackView = null;
            this.tvSearchView.setOnClickListener(null);
            this.tvSearchView = null;
            this.target = null;
        }
    }
}
