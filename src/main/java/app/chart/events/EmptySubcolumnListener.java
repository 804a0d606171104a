/*
 * Its three callbacks, for subcolumn selection, bubble selection and data changes, have empty
 * bodies, so it can fill a required listener slot without reacting to anything.
 */
package app.chart.events;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;

/**
 * Default empty implementation of SubcolumnListener.
 */
public class EmptySubcolumnListener implements SubcolumnListener {


    @Override
    public void onSubcolumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onBubbleSelected(int bubbleIndex, int valueIndex, PointValue value) {

    }
}
