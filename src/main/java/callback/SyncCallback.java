/*
 * Single-method listener that receives one integer status code per call.
 */
package callback;

public interface SyncCallback {
    void onStatus(int status);
}
