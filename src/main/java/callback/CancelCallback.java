/*
 * Single-method listener with a no-argument onCancel for cancellation notices.
 */
package callback;

public interface CancelCallback {
    void onCancel();
}
