/*
 * Two-step listener: an argument-free start notice, then a boolean completion result.
 */
package callbacks;

public interface TaskCallback {
    void onExtractionStarted();
    void onComplete(boolean success);
}
