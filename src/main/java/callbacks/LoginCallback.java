/*
 * All five methods default to no-ops, so implementers override only needed steps.
 */
package callbacks;

public interface LoginCallback {
    default void start() {
    }
    default void onProgress(int current, int total) {
    }
    default void onSuccess() {
    }
    default void onFailure() {
    }
    default void onCancel() {
    }
}
