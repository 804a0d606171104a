// Stand-in for MPAndroidChart's ChartData: settings shared by a chart's data sets.
package com.github.mikephil.charting.data;

public abstract class ChartData {
    public void setDrawValues(boolean enabled) {
    }
}
