/*
 * Extends the data-change callback with two selection callbacks, one keyed by column and subcolumn
 * index and one by bubble and value index.
 */
package app.chart.events;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;

/**
 * Listener for subcolumn and bubble selection.
 */
public interface SubcolumnListener extends ChartListener {

    void onSubcolumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value);

    void onBubbleSelected(int bubbleIndex, int valueIndex, PointValue value);
}
