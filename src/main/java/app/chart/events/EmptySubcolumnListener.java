package app.chart.events;

import nf.m_2;
import nf.p_2;

/**
 * Default empty implementation of SubcolumnListener.
 */
public class EmptySubcolumnListener implements SubcolumnListener {


    @Override
    public void onSubcolumnValueSelected(int columnIndex, int subcolumnIndex, p_2 value) {

    }

    @Override
    public void onDataChanged() {

    }

    /**
     * Both subcolumn and bubble selection do nothing here; override only the callbacks required.
     */
    @Override
    public void onBubbleSelected(int bubbleIndex, int valueIndex, m_2 value) {

    }
}
