/*
 * Stores the recommended-product grid from source on the fragment, and fails if the id is missing
 * or the view is not a MyGridView. unbind nulls that field and target. No click listeners are
 * involved, so unbind has nothing else to detach, and calling it twice throws.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.MyGridView;

public class RecommendProductFragment_ViewBinding<T extends RecommendProductFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RecommendProductFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.gvMyselfRecommendProduct = Utils.findRequiredViewAsType(source, R.id.gv_myself_recommend_product, "field 'gvMyselfRecommendProduct'", MyGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gvMyselfRecommendProduct = null;

        this.target = null;
    }
}
