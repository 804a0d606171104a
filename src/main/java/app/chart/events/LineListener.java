package app.chart.events;

import nf.o_2;

/**
 * Passes only a line index, unlike PointListener, which adds a point index.
 */
public interface LineListener extends ChartListener {

    void onLineValueSelected(int lineIndex, o_2 value);
}
