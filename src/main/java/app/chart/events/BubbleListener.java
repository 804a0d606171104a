package app.chart.events;

import nf.m_2;

/**
 * Its bubble callback has the same shape as SubcolumnListener.onBubbleSelected but is separate.
 */
public interface BubbleListener extends ChartListener {

    void onBubbleValueSelected(int bubbleIndex, int valueIndex, m_2 value);
}
