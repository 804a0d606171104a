/*
 * Single-method listener with no arguments, invoked through onRewarded.
 */
package callbacks;

public interface RewardCallback {
    void onRewarded();
}
