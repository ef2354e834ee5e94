/*
 * Wires JcodeActiveListFragment to its inflated layout by looking up the list, the empty view, the
 * refresh layout, the radio group, two of its buttons and the header image, and storing each in
 * the fragment's matching field. No click handlers are attached here; the fragment sets its own
 * listeners in initView. unbind nulls every field and may run only once.
 */
package com.fenlalia.jyw.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JcodeActiveListFragment_ViewBinding<T extends JcodeActiveListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public JcodeActiveListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has an unexpected
        // type, so the fragment's fields are non-null after binding.
        target.rlv_jcode = Utils.findRequiredViewAsType(source, R.id.rlv_jcode, "field 'rlv_jcode'", RecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rg_jcode = Utils.findRequiredViewAsType(source, R.id.rg_jcode, "field 'rg_jcode'", RadioGroup.class);
        target.rb_all = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rb_all'", RadioButton.class);
        target.rb_active = Utils.findRequiredViewAsType(source, R.id.rb_active, "field 'rb_active'", RadioButton.class);
        target.xlistview_header_arrow = Utils.findRequiredViewAsType(source, R.id.xlistview_header_arrow, "field 'xlistview_header_arrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlv_jcode = null;
        target.ll_empty = null;
        target.refreshLayout = null;
        target.rg_jcode = null;
        target.rb_all = null;
        target.rb_active = null;
        target.xlistview_header_arrow = null;

        // Dropping target releases this binder's reference to the fragment.
        this.target = null;
    }
}
