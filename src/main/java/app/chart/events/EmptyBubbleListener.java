package app.chart.events;

import nf.m_2;

/**
 * All callbacks are no-ops; subclasses override just what they need.
 */
public class EmptyBubbleListener implements BubbleListener{

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onBubbleValueSelected(int bubbleIndex, int valueIndex, m_2 value) {

    }
}
