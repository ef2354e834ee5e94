/*
 * Binds the views of ShareMoneyNewActivity's layout to that activity's fields, and later clears
 * them. The constructor finds each view by its resource id inside the root view it is given and
 * assigns it to the matching field. unbind sets the same fields back to null so the activity no
 * longer holds the views. The constructor needs the layout to be attached to source already, and
 * unbind may run only once per binding.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.AutoScrollTextView;
import com.fenlalia.jyw.view.SlidingTabLayout;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taobao.library.VerticalBannerView;

public class ShareMoneyNewActivity_ViewBinding<T extends ShareMoneyNewActivity> implements Unbinder {
	/**
	 * The activity whose fields get filled. unbind sets it to null, and that null also marks the
	 * bindings as already cleared.
	 */
	protected T target;

	@UiThread
	public ShareMoneyNewActivity_ViewBinding(T target, View source) {
		// Kept so that unbind can reach the same fields later.
		this.target = target;

		// Each lookup throws if the id is missing from source or the view is not of the given
		// class, and the quoted field name goes into the message. A layout change that drops or
		// retypes one of these views therefore fails here at bind time, not at first use.
		target.tv_prompting = Utils.findRequiredViewAsType(source, R.id.tv_prompting, "field 'tv_prompting'", TextView.class);
		target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
		target.ib_share_money_back = Utils.findRequiredViewAsType(source, R.id.ib_share_money_back, "field 'ib_share_money_back'", ImageView.class);
		target.tv_share_money_title = Utils.findRequiredViewAsType(source, R.id.tv_share_money_title, "field 'tv_share_money_title'", TextView.class);
		target.image_share_money_right = Utils.findRequiredViewAsType(source, R.id.image_share_money_right, "field 'image_share_money_right'", ImageView.class);
		target.topTabTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_tabLayout, "field 'topTabTabLayout'", SlidingTabLayout.class);
		target.ivHomeService = Utils.findRequiredViewAsType(source, R.id.iv_home_service, "field 'ivHomeService'", ImageView.class);
		target.ll_promotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'll_promotion'", LinearLayout.class);
		target.ll_share_money_back = Utils.findRequiredViewAsType(source, R.id.ll_share_money_back, "field 'll_share_money_back'", LinearLayout.class);
		target.roll_view_pager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'roll_view_pager'", RollPagerView.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
		target.tv_share_money_home_sucesslist = Utils.findRequiredViewAsType(source, R.id.tv_share_money_home_sucesslist, "field 'tv_share_money_home_sucesslist'", AutoScrollTextView.class);
		target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.xlistview_header_arrow = Utils.findRequiredViewAsType(source, R.id.xlistview_header_arrow, "field 'xlistview_header_arrow'", ImageView.class);
		target.iv_share_money_home_to_ad = Utils.findRequiredViewAsType(source, R.id.iv_share_money_home_to_ad, "field 'iv_share_money_home_to_ad'", VerticalBannerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call to unbind stops here, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clears every field the constructor set, so the activity does not keep the view hierarchy
		// alive after unbinding.
		target.tv_prompting = null;
		target.llTitle = null;
		target.ib_share_money_back = null;
		target.tv_share_money_title = null;
		target.image_share_money_right = null;
		target.topTabTabLayout = null;
		target.ivHomeService = null;
		target.ll_promotion = null;
		target.ll_share_money_back = null;
		target.roll_view_pager = null;
		target.viewPager = null;
		target.tv_share_money_home_sucesslist = null;
		target.appbar = null;
		target.refreshLayout = null;
		target.xlistview_header_arrow = null;
		target.iv_share_money_home_to_ad = null;

		// target is cleared last, which is what lets the check above catch a repeated call.
		this.target = null;
	}
}
