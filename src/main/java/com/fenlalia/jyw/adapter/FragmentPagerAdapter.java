/*
 * Feeds a ViewPager with pages from a list of Fragments and optional tab titles, through
 * FragmentStatePagerAdapter. setData swaps both lists and calls notifyDataSetChanged, and
 * getItemPosition then decides which existing pages stay.
 */
package com.fenlalia.jyw.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    public FragmentPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragments) {
        super(fm);
        this.titles = titleList;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, every tab label is an empty string. With titles, the title list must be
        // at least as long as the fragment list.
        if (titles != null && !titles.isEmpty()) {
            return titles.get(position);
        } else {
            return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the new list keeps its page at its new index. A fragment no longer
        // in the list returns POSITION_NONE, so the pager removes its page.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    public void setData(List<String> titleList, List<Fragment> fragmentList) {
        this.titles = titleList;
        this.fragments = fragmentList;
        notifyDataSetChanged();
    }

}
