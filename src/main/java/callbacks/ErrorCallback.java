/*
 * Three methods: argument-free success, exception-carrying failure, integer progress updates.
 */
package callbacks;

public interface ErrorCallback {
    void onSuccess();
    void onFailure(Exception e);
    void onProgress(int progress);
}
