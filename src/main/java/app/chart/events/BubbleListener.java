/*
 * Callback for a selected bubble value, on top of ChartListener's data-change callback.
 */
package app.chart.events;

import lecho.lib.hellocharts.model.PointValue;

public interface BubbleListener extends ChartListener {

    void onBubbleValueSelected(int bubbleIndex, int valueIndex, PointValue value);
}
