/*
 * Same shape as SyncCallback: one method receiving an integer status.
 */
package callback;

public interface SyncStatusCallback {
    void onStatus(int status);
}
