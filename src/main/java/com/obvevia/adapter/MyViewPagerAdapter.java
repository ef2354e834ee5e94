/*
 * Pager adapter whose pages are the given list's fragments in list order; a null list counts as no
 * pages.
 */
package com.obvevia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以Fragment为页的ViewPager适配器
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> mList;

	public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks only for pages it has not yet added, so later list changes do
		// not replace pages already created.
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}
}
