/*
 * Callback for a selected line value, delivered as a SliceValue.
 */
package app.chart.events;

import lecho.lib.hellocharts.model.SliceValue;

public interface LineListener extends ChartListener {

    void onLineValueSelected(int lineIndex, SliceValue value);
}
