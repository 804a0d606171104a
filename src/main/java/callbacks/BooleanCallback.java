/*
 * Single-method listener that receives one boolean result value per call.
 */
package callbacks;

public interface BooleanCallback {
    void onResult(boolean result);
}
