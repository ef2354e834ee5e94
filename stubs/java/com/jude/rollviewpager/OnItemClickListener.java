// Stand-in for RollViewPager's OnItemClickListener (the library is not served).
package com.jude.rollviewpager;

/** Told which item (0 .. real count - 1) of a RollPagerView was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
