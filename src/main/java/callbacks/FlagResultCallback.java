/*
 * Single-method listener receiving one boolean success flag as its result.
 */
package callbacks;

public interface FlagResultCallback {
    void onResult(boolean success);
}
