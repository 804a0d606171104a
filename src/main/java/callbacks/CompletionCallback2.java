/*
 * Single-method variant reporting an integer status instead of a boolean.
 */
package callbacks;

public interface CompletionCallback2 {
    void onStatus(int status);
}
