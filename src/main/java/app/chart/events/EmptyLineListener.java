/*
 * LineListener that ignores data changes and selected line values, since both methods are empty.
 */
package app.chart.events;

import lecho.lib.hellocharts.model.SliceValue;

public class EmptyLineListener implements LineListener {

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onLineValueSelected(int lineIndex, SliceValue value) {

    }
}
