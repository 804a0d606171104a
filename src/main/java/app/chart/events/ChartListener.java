package app.chart.events;

/**
 * Base listener for chart events.
 */
public interface ChartListener {

    /**
     * Every listener sub-interface inherits this, so each Empty class must implement it too.
     */
    void onDataChanged();

}
