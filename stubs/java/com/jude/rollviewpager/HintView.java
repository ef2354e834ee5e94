// Stand-in for RollViewPager's hint view contract (the library is not served).
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
