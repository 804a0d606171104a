// Stand-in for MPAndroidChart's Description: accepts the chart's caption settings.
package com.github.mikephil.charting.components;

public class Description {
    public void setText(String text) {
    }

    public void setTextColor(int color) {
    }
}
