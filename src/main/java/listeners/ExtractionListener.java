/*
 * Two callbacks, each given a position, for scrolling to the start and to the end.
 */
package listeners;

public interface ExtractionListener {
    void onScrollToStart(int position);
    void onScrollToEnd(int position);
}
