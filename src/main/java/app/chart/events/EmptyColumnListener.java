package app.chart.events;

import nf.e_2;

/**
 * Default empty implementation of ColumnListener.
 */
public class EmptyColumnListener implements ColumnListener {

    /**
     * Does nothing; extend it and override only the callbacks you need.
     */
    @Override
    public void onColumnSelected(int columnIndex, e_2 value) {

    }

    @Override
    public void onDataChanged() {

    }
}
