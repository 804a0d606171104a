/*
 * Single-method boolean success listener, same shape as ResultCallback.
 */
package callbacks;

public interface ImageResultCallback {
    void onResult(boolean success);
}
