/*
 * Single-method listener receiving progress as one integer status value.
 */
package callbacks;

public interface ProgressCallback {
    void onProgress(int status);
}
