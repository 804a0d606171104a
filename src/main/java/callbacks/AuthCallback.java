/*
 * Result listener receiving a success flag plus an Exception parameter.
 */
package callbacks;

public interface AuthCallback {
    void onResult(boolean success, Exception error);
}
