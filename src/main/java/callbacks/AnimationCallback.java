/*
 * Single-method listener receiving an integer state on each state change.
 */
package callbacks;

public interface AnimationCallback {
    void onStateChanged(int state);
}
