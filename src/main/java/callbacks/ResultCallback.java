/*
 * Single-method listener receiving one boolean success flag as its result.
 */
package callbacks;

public interface ResultCallback {
    void onResult(boolean success);
}
