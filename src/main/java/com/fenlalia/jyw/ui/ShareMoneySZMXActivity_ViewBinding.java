/*
 * Binds the header, list and empty-state views of ShareMoneySZMXActivity to its fields, and clears
 * them on unbind. Each lookup throws if its id is missing from source or the view has a different
 * type. A second unbind throws, because target is cleared at the end of the first.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

public class ShareMoneySZMXActivity_ViewBinding<T extends ShareMoneySZMXActivity> implements Unbinder {
	protected T target;

	@UiThread
	public ShareMoneySZMXActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", HeaderLayout.class);
		target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", XListView.class);
		target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
		target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
		target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clears the fields so the activity stops holding its views.
		target.headerLayout = null;
		target.xlistview = null;
		target.ivEmpty = null;
		target.tvEmpty = null;
		target.llEmpty = null;

		this.target = null;
	}
}
