/*
 * Both callbacks return at once without reading their arguments, so point selections and data
 * changes have no effect.
 */
package app.chart.events;

import lecho.lib.hellocharts.model.SubcolumnValue;

/**
 * Default empty implementation of PointListener.
 */
public class EmptyPointListener implements PointListener {

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onPointValueSelected(int lineIndex, int pointIndex, SubcolumnValue value) {

    }

}
