/*
 * Single-method listener told on completion whether it succeeded or not.
 */
package callbacks;

public interface CompletionCallback {
    void onComplete(boolean success);
}
