/*
 * Listener told when an ad flow ends, with whether it showed.
 */
package callbacks;

public interface AdCallback {
    void onAdFinished(boolean adShown);
}
