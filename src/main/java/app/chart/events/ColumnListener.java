package app.chart.events;

import nf.e_2;

/**
 * Listener for column selection.
 */
public interface ColumnListener extends ChartListener {

    /**
     * Implementers must also provide onDataChanged, inherited from ChartListener.
     */
    void onColumnSelected(int columnIndex, e_2 value);

}
