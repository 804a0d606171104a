// Stand-in for MPAndroidChart's PieDataSet: the slices and their display settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieDataSet {
    public enum ValuePosition { OUTSIDE_SLICE }

    /**
     * Drops the entries and label, unlike MPAndroidChart, which keeps them as the slices.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
    }

    public void setValueTextSize(float size) {
    }

    public void setColors(List<Integer> colors) {
    }

    public void setXValuePosition(ValuePosition position) {
    }

    public void setYValuePosition(ValuePosition position) {
    }

    public void setUsingSliceColorAsValueLineColor(boolean enabled) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }
}
