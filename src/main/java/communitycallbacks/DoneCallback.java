/*
 * Signals that an operation has finished, with no result or status.
 */
package communitycallbacks;

public interface DoneCallback {
    void onDone();
}
