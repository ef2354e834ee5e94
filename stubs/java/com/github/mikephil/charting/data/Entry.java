// Stand-in for MPAndroidChart 2.x Entry (MPAndroidChart 2.x is not served).
package com.github.mikephil.charting.data;

/** One value of a data set, at an index into the chart's x labels. */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
