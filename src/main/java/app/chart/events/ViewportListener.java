package app.chart.events;

import lecho.lib.hellocharts.model.Viewport;

/**
 * Listener for viewport changes.
 */
public interface ViewportListener {

    /**
     * This does not extend ChartListener, so it receives no onDataChanged callback.
     */
    void onViewportChanged(Viewport newViewport);

}
