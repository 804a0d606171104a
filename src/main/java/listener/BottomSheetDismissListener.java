/*
 * Callback given a position and an action code when a bottom sheet is dismissed.
 */
package listener;

public interface BottomSheetDismissListener {
    void onBottomSheetDismissed(int position, int action);
}
