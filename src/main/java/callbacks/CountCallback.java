/*
 * Result listener passing a success flag alongside an integer count.
 */
package callbacks;

public interface CountCallback {
    void onResult(boolean success, int count);
}
