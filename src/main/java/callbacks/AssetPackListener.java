/*
 * Listener for a success path, integer progress, and retry-flagged failure.
 */
package callbacks;

public interface AssetPackListener {
    void onSuccess(String path);
    void onProgress(int progress);
    void onFailure(boolean shouldRetry);
}
