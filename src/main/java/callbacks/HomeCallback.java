/*
 * Single-method listener receiving a selected keto phase as an integer.
 */
package callbacks;

public interface HomeCallback {
    void onKetoPhaseSelected(int phase);
}
