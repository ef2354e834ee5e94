// Stand-in for MPAndroidChart 2.x ValueFormatter (MPAndroidChart 2.x is not served).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/** Turns a value drawn on the chart into its label. */
public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
