/*
 * Both callbacks ignore their arguments, so registering it leaves column selection and data
 * changes unhandled.
 */
package app.chart.events;

import lecho.lib.hellocharts.model.BubbleValue;

/**
 * Default empty implementation of ColumnListener.
 */
public class EmptyColumnListener implements ColumnListener {

    @Override
    public void onColumnSelected(int columnIndex, BubbleValue value) {

    }

    @Override
    public void onDataChanged() {

    }
}
