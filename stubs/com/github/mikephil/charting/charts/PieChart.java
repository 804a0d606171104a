// Stand-in for MPAndroidChart's PieChart: a plain View that accepts the chart settings and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public class PieChart extends View {
    private final Legend legend = new Legend();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
    }

    public void setNoDataTextColor(int color) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setMinAngleForSlices(float minAngle) {
    }

    public void setDescription(Description description) {
    }

    public void setEntryLabelColor(int color) {
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Ignores the data, so nothing is drawn; MPAndroidChart's PieChart stores it and draws the
     * slices.
     */
    public void setData(ChartData data) {
    }

    public void clear() {
        invalidate();
    }
}
