/*
 * Binds the four view fields of ShareMoneyNewShareActivity and sends taps on its seven buttons to
 * its single onViewClicked handler. Each clickable view is kept in its own field so unbind can
 * remove its listener. The constructor needs the layout to exist, and unbind may run only once.
 */
package com.fenlalia.jyw.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlalia.jyw.R;

public class ShareMoneyNewShareActivity_ViewBinding<T extends ShareMoneyNewShareActivity> implements Unbinder {
	/**
	 * Cleared last in unbind, so a second call throws.
	 */
	protected T target;

	/**
	 * The clickable views are held only so that unbind can remove their listeners.
	 */
	private View viewShareCancel;

	private View viewShareWechat;

	private View viewShareMoment;

	private View viewShareCopy;

	private View viewChange;

	private View viewCopy;

	private View viewClose;

	@UiThread
	public ShareMoneyNewShareActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// llShare and llShareSuccess are looked up without a type check, because their fields are
		// plain View.
		target.llShare = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare'");
		target.llShareSuccess = Utils.findRequiredView(source, R.id.ll_share_success, "field 'llShareSuccess'");
		target.tvShareDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_desc, "field 'tvShareDesc'", TextView.class);
		target.tvMakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'tvMakeMoney'", TextView.class);
		// If the id is missing from the layout, this throws, and the quoted method name appears in
		// the message.
		view = Utils.findRequiredView(source, R.id.tv_share_money_share_cancle, "method 'onViewClicked'");
		viewShareCancel = view;
		// The debouncing listener drops taps that arrive right after one it has handled, until the
		// main thread runs again. A quick double tap therefore does not run onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Every button calls the same handler, which tells them apart by view id.
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_share_money_share_wechat, "method 'onViewClicked'");
		viewShareWechat = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_share_money_share_moment, "method 'onViewClicked'");
		viewShareMoment = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_share_money_share_copy, "method 'onViewClicked'");
		viewShareCopy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_change, "method 'onViewClicked'");
		viewChange = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClicked'");
		viewCopy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
		viewClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clears the view fields so the activity no longer holds the layout.
		target.llShare = null;
		target.llShareSuccess = null;
		target.tvShareDesc = null;
		target.tvMakeMoney = null;

		// Removing each listener releases the reference it holds to the activity through target.
		viewShareCancel.setOnClickListener(null);
		viewShareCancel = null;
		viewShareWechat.setOnClickListener(null);
		viewShareWechat = null;
		viewShareMoment.setOnClickListener(null);
		viewShareMoment = null;
		viewShareCopy.setOnClickListener(null);
		viewShareCopy = null;
		viewChange.setOnClickListener(null);
		viewChange = null;
		viewCopy.setOnClickListener(null);
		viewCopy = null;
		viewClose.setOnClickListener(null);
		viewClose = null;

		this.target = null;
	}
}
