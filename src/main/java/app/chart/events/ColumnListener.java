/*
 * Adds a column-selection callback, which passes a BubbleValue, to ChartListener's data-change
 * callback.
 */
package app.chart.events;

import lecho.lib.hellocharts.model.BubbleValue;

/**
 * Listener for column selection.
 */
public interface ColumnListener extends ChartListener {

    void onColumnSelected(int columnIndex, BubbleValue value);

}
