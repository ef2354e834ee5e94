// Stand-in for MPAndroidChart 2.x PercentFormatter (MPAndroidChart 2.x is not served).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/** Labels a value as a percentage with one decimal, e.g. 33.3 %. */
public class PercentFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format.format(value) + " %";
    }
}
