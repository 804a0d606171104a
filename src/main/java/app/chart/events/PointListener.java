/*
 * Adds point selection, identified by line and point index, to the data-change callback.
 */
package app.chart.events;

import lecho.lib.hellocharts.model.SubcolumnValue;

/**
 * Listener for point selection.
 */
public interface PointListener extends ChartListener {

    void onPointValueSelected(int lineIndex, int pointIndex, SubcolumnValue value);

}
