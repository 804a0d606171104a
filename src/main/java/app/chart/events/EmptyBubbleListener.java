/*
 * BubbleListener whose two callbacks do nothing, so it fits wherever a listener must be supplied.
 */
package app.chart.events;

import lecho.lib.hellocharts.model.PointValue;

public class EmptyBubbleListener implements BubbleListener{

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onBubbleValueSelected(int bubbleIndex, int valueIndex, PointValue value) {

    }
}
