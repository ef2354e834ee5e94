// Stand-in for MPAndroidChart 2.x Highlight (MPAndroidChart 2.x is not served).
package com.github.mikephil.charting.highlight;

/** Marks one value (by x index, in one data set) as highlighted. */
public class Highlight {
    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
