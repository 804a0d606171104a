/*
 * Listener for compression start, float progress and end, then upload progress, success or
 * failure.
 */
package callbacks;

public interface UploadCallback {
    void onCompressionStart();
    void onCompressionProgress(float progress);
    void onCompressionComplete();
    void onUploadProgress(int progress);
    void onUploadSuccess();
    void onUploadFailed(Exception e);
}
