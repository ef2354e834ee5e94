/*
 * Binds the four ShareMakeMoneyActivity fields that come from its main layout: the title bar, back
 * icon, title text and list. Each is looked up in source and cast, and a missing view throws.
 * unbind clears them once and throws on a second call. The other views the activity uses are found
 * by hand in the inflated header and footer layouts.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.xlist.XListView;

public class ShareMakeMoneyActivity_ViewBinding<T extends ShareMakeMoneyActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public ShareMakeMoneyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
        target.ibShareMoneyBack = Utils.findRequiredViewAsType(source, R.id.ib_share_money_back, "field 'ibShareMoneyBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_money_title, "field 'tvTitle'", TextView.class);
        target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", XListView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.llTitle = null;
        target.ibShareMoneyBack = null;
        target.tvTitle = null;
        target.xlistview = null;
        this.target = null;
    }
}
