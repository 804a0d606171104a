/*
 * Result listener pairing a success flag with an integer status code.
 */
package callbacks;

public interface StoryStatusCallback {
    void onResult(boolean success, int status);
}
