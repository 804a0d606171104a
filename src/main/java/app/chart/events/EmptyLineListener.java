package app.chart.events;

import nf.o_2;

/**
 * Both the inherited callback and the line callback do nothing here.
 */
public class EmptyLineListener implements LineListener {

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onLineValueSelected(int lineIndex, o_2 value) {

    }
}
