package app.chart.events;

import nf.p_2;

/**
 * Listener for point selection.
 */
public interface PointListener extends ChartListener {

    /**
     * Implementers also receive onDataChanged, inherited from ChartListener.
     */
    void onPointValueSelected(int lineIndex, int pointIndex, p_2 value);

}
