package app.chart.events;

import nf.m_2;
import nf.p_2;

/**
 * Listener for subcolumn and bubble selection.
 */
public interface SubcolumnListener extends ChartListener {

    void onSubcolumnValueSelected(int columnIndex, int subcolumnIndex, p_2 value);

    /**
     * Bubble selection also arrives here, separately from BubbleListener's onBubbleValueSelected.
     */
    void onBubbleSelected(int bubbleIndex, int valueIndex, m_2 value);
}
