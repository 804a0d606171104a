// Stand-in for MPAndroidChart's Legend: accepts the legend settings.
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * Each enum keeps only one constant, while MPAndroidChart's Legend enums have more values.
     */
    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setXOffset(float offset) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setFormToTextSpace(float space) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
