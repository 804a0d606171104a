/*
 * Callback given two flags: whether the call succeeded and whether anything changed.
 */
package listeners;

public interface BooleanResultCallback {
    void onResult(boolean success, boolean changed);
}
